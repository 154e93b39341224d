// Stand-in for Minecraft's Blocks: the blocks that the mod and the flat world use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.SignBlockEntity;

/**
 * Unlike Minecraft, which registers each block, these blocks are plain objects that go in no
 * registry.
 */
public class Blocks {
    public static final Block f_50016_ = new Block("air", 0.0F, false);
    public static final Block f_49990_ = new Block("water", 100.0F, false);
    public static final Block f_50069_ = new Block("stone", 1.5F, true);
    public static final Block f_50493_ = new Block("dirt", 0.5F, true);
    public static final Block f_50440_ = new Block("grass_block", 0.6F, true);
    public static final Block f_50752_ = new Block("bedrock", -1.0F, true);
    public static final Block f_50050_ = new Block("oak_leaves", 0.2F, true);
    public static final Block f_50089_ = new Block("diamond_ore", 3.0F, true);
    public static final Block f_50074_ = new Block("gold_block", 3.0F, true);
    public static final Block f_50143_ = new Block("carved_pumpkin", 1.0F, true);
    public static final Block f_50450_ = new Block("magma_block", 0.5F, true);
    public static final Block f_50095_ = new Block("oak_sign", 1.0F, true, SignBlockEntity::new);
    public static final Block f_50374_ = new Block("slime_block", 0.0F, true);
    public static final Block f_50058_ = new Block("glass", 0.3F, true);
    public static final Block f_50080_ = new Block("obsidian", 50.0F, true);
    public static final Block f_152480_ = new Block("light", -1.0F, true);
    public static final Block f_50542_ = new Block("white_concrete", 1.8F, true);
    public static final Block f_50041_ = new Block("white_wool", 0.8F, true);
    public static final Block f_50042_ = new Block("orange_wool", 0.8F, true);
    public static final Block f_50096_ = new Block("magenta_wool", 0.8F, true);
    public static final Block f_50097_ = new Block("light_blue_wool", 0.8F, true);
    public static final Block f_50098_ = new Block("yellow_wool", 0.8F, true);
    public static final Block f_50099_ = new Block("lime_wool", 0.8F, true);
    public static final Block f_50100_ = new Block("pink_wool", 0.8F, true);
    public static final Block f_50101_ = new Block("gray_wool", 0.8F, true);
    public static final Block f_50102_ = new Block("light_gray_wool", 0.8F, true);
    public static final Block f_50103_ = new Block("cyan_wool", 0.8F, true);
    public static final Block f_50104_ = new Block("purple_wool", 0.8F, true);
    public static final Block f_50105_ = new Block("blue_wool", 0.8F, true);
    public static final Block f_50106_ = new Block("brown_wool", 0.8F, true);
    public static final Block f_50107_ = new Block("green_wool", 0.8F, true);
    public static final Block f_50108_ = new Block("red_wool", 0.8F, true);
    public static final Block f_50109_ = new Block("black_wool", 0.8F, true);
}
