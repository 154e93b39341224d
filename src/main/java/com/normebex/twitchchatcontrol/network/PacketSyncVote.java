/*
 * Carries a vote snapshot from server to client: state, timer in ticks, four option names, vote
 * counts and winner id. encode and decode must read and write the fields in the same order. The
 * client-side handler copies them into ClientVoteData, where the overlay reads them.
 */
package com.normebex.twitchchatcontrol.network;

import com.normebex.twitchchatcontrol.vote.ClientVoteData;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncVote {
    private final VoteManager.State state;
    private final int timer;
    private final String[] options;
    private final int[] votes;
    private final String winner;

    public PacketSyncVote(VoteManager.State state, int timer, String[] options, int[] votes, String winner) {
        this.state = state;
        this.timer = timer;
        this.options = options;
        this.votes = votes;
        this.winner = winner;
    }

    public static void encode(PacketSyncVote msg, FriendlyByteBuf buffer) {
        buffer.m_130068_(msg.state);
        buffer.writeInt(msg.timer);
        // Exactly four names are written, so options must have at least four entries; null is sent
        // as an empty string.
        for (int i = 0; i < 4; i++) {
            buffer.m_130070_(msg.options[i] != null ? msg.options[i] : "");
        }
        // The counts array is read back in decode by the matching int-array reader, in the same
        // position.
        buffer.m_130089_(msg.votes);
        buffer.m_130070_(msg.winner != null ? msg.winner : "");
    }

    public static PacketSyncVote decode(FriendlyByteBuf buffer) {
        VoteManager.State state = buffer.m_130066_(VoteManager.State.class);
        int timer = buffer.readInt();
        String[] options = new String[4];
        for (int i = 0; i < 4; i++) {
            // Names sent as null arrive as empty strings, not null.
            options[i] = buffer.m_130277_();
        }
        int[] votes = buffer.m_130100_();
        String winner = buffer.m_130277_();
        return new PacketSyncVote(state, timer, options, votes, winner);
    }

    public static void handle(PacketSyncVote msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork runs the assignments on the main game thread rather than the network thread.
        ctx.get().enqueueWork(() -> {
            // Client handling
            ClientVoteData.currentState = msg.state;
            ClientVoteData.timer = msg.timer;
            // The decoded arrays are assigned directly, so the packet and ClientVoteData share
            // them.
            ClientVoteData.currentOptionNames = msg.options;
            ClientVoteData.voteCounts = msg.votes;
            ClientVoteData.winnerName = msg.winner;
        });
        ctx.get().setPacketHandled(true);
    }
}
