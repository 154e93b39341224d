/*
 * Runs events that spawn or affect mobs with the player at 0.5 64 0.5, then inspects the level's
 * entity list, whose first element is the player. reset trims the list back to the player before
 * each test and mobs() returns everything after it, so counts and indices refer only to entities
 * added in the current test. spawns checks an event's mob count and type, that every mob lies
 * within r blocks of the player on x and z, and that its height is between y0 and y1.
 */
package com.normebex.twitchchatcontrol.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normebex.twitchchatcontrol.GameTest;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EntityEventsTest extends GameTest {

    @BeforeEach
    void reset() {
        game.level.entities.retainAll(List.of(game.player));
        game.player.m_6034_(0.5, 64, 0.5);
    }

    static List<Entity> mobs() {
        return game.level.entities.subList(1, game.level.entities.size());
    }

    void spawns(String id, Class<?> type, int count, double r, double y0, double y1) throws Exception {
        // spawns resets on its own, so every event in the spawn test starts from a level holding
        // only the player.
        reset();
        run("/chatcontrol run " + id);
        assertEquals(count, mobs().size(), id);
        for (Entity e : mobs())
            assertTrue(type.isInstance(e) && Math.abs(e.m_20185_() - 0.5) <= r && Math.abs(e.m_20189_() - 0.5) <= r
                    && e.m_20186_() >= y0 && e.m_20186_() <= y1, id + " " + e.m_20182_());
    }

    @Test
    void spawnEventsPlaceMobsAroundThePlayer() throws Exception {
        // Zombies and snow golems spawn at ground level, chickens 3 to 5 blocks up and bees 3
        // blocks up; snow golems stay within 2 blocks.
        spawns("summon_zombie", Zombie.class, 10, 5, 64, 64);
        spawns("chicken_rain", Chicken.class, 20, 5, 67, 69);
        spawns("bee_movie", Bee.class, 15, 5, 67, 67);
        spawns("build_a_snowman", SnowGolem.class, 5, 2, 64, 64);
        assertTrue(run("/chatcontrol run lightning").contains("[world] spawn lightning_bolt 0.50 64.00 0.50\n"));
        // The fireball starts 2 blocks toward +z and 1.62 above the player's feet, and the sound
        // plays one block toward -z.
        assertTrue(run("/chatcontrol run fireball").contains("[world] spawn fireball 0.50 65.62 2.50\n"));
        assertTrue(run("/chatcontrol run aww_man").contains("[sound] f_11837_ at 0.50 64.00 -0.50\n"));
    }

    @Test
    void namedMobsCarryTheirData() throws Exception {
        // The named creeper spawns one block toward +x; its saved data shows explosion radius 0
        // and fuse 32767.
        assertTrue(run("/chatcontrol run friendly_creeper").contains("[world] spawn creeper \"Friendly Creeper\" 1.50 64.00 0.50\n"));
        CompoundTag tag = new CompoundTag();
        ((Creeper) mobs().get(0)).m_7380_(tag);
        assertEquals(0, tag.m_128445_("ExplosionRadius"));
        assertEquals(32767, tag.m_128448_("Fuse"));

        assertTrue(run("/chatcontrol run scammer").contains("[world] spawn wandering_trader \"Brad Pitt\" 1.50 64.00 0.50\n"));
        // Each trade costs 64 diamonds, and every result item carries a name that does not match
        // the item.
        assertEquals(List.of("64 diamond>4 cobblestone \"Diamond_Block\"", "64 diamond>4 diorite \"Bedrock\"", "64 diamond>1 experience_bottle \"999 xp\""),
                ((WanderingTrader) mobs().get(1)).m_6616_().stream().map(o -> o.cost() + ">" + o.result()).toList());

        assertTrue(run("/chatcontrol run super_chicken").contains("[world] spawn chicken \"kill me :3\" 1.50 64.00 0.50\n"));
        LivingEntity chicken = (LivingEntity) mobs().get(2);
        // Maximum and current health are both 10000.
        assertEquals(10000, chicken.m_21233_());
        assertEquals(10000, chicken.m_21223_());
    }

    @Test
    void mobSwapTradesPlacesWithTheNearestMob() throws Exception {
        // No swap takes place: the armor stand 1.5 blocks away does not count as a mob, and the
        // zombie 54.5 blocks away is out of range.
        assertTrue(run("/summon armor_stand 2 64 0.5", "/summon zombie 55 64 0.5", "/chatcontrol run mob_swap")
                .contains("[actionbar] No mobs found to swap with!"));
        // The chicken 3.5 blocks away is nearer than the zombie 5.5 blocks away, so player and
        // chicken exchange positions.
        String out = run("/summon zombie 0.5 64 6", "/summon chicken 0.5 64 4", "/chatcontrol run mob_swap");
        assertTrue(out.contains("[player] teleport 0.50 64.00 4.00\n[entity] chicken teleport 0.50 64.00 0.50\n"));
    }

    @Test
    void twitchMobsNamesMobsAfterChatters() throws Exception {
        VoteManager.userHistory.clear();
        run("/summon chicken 0 64 3", "/summon chicken 1 64 3", "/summon armor_stand 0 64 5", "/summon chicken 2 64 3", "/summon chicken 3 64 3");
        // With an empty history no mob is renamed, and only the message is shown.
        assertTrue(run("/chatcontrol run twitch_mobs").contains("[actionbar] No recent chat history to rename mobs!"));
        VoteManager.userHistory.addAll(List.of("a", "b", "c"));
        run("/chatcontrol run twitch_mobs");
        VoteManager.userHistory.clear();
        // Names are handed out in history order and wrap around (a, b, c, a); the armor stand
        // keeps its own name and uses up none of them.
        assertEquals(List.of("a", "b", "armor_stand", "c", "a"), mobs().stream().map(e -> e.m_7755_().getString()).toList());
    }

    @Test
    void areaEventsReachMobsInRange() throws Exception {
        // Glow reaches the chicken 4.5 blocks away but not the zombie 39.5 blocks away, and never
        // the player; the effect lasts 600 ticks at amplifier 0.
        String out = run("/summon chicken 5 64 0.5", "/summon zombie 40 64 0.5", "/chatcontrol run glow");
        assertTrue(out.contains("[entity] chicken effect glowing 600 0"));
        assertFalse(out.contains("zombie effect") || out.contains("[player] effect"));

        // The chicken from the glow check is still present, since reset only runs before each
        // test. Mobs within range are pushed along +x with 0.5 upward; the zombie 14.5 blocks away
        // and the player are not pushed.
        out = run("/summon creeper 3.5 67 0.5", "/summon zombie 15 64 0.5", "/chatcontrol run social_distancing");
        assertTrue(out.contains("[entity] chicken motion 2.00 0.50 0.00\n[entity] creeper motion 1.41 0.50 0.00\n"));
        assertFalse(out.contains("zombie motion") || out.contains("[player] motion"));

        out = run("/chatcontrol run double_trouble");
        // Only the creeper and the zombie at 15 are copied at their positions; the chicken and the
        // zombie at 40 are not.
        assertEquals(List.of("[world] spawn creeper 3.50 67.00 0.50", "[world] spawn zombie 15.00 64.00 0.50"), out.lines().filter(l -> l.contains("spawn")).toList());
    }

    @Test
    void selfBlackholePullsTowardThePlayerEachTick() throws Exception {
        // The item is added inside capture so its spawn output does not mix with the output
        // checked below.
        capture(() -> game.level.m_7967_(new ItemEntity(game.level, 10.5, 64, 0.5, new ItemStack(Items.f_42415_))));
        String out = run("/summon chicken 0.5 64 20.5", "/summon lightning_bolt 3 64 3", "/summon zombie 0.5 64 40",
                "/chatcontrol run self_blackhole", "tick 2");
        // After two ticks the item 10 blocks toward +x and the chicken 20 blocks toward +z each
        // move 1 block per tick straight toward the player; the lightning bolt and the zombie 39.5
        // blocks away do not move.
        assertTrue(out.contains("[entity] item motion -1.00 0.00 0.00\n[entity] chicken motion 0.00 0.00 -1.00\n"));
        assertFalse(out.contains("lightning_bolt motion") || out.contains("zombie motion") || out.contains("[player] motion"));
        // After 102 ticks in total the event has ended and the state is back to IDLE.
        run("tick 100");
        assertEquals(VoteManager.State.IDLE, VoteManager.currentState);
    }
}
