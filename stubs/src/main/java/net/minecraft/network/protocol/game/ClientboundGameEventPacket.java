// Stand-in for Minecraft's ClientboundGameEventPacket: a game event with its parameter.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundGameEventPacket(Type event, float param) implements Packet {
    public static final Type f_132163_ = new Type("f_132163_");

    @Override
    public String toString() {
        return "game_event " + event.name + " " + param;
    }

    public record Type(String name) {
    }
}
