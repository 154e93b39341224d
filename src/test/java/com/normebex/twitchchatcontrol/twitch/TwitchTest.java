package com.normebex.twitchchatcontrol.twitch;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normebex.twitchchatcontrol.GameTest;
import com.normebex.twitchchatcontrol.events.GameEvent;
import com.normebex.twitchchatcontrol.vote.VoteManager;
import com.normebex.twitchchatcontrol.vote.VoteManager.State;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import standin.TwitchChatServer;

class TwitchTest extends GameTest {
    private static TwitchChatServer server;

    static class Probe extends GameEvent {
        Probe() {
            super("probe", "Probe", 1);
        }

        public void execute(ServerPlayer p) {
            System.out.println("probe execute");
        }

        public void tick(ServerPlayer p, int left) {
            System.out.println("probe tick " + left);
        }

        public void end(ServerPlayer p) {
            System.out.println("probe end");
        }

        public void onChatMessage(ServerPlayer p, String user, String message) {
            System.out.println("probe chat " + user + ": " + message);
        }
    }

    private static String until(Job job, Predicate<String> done) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            job.run();
            for (int i = 0; i < 2000 && !done.test(out.toString()); i++) {
                Thread.sleep(10);
                game.client.runAllTasks();
            }
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    private static String connect(String... known) throws Exception {
        if (server != null)
            server.close();
        server = new TwitchChatServer(0, System.getProperty("javax.net.ssl.trustStore"));
        for (String viewer : known)
            server.say(viewer, "hi");
        System.setProperty("twitchchatcontrol.ircPort", String.valueOf(server.getPort()));
        return until(() -> game.line("/chatcontrol twitch connect SomeChannel"), o -> o.contains("PONG") && o.contains("Connected"));
    }

    private static String chat(String user, String message, Predicate<String> done) throws Exception {
        return until(() -> server.say(user, message), done);
    }

    @Test
    void connectJoinsAndAnswersPing() throws Exception {
        String out = connect();
        assertTrue(out.contains("[feedback] Connecting to Twitch channel SomeChannel as anonymous...\n"));
        assertTrue(out.contains("[twitch] < NICK justinfan"));
        assertTrue(out.contains("[twitch] < JOIN #somechannel\n"));
        assertTrue(out.contains("[chat] [Twitch] Connected to #somechannel\n"));
        assertTrue(out.contains("[twitch] < PONG :tmi.twitch.tv\n"));
    }

    @Test
    void viewersAreCountedOnTheSign() throws Exception {
        connect("ann");
        assertEquals(2, TwitchClient.viewerCount);
        chat("bob", "yo", o -> TwitchClient.viewerCount == 3);
        until(() -> server.part("ann"), o -> TwitchClient.viewerCount == 2);
        assertEquals(2, TwitchClient.viewerCount);
        String out = run("/setblock 0 64 1 air", "/chatcontrol run twitch_sign");
        assertTrue(out.contains("[world] sign 0 64 1 front \"2\" \"viewers is\" \"watching\" \"\""));
    }

    @Test
    void chatHistoryFeedsTheChatEvents() throws Exception {
        VoteManager.currentState = State.IDLE;
        VoteManager.chatHistory.clear();
        VoteManager.userHistory.clear();
        connect();
        chat("ann", "hi", o -> true);
        chat("bob", "yo", o -> VoteManager.chatHistory.size() == 2);
        assertEquals(List.of("bob: yo", "ann: hi"), VoteManager.chatHistory);
        String out = run("/summon zombie 2 64 2", "/summon zombie 3 64 2", "/summon zombie 4 64 2", "/chatcontrol run twitch_mobs");
        assertTrue(out.contains("[entity] zombie name \"bob\"\n[entity] zombie name \"ann\"\n[entity] zombie name \"bob\"\n"));

        for (int i = 0; i < 18; i++)
            chat("cat", "m" + i, o -> true);
        chat("cat", "m18", o -> VoteManager.chatHistory.get(0).equals("cat: m18"));
        assertEquals(20, VoteManager.chatHistory.size());
        assertEquals("bob: yo", VoteManager.chatHistory.get(19));

        game.player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        String page = IntStream.range(9, 19).mapToObj(i -> "cat: m" + i + "\\\\u000a").collect(Collectors.joining());
        assertTrue(run("/chatcontrol run twitch_book").contains("[player] slot 0 = 1 written_book {title:\"Twitch Chat\",author:\"Chat\",pages:[\"{\\\"text\\\":\\\"" + page + "\\\"}\"]}\n"));
        run("/chatcontrol run rename");
        assertTrue(game.player.m_21205_().toString().startsWith("1 written_book \"cat\" "));
    }

