// Stand-in for Minecraft's Items: the items that the mod uses, and a meat.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item f_42329_ = Blocks.f_50493_.m_5456_();
    public static final Item f_42383_ = new Item("iron_sword");
    public static final Item f_42420_ = new Item("wooden_sword");
    public static final Item f_42468_ = new Item("iron_helmet");
    public static final Item f_42469_ = new Item("iron_chestplate");
    public static final Item f_42470_ = new Item("iron_leggings");
    public static final Item f_42471_ = new Item("iron_boots");
    public static final Item f_42404_ = new Item("wheat_seeds");
    public static final Item f_42410_ = new Item("apple", new FoodProperties(false));
    public static final Item f_42406_ = new Item("bread", new FoodProperties(false));
    public static final Item f_42572_ = new Item("cookie", new FoodProperties(false));
    public static final Item f_42579_ = new Item("beef", new FoodProperties(true));
    /**
     * Cake, cobblestone, diorite and cobweb are plain items here, not block items as in Minecraft,
     * so none of them places a block.
     */
    public static final Item f_42502_ = new Item("cake");
    public static final Item f_42415_ = new Item("diamond");
    public static final Item f_42594_ = new Item("cobblestone");
    public static final Item f_42064_ = new Item("diorite");
    public static final Item f_42612_ = new Item("experience_bottle");
    public static final Item f_42615_ = new Item("written_book");
    public static final Item f_42616_ = new Item("emerald");
    public static final Item f_42447_ = new Item("water_bucket");
    public static final Item f_42740_ = new Item("shield");
    public static final Item f_42717_ = new Item("crossbow");
    public static final Item f_42688_ = new Item("firework_rocket");
    public static final Item f_41863_ = new Item("cobweb");
}
