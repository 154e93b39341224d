/*
 * Drives the /chatcontrol commands through console lines on the shared game that GameTest starts,
 * and checks the printed output, the config file written at load and the vote state the commands
 * leave behind. Assertions match exact prefixes such as "[feedback]", "[error]" and "[suggest]",
 * so any change to message wording must be mirrored here. All tests in the class share one game,
 * so inventory slots and VoteManager.currentState set by one test carry into the next unless a
 * test resets them.
 */
package com.normebex.twitchchatcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normebex.twitchchatcontrol.events.EventManager;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ModCommandsTest extends GameTest {

    @Test
    void modLoadsAndWritesItsConfig() throws Exception {
        assertTrue(startOutput.contains("[mod] constructed twitchchatcontrol"));
        assertTrue(startOutput.contains("[mod] set up twitchchatcontrol"));
        // 75 is the event count after a single setup; the suggestion test expects the same number,
        // so adding or removing an event means updating both.
        assertEquals(75, EventManager.EVENTS.size());
        // The path is relative, so the test only passes when it runs from the directory the game
        // writes its config into.
        String toml = Files.readString(Path.of("config/twitchchatcontrol-common.toml"));
        assertTrue(toml.startsWith("[twitch]\n"));
        assertTrue(toml.contains("\t#Your Twitch Username\n\tusername = \"apikey\"\n"));
        assertTrue(toml.contains("\t#Your OAuth Token (get from https://antiscuff.com/oauth/)\n\toauthToken = \"oauth:xxxxxxxx\"\n"));
        assertTrue(toml.contains("\t#The Twitch Channel to join (without #)\n\tchannel = \"example_channel\"\n"));
    }

    @Test
    void helpPrintsTheCommands() throws Exception {
        String out = run("/chatcontrol help");
        assertTrue(out.startsWith("[feedback] Twitch Chat Control Help:\n/chatcontrol twitch connect <channel>"));
        assertTrue(out.contains("/chatcontrol run <event> - Manually trigger event"));
    }

    @Test
    void runExecutesAnEventByItsId() throws Exception {
        String out = run("/chatcontrol run free_dirt");
        assertTrue(out.contains("[player] slot 0 = 64 dirt\n[actionbar] Free Dirt!\n[feedback] Executed event: Free Dirt"));

        // stonks puts an emerald in slot 1 and not_stonks empties that slot again; the next line
        // checks the inventory directly instead of relying on the printed line.
        assertTrue(run("/chatcontrol run stonks").contains("[player] slot 1 = 1 emerald"));
        assertTrue(run("/chatcontrol run not_stonks").contains("[player] slot 1 = empty"));
        assertTrue(game.player.m_150109_().m_8020_(1).m_41619_());

        // An unknown id prints only the error line, with no feedback or action bar output.
        assertEquals("[error] Event not found: nope\n", run("/chatcontrol run nope"));
    }

    @Test
    void runSuggestsEveryEventId() throws Exception {
        // The leading "?" asks for completions instead of running the line; with an empty argument
        // every event id is offered, one per line.
        String out = run("?/chatcontrol run ");
        assertEquals(75, out.lines().count());
        for (var event : EventManager.EVENTS)
            assertTrue(out.contains("[suggest] " + event.getId() + "\n"));
        // The prefix "4" matches exactly one id, which shows that suggestions are filtered by
        // prefix.
        assertEquals("[suggest] 404_not_found\n", run("?/chatcontrol run 4"));
    }

    @Test
    void startNeedsTwitchAndStopStops() throws Exception {
        // start is refused while no channel is configured, and the state stays IDLE.
        assertEquals("[error] Error: No Twitch channel configured. Use /chatcontrol twitch connect <channel> first.\n",
                run("/chatcontrol start"));
        assertEquals(VoteManager.State.IDLE, VoteManager.currentState);

        // Setting WAITING directly lets stop be tested without a Twitch connection; the tick
        // afterwards shows that the server tick does not move the state away from IDLE.
        VoteManager.currentState = VoteManager.State.WAITING;
        assertEquals("[feedback] Twitch Chat Control Stopped.\n", run("/chatcontrol stop", "tick 20"));
        assertEquals(VoteManager.State.IDLE, VoteManager.currentState);
    }
}
