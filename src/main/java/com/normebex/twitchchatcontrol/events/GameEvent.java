/*
 * Abstract base for the events that votes and the run command carry out. Each event has a fixed
 * id, a display name and a duration in seconds, and subclasses must supply execute. tick, end and
 * the five hooks do nothing by default, so a subclass overrides only the ones it needs.
 * ForgeEventSubscriber forwards block, death and item-use events to the active winner through
 * these hooks.
 */
package com.normebex.twitchchatcontrol.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.level.BlockEvent;

public abstract class GameEvent {
    private final String id;
    private final String name;
    /**
     * A value above zero sends the event through VoteManager.forceRun in ModCommands; zero or less
     * runs it instantly.
     */
    private final int durationSeconds;

    public GameEvent(String id, String name, int durationSeconds) {
        this.id = id;
        this.name = name;
        this.durationSeconds = durationSeconds;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getDurationSeconds() { return durationSeconds; }

    /**
     * Applies the event to the player.
     */
    public abstract void execute(ServerPlayer player);

    /**
     * Called on each tick while the event runs.
     */
    public void tick(ServerPlayer player, int ticksLeft) {}

    /**
     * Called when the event finishes.
     */
    public void end(ServerPlayer player) {}

    // Event Hooks
    public void onBlockBreak(BlockEvent.BreakEvent event) {}
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {}
    /**
     * This is the only hook that takes a player and raw chat text instead of a Forge event.
     */
    public void onChatMessage(ServerPlayer player, String username, String message) {}
    public void onLivingDeath(LivingDeathEvent event) {}
    public void onLivingEntityUseItem(LivingEntityUseItemEvent.Finish event) {}
}
