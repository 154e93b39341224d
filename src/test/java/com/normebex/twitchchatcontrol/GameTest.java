package com.normebex.twitchchatcontrol;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;

import standin.Launcher;

/**
 * Starts the game on the stand-in host once per test class (each class runs in its own JVM, as the
 * host loads the mod once) and captures what console lines print.
 */
public abstract class GameTest {
    protected static Launcher game;
    protected static String startOutput;

    protected interface Job {
        void run() throws Exception;
    }

    @BeforeAll
    static void startGame() throws Exception {
        if (game == null)
            startOutput = capture(() -> game = new Launcher(4));
    }

    protected static String capture(Job job) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            job.run();
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    /**
     * Runs console lines as typed and returns what they printed.
     */
    protected static String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines)
                game.line(line);
        });
    }
}
