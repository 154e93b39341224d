// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = new TagKey<>(Blocks.f_50050_); // leaves
    public static final TagKey<Block> f_144266_ = new TagKey<>(Blocks.f_50069_); // stone ore replaceables
}
