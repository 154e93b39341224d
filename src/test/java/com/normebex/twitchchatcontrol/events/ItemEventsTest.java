package com.normebex.twitchchatcontrol.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normebex.twitchchatcontrol.GameTest;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemEventsTest extends GameTest {

    @BeforeEach
    void clear() throws Exception {
        capture(() -> {
            for (int i = 0; i < 36; i++)
                game.player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            for (EquipmentSlot s : EquipmentSlot.values())
                if (s != EquipmentSlot.MAINHAND)
                    game.player.m_8061_(s, ItemStack.f_41583_);
            VoteManager.currentState = VoteManager.State.IDLE;
            VoteManager.isForcedRun = false;
            VoteManager.chatHistory.clear();
            VoteManager.userHistory.clear();
        });
    }

    private static List<String> inv() {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < 36; i++)
            l.add(game.player.m_150109_().m_8020_(i).toString());
        return l;
    }

    private static String items() {
        return inv().stream().filter(s -> !s.equals("empty")).toList().toString();
    }

    private String gives(String id, String... setup) throws Exception {
        clear();
        run(setup);
        run("/chatcontrol run " + id);
        return items();
    }

    private static List<String> lines(String out, String prefix) {
        return out.lines().filter(l -> l.startsWith(prefix)).toList();
    }

    @Test
    void givingEventsAddTheirStacks() throws Exception {
        gives("give_item");
        var item = game.player.m_150109_().m_8020_(0).m_41720_();
        assertEquals(1, inv().stream().filter(s -> !s.equals("empty")).count());
        assertTrue(ForgeRegistries.ITEMS.getValues().contains(item));
        assertEquals("[1 cake]", gives("the_cake_is_a_lie"));
        assertEquals("[1 emerald]", gives("stonks"));
        assertEquals("[64 dirt]", gives("free_dirt"));
        assertEquals("[1 wooden_sword]", gives("dangerous_alone"));
        assertEquals("[16 cobweb, 1 crossbow]", gives("spider_man"));
        assertEquals("[1 apple \"suspicious apple\"]", gives("suspicious_apple"));
        assertEquals("[5 bread \"Burger\", 1 crossbow, 64 firework_rocket {Fireworks:{Explosions:"
                + "[{Type:4b,Colors:[I;1973019,11743532,3887386]}],Flight:1b}}]", gives("american_dream"));
    }

    @Test
    void inventoryEventsRemoveOrRearrangeStacks() throws Exception {
        run("/give dirt 5", "/give diamond 2", "/give cake");
        List<String> before = new ArrayList<>(inv());
        run("/chatcontrol run shuffle_inventory");
        List<String> after = new ArrayList<>(inv());
        Collections.sort(before);
        Collections.sort(after);
        assertEquals(before, after);

        String out = run("/chatcontrol run drop_inventory");
        assertTrue(out.contains("[drop] 5 dirt at ") && out.contains("[drop] 2 diamond at ") && out.contains("[drop] 1 cake at "));
        assertEquals("[]", items());

        assertEquals("[1 dirt]", gives("not_stonks", "/give emerald 64", "/give dirt", "/give emerald"));
        assertEquals("[2 bread, 1 apple]", gives("vegan_mode", "/give beef 3", "/give bread 2", "/give apple"));
        assertEquals("[1 beef]", gives("gluten_free", "/give bread", "/give cookie", "/give beef"));

        gives("inventory_clutter", "/give dirt 5");
        List<String> expected = new ArrayList<>(Collections.nCopies(36, "1 wheat_seeds"));
        expected.set(0, "5 dirt");
        assertEquals(expected, inv());
    }

    @Test
    void armorAndOffHandEvents() throws Exception {
        String out = run("/chatcontrol run spooky_pumpkin");
        assertFalse(out.contains("[drop]"));
        assertTrue(out.contains("[player] head = 1 carved_pumpkin"));

        out = run("/chatcontrol run iron_man");
        assertTrue(out.contains("[drop] 1 carved_pumpkin at "));
        assertTrue(out.contains("[player] head = 1 iron_helmet\n[player] chest = 1 iron_chestplate\n"
                + "[player] legs = 1 iron_leggings\n[player] feet = 1 iron_boots\n"));

        out = run("/chatcontrol run spooky_pumpkin");
        assertTrue(out.contains("[drop] 1 iron_helmet at ") && out.contains("[player] head = 1 carved_pumpkin"));

        out = run("/chatcontrol run no_more_protection");
        assertEquals(4, lines(out, "[drop]").size());
        assertTrue(out.contains("[drop] 1 iron_boots at ") && out.contains("[drop] 1 carved_pumpkin at "));
        for (EquipmentSlot s : EquipmentSlot.values())
            assertTrue(game.player.m_6844_(s).m_41619_());

        assertTrue(run("/chatcontrol run no_u").contains("[player] offhand = 1 shield \"No U\""));
    }

    @Test
    void bookEnchantAndRenameWriteTags() throws Exception {
        assertEquals("[1 written_book {title:\"Twitch Chat\",author:\"Chat\",pages:[]}]", gives("twitch_book"));
        VoteManager.onChatMessage("alice", "hi");
        VoteManager.onChatMessage("bob", "yo");
        run("/chatcontrol run twitch_book");
        assertEquals("1 written_book {title:\"Twitch Chat\",author:\"Chat\",pages:[\"{\\\"text\\\":"
                + "\\\"alice: hi\\\\u000abob: yo\\\\u000a\\\"}\"]}", inv().get(1));
        run("/chatcontrol run rename");
        assertTrue(inv().get(0).startsWith("1 written_book \"bob\" {"));

        clear();
        assertTrue(run("/chatcontrol run random_enchant").contains("[actionbar] Hold an item!"));
        for (int n = 0; n < 20; n++) {
            String s = gives("random_enchant", "/give diamond");
            boolean ok = false;
            for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues())
                for (int l = 1; l <= e.m_6586_(); l++)
                    ok |= s.equals("[1 diamond {Enchantments:[{id:\"minecraft:" + e + "\",lvl:" + l + "s}]}]");
            assertTrue(ok, s);
        }

        assertEquals("[1 diamond \"Chat\"]", gives("rename", "/give diamond"));
    }

    @Test
    void chatEventsSpeakWhileTheyRun() throws Exception {
        List<String> cute = lines(run("/chatcontrol run cute_player", "tick 301"), "[broadcast]");
        assertEquals(7, cute.size());
        assertTrue(cute.stream().allMatch(l -> l.startsWith("[broadcast] <Player> ")));

        List<String> chat = lines(run("/chatcontrol run obfuscated", "tick 201"), "[chat]");
        assertEquals(40, chat.size());
        assertTrue(chat.stream().allMatch(l -> l.length() == 37));
    }

    @Test
    void forcedTimedEventRunsThenGoesIdle() throws Exception {
        assertTrue(run("/chatcontrol run fly").contains("[player] effect levitation 100 0"));
        assertEquals(VoteManager.State.EXECUTING, VoteManager.currentState);
        assertEquals(100, VoteManager.eventTimer);
        assertTrue(VoteManager.isForcedRun);
        run("tick 100");
        assertEquals(VoteManager.State.EXECUTING, VoteManager.currentState);
        assertEquals(0, VoteManager.eventTimer);
        run("tick 1");
        assertEquals(VoteManager.State.IDLE, VoteManager.currentState);
        assertFalse(VoteManager.isForcedRun);
    }

    @Test
    void pickRandomEventsReturnsDistinctEvents() {
        List<GameEvent> order = new ArrayList<>(EventManager.EVENTS);
        List<GameEvent> four = EventManager.pickRandomEvents(4);
        assertEquals(4, new HashSet<>(four).size());
        assertTrue(order.containsAll(four));
        List<GameEvent> all = EventManager.pickRandomEvents(100);
        assertEquals(75, all.size());
        assertEquals(new HashSet<>(order), new HashSet<>(all));
        assertTrue(EventManager.pickRandomEvents(0).isEmpty());
        assertEquals(order, EventManager.EVENTS);
    }
}
