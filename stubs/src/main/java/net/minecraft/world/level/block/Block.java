// Stand-in for Minecraft's Block: a named block with its destroy speed, item and block entity.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final String name;
    public final float destroySpeed;
    public final Function<BlockPos, BlockEntity> blockEntity;
    private final BlockState defaultState = new BlockState(this, Map.of());
    private final Item item;

    public Block(String name, float destroySpeed, boolean hasItem) {
        this(name, destroySpeed, hasItem, null);
    }

    public Block(String name, float destroySpeed, boolean hasItem, Function<BlockPos, BlockEntity> blockEntity) {
        this.name = name;
        this.destroySpeed = destroySpeed;
        this.blockEntity = blockEntity;
        this.item = hasItem ? new BlockItem(this) : null;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public Item m_5456_() {
        // An itemless block gives null here; Minecraft gives the air item.
        return item;
    }

    @Override
    public String toString() {
        return name;
    }
}
