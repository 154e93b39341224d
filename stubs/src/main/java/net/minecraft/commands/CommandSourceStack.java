// Stand-in for Minecraft's CommandSourceStack: the player who typed a command, with their operator level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Launcher;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // Ignores allowLogging, which in Minecraft can relay the feedback to operators.
        Launcher.say("feedback", message.get());
    }

    public void m_81352_(Component message) {
        Launcher.say("error", message);
    }
}
