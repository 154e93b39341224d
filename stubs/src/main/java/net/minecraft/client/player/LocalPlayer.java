// Stand-in for Minecraft's LocalPlayer: the client's player, whose messages show on screen.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import standin.Launcher;

public class LocalPlayer {
    public void m_5661_(Component message, boolean actionBar) {
        Launcher.say(actionBar ? "actionbar" : "chat", message);
    }
}
