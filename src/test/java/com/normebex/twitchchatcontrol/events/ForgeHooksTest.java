/*
 * Checks the Forge hooks that pass breaking, placing, dying and eating on to the running winner
 * event, and the per-event effects that react to those actions and to falling. Console lines such
 * as "break", "place", "kill", "eat" and "fall" make the game raise the matching Forge events.
 * ForgeEventSubscriber keeps static state (badOresCount, mlgProtectedPlayers) shared by all tests,
 * so tests that read it set it first.
 */
package com.normebex.twitchchatcontrol.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normebex.twitchchatcontrol.GameTest;
import com.normebex.twitchchatcontrol.vote.VoteManager;
import com.normebex.twitchchatcontrol.vote.VoteManager.State;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

class ForgeHooksTest extends GameTest {

    /**
     * Reads only the y 64 layer, where every placement check here takes place.
     */
    static String block(int x, int z) {
        return game.level.m_8055_(new BlockPos(x, 64, z)).m_60734_().toString();
    }

    static void clearInventory() {
        // Clears slots 0 to 35, so eat only finds the item the test adds afterwards.
        for (int i = 0; i < 36; i++)
            game.player.m_150109_().m_6836_(i, ItemStack.f_41583_);
    }

    @Test
    void badOresExplodeOncePerCharge() throws Exception {
        ForgeEventSubscriber.badOresCount = 0;
        // Two charges: breaking a diamond ore at y 64 explodes with power 4.0 and uses one charge,
        // and breaking at 7 50 7 neither explodes nor uses one. Once both charges are gone, the
        // third ore breaks quietly.
        run("/chatcontrol run bad_ores", "/chatcontrol run bad_ores");
        run("/setblock 7 64 7 diamond_ore", "/setblock 8 64 8 diamond_ore", "/setblock 9 64 9 diamond_ore");
        assertEquals(2, ForgeEventSubscriber.badOresCount);
        assertTrue(run("break 7 64 7").contains("[world] explode 7.00 64.00 7.00 power 4.0"));
        assertFalse(run("break 7 50 7").contains("explode"));
        assertEquals(1, ForgeEventSubscriber.badOresCount);
        assertTrue(run("break 8 64 8").contains("[world] explode 8.00 64.00 8.00 power 4.0"));
        assertFalse(run("break 9 64 9").contains("explode"));
        assertEquals(0, ForgeEventSubscriber.badOresCount);
    }

    @Test
    void hooksReachTheWinnerOnlyWhileExecuting() throws Exception {
        StringBuilder calls = new StringBuilder();
        // Each overridden hook records its name, so the joined string shows which hooks fired and
        // in what order.
        GameEvent recorder = new GameEvent("rec", "Rec", 60) {
            public void execute(ServerPlayer p) {}
            public void onBlockBreak(BlockEvent.BreakEvent e) { calls.append("break "); }
            public void onBlockPlace(BlockEvent.EntityPlaceEvent e) { calls.append("place "); }
            public void onLivingDeath(LivingDeathEvent e) { calls.append("death "); }
            public void onLivingEntityUseItem(LivingEntityUseItemEvent.Finish e) { calls.append("eat "); }
        };
        // The zombie is summoned so "kill zombie" raises a death event; the loop puts food back in
        // slot 0 on each pass because eating uses it up.
        String[] actions = {"break 11 63 11", "place 11 64 11 stone", "/summon zombie 11 64 12", "kill zombie", "eat"};
        for (State state : new State[] {State.EXECUTING, State.IDLE}) {
            VoteManager.currentState = state;
            VoteManager.winnerEvent = recorder;
            game.player.m_150109_().m_6836_(0, new ItemStack(Items.f_42410_));
            run(actions);
            // While EXECUTING every hook reaches the winner; in IDLE none does.
            assertEquals(state == State.EXECUTING ? "break place death eat " : "", calls.toString());
            calls.setLength(0);
        }
        VoteManager.currentState = State.EXECUTING;
        // A null winner while EXECUTING must not print any error for the same actions.
        VoteManager.winnerEvent = null;
        game.player.m_150109_().m_6836_(0, new ItemStack(Items.f_42410_));
        assertFalse(run(actions).contains("[error]"));
        VoteManager.currentState = State.IDLE;
    }

