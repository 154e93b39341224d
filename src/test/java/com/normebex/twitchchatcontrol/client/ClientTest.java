/*
 * Checks the client side of voting: VoteManager.sync copies the server's vote state into
 * ClientVoteData, the HUD draws from that data, and two events change client input and camera.
 * sync builds a fixed four-option vote, casts chat votes while the state is VOTING, and only then
 * sets the requested state and timer before syncing. HUD lines are compared draw call by draw
 * call, so any change to overlay coordinates, colors or text must be mirrored here.
 */
package com.normebex.twitchchatcontrol.client;

import static com.normebex.twitchchatcontrol.vote.VoteManager.State.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normebex.twitchchatcontrol.GameTest;
import com.normebex.twitchchatcontrol.events.EventManager;
import com.normebex.twitchchatcontrol.events.GameEvent;
import com.normebex.twitchchatcontrol.vote.ClientVoteData;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {
    /**
     * Every HUD frame starts with this background blit; the final number is appended per test and
     * grows with the content: 15 for the countdown, 25 with a running event, 115 for the vote
     * list.
     */
    private static final String BLIT = "[draw] blit twitchchatcontrol:textures/gui/background.png 245 55 155 ";

    private static void sync(VoteManager.State state, int timer, String... votes) {
        VoteManager.currentOptions = new GameEvent[] {EventManager.get("fly"), EventManager.get("hunger"),
                EventManager.get("dinnerbone"), EventManager.get("invert_controls")};
        VoteManager.currentState = VOTING;
        // Votes are cast before the requested state is set, and voter i is named "v"+i so each
        // vote comes from a different user.
        VoteManager.clear();
        for (int i = 0; i < votes.length; i++)
            VoteManager.onChatMessage("v" + i, votes[i]);
        VoteManager.currentState = state;
        VoteManager.timer = timer;
        VoteManager.sync();
    }

    /**
     * Builds one option row: the label, then the count and percentage right-aligned so they end at
     * x 400 at 6 pixels per character, then a bar track 10 to 14 pixels below; "2 (66%)" has 7
     * characters, so it starts at 400 - 42 = 358.
     */
    private static String row(int y, String text, String color, String stats) {
        return "[draw] text \"" + text + "\" 250 " + y + " #" + color + "\n[draw] text \"" + stats + "\" "
                + (400 - 6 * stats.length()) + " " + y + " #aaaaaa\n[draw] fill 250 " + (y + 10) + " 400 " + (y + 14) + " #ff333333\n";
    }

    @Test
    void syncMirrorsTheVoteOnTheClient() throws Exception {
        VoteManager.winnerEvent = EventManager.get("hunger");
        VoteManager.eventTimer = 77;
        sync(VOTING, 123, "2", "2", "4");
        assertEquals(VOTING, ClientVoteData.currentState);
        assertEquals(123, ClientVoteData.timer);
        assertArrayEquals(new String[] {"Fly", "Hunger", "Dinnerbone", "Invert Controls"}, ClientVoteData.currentOptionNames);
        // Votes are 1-based option numbers: "2","2","4" gives Hunger two votes and Invert Controls
        // one.
        assertArrayEquals(new int[] {0, 2, 0, 1}, ClientVoteData.voteCounts);
        // winnerName carries the event id, not the display name.
        assertEquals("hunger", ClientVoteData.winnerName);

        sync(EXECUTING, 123);
        // In EXECUTING the synced timer is eventTimer (77) instead of the vote timer (123), and
        // the vote counts are zeroed.
        assertEquals(77, ClientVoteData.timer);
        assertArrayEquals(new int[4], ClientVoteData.voteCounts);

        VoteManager.currentState = IDLE;
        VoteManager.currentOptions[3] = null;
        VoteManager.winnerEvent = null;
        VoteManager.sync();
        assertEquals(IDLE, ClientVoteData.currentState);
        // In IDLE the client timer is VoteManager.timer again (123), and a null option or null
        // winner arrives as an empty string, not null.
        assertEquals(123, ClientVoteData.timer);
        assertEquals("", ClientVoteData.currentOptionNames[3]);
        assertEquals("", ClientVoteData.winnerName);
    }

    @Test
    void hudShowsTheCountdownAndTheRunningEvent() throws Exception {
        run("/chatcontrol stop");
        // Nothing is drawn when no vote runs, nor in WAITING with timer 0; timer 1000 shows 50s,
        // because 1000 ticks / 20 = 50.
        assertEquals("", run("hud"));
        sync(WAITING, 0);
        assertEquals("", run("hud"));
        sync(WAITING, 1000);
        assertEquals(BLIT + "15\n[draw] text \"Next Vote in: 50s\" 250 60 #a970ff shadow\n", run("hud"));

        run("/chatcontrol run invert_controls");
        // A hand-run event shows "Event Active" with its 30 s duration, and the event name in
        // green 15 pixels lower.
        assertEquals(BLIT + "25\n[draw] text \"Event Active (30s)\" 250 60 #a970ff shadow\n"
                + "[draw] text \"Running: Invert Controls\" 250 75 #00ff00 shadow\n", run("hud"));
        // An event missing from EventManager is shown by its id ("ghost"), not its display name,
        // since the client only receives winnerName.
        VoteManager.winnerEvent = new GameEvent("ghost", "Ghost", 5) {
            public void execute(ServerPlayer player) {}
        };
        VoteManager.sync();
        assertTrue(run("hud").contains("\"Running: ghost\""));
        // While this option flag is set the overlay draws nothing; the finally block clears it so
        // later tests in the shared game still get HUD output.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        try {
            assertEquals("", run("hud"));
        } finally {
            Minecraft.m_91087_().f_91066_.f_92062_ = false;
        }
    }

    @Test
    void hudShowsTheVoteAndEveryTiedWinner() throws Exception {
        sync(VOTING, 123, "2", "2", "4");
        // 123 ticks show as 6s through integer division by 20. Percentages are truncated (2 of 3
        // is 66%), and the green bar's width is 1.5 pixels per percent, truncated: 66% ends at 250
        // + 99 = 349 and 33% at 250 + 49 = 299. The "by mod_author" line appears during VOTING
        // only.
        assertEquals(BLIT + "115\n[draw] text \"VOTE NOW! (6s)\" 250 60 #a970ff shadow\n"
                + row(75, "1. Fly", "ffffff", "0 (0%)")
                + row(95, "2. Hunger", "ffffff", "2 (66%)") + "[draw] fill 250 105 349 109 #ff00ff00\n"
                + row(115, "3. Dinnerbone", "ffffff", "0 (0%)")
                + row(135, "4. Invert Controls", "ffffff", "1 (33%)") + "[draw] fill 250 145 299 149 #ff00ff00\n"
                + "[draw] text \"by mod_author\" 322 160 #555555\n", run("hud"));

        // Five votes leave Fly and Hunger tied at 2 (40%), and both are drawn in green; 100 ticks
        // show as 5s.
        sync(WINNER, 100, "1", "2", "1", "2", "4");
        String out = run("hud");
        assertTrue(out.startsWith(BLIT + "115\n[draw] text \"WINNER! (5s)\" 250 60 #a970ff shadow\n" + row(75, "1. Fly", "00ff00", "2 (40%)")));
        assertTrue(out.contains(row(95, "2. Hunger", "00ff00", "2 (40%)")));
        assertTrue(out.contains(row(115, "3. Dinnerbone", "ffffff", "0 (0%)")));
        assertTrue(out.contains(row(135, "4. Invert Controls", "ffffff", "1 (20%)")));
        assertFalse(out.contains("mod_author"));
        // With no votes at all, no option is highlighted.
        sync(WINNER, 100);
        assertFalse(run("hud").contains("#00ff00"));
    }

    @Test
    void invertControlsFlipsTheMovementKeys() throws Exception {
        // dinnerbone runs first and invert_controls replaces it, so only the inversion applies:
        // both axes are negated and the two flags swapped. 700 ticks outlast the 30 s (600 tick)
        // event, so input afterwards passes through unchanged.
        run("/chatcontrol run dinnerbone");
        assertEquals("[input] 1.0 0.5 true false\n", run("input 1 0.5 true false"));
        run("/chatcontrol run invert_controls");
        assertEquals("[input] -1.0 -0.5 false true\n", run("input 1 0.5 true false"));
        run("tick 700");
        assertEquals("[input] 1.0 0.5 true false\n", run("input 1 0.5 true false"));
    }

    @Test
    void dinnerboneRollsTheCamera() throws Exception {
        // The roll is 180 only while dinnerbone is the running event; another event, or stop, sets
        // it back to 0.
        run("/chatcontrol run invert_controls");
        assertEquals("[camera] roll 0.0\n", run("camera"));
        run("/chatcontrol run dinnerbone");
        assertEquals("[camera] roll 180.0\n", run("camera"));
        run("/chatcontrol stop");
        assertEquals("[camera] roll 0.0\n", run("camera"));
    }
}
