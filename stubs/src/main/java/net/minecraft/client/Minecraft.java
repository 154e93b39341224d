// Stand-in for Minecraft's client: the window, font, options and local player, and the game thread's task queue.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final LocalPlayer f_91074_ = new LocalPlayer();
    private final Window window = new Window(400, 240);
    private final Thread gameThread = Thread.currentThread();
    public final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    /**
     * Runs the task now on the game thread, or queues it for the game thread.
     */
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread)
            task.run();
        else
            tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null;)
            task.run();
    }
}
