/*
 * Starts a separate game at operator level 1, outside the shared GameTest game, and checks that
 * every /chatcontrol subcommand is answered as if it did not exist.
 */
package com.normebex.twitchchatcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class OperatorLevelTest {

    @Test
    void everyChatcontrolCommandIsRefusedBelowLevelTwo() throws Exception {
        Launcher game = new Launcher(1);
        for (String command : new String[] {"help", "run free_dirt", "start", "stop", "twitch connect somechannel", "twitch disconnect"})
            assertEquals("[error] Unknown or incomplete command\n", GameTest.capture(() -> game.line("/chatcontrol " + command)));
        // Completion prints nothing, so below level two the command is hidden from suggestions
        // too.
        assertEquals("", GameTest.capture(() -> game.line("?/chatcontrol ")));
    }
}
