/*
 * Server-side Forge hooks that forward block break, block place, death and item-use-finish events
 * to VoteManager.winnerEvent while the state is EXECUTING. The file also runs a few effects that
 * do not depend on the vote state. Two static fields carry state between calls: badOresCount
 * counts down explosive ore breaks, and mlgProtectedPlayers holds the ids of players whose next
 * hurt of one damage type is capped. The death hook also drops an item from chickens carrying one
 * exact name.
 */
package com.normebex.twitchchatcontrol.events;

import com.normebex.twitchchatcontrol.vote.VoteManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "twitchchatcontrol", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeEventSubscriber {

    public static int badOresCount = 0; // remaining ore breaks that cause an explosion
    
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer) {
            // The null check skips forwarding when the state is EXECUTING but no winner is set.
            if (VoteManager.currentState == VoteManager.State.EXECUTING && VoteManager.winnerEvent != null) {
                VoteManager.winnerEvent.onBlockBreak(event);
            }
            
            // Exploding ores
            if (badOresCount > 0 && event.getState().m_204336_(Tags.Blocks.ORES)) {
                // Only a Level can create the explosion; if getLevel returns another type, no
                // explosion happens but the counter still drops.
                if (event.getLevel() instanceof Level level) {
                   // Create explosion power 4.0f
                   level.m_254849_(null, event.getPos().m_123341_(), event.getPos().m_123342_(), event.getPos().m_123343_(), 4.0f, Level.ExplosionInteraction.BLOCK);
                }
                badOresCount--;
            }
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer) {
            if (VoteManager.currentState == VoteManager.State.EXECUTING && VoteManager.winnerEvent != null) {
                VoteManager.winnerEvent.onBlockPlace(event);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
         // Unlike the other forwards, deaths of any entity are passed on, not just deaths of
         // players.
         if (VoteManager.currentState == VoteManager.State.EXECUTING && VoteManager.winnerEvent != null) {
             VoteManager.winnerEvent.onLivingDeath(event);
         }

         // Check for the specific Chicken "kill me :3"
         if (event.getEntity() instanceof Chicken chicken) {
             // Only a chicken passing m_8077_ whose name text is exactly "kill me :3" drops the
             // stack; any other spelling or case drops nothing.
             if (chicken.m_8077_() && "kill me :3".equals(chicken.m_7770_().getString())) {
                 // The stack holds a single item of Blocks.f_50493_; the text given to m_41714_
                 // does not change that count.
                 ItemStack stack = new ItemStack(Blocks.f_50493_);
                 stack.m_41714_(Component.m_237113_("x64 diamond_block"));
                 chicken.m_19983_(stack);
             }
         }
    }
    
    @SubscribeEvent
    public static void onLivingEntityUseItem(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer) {
             if (VoteManager.currentState == VoteManager.State.EXECUTING && VoteManager.winnerEvent != null) {
                 VoteManager.winnerEvent.onLivingEntityUseItem(event);
             }
        }
    }

    // Storage for protected players
    public static final Set<UUID> mlgProtectedPlayers = Collections.synchronizedSet(new HashSet<>());

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Non-players, and players not in mlgProtectedPlayers, pass through untouched.
        if (event.getEntity() instanceof ServerPlayer player) {
            // Check for MLG
            if (mlgProtectedPlayers.contains(player.m_20148_())) {
                // MLG Logic: lethal fall damage leaves the player at 1 HP
                if (event.getSource().m_276093_(DamageTypes.f_268671_)) {
                    // Example: with 6 health and 10 damage, 6 - 10 <= 0, so the amount becomes 5
                    // and leaves 1 HP; with 6 health and 3 damage, the amount stays 3, and the
                    // player is still removed from the set below.
                    float damage = event.getAmount();
                    // If current health - damage <= 0 -> set damage to current -1
                    if (player.m_21223_() - damage <= 0) {
                        event.setAmount(player.m_21223_() - 1.0f);
                        player.m_5661_(Component.m_237113_("§bMLG Failed! You survive with 1 HP."), true);
                    }
                    // Remove protection after the first fall
                    mlgProtectedPlayers.remove(player.m_20148_());
                }
            }
        }
    }

}
