package com.normebex.twitchchatcontrol;

import com.normebex.twitchchatcontrol.command.ModCommands;
import com.normebex.twitchchatcontrol.config.ModConfig;
import com.normebex.twitchchatcontrol.events.EventManager;
import com.normebex.twitchchatcontrol.gui.VoteOverlay;
import com.normebex.twitchchatcontrol.network.PacketHandler;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The static handlers run on the mod bus; the instance handlers are registered on the Forge bus.
 */
@Mod("twitchchatcontrol")
@Mod.EventBusSubscriber(modid = "twitchchatcontrol", bus = Mod.EventBusSubscriber.Bus.MOD)
public class TwitchChatControl {
    public static final Logger LOGGER = LoggerFactory.getLogger(TwitchChatControl.class);

    public TwitchChatControl() {
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        PacketHandler.register();
        // Once only: a second init() adds every event twice.
        EventManager.init();
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        MinecraftForge.EVENT_BUS.register(new VoteOverlay());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ModCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Once per tick: the event is posted at the start and at the end of each tick.
        if (event.phase == TickEvent.Phase.END)
            VoteManager.tick();
    }
}
