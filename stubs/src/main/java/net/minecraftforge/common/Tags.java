// Stand-in for Forge's Tags.
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Tags {
    public static class Blocks {
        /**
         * This holds only diamond ore, where Forge's tag takes its members from data packs.
         */
        public static final TagKey<Block> ORES = new TagKey<>(net.minecraft.world.level.block.Blocks.f_50089_);
    }
}
