/*
 * Draws a vote panel at the right edge of the screen each time a RenderGuiOverlayEvent.Post
 * arrives, reading only the static fields of ClientVoteData that the sync packet writes. Nothing
 * is drawn when the state is IDLE, when it is WAITING with a zero timer, or when the HUD is
 * hidden. The title shows the state and its timer in seconds. VOTING and WINNER add a row per
 * option with count, percentage and bar, and EXECUTING adds the name of the running event.
 */
package com.normebex.twitchchatcontrol.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.normebex.twitchchatcontrol.events.EventManager;
import com.normebex.twitchchatcontrol.events.GameEvent;
import com.normebex.twitchchatcontrol.vote.ClientVoteData;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VoteOverlay {
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("twitchchatcontrol",
            "textures/gui/background.png");

    @SubscribeEvent
    public void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // IDLE means no vote cycle is active, so no panel is drawn.
        if (ClientVoteData.currentState == VoteManager.State.IDLE)
            return;
        // A WAITING state with no countdown left would only show "0s", so the panel stays hidden
        // until the timer is set.
        if (ClientVoteData.currentState == VoteManager.State.WAITING && ClientVoteData.timer == 0)
            return;

        Minecraft mc = Minecraft.m_91087_();
        // Don't render while the HUD is hidden (F1)
        if (mc.f_91066_.f_92062_)
            return;

        GuiGraphics graphics = event.getGuiGraphics();

        // The window dimensions only place the box; its size is fixed.
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        // Positioning: right side of the screen, a quarter of the way down
        int boxWidth = 150;
        // The box's right edge touches the screen edge, so with width 480 the text starts at x =
        // 330, and y is a quarter of the height.
        int x = width - boxWidth;
        int y = height / 4;

        // Title
        String title = "";
        // Convert ticks to seconds for display
        int timerSec = ClientVoteData.timer / 20;

        // IDLE needs no case because it returned above; any other unlisted state leaves the title
        // empty.
        switch (ClientVoteData.currentState) {
            case WAITING:
                title = "Next Vote in: " + timerSec + "s";
                break;
            case VOTING:
                title = "VOTE NOW! (" + timerSec + "s)";
                break;
            case WINNER:
                title = "WINNER! (" + timerSec + "s)";
                break;
            case EXECUTING:
                title = "Event Active (" + timerSec + "s)";
                break;
        }

        // Calculate total height for background
        int bgHeight = 15 + (ClientVoteData.currentState == VoteManager.State.VOTING
                || ClientVoteData.currentState == VoteManager.State.WINNER ? 100 : 0);
        // The height is 115 for VOTING and WINNER (room for four 20-pixel rows), 25 for EXECUTING
        // and 15 for WAITING.
        if (ClientVoteData.currentState == VoteManager.State.EXECUTING)
            bgHeight = 25;

        // Draw Background, stretched over the box with padding
        RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);
        // The quad starts 5 pixels left of and above the text and is boxWidth + 5 wide, so it
        // reaches exactly to the screen's right edge. Texture size equals drawn size, so the whole
        // image is stretched over it.
        graphics.m_280163_(BACKGROUND_TEXTURE, x - 5, y - 5, 0.0F, 0.0F, boxWidth + 5, bgHeight, boxWidth + 5, bgHeight);

        // Header
        graphics.m_280056_(mc.f_91062_, title, x, y, 0xA970FF, true);

        // Rows start 15 pixels below the title.
        int yOffset = y + 15;

        if (ClientVoteData.currentState == VoteManager.State.VOTING
                || ClientVoteData.currentState == VoteManager.State.WINNER) {
            // Total Votes for percentage
            int totalVotes = 0;
            for (int c : ClientVoteData.voteCounts)
                totalVotes += c;

            // Exactly four option slots are visited; null slots are skipped and take no vertical
            // space.
            for (int i = 0; i < 4; i++) {
                String option = ClientVoteData.currentOptionNames[i];
                if (option == null)
                    continue;

                int votes = ClientVoteData.voteCounts[i];
                // Integer percentages truncate, so 1 of 3 votes shows 33% and the rows may sum
                // below 100.
                int percent = totalVotes > 0 ? (votes * 100 / totalVotes) : 0;

                // Color for winner
                int color = 0xFFFFFF;
                if (ClientVoteData.currentState == VoteManager.State.WINNER) {
                    // Highlight every option that has the maximum vote count
                    boolean isWinner = true;
                    // An option counts as a winner unless some count beats it, so tied options are
                    // all highlighted.
                    for (int k = 0; k < 4; k++) {
                        if (ClientVoteData.voteCounts[k] > votes)
                            isWinner = false;
                    }
                    // No highlight when nobody voted
                    if (ClientVoteData.voteCounts[i] == 0 && totalVotes == 0)
                        isWinner = false;

                    if (isWinner)
                        color = 0x00FF00;
                }

                String text = String.format("%d. %s", i + 1, option);
                String stats = String.format("%d (%d%%)", votes, percent);

                // Draw Option Name
                graphics.m_280056_(mc.f_91062_, text, x, yOffset, color, false);

                // Draw Stats right aligned
                int statsWidth = mc.f_91062_.m_92895_(stats);
                // Subtracting the text width makes the stats end at x + boxWidth, the screen edge.
                graphics.m_280056_(mc.f_91062_, stats, x + boxWidth - statsWidth, yOffset, 0xAAAAAA, false);

                // Each option uses 20 pixels: 10 for the text line, then 10 for a 4-pixel bar and
                // a gap.
                yOffset += 10;

                // Progress Bar
                int barWidth = boxWidth;
                // The fill scales with the truncated percentage, e.g. 33% of 150 gives 49 pixels.
                int filledWidth = (int) (barWidth * (percent / 100.0f));
                // Background bar
                graphics.m_280509_(x, yOffset, x + barWidth, yOffset + 4, 0xFF333333);
                // Filled bar
                if (filledWidth > 0) {
                    graphics.m_280509_(x, yOffset, x + filledWidth, yOffset + 4, 0xFF00FF00);
                }

                yOffset += 10;
            }
        } else if (ClientVoteData.currentState == VoteManager.State.EXECUTING) {
            // Falls back to the raw winner id when no matching event is registered on this client.
            String displayName = ClientVoteData.winnerName;
            // If client knows the event, use its friendly name
            GameEvent gameEvent = EventManager.get(ClientVoteData.winnerName);
            if (gameEvent != null)
                displayName = gameEvent.getName();

            graphics.m_280056_(mc.f_91062_, "Running: " + displayName, x, yOffset, 0x00FF00, true);
        }

        // Draw Credits
        if (ClientVoteData.currentState == VoteManager.State.VOTING) {
            String credit = "by mod_author";
            int creditWidth = mc.f_91062_.m_92895_(credit);
            // Draw at bottom right of the box
            // bottomY is the lower edge of the background. The credit sits 10 pixels above that
            // edge.
            int bottomY = y - 5 + bgHeight;
            // With a height of 115 the credit sits at y + 100, below the fourth bar, which ends at
            // y + 89.
            graphics.m_280056_(mc.f_91062_, credit, x + boxWidth - creditWidth, bottomY - 10, 0x555555, false);
        }
    }
}
