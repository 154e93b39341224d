// Stand-in for Minecraft's ServerPlayer: a player on the integrated server, whose messages show on the client.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import standin.Launcher;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public void m_5661_(Component message, boolean actionBar) {
        Launcher.say(actionBar ? "actionbar" : "chat", message);
    }
}