    @Test
    void midasTurnsTheFirstPlacementToGold() throws Exception {
        run("/chatcontrol run midas");
        // Only the first placement turns to gold and the second stays stone; one tick later the
        // state is IDLE, so the event ends once it has fired.
        assertTrue(run("place 13 64 13 stone", "place 14 64 14 stone").contains("[actionbar] Turned to Gold!"));
        assertEquals("gold_block", block(13, 13));
        assertEquals("stone", block(14, 14));
        run("tick 1");
        assertEquals(State.IDLE, VoteManager.currentState);
    }

    @Test
    void badPlacementReplacesTheFirstPlacement() throws Exception {
        run("/chatcontrol run bad_placement");
        String out = run("place 15 64 15 stone", "place 16 64 16 dirt");
        // The replacement block's id is read from the action bar text after "block.minecraft.";
        // the second placement keeps its own block.
        assertEquals(out.split("\\[actionbar\\] Replaced with block\\.minecraft\\.")[1].split("\n")[0], block(15, 15));
        assertEquals("dirt", block(16, 16));
        run("tick 1");
        assertEquals(State.IDLE, VoteManager.currentState);
    }

    @Test
    void superChickenDropsTheStackOtherChickensDoNot() throws Exception {
        game.player.m_6034_(0.5, 64, 0.5);
        run("/chatcontrol run super_chicken");
        // Killing the chicken by its custom name drops the renamed dirt where it spawned, one
        // block toward +x; an ordinary chicken dies without any drop.
        assertTrue(run("kill kill me :3").contains("[drop] 1 dirt \"x64 diamond_block\" at 1.50 64.00 0.50"));
        String out = run("/summon chicken 3 64 3", "kill chicken");
        assertTrue(out.contains("[world] death chicken"));
        assertFalse(out.contains("[drop]"));
    }

    @Test
    void suspiciousAppleHurtsOnlyWhenNamed() throws Exception {
        clearInventory();
        run("/chatcontrol run suspicious_apple");
        // The event's apple causes blindness and poison for 600 ticks each; a plain apple is
        // simply eaten. The state is reset because the event is still EXECUTING.
        assertTrue(run("eat").contains("[player] effect blindness 600 0\n[player] effect poison 600 0\n[actionbar] Yuck! That was expired!"));
        clearInventory();
        run("/give apple");
        assertEquals("[player] slot 0 = empty\n", run("eat"));
        VoteManager.currentState = State.IDLE;
    }

    @Test
    void mlgWaterSavesFromTheFirstFallOnly() throws Exception {
        game.player.m_21153_(20);
        run("/chatcontrol run mlg_water");
        // A protected fall of 30 leaves 1 HP and removes the protection.
        assertTrue(run("fall 30").contains("[actionbar] MLG Failed! You survive with 1 HP."));
        assertEquals(1.0f, game.player.m_21223_());
        assertTrue(ForgeEventSubscriber.mlgProtectedPlayers.isEmpty());
        game.player.m_21153_(20);
        run("/chatcontrol run mlg_water");
        // A protected fall of 5 deals its normal 5 damage (20 to 15) with no message, and still
        // uses up the protection, so the next fall of 30 kills.
        assertFalse(run("fall 5").contains("MLG"));
        assertEquals(15.0f, game.player.m_21223_());
        assertTrue(ForgeEventSubscriber.mlgProtectedPlayers.isEmpty());
        game.player.m_21153_(20);
        assertTrue(run("fall 30").contains("[world] death Player"));
        assertEquals(0.0f, game.player.m_21223_());
    }
}