    @Test
    void disconnectEndsTheConnection() throws Exception {
        String nick = connect().replaceAll("(?s).*NICK (\\w+).*", "$1");
        String out = until(() -> game.line("/chatcontrol twitch disconnect"), o -> o.contains(nick + " disconnected"));
        assertTrue(out.contains("[feedback] Disconnected from Twitch\n"));
        assertTrue(out.contains("[twitch] " + nick + " disconnected\n"));
        assertEquals("[error] Error: No Twitch channel configured. Use /chatcontrol twitch connect <channel> first.\n", run("/chatcontrol start"));

        server.close();
        out = until(() -> game.line("/chatcontrol twitch connect SomeChannel"), o -> o.contains("refused"));
        assertTrue(out.contains("[chat] [Twitch] Connection Failed: Connection refused\n"));
    }

    @Test
    void voteCycleRunsTheWinner() throws Exception {
        connect();
        assertEquals("[feedback] Twitch Chat Control Started! Connected to: #somechannel. Next vote in 50s.\n", run("/chatcontrol start"));
        run("tick 1000");
        assertEquals(State.VOTING, VoteManager.currentState);
        assertEquals(4, Set.of(VoteManager.currentOptions).size());

        Probe probe = new Probe();
        VoteManager.currentOptions[2] = probe;
        chat("ann", "3", o -> true);
        chat("bob", "3", o -> true);
        chat("cat", "1", o -> VoteManager.getVoteCount(0) == 1);
        run("tick 600");
        assertEquals(State.WINNER, VoteManager.currentState);
        assertSame(probe, VoteManager.winnerEvent);
        assertEquals("probe execute\n", run("tick 100"));
        assertEquals(State.EXECUTING, VoteManager.currentState);

        assertTrue(chat("ann", "boo", o -> o.contains("probe chat")).contains("probe chat ann: boo\n"));
        String out = run("tick 21");
        assertEquals(20, out.lines().filter(l -> l.startsWith("probe tick")).count());
        assertTrue(out.endsWith("probe tick 1\nprobe end\n"));
        assertEquals(State.WAITING, VoteManager.currentState);
        assertEquals(1000, VoteManager.timer);

        run("/chatcontrol stop", "tick 2000");
        assertEquals(State.IDLE, VoteManager.currentState);
    }

    private static GameEvent endVote(int[] counts, String... votes) throws Exception {
        VoteManager.clear();
        VoteManager.currentState = State.VOTING;
        VoteManager.timer = 1;
        for (int i = 0; i < votes.length; i += 2)
            VoteManager.onChatMessage(votes[i], votes[i + 1]);
        assertArrayEquals(counts, IntStream.range(0, 4).map(VoteManager::getVoteCount).toArray());
        run("tick 1");
        assertEquals(State.WINNER, VoteManager.currentState);
        return VoteManager.winnerEvent;
    }

    @Test
    void voteRules() throws Exception {
        GameEvent[] options = VoteManager.currentOptions;
        for (int i = 0; i < 4; i++)
            options[i] = new Probe();
        assertSame(options[3], endVote(new int[] {0, 0, 1, 2},
                "a", "1", "b", "1", "a", "4", "b", " 3 ", "c", "5", "c", "hello", "c", "1 2", "d", "4"));
        assertSame(options[1], endVote(new int[] {0, 1, 1, 0}, "a", "2", "b", "3"));
        assertNull(endVote(new int[4]));
        run("tick 100");
        assertEquals(State.WAITING, VoteManager.currentState);
        assertEquals(1000, VoteManager.timer);
        VoteManager.currentState = State.IDLE;
    }
}
