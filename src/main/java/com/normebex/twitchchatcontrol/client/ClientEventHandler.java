/*
 * Client-side Forge hooks that change the local player's movement input and camera while a vote
 * result is running, using the state and winner name stored in ClientVoteData. Each handler acts
 * only when the state is EXECUTING and the winner name exactly matches its effect's string;
 * otherwise input and camera pass through unchanged.
 */
package com.normebex.twitchchatcontrol.client;

import com.normebex.twitchchatcontrol.vote.ClientVoteData;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientEventHandler {

    @SubscribeEvent
    public static void onInputUpdate(MovementInputUpdateEvent event) {
        if (ClientVoteData.currentState == VoteManager.State.EXECUTING && "invert_controls".equals(ClientVoteData.winnerName)) {
            // Invert forward and strafe impulses
            event.getInput().f_108567_ *= -1;
            event.getInput().f_108566_ *= -1;
            // Swap jump and sneak
            boolean jumping = event.getInput().f_108572_;
            event.getInput().f_108572_ = event.getInput().f_108573_;
            event.getInput().f_108573_ = jumping;
        }
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (ClientVoteData.currentState == VoteManager.State.EXECUTING && "dinnerbone".equals(ClientVoteData.winnerName)) {
            // The roll is set on each camera-angle event while the condition holds, so the view
            // stays upside down until the state or winner changes.
            event.setRoll(180.0f);
        }
    }
}
