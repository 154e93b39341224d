/*
 * Builds the static catalogue of chat-votable game events and offers lookup and random selection
 * over it. init() registers one anonymous GameEvent subclass per effect into EVENTS; each
 * overrides execute(ServerPlayer), and timed or reactive ones also override tick, end,
 * onBlockPlace, onLivingDeath or onLivingEntityUseItem. pickRandomEvents and get only read EVENTS,
 * so init() has to run first or both see an empty list. A second init() call would append every
 * event again, and get would still return the earliest copy. Events share the single RANDOM and
 * read or write static fields on VoteManager, ForgeEventSubscriber and TwitchClient.
 */
package com.normebex.twitchchatcontrol.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class EventManager {
    /**
     * Registration order is the order get() scans. The reference is final but the ArrayList is
     * public and mutable, so any caller can add to or clear the catalogue after init().
     */
    public static final List<GameEvent> EVENTS = new ArrayList<>();
    /**
     * Shared by the events' own random picks: spawn offsets, registry draws, durations and message
     * choices. The two Collections.shuffle calls in this class do not take it and use the
     * library's default source.
     */
    public static final Random RANDOM = new Random();

    /**
     * Must run before pickRandomEvents or get return anything. Each call registers every event
     * again, so it is meant to run once.
     */
    public static void init() {
        // Summon zombie x10
        register(new GameEvent("summon_zombie", "Summon Zombie x10", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Spawns up to ten zombies and skips any null from m_20615_. Each x and z offset
                // is RANDOM.nextDouble() * 10 - 5, a value in [-5, 5); a draw of 0.8 gives +3. The
                // y is the player's own, so there is no ground or space check.
                for (int i = 0; i < 10; i++) {
                    Zombie zombie = EntityType.f_20501_.m_20615_(player.m_9236_());
                    if (zombie != null) {
                        zombie.m_6034_(player.m_20185_() + (RANDOM.nextDouble() * 10 - 5), player.m_20186_(),
                                player.m_20189_() + (RANDOM.nextDouble() * 10 - 5));
                        player.m_9236_().m_7967_(zombie);
                    }
                }
                // The true argument is used for every status line in this file. The text-effect
                // event below passes false for its chat lines, and its note contrasts the two. The
                // leading § code sets the colour of the text.
                player.m_5661_(Component.m_237113_("§cZombies summoned!"), true);
            }
        });

        // Give a random item
        register(new GameEvent("give_item", "Give Item", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // The registry values are copied into a list so one can be picked by index.
                Collection<Item> allItems = ForgeRegistries.ITEMS.getValues();
                List<Item> itemList = new ArrayList<>(allItems);
                // The emptiness test guards nextInt, which needs a positive bound. Exactly one
                // item is given, as a single-count ItemStack handed to m_36356_.
                if (!itemList.isEmpty()) {
                    Item randomItem = itemList.get(RANDOM.nextInt(itemList.size()));
                    player.m_36356_(new ItemStack(randomItem));
                    player.m_5661_(Component.m_237113_("§aGiven: " + randomItem.m_41466_().getString()),
                            true);
                }
            }
        });

        // Shuffle inventory
        register(new GameEvent("shuffle_inventory", "Shuffle Inventory", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Every slot is read by index, empty ones included, so empty slots are shuffled
                // along with filled ones. The second loop writes back exactly size entries.
                List<ItemStack> stacks = new ArrayList<>();
                int size = player.m_150109_().m_6643_();
                for (int i = 0; i < size; i++) {
                    stacks.add(player.m_150109_().m_8020_(i));
                }
                Collections.shuffle(stacks);
                for (int i = 0; i < size; i++) {
                    player.m_150109_().m_6836_(i, stacks.get(i));
                }
                // Runs once after all writes instead of once per slot, on the f_36095_ field of
                // the player.
                player.f_36095_.m_38946_();
                player.m_5661_(Component.m_237113_("§eInventory shuffled!"), true);
            }
        });

        // Drop inventory
        register(new GameEvent("drop_inventory", "Drop Inventory", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // The bound m_6643_() is re-read on each pass. Only non-empty stacks are handed to
                // m_7197_; each such slot is then set to ItemStack.f_41583_, and empty slots are
                // left as they were.
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (!stack.m_41619_()) {
                        player.m_7197_(stack, true, false);
                        player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                    }
                }
                player.m_5661_(Component.m_237113_("§cDropped everything!"), true);
            }
        });

        // Set time to night
        register(new GameEvent("time_set_night", "Time Set Night", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // The pattern match both tests and casts the level. On any other level type the
                // time is left alone, but the message is still sent.
                if (player.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    serverLevel.m_8615_(13000);
                }
                player.m_5661_(Component.m_237113_("§9Night time..."), true);
            }
        });

        // Fly for 5 seconds
        register(new GameEvent("fly", "Fly", 5) {
            @Override
            public void execute(ServerPlayer player) {
                // 100 ticks is 5 seconds at the 20 ticks per second this file uses elsewhere
                // (duration * 20 in the roulette event). That matches the 5 given to the
                // constructor.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 0));
                player.m_5661_(Component.m_237113_("§bI believe I can fly!"), true);
            }
        });

        // Compensation (Full heal + food)
        register(new GameEvent("compensation", "Compensation", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Health is set to the value of m_21233_(). The same m_36324_() object then gets
                // 20 through m_38705_ and 5 through m_38717_; hunger later drives the first of
                // these to 0.
                player.m_21153_(player.m_21233_());
                player.m_36324_().m_38705_(20);
                player.m_36324_().m_38717_(5);
                player.m_5661_(Component.m_237113_("§aFull restoration!"), true);
            }
        });

        // 50% Health
        register(new GameEvent("half_health", "50% Health", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Halves the value from m_21223_() but never goes below 1. A health of 7 becomes
                // 3.5, and 1.5 becomes 1 instead of 0.75, so this event alone cannot kill.
                player.m_21153_(Math.max(1, player.m_21223_() / 2));
                player.m_5661_(Component.m_237113_("§cOuch! 50% Health!"), true);
            }
        });

        // Hunger
        register(new GameEvent("hunger", "Hunger", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Only the value written by m_38705_ changes; the second value that compensation
                // sets through m_38717_ is untouched.
                player.m_36324_().m_38705_(0);
                player.m_5661_(Component.m_237113_("§6Starvation!"), true);
            }
        });

        // Bad Omen
        register(new GameEvent("bad_omen", "Bad Omen", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // 24000 ticks is 20 minutes at 20 ticks per second, with amplifier 0.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 24000, 0));
                player.m_5661_(Component.m_237113_("§5Bad Omen given!"), true);
            }
        });

        // Lightning
        register(new GameEvent("lightning", "Lightning", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // The bolt is placed at the player's exact coordinates through m_6027_, not beside
                // them. A null from m_20615_ skips the spawn, but the message still shows.
                net.minecraft.world.entity.LightningBolt lightning = EntityType.f_20465_.m_20615_(player.m_9236_());
                if (lightning != null) {
                    lightning.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                    player.m_9236_().m_7967_(lightning);
                }
                player.m_5661_(Component.m_237113_("§eZap!"), true);
            }
        });

        // Rest
        register(new GameEvent("rest", "Rest", 5) {
            @Override
            public void execute(ServerPlayer player) {
                // Both effects last 100 ticks, the 5 seconds passed to the constructor. The
                // amplifiers 255 and 128 are passed through as written.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 255));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 100, 128));
                player.m_5661_(Component.m_237113_("§3Take a rest..."), true);
            }
        });

        // Rapid Flooding (Water block on head)
        register(new GameEvent("rapid_flooding", "Rapid Flooding", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // The target is the block one above the feet position. It is written only when
                // m_60795_ is true for its current state, so a block already there stays.
                BlockPos posAbove = player.m_20183_().m_7494_();
                if (player.m_9236_().m_8055_(posAbove).m_60795_()) {
                    player.m_9236_().m_7731_(posAbove, Blocks.f_49990_.m_49966_(), 3);
                }
                player.m_5661_(Component.m_237113_("§9Splosh!"), true);
            }
        });

        // Fireball
        register(new GameEvent("fireball", "Fireball", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // The same look vector gives the fireball's direction arguments and its spawn
                // offset.
                net.minecraft.world.phys.Vec3 look = player.m_20154_();
                net.minecraft.world.entity.projectile.LargeFireball fireball = new net.minecraft.world.entity.projectile.LargeFireball(
                        player.m_9236_(), player, look.f_82479_, look.f_82480_, look.f_82481_, 1);
                // The spawn point is two look lengths out from the m_20188_ height. A look of (0,
                // 0, 1) starts it 2 blocks along z, away from the player's own body.
                fireball.m_6034_(player.m_20185_() + look.f_82479_ * 2, player.m_20188_() + look.f_82480_ * 2, player.m_20189_() + look.f_82481_ * 2);
                player.m_9236_().m_7967_(fireball);
                player.m_5661_(Component.m_237113_("§6Hadouken!"), true);
            }
        });

        // Aww, man
        register(new GameEvent("aww_man", "Aww, Man", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // m_82548_ is applied to the look vector before use. Only its x and z parts shift
                // the sound, which keeps the player's y; no entity is spawned, only the sound
                // f_11837_ in SoundSource.HOSTILE.
                net.minecraft.world.phys.Vec3 look = player.m_20154_().m_82548_();
                player.m_9236_().m_6263_(null, player.m_20185_() + look.f_82479_, player.m_20186_(), player.m_20189_() + look.f_82481_,
                        net.minecraft.sounds.SoundEvents.f_11837_, net.minecraft.sounds.SoundSource.HOSTILE, 1.0F,
                        1.0F);
                player.m_5661_(Component.m_237113_("§aSsssss..."), true);
            }
        });

        // Spooky Pumpkin Cap
        register(new GameEvent("spooky_pumpkin", "Spooky Pumpkin", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // A copy of the head item from m_41777_ is dropped before the slot is overwritten,
                // so the old helmet lands in the world. An empty head slot skips the drop.
                ItemStack headItem = player.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD);
                if (!headItem.m_41619_()) {
                    player.m_7197_(headItem.m_41777_(), true, false);
                }
                player.m_8061_(net.minecraft.world.entity.EquipmentSlot.HEAD,
                        new ItemStack(Blocks.f_50143_));
                player.m_5661_(Component.m_237113_("§6Spooky!"), true);
            }
        });

        // Random Enchantment
        register(new GameEvent("random_enchant", "Random Enchant", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Works on whatever stack m_21205_ returns and changes it in place. An empty stack
                // gets only the warning on the else branch.
                ItemStack heldItem = player.m_21205_();
                if (!heldItem.m_41619_()) {
                    List<net.minecraft.world.item.enchantment.Enchantment> enchantments = new ArrayList<>(
                            ForgeRegistries.ENCHANTMENTS.getValues());
                    // The enchantment registry is copied into a list and one entry is drawn
                    // uniformly. The emptiness check keeps nextInt from receiving 0.
                    if (!enchantments.isEmpty()) {
                        net.minecraft.world.item.enchantment.Enchantment randomEnchant = enchantments
                                .get(RANDOM.nextInt(enchantments.size()));
                        // The level is 1 plus a draw below m_6586_(), so it runs from 1 up to that
                        // value. A value of 3 gives level 1, 2 or 3.
                        int level = 1 + RANDOM.nextInt(randomEnchant.m_6586_());
                        heldItem.m_41663_(randomEnchant, level);
                        player.m_5661_(
                                Component.m_237113_("§dEnchanted with " + randomEnchant.m_44704_() + " " + level),
                                true);
                    }
                } else {
                    player.m_5661_(Component.m_237113_("§cHold an item!"), true);
                }
            }
        });

        // One-shot block conversion. execute arms it by clearing executed, and the next
        // onBlockPlace from a ServerPlayer replaces the placed block with f_50074_ and sets
        // executed again.
        register(new GameEvent("midas", "Midas Touch", 60) {
            // Belongs to this single registered instance. Every execute and every block placement
            // routed to this event reads and writes the same flag.
            private boolean executed = false;

            @Override
            public void execute(ServerPlayer player) {
                executed = false;
                player.m_5661_(Component.m_237113_("§6Midas Touch active! Place a block."), true);
            }

            @Override
            public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
                // Placements by entities that are not ServerPlayer are ignored and leave the flag
                // armed. The write goes to the placement's own position, so it overwrites the
                // block just placed.
                if (!executed && event.getEntity() instanceof ServerPlayer) {
                    // Turn block to gold
                    event.getLevel().m_7731_(event.getPos(), Blocks.f_50074_.m_49966_(), 3);
                    executed = true;
                    
                    // The second instanceof repeats the first check only to bind p. Setting
                    // VoteManager.eventTimer to 0 is this event's only link back to the vote
                    // timer.
                    if (event.getEntity() instanceof ServerPlayer p) {
                        p.m_5661_(Component.m_237113_("§6Turned to Gold!"), true);
                        // Force end the event timer prematurely
                        com.normebex.twitchchatcontrol.vote.VoteManager.eventTimer = 0; 
                    }
                }
            }
        });

        // Same one-shot pattern as the gold conversion. Here the replacement block comes from a
        // random BlockItem found in the item registry at the moment of placement.
        register(new GameEvent("bad_placement", "Bad Placement", 60) {
            private boolean executed = false;

            @Override
            public void execute(ServerPlayer player) {
                executed = false;
                player.m_5661_(Component.m_237113_("§cBad Placement active! Place a block."), true);
            }

            @Override
            public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
                if (!executed && event.getEntity() instanceof ServerPlayer) {
                    // The registry is scanned and filtered on every qualifying placement, not
                    // cached. Only BlockItem instances are kept, so the cast on the chosen entry
                    // cannot fail.
                    Collection<Item> allItems = ForgeRegistries.ITEMS.getValues();
                    List<Item> itemList = new ArrayList<>(allItems);
                    List<Item> blockItems = new ArrayList<>();
                    for (Item i : itemList) {
                        if (i instanceof BlockItem)
                            blockItems.add(i);
                    }

                    // If no BlockItem exists, executed stays false and the next placement tries
                    // again.
                    if (!blockItems.isEmpty()) {
                        BlockItem randomBlockItem = (BlockItem) blockItems.get(RANDOM.nextInt(blockItems.size()));
                        event.getLevel().m_7731_(event.getPos(), randomBlockItem.m_40614_().m_49966_(), 3);
                        executed = true;

                        // The chat text uses m_5524_() of the chosen BlockItem. The timer reset
                        // matches the gold conversion event.
                        if (event.getEntity() instanceof ServerPlayer p) {
                            p.m_5661_(
                                    Component.m_237113_("§cReplaced with " + randomBlockItem.m_5524_()),
                                    true);
                            com.normebex.twitchchatcontrol.vote.VoteManager.eventTimer = 0; // End early
                        }
                    }
                }
            }
        });

        // Nothing happens to the world here. The only effect is the increment of
        // ForgeEventSubscriber.badOresCount, so the promised explosion depends on how that class
        // uses the count.
        register(new GameEvent("bad_ores", "Bad Ores", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Repeated votes stack: two runs before any use of the count leave it at 2.
                ForgeEventSubscriber.badOresCount++;
                player.m_5661_(Component.m_237113_("§cNext ore you mine will explode!"), true);
            }
        });

        // execute only announces. The work is in tick, which ignores ticksLeft and acts on every
        // call for as long as the event is ticked.
        register(new GameEvent("floor_lava", "The Floor is Lava", 2) {
            @Override
            public void execute(ServerPlayer player) {
                player.m_5661_(Component.m_237113_("§cThe Floor is Lava!"), true);
            }

            @Override
            public void tick(ServerPlayer player, int ticksLeft) {
                // Checks the block below the feet position. A block is rewritten only when
                // m_60795_ is false and it is not already f_50450_, so air is left alone and the
                // same block is not written again on every tick.
                BlockPos posBelow = player.m_20183_().m_7495_();
                BlockState state = player.m_9236_().m_8055_(posBelow);
                if (!state.m_60795_() && state.m_60734_() != Blocks.f_50450_) {
                    player.m_9236_().m_7731_(posBelow, Blocks.f_50450_.m_49966_(), 3);
                }
            }
        });

        register(new GameEvent("twitch_book", "Twitch Book", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Copies at most the first ten entries of VoteManager.chatHistory in list order. A
                // shorter history is copied whole, and an empty one leaves messages empty.
                List<String> history = com.normebex.twitchchatcontrol.vote.VoteManager.chatHistory;
                List<String> messages = new ArrayList<>();
                int count = 0;
                for (String msg : history) {
                    messages.add(msg);
                    count++;
                    if (count >= 10) break;
                }

                // Title, author and the pages list go into a fresh CompoundTag, which m_41751_
                // attaches to the book only after all pages are built.
                ItemStack book = new ItemStack(Items.f_42615_);
                CompoundTag tag = new CompoundTag();
                tag.m_128359_("title", "Twitch Chat");
                tag.m_128359_("author", "Chat");
                ListTag pages = new ListTag();

                StringBuilder pageContent = new StringBuilder();
                int lines = 0;
                // Reversing the copied entries puts the tenth entry first and the first entry
                // last. The original chatHistory list is not reordered, because only the copy is
                // reversed.
                Collections.reverse(messages); 
                for (String msg : messages) {
                    pageContent.append(msg).append("\n");
                    lines++;
                    // A page is closed after 13 lines, its text wrapped in a Component and
                    // serialised through Component.Serializer into a StringTag. Ten messages stay
                    // under 13 lines and end up on one ten-line page through the flush below.
                    if (lines >= 13) {
                        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(pageContent.toString()))));
                        pageContent = new StringBuilder();
                        lines = 0;
                    }
                }
                // Flushes the last partial page. With an empty history nothing was appended, so
                // the book gets an empty pages list.
                if (pageContent.length() > 0) {
                    pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(pageContent.toString()))));
                }

                tag.m_128365_("pages", pages);
                book.m_41751_(tag);
                player.m_36356_(book);
                player.m_5661_(Component.m_237113_("§dBook Created from Chat History!"), true);
            }
        });

        register(new GameEvent("twitch_sign", "Twitch Sign", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Reads the static viewerCount once. For 42 the three lines read "42", "viewers
                // is" and "watching".
                int viewers = com.normebex.twitchchatcontrol.twitch.TwitchClient.viewerCount;
                String line1 = String.valueOf(viewers);
                String line2 = "viewers is";
                String line3 = "watching";
                
                // The target is the feet position offset by the vector of the direction from
                // m_6350_. Nothing is placed and no message is sent unless that block satisfies
                // m_60795_.
                BlockPos pos = player.m_20183_().m_121955_(player.m_6350_().m_122436_());
                if (player.m_9236_().m_8055_(pos).m_60795_()) {
                    player.m_9236_().m_7731_(pos, Blocks.f_50095_.m_49966_(), 3);
                    // The block entity is looked up only after the block has been written, since
                    // it is created with the block. If the lookup gives anything other than
                    // SignBlockEntity, the text is skipped but the message still shows.
                    BlockEntity be = player.m_9236_().m_7702_(pos);
                    if (be instanceof SignBlockEntity sign) {
                        // Set lines on the front side
                        net.minecraft.world.level.block.entity.SignText text = sign.m_277142_();
                        // Each m_276913_ result is assigned back to text, and only the last one
                        // reaches m_276956_. Calling without the reassignment would leave the
                        // earlier value unchanged in text.
                        text = text.m_276913_(0, Component.m_237113_(line1));
                        text = text.m_276913_(1, Component.m_237113_(line2));
                        text = text.m_276913_(2, Component.m_237113_(line3));
                        sign.m_276956_(text, true); // true = front text
                        sign.m_6596_();
                        // Force update
                        player.m_9236_().m_7260_(pos, player.m_9236_().m_8055_(pos), player.m_9236_().m_8055_(pos), 3);
                    }
                    player.m_5661_(Component.m_237113_("§dTwitch Sign Placed: " + line1 + " " + line2 + " " + line3), true);
                }
            }
        });

        register(new GameEvent("rename", "Rename Item", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Pick latest twitch user
                List<String> userHistory = com.normebex.twitchchatcontrol.vote.VoteManager.userHistory;
                String username = "Chat"; // Default
                if (!userHistory.isEmpty()) {
                    username = userHistory.get(0); // First one is most recent
                }

                // The name goes onto the held stack in place through m_41714_. With an empty stack
                // the else branch only warns, and the chosen username is not used.
                ItemStack item = player.m_21205_();
                if (!item.m_41619_()) {
                    item.m_41714_(Component.m_237113_(username));
                    player.m_5661_(Component.m_237113_("§aRenamed to: " + username), true);
                } else {
                    player.m_5661_(Component.m_237113_("§cHold an item to rename!"), true);
                }
            }
        });

        register(new GameEvent("effect_roulette", "Effect Roulette", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Draws uniformly from every registered MobEffect. A duration draw of 25 gives 35
                // seconds, which the ×20 below turns into 700 ticks.
                Collection<MobEffect> effects = ForgeRegistries.MOB_EFFECTS.getValues();
                List<MobEffect> list = new ArrayList<>(effects);
                if (!list.isEmpty()) {
                    MobEffect effect = list.get(RANDOM.nextInt(list.size()));
                    int duration = 10 + RANDOM.nextInt(50); // 10-59 seconds
                    int amplifier = RANDOM.nextInt(3); // 0-2
                    player.m_7292_(new MobEffectInstance(effect, duration * 20, amplifier));
                    player.m_5661_(Component.m_237113_("§5Roulette: " + effect.m_19482_().getString()), true);
                }
            }
        });

        // Dinnerbone
        register(new GameEvent("dinnerbone", "Dinnerbone", 30) {
            // The body is empty, so running this event on the server changes nothing in the world.
            // Only its id, name and the 30 given to the constructor exist on this side.
            @Override
            public void execute(ServerPlayer player) {
                // Client Side
            }
        });

        // Invert Controls
        register(new GameEvent("invert_controls", "Invert Controls", 30) {
            // Empty on the server, like the event above, with the same 30 passed to the
            // constructor.
            @Override
            public void execute(ServerPlayer player) {
                // Client side
            }
        });
        
        // Chicken Rain
        register(new GameEvent("chicken_rain", "Chicken Rain", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Twenty chickens with x and z offsets in [-5, 5), as for the zombies. Their y is
                // 3 to 5 blocks above the player, from 3 + nextDouble() * 2.
                for (int i = 0; i < 20; i++) {
                    Chicken chicken = EntityType.f_20555_.m_20615_(player.m_9236_());
                    if (chicken != null) {
                        chicken.m_6034_(player.m_20185_() + (RANDOM.nextDouble() * 10 - 5), player.m_20186_() + 3 + RANDOM.nextDouble() * 2,
                                player.m_20189_() + (RANDOM.nextDouble() * 10 - 5));
                        player.m_9236_().m_7967_(chicken);
                    }
                }
                player.m_5661_(Component.m_237113_("§eLook up! It's raining chickens!"), true);
            }
        });

        // The Cake is a Lie
        register(new GameEvent("the_cake_is_a_lie", "The Cake is a Lie", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Adds one f_42502_ stack through m_36356_ and nothing else.
                player.m_36356_(new ItemStack(Items.f_42502_));
                player.m_5661_(Component.m_237113_("§dThe cake is a lie... or is it?"), true);
            }
        });

        // Mob Swap
        register(new GameEvent("mob_swap", "Mob Swap", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Find closest mob
                net.minecraft.world.phys.AABB aabb = player.m_20191_().m_82400_(50);
                List<net.minecraft.world.entity.LivingEntity> entities = player.m_9236_().m_6443_(
                        net.minecraft.world.entity.LivingEntity.class,
                        aabb,
                        e -> e != player && !(e instanceof net.minecraft.world.entity.decoration.ArmorStand)
                );
                
                if (!entities.isEmpty()) {
                    // Collections.min with m_20280_ as the key picks the nearest candidate. On a
                    // tie the first one in the list wins, because min replaces its candidate only
                    // on a strictly smaller value.
                    net.minecraft.world.entity.LivingEntity target = Collections.min(entities, Comparator.comparingDouble(e -> e.m_20280_(player)));
                    if (target != null) {
                        // Both positions are captured before either teleport. The second m_6021_
                        // therefore sends the target to where the player stood, not to the
                        // player's new spot.
                        net.minecraft.world.phys.Vec3 playerPos = player.m_20182_();
                        net.minecraft.world.phys.Vec3 targetPos = target.m_20182_();
                        player.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
                        target.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
                        player.m_5661_(Component.m_237113_("§5Swapped with " + target.m_7755_().getString() + "!"), true);
                    }
                } else {
                     player.m_5661_(Component.m_237113_("§cNo mobs found to swap with!"), true);
                }
            }
        });

        // Nausea
        register(new GameEvent("nausea", "Nausea", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // 1 min to 5 min (60 to 300 seconds)
                int duration = (60 + RANDOM.nextInt(241)) * 20;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 0));
                player.m_5661_(Component.m_237113_("§2Feelings sick?"), true);
            }
        });
        
        // Self Blackhole
        register(new GameEvent("self_blackhole", "Self Blackhole", 5) { // 5 seconds
             @Override
             public void execute(ServerPlayer player) {
                 player.m_5661_(Component.m_237113_("§0Blackhole activated!"), true);
             }
             
             // Runs each time the event is ticked. The pull adds up across calls because m_5997_
             // is applied again on every tick.
             @Override
             public void tick(ServerPlayer player, int ticksLeft) {
                 // Suck items and mobs
                 net.minecraft.world.phys.AABB aabb = player.m_20191_().m_82400_(30);
                 List<net.minecraft.world.entity.Entity> entities = player.m_9236_().m_6249_(player, aabb, e -> e instanceof net.minecraft.world.entity.LivingEntity || e instanceof net.minecraft.world.entity.item.ItemEntity);
                 for (net.minecraft.world.entity.Entity entity : entities) {
                     // The direction is player position minus entity position, so it points toward
                     // the player. After m_82541_ it is scaled to 0.5, giving near and far
                     // entities the same per-tick push whatever their distance.
                     net.minecraft.world.phys.Vec3 dir = player.m_20182_().m_82546_(entity.m_20182_()).m_82541_().m_82490_(0.5);
                     entity.m_5997_(dir.f_82479_, dir.f_82480_, dir.f_82481_);
                     entity.f_19864_ = true; // Indicates motion change needs processing/sending
                 }
             }
        });

        // Total Transparency
        register(new GameEvent("total_transparency", "Total Transparency", 30) {
            @Override
            public void execute(ServerPlayer player) {
                player.m_5661_(Component.m_237113_("§bEverything is clear to you now..."), true);
            }
            
             // Runs on every tick for the event's 30-second span, so each block the player looks
             // at within reach is converted while it lasts.
             @Override
            public void tick(ServerPlayer player, int ticksLeft) {
                // Replace the block the player is looking at
                net.minecraft.world.phys.HitResult result = player.m_19907_(20.0, 0.0f, false);
                if (result.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                    net.minecraft.world.phys.BlockHitResult blockHit = (net.minecraft.world.phys.BlockHitResult) result;
                    BlockPos pos = blockHit.m_82425_();
                    // Skips positions where m_60795_ is true and blocks that are already f_50058_.
                    // No hardness test is made before the write.
                    if (!player.m_9236_().m_8055_(pos).m_60795_() && player.m_9236_().m_8055_(pos).m_60734_() != Blocks.f_50058_) {
                        player.m_9236_().m_7731_(pos, Blocks.f_50058_.m_49966_(), 3);
                    }
                }
            }
        });
        
        // Cute Player (chat flood)
        register(new GameEvent("cute_player", "Cute Player", 15) { // 15 seconds
             // Fixed pool for the flood. Each post draws one entry uniformly, so the same line can
             // repeat back to back.
             private final String[] messages = {
                "im just a tiny e-girl doing tiny e-girl things", "oopsie did i just sparkle all over the chat",
                "just a 2d girl living in a 3d world", "dont mind me just recharging my cuteness levels",
                "honestly being this cute is a full time job", "eat sleep be cute repeat",
                "holding my breath until someone says im kawaii", "manifesting pink vibes and headpats",
                "sending u a virtual hug dont break it its fragile", "pouty face mode activated",
                "uwu did someone say uwu", "sparkle sparkle sparkle", "nuzzles u", "strictly cute vibes only",
                "hiii im your favorite pixelated princess", "did someone call for a dose of sparkles",
                "keepin it 100 percent kawaii", "just a soft girl in a loud world", "can i get a chuu",
                "chu chu chu", "too cute to handle", "staying soft and sweet forever",
                "just a little cupcake in a world of muffins", "did i mention i love pink",
                "pink hair pink soul pink life", "standard egirl energy loading", "u are now entering a cute zone",
                "beep beep im a cutie", "excessive cuteness is my only crime", "your chat needs more glitter",
                "i sparkle even when i sleep", "just a little star falling for u",
                "sending u sugar and spice", "everything nice and extra sweet", "sooo cuuuuute", "stoppp im blushing",
                "my aesthetic is just being adorable", "cuteness overload in progress", "pls be nice to the tiny egirl",
                "loading more sweetness", "sorry im just too kawaii for this", "pixels and pink ribbons",
                "butterfly clips and sweet dreams", "im not small im just fun sized", "can we just talk about how cute i am",
                "sparkle queen has arrived", "world domination but make it pink", "everyone needs an egirl friend",
                "just being a little blossom", "soft heart and sweet smiles"
             };
             
             @Override
             public void execute(ServerPlayer player) {
                 player.m_5661_(Component.m_237113_("§dCuteness Overload Initiated!"), true);
             }
             
             @Override
             public void tick(ServerPlayer player, int ticksLeft) {
                 // Posts only when ticksLeft is a multiple of 40. The text is built as "<name>
                 // message", the same shape as an ordinary chat line, using the player's name from
                 // m_7755_.
                 if (ticksLeft % 40 == 0) { // Every 2 seconds
                     String msg = messages[RANDOM.nextInt(messages.length)];
                     net.minecraft.server.MinecraftServer server = player.m_20194_();
                     // m_20194_ may give null. In that case the post is skipped for this tick, and
                     // later multiples of 40 try again.
                     if (server != null) {
                         server.m_6846_().m_240416_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + msg), false);
                     }
                 }
             }
        });

        // Don't Stress
        register(new GameEvent("dont_stress", "Don't Stress", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Sets exactly 1.0 whatever the current health, unlike the halving event, which
                // never drops below 1 but keeps half.
                player.m_21153_(1.0F);
                player.m_5661_(Component.m_237113_("§cDon't Stress! (1 HP)"), true);
            }
        });
        
        // Disco
        register(new GameEvent("disco", "Disco", 15) { // 15 seconds
            @Override
            public void execute(ServerPlayer player) {
                player.m_5661_(Component.m_237113_("§5Disco Time!"), true);
                // The sound plays once, at execute, at the player's block position. The ticking
                // part below never replays it.
                player.m_9236_().m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_12145_, net.minecraft.sounds.SoundSource.RECORDS, 1.0F, 1.0F);
            }
            
            @Override
            public void tick(ServerPlayer player, int ticksLeft) {
                // Acts when ticksLeft is a multiple of 5. Only a block below the player that fails
                // m_60795_ is recoloured, so standing over air places nothing.
                if (ticksLeft % 5 == 0) { // Change floor every 0.25s
                    BlockPos pos = player.m_20183_().m_7495_();
                     if (!player.m_9236_().m_8055_(pos).m_60795_()) {
                        // The sixteen-entry array is rebuilt on each qualifying tick. One entry is
                        // drawn uniformly, so the same block can come up twice in a row.
                        net.minecraft.world.level.block.Block[] wools = {
                            Blocks.f_50041_, Blocks.f_50042_, Blocks.f_50096_, Blocks.f_50097_,
                            Blocks.f_50098_, Blocks.f_50099_, Blocks.f_50100_, Blocks.f_50101_,
                            Blocks.f_50102_, Blocks.f_50103_, Blocks.f_50104_, Blocks.f_50105_,
                            Blocks.f_50106_, Blocks.f_50107_, Blocks.f_50108_, Blocks.f_50109_
                        };
                        player.m_9236_().m_7731_(pos, wools[RANDOM.nextInt(wools.length)].m_49966_(), 3);
                    }
                }
            }
        });
        
        // Rapid Brush Clearing (Instant leaf clear)
        register(new GameEvent("rapid_brush_clearing", "Rapid Brush Clearing", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Clear leaves in 50 block radius
                BlockPos center = player.m_20183_();
                // Scans a 101 × 41 × 101 box around the feet position: 418,241 block reads in one
                // execute call.
                int radius = 50;
                int count = 0;
                for (int x = -radius; x <= radius; x++) {
                    for (int y = -20; y <= 20; y++) { // Approximate height
                        for (int z = -radius; z <= radius; z++) {
                            BlockPos pos = center.m_7918_(x, y, z);
                            // Every block in tag f_13035_ is removed with m_46961_(pos, false) and
                            // counted. The final count is what the message shows.
                            if (player.m_9236_().m_8055_(pos).m_204336_(net.minecraft.tags.BlockTags.f_13035_)) {
                                player.m_9236_().m_46961_(pos, false);
                                count++;
                            }
                        }
                    }
                }
                player.m_5661_(Component.m_237113_("§aCleared " + count + " leaves!"), true);
            }
        });

        // Friendly Creeper
        register(new GameEvent("friendly_creeper", "Friendly Creeper", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // The creeper is spawned one block along x from the player. It is named through
                // m_6593_, with m_20340_(true) applied to the name.
                Creeper creeper = EntityType.f_20558_.m_20615_(player.m_9236_());
                if (creeper != null) {
                    creeper.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
                    creeper.m_6593_(Component.m_237113_("Friendly Creeper"));
                    creeper.m_20340_(true);
                    
                    // Set explosion radius to 0 and fuse to huge
                    CompoundTag tag = new CompoundTag();
                    // Round-trips the entity's data: m_7380_ writes it into tag, two keys are
                    // overwritten, and m_7378_ loads it back before the spawn. Other keys keep the
                    // values the creeper already had.
                    creeper.m_7380_(tag); // Get current data
                    // The byte 0 is written under the key ExplosionRadius.
                    tag.m_128344_("ExplosionRadius", (byte)0); // Set to 0
                    // Short.MAX_VALUE, 32767, is the largest value this short tag can hold.
                    tag.m_128376_("Fuse", Short.MAX_VALUE); // Set max fuse
                    creeper.m_7378_(tag); // Apply
                    
                    player.m_9236_().m_7967_(creeper);
                    player.m_5661_(Component.m_237113_("§aSay hello to your new friend!"), true);
                }
            }
        });

        // Scammer (Wandering Trader)
        register(new GameEvent("scammer", "Scammer", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Spawns the trader one block along x from the player and names it through
                // m_6593_, as with the creeper.
                net.minecraft.world.entity.npc.WanderingTrader trader = EntityType.f_20494_.m_20615_(player.m_9236_());
                if (trader != null) {
                    trader.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
                    trader.m_6593_(Component.m_237113_("Brad Pitt"));
                    trader.m_20340_(true);
                    
                    // clear() empties whatever m_6616_ returned, so only the three offers added
                    // below remain.
                    net.minecraft.world.item.trading.MerchantOffers offers = trader.m_6616_();
                    offers.clear();
                    
                    // Trade 1: 64 x Diamond for 4x cobblestone named Diamond_Block
                    ItemStack diamond64 = new ItemStack(Items.f_42415_, 64);
                    ItemStack cobble4 = new ItemStack(Items.f_42594_, 4);
                    // The outputs keep their real items; m_41714_ only gives them display names.
                    cobble4.m_41714_(Component.m_237113_("Diamond_Block"));
                    offers.add(new net.minecraft.world.item.trading.MerchantOffer(diamond64, cobble4, 10, 0, 0.05f));
                    
                    // Trade 2: 64 x Diamond for 4x Diorite named Bedrock
                    ItemStack diorite4 = new ItemStack(Items.f_42064_, 4);
                    diorite4.m_41714_(Component.m_237113_("Bedrock"));
                    offers.add(new net.minecraft.world.item.trading.MerchantOffer(diamond64, diorite4, 10, 0, 0.05f));

                    // Trade 3: 64 x Diamond for 1x Bottle o' Enchanting
                    ItemStack xpBottle = new ItemStack(Items.f_42612_, 1);
                    xpBottle.m_41714_(Component.m_237113_("999 xp"));
                    offers.add(new net.minecraft.world.item.trading.MerchantOffer(diamond64, xpBottle, 10, 0, 0.05f));
                    
                    player.m_9236_().m_7967_(trader);
                    player.m_5661_(Component.m_237113_("§6Scammer Brad Pitt arrived!"), true);
                }
            }
        });
        
        // Glow
        register(new GameEvent("glow", "Glow", 0) {
           @Override
           public void execute(ServerPlayer player) {
               // Every LivingEntity except the player within the box from m_82400_(30) gets
               // f_19619_ for 600 ticks, which is 30 seconds.
               net.minecraft.world.phys.AABB aabb = player.m_20191_().m_82400_(30);
               List<net.minecraft.world.entity.LivingEntity> entities = player.m_9236_().m_6443_(net.minecraft.world.entity.LivingEntity.class, aabb, e -> e != player);
               for (net.minecraft.world.entity.LivingEntity entity : entities) {
                   entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 600, 0));
               }
               player.m_5661_(Component.m_237113_("§eI see you!"), true);
           }
        });

        // Obfuscated (Text only)
        register(new GameEvent("obfuscated", "Obfuscated", 10) { // 10 seconds
             @Override
             public void execute(ServerPlayer player) {
                 player.m_5661_(Component.m_237113_("§kLoading matrix..."), true);
             }
             
             @Override
             public void tick(ServerPlayer player, int ticksLeft) {
                 // Send random string
                 if (ticksLeft % 5 == 0) {
                     // The character set holds 72 characters: 26 lower case, 26 upper case, 10
                     // digits and 10 symbols.
                     String randomChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*()";
                     StringBuilder sb = new StringBuilder();
                     // On ticks where ticksLeft is a multiple of 5, builds 30 characters drawn
                     // with replacement.
                     for (int i = 0; i < 30; i++) {
                         sb.append(randomChars.charAt(RANDOM.nextInt(randomChars.length())));
                     }
                     player.m_5661_(Component.m_237113_("§k" + sb.toString()), false); // Sent to chat, not the action bar
                 }
             }
        });
        
        // Super Chicken
        register(new GameEvent("super_chicken", "Super Chicken", 0) {
             @Override
             public void execute(ServerPlayer player) {
                 // The chicken spawns one block along x from the player, with the name "kill me
                 // :3" set through m_6593_.
                 Chicken chicken = EntityType.f_20555_.m_20615_(player.m_9236_());
                 if (chicken != null) {
                     chicken.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
                     chicken.m_6593_(Component.m_237113_("kill me :3"));
                     chicken.m_20340_(true);
                     // Set very high health
                     chicken.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(10000.0);
                     chicken.m_21153_(10000.0F);
                     player.m_9236_().m_7967_(chicken);
                     player.m_5661_(Component.m_237113_("§cTHE SUPER CHICKEN HAS ARRIVED!"), true);
                 }
             }
             
             @Override
             public void onLivingDeath(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
                 if (event.getEntity() instanceof Chicken chicken) {
                     // Recognises the chicken only by m_8077_ and the exact name text "kill me
                     // :3". Any chicken carrying that name, however it got it, produces the drop.
                     if (chicken.m_8077_() && "kill me :3".equals(chicken.m_7770_().getString())) {
                         Block dirt = Blocks.f_50493_;
                         ItemStack stack = new ItemStack(dirt);
                         // The drop is a single f_50493_ block stack renamed "x64 Diamond_Block",
                         // released through m_19983_ at the chicken.
                         stack.m_41714_(Component.m_237113_("x64 Diamond_Block"));
                         chicken.m_19983_(stack);
                     }
                 }
             }
        });

        // Suspicious Apple
        register(new GameEvent("suspicious_apple", "Suspicious Apple", 60) {
            @Override
            public void execute(ServerPlayer player) {
                // The apple's only marker is its display name. The check in onLivingEntityUseItem
                // looks for that text again.
                ItemStack apple = new ItemStack(Items.f_42410_);
                apple.m_41714_(Component.m_237113_("suspicious apple"));
                player.m_36356_(apple);
                player.m_5661_(Component.m_237113_("§cEat this apple... if you dare."), true);
            }
            
            @Override
            public void onLivingEntityUseItem(net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish event) {
                if (event.getEntity() instanceof ServerPlayer) {
                    ItemStack item = event.getItem();
                    // Matches on item f_42410_, m_41788_ and the exact name "suspicious apple". An
                    // apple renamed to that text elsewhere triggers the same effects.
                    if (item.m_41720_() == Items.f_42410_ && item.m_41788_() && "suspicious apple".equals(item.m_41786_().getString())) {
                        ServerPlayer player = (ServerPlayer) event.getEntity();
                        // Both effects last 600 ticks, 30 seconds, with amplifier 0.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 600, 0));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600, 0));
                        player.m_5661_(Component.m_237113_("§2Yuck! That was expired!"), true);
                    }
                }
            }
        });

        // Twitch Mobs
        register(new GameEvent("twitch_mobs", "Twitch Mobs", 0) {
            @Override
            public void execute(ServerPlayer player) {
                net.minecraft.world.phys.AABB aabb = player.m_20191_().m_82400_(30);
                List<net.minecraft.world.entity.LivingEntity> entities = player.m_9236_().m_6443_(
                        net.minecraft.world.entity.LivingEntity.class,
                        aabb,
                        e -> e != player && !(e instanceof net.minecraft.world.entity.decoration.ArmorStand)
                );

                // The history check runs after the entity search. With no users, the message shows
                // and no mob is renamed.
                List<String> history = com.normebex.twitchchatcontrol.vote.VoteManager.userHistory;
                if (history.isEmpty()) {
                    player.m_5661_(Component.m_237113_("§cNo recent chat history to rename mobs!"), true);
                    return;
                }

                // Names are handed out round-robin. With three users and five mobs, the mobs get
                // users 0, 1, 2, 0 and 1 in list order.
                int nameIndex = 0;
                for (net.minecraft.world.entity.LivingEntity entity : entities) {
                    if (nameIndex >= history.size()) nameIndex = 0; // Loop through if more mobs than users
                    
                    String name = history.get(nameIndex);
                    entity.m_6593_(Component.m_237113_(name));
                    entity.m_20340_(true);
                    nameIndex++;
                }
                
                player.m_5661_(Component.m_237113_("§dTwitch Chat has possessed the mobs!"), true);
            }
        });

        // MLG Water
        register(new GameEvent("mlg_water", "MLG Water", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Acts only in Level.f_46428_. Other dimensions get the warning and nothing else.
                if (player.m_9236_().m_46472_() == net.minecraft.world.level.Level.f_46428_) {
                    // Add to protected list (static in subscriber)
                    ForgeEventSubscriber.mlgProtectedPlayers.add(player.m_20148_());
                    // The target y is current y plus 100, capped at 319. From y 250 the player
                    // lands at 319, and from y 64 at 164.
                    player.m_6021_(player.m_20185_(), Math.min(player.m_20186_() + 100, 319), player.m_20189_());
                    // The main hand is given a new f_42447_ stack through m_21008_. No drop is
                    // made for whatever was held before.
                    player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.f_42447_));
                    player.m_5661_(Component.m_237113_("§bGood luck!"), true);
                } else {
                    player.m_5661_(Component.m_237113_("§cOnly works in Overworld!"), true);
                }
            }
        });

        // Glass Cannon
        register(new GameEvent("glass_cannon", "Glass Cannon", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Lasts 1200 ticks, 60 seconds. Health is set after the effect is added.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 1200, 4)); // Strength 5
                player.m_21153_(2.0F); // 1 Heart
                player.m_5661_(Component.m_237113_("§cGlass Cannon! High Damage, Low Health!"), true);
            }
        });

        // Bee Movie
        register(new GameEvent("bee_movie", "Bee Movie", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Fifteen bees with x and z offsets in [-5, 5), spawned 3 blocks above the
                // player's y.
                for (int i = 0; i < 15; i++) {
                    net.minecraft.world.entity.animal.Bee bee = EntityType.f_20550_.m_20615_(player.m_9236_());
                    if (bee != null) {
                        bee.m_6034_(player.m_20185_() + (RANDOM.nextDouble() * 10 - 5), player.m_20186_() + 3,
                                player.m_20189_() + (RANDOM.nextDouble() * 10 - 5));
                        player.m_9236_().m_7967_(bee);
                    }
                }
                player.m_5661_(Component.m_237113_("§eYa like jazz?"), true);
            }
        });

        // Touch Grass
        register(new GameEvent("touch_grass", "Touch Grass", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Acts only in Level.f_46428_, and elsewhere does nothing, not even a message.
                if (player.m_9236_().m_46472_() == net.minecraft.world.level.Level.f_46428_) {
                    // Reads the MOTION_BLOCKING_NO_LEAVES heightmap in the player's column. The
                    // teleport target is one above the returned y, at the same x and z.
                    BlockPos top = player.m_9236_().m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, player.m_20183_());
                    player.m_6021_(top.m_123341_(), top.m_123342_() + 1, top.m_123343_());
                    player.m_5661_(Component.m_237113_("§aGo touch some grass!"), true);
                }
            }
        });

        // No U (Shield)
        register(new GameEvent("no_u", "Protection", 0) {
            @Override
            public void execute(ServerPlayer player) {
                ItemStack shield = new ItemStack(Items.f_42740_);
                shield.m_41714_(Component.m_237113_("No U"));
                // The shield goes to the off hand through m_21008_. Unlike the pumpkin event, the
                // current off-hand stack is not dropped first.
                player.m_21008_(net.minecraft.world.InteractionHand.OFF_HAND, shield);
                player.m_5661_(Component.m_237113_("§dNo U!"), true);
            }
        });

        // Gotta Go Fast
        register(new GameEvent("gotta_go_fast", "Gotta Go Fast", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // 200 ticks is 10 seconds, with amplifier 50.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 50));
                player.m_5661_(Component.m_237113_("§bGotta Go Fast!"), true);
            }
        });

        // Snail Mode
        register(new GameEvent("snail_mode", "Snail Mode", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // 600 ticks, 30 seconds, with amplifier 4.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 4));
                player.m_5661_(Component.m_237113_("§8Snail Mode..."), true);
            }
        });

        // Moon Gravity
        register(new GameEvent("moon_gravity", "Moon Gravity", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Both effects last 1200 ticks, 60 seconds.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 1200, 5)); 
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 1200, 0));
                player.m_5661_(Component.m_237113_("§fMoon Gravity!"), true);
            }
        });
        
        // Anchor
        register(new GameEvent("anchor", "Anchor", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Same 1200-tick span as moon gravity, with f_19603_ at amplifier 200 here instead
                // of 5.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 1200, 200));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1200, 4));
                player.m_5661_(Component.m_237113_("§8Anchor! Heavy feet!"), true);
            }
        });

        // Jumpscare
        register(new GameEvent("jumpscare", "Jumpscare", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Send a game event packet to the client
                player.f_8906_.m_9829_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132163_, 0.0F));
                // Also play sound
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), net.minecraft.sounds.SoundEvents.f_11880_, net.minecraft.sounds.SoundSource.MASTER, 1.0F, 1.0F);
                // 2 ticks is a tenth of a second. The two extra false arguments are passed to this
                // MobEffectInstance constructor.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 2, 0, false, false)); // Very short effect
                player.m_5661_(Component.m_237113_("§cBOO!"), true);
            }
        });

        // Fake Diamonds
        register(new GameEvent("fake_diamonds", "Fake Diamonds", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Replace some nearby ores
                BlockPos center = player.m_20183_();
                // Scans up to 7 × 5 × 7 = 245 positions, from one below to three above the feet.
                // Matches are blocks in tag f_144266_.
                int count = 0;
                scan:
                for (int x=-3; x<=3; x++) {
                    for (int y=-1; y<=3; y++) {
                        for (int z=-3; z<=3; z++) {
                            BlockPos pos = center.m_7918_(x, y, z);
                            if (player.m_9236_().m_8055_(pos).m_204336_(net.minecraft.tags.BlockTags.f_144266_)) {
                                player.m_9236_().m_7731_(pos, Blocks.f_50089_.m_49966_(), 3);
                                count++;
                                // The labelled break leaves all three loops at once after the
                                // fifth replacement, so at most five blocks change.
                                if (count >= 5) break scan;
                            }
                        }
                    }
                }
                // Give player dirt as "fake diamond"
                ItemStack fakeDiamond = new ItemStack(Items.f_42329_);
                fakeDiamond.m_41714_(Component.m_237113_("Diamond"));
                // The renamed f_42329_ stack is released through m_19983_ rather than added with
                // m_36356_ like most gifts here.
                player.m_19983_(fakeDiamond);
                player.m_5661_(Component.m_237113_("§bDiamonds!"), true);
            }
        });

        // Vegan Mode
        register(new GameEvent("vegan_mode", "Vegan Mode", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Remove all meat from inventory
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_41614_() && stack.m_41720_().getFoodProperties(stack, player).m_38746_()) {
                        player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                    }
                }
                player.m_5661_(Component.m_237113_("§aGo Vegan!"), true);
            }
        });

        // Gluten Free
        register(new GameEvent("gluten_free", "Gluten Free", 0) {
            @Override
            public void execute(ServerPlayer player) {
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    // Compares the item by identity against two items and clears whole stacks.
                    // f_42406_ is also the base of the "Burger" stack from american_dream, so
                    // running this afterwards removes those.
                    if (stack.m_41720_() == Items.f_42406_ || stack.m_41720_() == Items.f_42572_) {
                        player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                    }
                }
                player.m_5661_(Component.m_237113_("§eNo Gluten!"), true);
            }
        });

        // American Dream
        register(new GameEvent("american_dream", "American Dream", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Give fireworks and burgers
                ItemStack burger = new ItemStack(Items.f_42406_, 5);
                burger.m_41714_(Component.m_237113_("Burger"));
                player.m_36356_(burger);
                player.m_36356_(new ItemStack(Items.f_42717_));
                
                // Give 64 Firework Rockets (Launched manually)
                ItemStack rockets = new ItemStack(Items.f_42688_, 64);
                // The rocket data is nested as Fireworks holding Explosions, a list of one
                // compound with Type 4 and three Colors ints, plus Flight 1. m_41751_ attaches all
                // of it to the 64-stack.
                CompoundTag tag = new CompoundTag();
                net.minecraft.nbt.ListTag explosions = new net.minecraft.nbt.ListTag();
                CompoundTag explosion = new CompoundTag();
                explosion.m_128344_("Type", (byte) 4);
                explosion.m_128385_("Colors", new int[]{0x1E1B1B, 0xB3312C, 0x3B511A});
                explosions.add(explosion);
                CompoundTag fireworks = new CompoundTag();
                fireworks.m_128365_("Explosions", explosions);
                fireworks.m_128344_("Flight", (byte) 1);
                tag.m_128365_("Fireworks", fireworks);
                rockets.m_41751_(tag);
                player.m_36356_(rockets);
                
                player.m_5661_(Component.m_237113_("§9American Dream!"), true);
            }
        });
        
        // Social Distancing
        register(new GameEvent("social_distancing", "Social Distancing", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Knockback all mobs nearby
                net.minecraft.world.phys.AABB aabb = player.m_20191_().m_82400_(10);
                List<net.minecraft.world.entity.Entity> entities = player.m_9236_().m_6249_(player, aabb, e -> e instanceof net.minecraft.world.entity.LivingEntity);
                for (net.minecraft.world.entity.Entity entity : entities) {
                    // The direction is entity minus player, the reverse of the pull event, so it
                    // points away. After m_82541_ it is scaled by 2.0, and its y is replaced by a
                    // fixed 0.5 in m_5997_.
                    net.minecraft.world.phys.Vec3 dir = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(2.0);
                    entity.m_5997_(dir.f_82479_, 0.5, dir.f_82481_); // Push away
                }
                player.m_5661_(Component.m_237113_("§bSocial Distancing! Keep back!"), true);
            }
        });

        // Stonks
        register(new GameEvent("stonks", "Stonks", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Adds one f_42616_. not_stonks later clears every stack of that item, whatever
                // its count or origin.
                player.m_36356_(new ItemStack(Items.f_42616_));
                player.m_5661_(Component.m_237113_("§aStonks!"), true);
            }
        });

        // Not Stonks
        register(new GameEvent("not_stonks", "Not Stonks", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Delete every stack of the item given by Stonks
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    if (player.m_150109_().m_8020_(i).m_41720_() == Items.f_42616_) {
                        player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                    }
                }
                player.m_5661_(Component.m_237113_("§cNot Stonks!"), true);
            }
        });

        // Do you want to build a snowman?
        register(new GameEvent("build_a_snowman", "Do You Want to Build a Snowman?", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Five snow golems with x and z offsets in [-2, 2), a tighter ring than the other
                // spawners use.
                for (int i = 0; i < 5; i++) {
                    net.minecraft.world.entity.animal.SnowGolem snowman = EntityType.f_20528_.m_20615_(player.m_9236_());
                    if (snowman != null) {
                        snowman.m_6034_(player.m_20185_() + (RANDOM.nextDouble() * 4 - 2), player.m_20186_(),
                                player.m_20189_() + (RANDOM.nextDouble() * 4 - 2));
                        player.m_9236_().m_7967_(snowman);
                    }
                }
                player.m_5661_(Component.m_237113_("§fGo away, Anna!"), true);
            }
        });

        // Spider-Man
        register(new GameEvent("spider_man", "Spider-Man", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Sixteen f_41863_ plus one f_42717_, the same single item american_dream adds.
                player.m_36356_(new ItemStack(Items.f_41863_, 16));
                player.m_36356_(new ItemStack(Items.f_42717_));
                player.m_5661_(Component.m_237113_("§cFriendly Neighborhood Spider-Man!"), true);
            }
        });

        // Trap Card
        register(new GameEvent("trap_card", "Trapped!", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Cage the player
                BlockPos pos = player.m_20183_();
                // Covers a 3 × 4 × 3 box from one below to two above the feet. The two centre
                // cells at y 0 and 1 are skipped, leaving 34 cells as candidates.
                for (int x=-1; x<=1; x++) {
                    for (int y=-1; y<=2; y++) {
                        for (int z=-1; z<=1; z++) {
                            if (x==0 && z==0 && (y==0 || y==1)) continue; // Hollow center
                            BlockPos p = pos.m_7918_(x, y, z);
                            // A cell is overwritten only when m_60800_ gives 0 or more, so blocks
                            // with a negative value stay.
                            if (player.m_9236_().m_8055_(p).m_60800_(player.m_9236_(), p) >= 0) { // Don't replace unbreakable blocks
                                player.m_9236_().m_7731_(p, Blocks.f_50080_.m_49966_(), 3);
                            }
                        }
                    }
                }
                // The teleport to the block centre, +0.5 on x and z, comes after the walls are
                // built.
                player.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                player.m_5661_(Component.m_237113_("§5Trap Card Activated!"), true);
            }
        });

        // Cage Match vs Undertaker
        register(new GameEvent("cage_match", "Cage Match", 20) { // 20 seconds
            // Keyed by player UUID so end() removes the cage where it was built, not where the
            // player stands at the end. A second execute for the same player before end overwrites
            // the stored centre.
            private final Map<UUID, BlockPos> cageCenters = new HashMap<>();

            @Override
            public void execute(ServerPlayer player) {
                BlockPos pos = player.m_20183_();
                cageCenters.put(player.m_20148_(), pos);
                
                // Build a 5x5x5 cage and clear the inside
                for (int x=-2; x<=2; x++) {
                    for (int y=-1; y<=3; y++) {
                        for (int z=-2; z<=2; z++) {
                            boolean wall = x==-2 || x==2 || z==-2 || z==2 || y==-1 || y==3;
                            if (wall) {
                                BlockPos p = pos.m_7918_(x, y, z);
                                player.m_9236_().m_7731_(p, Blocks.f_50752_.m_49966_(), 3);
                            } else { // Clear inside
                                BlockPos p = pos.m_7918_(x, y, z);
                                player.m_9236_().m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                            }
                        }
                    }
                }
                // Centres the player in the cage before the zombie spawns. The zombie's +1, +1
                // offset is therefore measured from the new position.
                player.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

                // Spawn the Undertaker
                Zombie zombie = EntityType.f_20501_.m_20615_(player.m_9236_());
                if (zombie != null) {
                    // Gets three items through m_8061_ (main hand, head, chest) and a name through
                    // m_6593_.
                    zombie.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_() + 1);
                    zombie.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
                    zombie.m_8061_(net.minecraft.world.entity.EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
                    zombie.m_8061_(net.minecraft.world.entity.EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
                    zombie.m_6593_(Component.m_237113_("The Undertaker"));
                    player.m_9236_().m_7967_(zombie);
                }
                player.m_5661_(Component.m_237113_("§cCage Match! Fight!"), true);
            }

            // Called with the player whose centre was stored. A player with no stored centre gets
            // nothing, not even the message.
            @Override
            public void end(ServerPlayer player) {
                // Remove cage
                BlockPos pos = cageCenters.remove(player.m_20148_());
                if (pos != null) {
                    for (int x=-2; x<=2; x++) {
                        for (int y=-1; y<=3; y++) {
                            for (int z=-2; z<=2; z++) {
                                boolean wall = x==-2 || x==2 || z==-2 || z==2 || y==-1 || y==3;
                                if (wall) {
                                    BlockPos p = pos.m_7918_(x, y, z);
                                    // Only face cells still holding f_50752_ are removed, with
                                    // m_46961_(p, false). Interior cells and face cells that were
                                    // changed meanwhile are left, and no earlier blocks are put
                                    // back.
                                    if (player.m_9236_().m_8055_(p).m_60734_() == Blocks.f_50752_) {
                                        player.m_9236_().m_46961_(p, false);
                                    }
                                }
                            }
                        }
                    }
                    player.m_5661_(Component.m_237113_("§aCage removed!"), true);
                }
            }
        });

        // Free Dirt
        register(new GameEvent("free_dirt", "Free Dirt", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // One stack of 64 f_42329_, the same item fake_diamonds hands out as "Diamond".
                player.m_36356_(new ItemStack(Items.f_42329_, 64));
                player.m_5661_(Component.m_237113_("§6Free Dirt!"), true);
            }
        });

        // Dangerous to Go Alone
        register(new GameEvent("dangerous_alone", "It's Dangerous Here", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Adds one f_42420_ through m_36356_.
                player.m_36356_(new ItemStack(Items.f_42420_));
                player.m_5661_(Component.m_237113_("§cIt's dangerous to go alone! Take this."), true);
            }
        });

        // 404 Not Found
        register(new GameEvent("404_not_found", "404 Not Found", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Simulate with an effect and a title message
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
                // Title and subtitle packets go through this player's connection only.
                player.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket(Component.m_237113_("§cError 404")));
                player.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket(Component.m_237113_("§cEntity Not Found")));
                player.m_5661_(Component.m_237113_("§c404 Not Found"), true);
            }
        });

        // The effect below lasts 600 ticks, which matches the 30 given to the constructor.
        register(new GameEvent("mining_away", "Mining Away", 30) {
            @Override
            public void execute(ServerPlayer player) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 600, 4)); // Mining fatigue
                player.m_5661_(Component.m_237113_("§eI don't know what to mine..."), true);
            }
        });
        // Bouncy Ground
        register(new GameEvent("bouncy_ground", "Bouncy Ground", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Replace floor with Slime
                BlockPos pos = player.m_20183_().m_7495_();
                for (int x=-2; x<=2; x++) {
                    for (int z=-2; z<=2; z++) {
                        BlockPos p = pos.m_7918_(x, 0, z);
                        if (!player.m_9236_().m_8055_(p).m_60795_()) {
                            player.m_9236_().m_7731_(p, Blocks.f_50374_.m_49966_(), 3);
                        }
                    }
                }
                player.m_5661_(Component.m_237113_("§aBoing!"), true);
            }
        });

        // Goes through every EquipmentSlot value and acts only on those whose m_20743_() is
        // Type.ARMOR.
        register(new GameEvent("no_more_protection", "No More Protection", 0) {
            @Override
            public void execute(ServerPlayer player) {
                for (net.minecraft.world.entity.EquipmentSlot slot : net.minecraft.world.entity.EquipmentSlot.values()) {
                    if (slot.m_20743_() == net.minecraft.world.entity.EquipmentSlot.Type.ARMOR) {
                        ItemStack stack = player.m_6844_(slot);
                        // Each non-empty armour stack goes to m_7197_ before its slot is set to
                        // ItemStack.f_41583_, in the same drop-then-clear order as drop_inventory.
                        if (!stack.m_41619_()) {
                            player.m_7197_(stack, true, false);
                            player.m_8061_(slot, ItemStack.f_41583_);
                        }
                    }
                }
                player.m_5661_(Component.m_237113_("§cStreaking time!"), true);
            }
        });

        // Drops armour and then equips four new stacks in a single execute call.
        register(new GameEvent("iron_man", "Iron Man", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Drop current
                for (net.minecraft.world.entity.EquipmentSlot slot : net.minecraft.world.entity.EquipmentSlot.values()) {
                    if (slot.m_20743_() == net.minecraft.world.entity.EquipmentSlot.Type.ARMOR) {
                        ItemStack stack = player.m_6844_(slot);
                        // This loop does not clear the slots. The four m_8061_ calls that follow
                        // overwrite HEAD, CHEST, LEGS and FEET.
                        if (!stack.m_41619_()) player.m_7197_(stack, true, false);
                    }
                }
                
                // Give Iron
                player.m_8061_(net.minecraft.world.entity.EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
                player.m_8061_(net.minecraft.world.entity.EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
                player.m_8061_(net.minecraft.world.entity.EquipmentSlot.LEGS, new ItemStack(Items.f_42470_));
                player.m_8061_(net.minecraft.world.entity.EquipmentSlot.FEET, new ItemStack(Items.f_42471_));
                
                player.m_5661_(Component.m_237113_("§7I am Iron Man."), true);
            }
        });

        register(new GameEvent("inventory_clutter", "Inventory Clutter", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Fill empty slots with useless junk
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    if (player.m_150109_().m_8020_(i).m_41619_()) {
                        player.m_150109_().m_6836_(i, new ItemStack(Items.f_42404_));
                    }
                }
                player.m_5661_(Component.m_237113_("§eWhere did these seeds come from?"), true);
            }
        });

        register(new GameEvent("double_trouble", "Double Trouble", 0) {
            @Override
            public void execute(ServerPlayer player) {
                // Only Monster instances within the box from m_82400_(20) are gathered. The list
                // is built before any copy spawns, so copies are not copied again in the same run.
                net.minecraft.world.phys.AABB aabb = player.m_20191_().m_82400_(20);
                List<net.minecraft.world.entity.LivingEntity> entities = player.m_9236_().m_6443_(
                        net.minecraft.world.entity.LivingEntity.class,
                        aabb,
                        e -> e instanceof Monster
                );
                
                for (net.minecraft.world.entity.LivingEntity entity : entities) {
                    // Only the type from m_6095_ and the coordinates carry over. Equipment, name
                    // and health of the original are not read.
                    net.minecraft.world.entity.Entity copy = entity.m_6095_().m_20615_(player.m_9236_());
                    if (copy != null) {
                        copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                        player.m_9236_().m_7967_(copy);
                    }
                }
                player.m_5661_(Component.m_237113_("§cPrepare for trouble! And make it double!"), true);
            }
        });
        
        // Flashbang
        register(new GameEvent("flashbang", "Flashbang", 3) {
             // Keyed by player UUID like the cage centres, so end() clears the box built by this
             // player's execute.
             private final Map<UUID, BlockPos> boxCenters = new HashMap<>();

             @Override
             public void execute(ServerPlayer player) {
                 BlockPos pos = player.m_20183_();
                 boxCenters.put(player.m_20148_(), pos);
                 // Fills a 3 × 4 × 3 box. The centre cell at y 1 gets f_152480_ with
                 // LightBlock.f_153657_ set to 15, and the centre cell at y 0 gets f_50016_.
                 for(int x=-1; x<=1; x++) {
                     for(int y=-1; y<=2; y++) {
                         for(int z=-1; z<=1; z++) {
                             BlockPos p = pos.m_7918_(x,y,z);
                             if (x==0 && z==0 && (y==0 || y==1)) { // Hollow center
                                 if (y==1) player.m_9236_().m_7731_(p, Blocks.f_152480_.m_49966_().m_61124_(net.minecraft.world.level.block.LightBlock.f_153657_, 15), 3);
                                 else player.m_9236_().m_7731_(p, Blocks.f_50016_.m_49966_(), 3); // Floor
                             } else if (player.m_9236_().m_8055_(p).m_60800_(player.m_9236_(), p) >= 0) {
                                 player.m_9236_().m_7731_(p, Blocks.f_50542_.m_49966_(), 3);
                             }
                         }
                     }
                 }
                 
                 // Teleport player to center
                 player.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                 // Passes 2.0F and 0.5F as the last two arguments, where every other sound call
                 // here passes 1.0F and 1.0F.
                 player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), net.minecraft.sounds.SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.MASTER, 2.0F, 0.5F);
                 player.m_5661_(Component.m_237113_("§fFLASHBANG!"), true);
             }
             
             @Override
             public void end(ServerPlayer player) {
                  // A player with no stored centre gets neither changes nor the message.
                  BlockPos pos = boxCenters.remove(player.m_20148_());
                  if (pos != null) {
                      for(int x=-1; x<=1; x++) {
                          for(int y=-1; y<=2; y++) {
                              for(int z=-1; z<=1; z++) {
                                  BlockPos p = pos.m_7918_(x,y,z);
                                  // Restore (roughly)
                                  if (player.m_9236_().m_8055_(p).m_60734_() == Blocks.f_50542_ || player.m_9236_().m_8055_(p).m_60734_() == Blocks.f_152480_) {
                                      player.m_9236_().m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                                  }
                              }
                          }
                      }
                      player.m_5661_(Component.m_237113_("§7Eyes recovered..."), true);
                  }
             }
        });
    }

    /**
     * Appends in call order without checking ids. Two events with the same id would both stay
     * listed, and get() would return the earlier one.
     */
    private static void register(GameEvent event) {
        EVENTS.add(event);
    }

    /**
     * Shuffles a fresh copy so EVENTS keeps its order. The result is a subList view of that copy
     * with min(count, size) entries: with 10 events, a count of 3 gives 3 and a count of 20 gives
     * all 10. A negative count makes subList throw.
     */
    public static List<GameEvent> pickRandomEvents(int count) {
        List<GameEvent> copy = new ArrayList<>(EVENTS);
        Collections.shuffle(copy);
        return copy.subList(0, Math.min(count, copy.size()));
    }

    /**
     * Linear scan in registration order, returning the first event whose getId() equals id, or
     * null. A null id matches nothing, and a call before init() always gets null.
     */
    public static GameEvent get(String id) {
        return EVENTS.stream().filter(e -> e.getId().equals(id)).findFirst().orElse(null);
    }
}
