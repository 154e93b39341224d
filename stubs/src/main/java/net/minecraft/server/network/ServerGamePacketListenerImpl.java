// Stand-in for Minecraft's ServerGamePacketListenerImpl: the player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import standin.Launcher;

public class ServerGamePacketListenerImpl {
    public void m_9829_(Packet packet) {
        Launcher.log("packet", packet.toString());
    }
}
