/*
 * Creates the mod's network channel and registers the vote sync packet on it.
 */
package com.normebex.twitchchatcontrol.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides announce version "1" and accept a peer only if its version string equals it.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("twitchchatcontrol", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * Message ids count up from 0 in registration order, so both sides must register the same
     * messages in the same order.
     */
    public static void register() {
        int id = 0;
        INSTANCE.registerMessage(id++, PacketSyncVote.class,
                PacketSyncVote::encode,
                PacketSyncVote::decode,
                PacketSyncVote::handle);
    }
}
