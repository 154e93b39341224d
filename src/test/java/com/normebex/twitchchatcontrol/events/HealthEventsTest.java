/*
 * Fires single events by id through the chat-control run command and checks the lines the game
 * harness prints about the player. ev returns that printed text and has asserts whole lines in it.
 * find handles events with a random duration, amplifier or effect, so that the test checks ranges
 * rather than exact text. After each test the vote manager is set back to idle with no winner,
 * because a forced run can leave it executing.
 */
package com.normebex.twitchchatcontrol.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normebex.twitchchatcontrol.GameTest;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HealthEventsTest extends GameTest {

    private static String ev(String id) throws Exception {
        return run("/chatcontrol run " + id);
    }

    private static void has(String out, String... lines) {
        // The trailing newline makes each expected text end a line, so "health 2.0" cannot match
        // inside "health 20.0".
        for (String line : lines)
            assertTrue(out.contains(line + "\n"), line + " in " + out);
    }

    private static Matcher find(String regex, String out) {
        Matcher m = Pattern.compile(regex).matcher(out);
        assertTrue(m.find(), out);
        return m;
    }

    @AfterEach
    void reset() {
        VoteManager.currentState = VoteManager.State.IDLE;
        VoteManager.winnerEvent = null;
        VoteManager.isForcedRun = false;
    }

    @Test
    void healthAndFood() throws Exception {
        game.player.m_21153_(5);
        // Starting from health 5, compensation is expected to print full health 20, food 20 and
        // saturation 5.0.
        has(ev("compensation"), "[player] health 20.0", "[player] food 20", "[player] saturation 5.0");
        assertEquals(20, game.player.m_21223_());

        // Halving is checked twice: 14 gives 7.0, and 0.8 gives 1.0, so the result is expected
        // never to drop below 1.
        game.player.m_21153_(14);
        has(ev("half_health"), "[player] health 7.0");
        game.player.m_21153_(0.8F);
        has(ev("half_health"), "[player] health 1.0");

        has(ev("hunger"), "[player] food 0");
        game.player.m_21153_(20);
        has(ev("dont_stress"), "[player] health 1.0");
        game.player.m_21153_(20);
        has(ev("glass_cannon"), "[player] effect strength 1200 4", "[player] health 2.0");
        assertEquals(2, game.player.m_21223_());
    }

    @Test
    void effects() throws Exception {
        has(ev("fly"), "[player] effect levitation 100 0");
        has(ev("rest"), "[player] effect slowness 100 255", "[player] effect jump_boost 100 128");
        has(ev("bad_omen"), "[player] effect bad_omen 24000 0");
        has(ev("gotta_go_fast"), "[player] effect speed 200 50");
        has(ev("snail_mode"), "[player] effect slowness 600 4");
        has(ev("moon_gravity"), "[player] effect jump_boost 1200 5", "[player] effect slow_falling 1200 0");
        has(ev("anchor"), "[player] effect jump_boost 1200 200", "[player] effect slowness 1200 4");
        has(ev("mining_away"), "[player] effect mining_fatigue 600 4");

        int nausea = Integer.parseInt(find("\\[player\\] effect nausea (\\d+) 0\n", ev("nausea")).group(1));
        // Nausea lasts a random 1200 to 6000 ticks, always in whole seconds, that is, a multiple
        // of 20 ticks.
        assertTrue(nausea >= 1200 && nausea <= 6000 && nausea % 20 == 0);

        // The backreference ties the action bar name to the effect that was applied; the duration
        // must be 200 to 1180 ticks in whole seconds and the amplifier 0 to 2.
        Matcher m = find("\\[player\\] effect (\\w+) (\\d+) (\\d)\n\\[actionbar\\] Roulette: effect\\.minecraft\\.\\1\n",
                ev("effect_roulette"));
        assertTrue(ForgeRegistries.MOB_EFFECTS.getValues().stream().anyMatch(e -> e.toString().equals(m.group(1))));
        int ticks = Integer.parseInt(m.group(2));
        assertTrue(ticks >= 200 && ticks <= 1180 && ticks % 20 == 0);
        assertTrue(Integer.parseInt(m.group(3)) <= 2);
    }

    @Test
    void packetsAndSounds() throws Exception {
        has(ev("404_not_found"), "[player] effect blindness 200 0", "[packet] title \"§cError 404\"",
                "[packet] subtitle \"§cEntity Not Found\"");
        has(ev("jumpscare"), "[packet] game_event f_132163_ 0.0", "[sound] f_11880_ at " + game.player.m_20182_(),
                "[player] effect blindness 2 0");
    }
}
