// Stand-in for Minecraft's Level: a map from positions to block states over a flat default, and a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import standin.Launcher;

public class Level implements LevelAccessor {
    public static final ResourceKey f_46428_ = new ResourceKey("minecraft:overworld");
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 319;

    private final ResourceKey dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey dimension) {
        this.dimension = dimension;
    }

    public ResourceKey m_46472_() {
        return dimension;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null)
            return state;
        // Unset positions read as a fixed flat world, not chunks as in Minecraft: grass at 63,
        // dirt 60 to 62, stone -64 to 59, air elsewhere.
        int y = pos.m_123342_();
        if (y < MIN_Y || y > 63)
            return Blocks.f_50016_.m_49966_();
        return (y == 63 ? Blocks.f_50440_ : y >= 60 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and true always returned; Minecraft returns false when the state is
        // unchanged.
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.m_60734_().blockEntity != null)
            blockEntities.put(pos, state.m_60734_().blockEntity.apply(pos));
        Launcher.log("world", "setblock " + pos + " " + state);
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_())
            return false;
        blocks.put(pos, Blocks.f_50016_.m_49966_());
        blockEntities.remove(pos);
        Launcher.log("world", "destroy " + pos + " " + state);
        // Drops the block's own item, not its loot table's drops as in Minecraft.
        if (dropBlock && state.m_60734_().m_5456_() != null)
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, new ItemStack(state.m_60734_())));
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Tells clients that the block changed; the stand-in client reads this same level.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // Gives the top solid block itself, not the free block above it as Minecraft does,
        // whatever the heightmap type.
        for (int y = MAX_Y; y > MIN_Y; y--) {
            BlockState state = m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
            if (!state.m_60795_() && !state.m_204336_(BlockTags.f_13035_))
                return new BlockPos(pos.m_123341_(), y, pos.m_123343_());
        }
        return new BlockPos(pos.m_123341_(), MIN_Y, pos.m_123343_());
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        if (entity instanceof ItemEntity item)
            Launcher.log("drop", item.getItem() + " at " + entity.m_20182_());
        else
            Launcher.log("world", "spawn " + entity + (entity.m_8077_() ? " \"" + entity.m_7770_().getString() + "\" " : " ") + entity.m_20182_());
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity)))
                found.add(type.cast(entity));
        }
        return found;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, entity -> entity != except && filter.test(entity));
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Launcher.log("sound", sound + " at " + new Vec3(x, y, z));
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        // Only logs; Minecraft's explosion breaks blocks and hurts entities.
        Launcher.log("world", "explode " + new Vec3(x, y, z) + " power " + power);
    }

    public enum ExplosionInteraction {
        BLOCK
    }
}
