/*
 * Runs block-changing events by hand at separate x offsets along z 0, so each check's changes stay
 * apart in the shared world, then reads blocks back by position. go teleports the player before
 * running its lines, because the events act around the player's position. Before each test the
 * vote state is cleared, so no winner left over from an earlier test is running when the next one
 * starts.
 */
package com.normebex.twitchchatcontrol.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normebex.twitchchatcontrol.GameTest;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BlockEventsTest extends GameTest {

    @BeforeEach
    void idle() {
        VoteManager.currentState = VoteManager.State.IDLE;
        VoteManager.winnerEvent = null;
        VoteManager.isForcedRun = false;
    }

    private static Block at(int x, int y, int z) {
        return game.level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    // Blocks b in the box x0..x1, y0..y1, z0..z1.
    private static int count(Block b, int x0, int y0, int z0, int x1, int y1, int z1) {
        // Both ends of each range are included, so the box is (x1-x0+1)·(y1-y0+1)·(z1-z0+1) cells.
        int n = 0;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    n += at(x, y, z) == b ? 1 : 0;
        return n;
    }

    private static String go(double x, double y, String... lines) throws Exception {
        return capture(() -> {
            // The half offsets put the player at the centre of block (x, 0) on the horizontal
            // axes.
            game.player.m_6021_(x + 0.5, y, 0.5);
            for (String line : lines)
                game.line(line);
        });
    }

    private static String ev(String id) {
        return "/chatcontrol run " + id;
    }

    @Test
    void instantEventsChangeTheWorldAround() throws Exception {
        assertTrue(run(ev("time_set_night")).contains("[world] time 13000\n"));

        // Flooding fills the empty block at head height (y 65), but a block already placed there,
        // as at x 102, is left as it was.
        go(100, 64, ev("rapid_flooding"));
        assertEquals(Blocks.f_49990_, at(100, 65, 0));
        go(102, 64, "/setblock 102 65 0 dirt", ev("rapid_flooding"));
        assertEquals(Blocks.f_50493_, at(102, 65, 0));

        // 24 blocks are converted rather than a full square, because the cell set just before this
        // event keeps the block it was set to.
        go(110, 64, "/setblock 112 63 2 air", ev("bouncy_ground"));
        assertEquals(24, count(Blocks.f_50374_, 107, 62, -3, 113, 64, 3));
        assertEquals(Blocks.f_50016_, at(112, 63, 2));

        // Leaves 50 blocks away sideways and 20 blocks down are still cleared, so the reach is at
        // least that far, and the message counts every leaf removed.
        String out = go(120, 64, "/setblock 120 66 0 oak_leaves", "/setblock 170 44 -50 oak_leaves", ev("rapid_brush_clearing"));
        assertTrue(out.contains("[actionbar] Cleared 2 leaves!"));
        assertEquals(Blocks.f_50016_, at(170, 44, -50));
    }

    @Test
    void timedEventsChangeTheFloorAndLook() throws Exception {
        // floor_lava converts the floor on the first tick and still converts it after 41 ticks,
        // but not at tick 42, so the effect ends between those two ticks.
        go(200, 64, ev("floor_lava"), "tick 1");
        assertEquals(Blocks.f_50450_, at(200, 63, 0));
        go(202, 64, "tick 40");
        assertEquals(Blocks.f_50450_, at(202, 63, 0));
        go(204, 64, "tick 1");
        assertEquals(Blocks.f_50440_, at(204, 63, 0));

        // disco recolors on tick 1, leaves the new floor alone for ticks 2 to 5 and recolors on
        // tick 6: once every 5 ticks.
        go(210, 64, ev("disco"), "tick 1");
        assertTrue(at(210, 63, 0).toString().endsWith("_wool"));
        go(212, 64, "tick 4");
        assertEquals(Blocks.f_50440_, at(212, 63, 0));
        run("tick 1");
        assertTrue(at(212, 63, 0).toString().endsWith("_wool"));

        // The stone 5 blocks away along z is changed after one tick.
        go(220, 64, "/setblock 220 65 5 stone", ev("total_transparency"), "tick 1");
        assertEquals(Blocks.f_50058_, at(220, 65, 5));
    }

    @Test
    void fakeDiamondsReplaceAtMostFiveStones() throws Exception {
        // Seven stones on a stepped line from x 297 to 303 at y 64 to 66; fake_diamonds converts
        // only five of them and leaves two.
        for (int i = 0; i < 7; i++)
            run("/setblock " + (297 + i) + " " + (64 + i % 3) + " 2 stone");
        String out = go(300, 64, ev("fake_diamonds"));
        assertEquals(5, count(Blocks.f_50089_, 297, 64, 2, 303, 66, 2));
        assertEquals(2, count(Blocks.f_50069_, 297, 64, 2, 303, 66, 2));
        assertTrue(out.contains("[drop] 1 dirt \"Diamond\" at "));
        // With no stone nearby, no block is set, but the renamed dirt drop is still given.
        out = go(320, 64, ev("fake_diamonds"));
        assertFalse(out.contains("setblock"));
        assertTrue(out.contains("[drop] 1 dirt \"Diamond\" at "));
    }

    @Test
    void cagesAreBuiltAndRemoved() throws Exception {
        // The cage is 33 blocks; the two cells the player occupies stay empty, and the block
        // already standing at 401 65 1 is kept instead of being overwritten.
        go(400, 64, "/setblock 401 65 1 bedrock", ev("trap_card"));
        assertEquals(33, count(Blocks.f_50080_, 398, 62, -2, 402, 67, 2));
        assertEquals(Blocks.f_50016_, at(400, 64, 0));
        assertEquals(Blocks.f_50016_, at(400, 65, 0));
        assertEquals(Blocks.f_50752_, at(401, 65, 1));

        // The zombie appears one block diagonally from the player, and the block set inside the
        // cage area is cleared. The cage lasts until tick 401: still present after 400 ticks,
        // removed on the next.
        String out = go(420, 64, "/setblock 421 65 1 stone", ev("cage_match"));
        assertTrue(out.contains("[world] spawn zombie \"The Undertaker\" 421.50 64.00 1.50"));
        assertEquals(98, count(Blocks.f_50752_, 417, 62, -3, 423, 68, 3));
        assertEquals(Blocks.f_50016_, at(421, 65, 1));
        assertFalse(run("tick 400").contains("Cage removed"));
        assertTrue(run("tick 1").contains("[actionbar] Cage removed!"));
        assertEquals(0, count(Blocks.f_50752_, 417, 62, -3, 423, 68, 3));

        // flashbang puts a level-15 light at head height plus 34 blocks around the player, and
        // removes them all, light included, on tick 61.
        out = go(440, 64, ev("flashbang"));
        assertTrue(out.contains("[world] setblock 440 65 0 light[level=15]\n"));
        assertEquals(34, count(Blocks.f_50542_, 438, 62, -2, 442, 67, 2));
        assertFalse(run("tick 60").contains("Eyes"));
        assertTrue(run("tick 1").contains("[actionbar] Eyes recovered..."));
        assertEquals(0, count(Blocks.f_50542_, 438, 62, -2, 442, 67, 2));
        assertEquals(Blocks.f_50016_, at(440, 65, 0));

        // A hand-run event replacing a running one ends it first.
        go(460, 64, ev("cage_match"));
        // 61 ticks also end the flashbang, so an empty box confirms that the earlier cage was
        // taken down when flashbang replaced cage_match.
        go(480, 64, ev("flashbang"), "tick 61");
        assertEquals(0, count(Blocks.f_50752_, 457, 62, -3, 463, 68, 3));
    }

    @Test
    void playerEventsPlaceAndMoveThePlayer() throws Exception {
        // The sign goes one block toward +z with the viewer count on the first line; a second run
        // at the same spot prints only the feedback line and no sign.
        assertTrue(go(500, 64, ev("twitch_sign")).contains("[world] sign 500 64 1 front \"0\" \"viewers is\" \"watching\" \"\"\n"));
        assertEquals(Blocks.f_50095_, at(500, 64, 1));
        assertEquals("[feedback] Executed event: Twitch Sign\n", run(ev("twitch_sign")));

        // touch_grass teleports onto the highest block above: stone at y 200 puts the player at y
        // 201.
        assertTrue(go(520, 64, "/setblock 520 200 0 stone", ev("touch_grass")).contains("[player] teleport 520.00 201.00 0.00"));

        // Slot 0 is emptied and the protection set cleared, so the bucket and the protection
        // recorded below come only from this run.
        game.player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        ForgeEventSubscriber.mlgProtectedPlayers.clear();
        // mlg_water lifts the player 100 blocks; from y 250 the target of 350 is clamped to 319.
        assertTrue(go(540, 64, ev("mlg_water")).contains("[player] teleport 540.50 164.00 0.50"));
        assertEquals(Items.f_42447_, game.player.m_21205_().m_41720_());
        assertTrue(ForgeEventSubscriber.mlgProtectedPlayers.contains(game.player.m_20148_()));
        assertTrue(go(540, 250, ev("mlg_water")).contains("[player] teleport 540.50 319.00 0.50"));
        ForgeEventSubscriber.mlgProtectedPlayers.clear();
        game.player.m_150109_().m_6836_(0, ItemStack.f_41583_);

        // Each bad_ores run adds one charge to a static counter, which is reset so it does not
        // carry into later tests.
        int armed = ForgeEventSubscriber.badOresCount;
        run(ev("bad_ores"), ev("bad_ores"));
        assertEquals(armed + 2, ForgeEventSubscriber.badOresCount);
        ForgeEventSubscriber.badOresCount = 0;
    }
}
