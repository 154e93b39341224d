// Stand-in for Minecraft's Enchantments: the ones the enchantment registry lists.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44977_ = new Enchantment("sharpness", 5);
    public static final Enchantment f_44986_ = new Enchantment("unbreaking", 3);
    public static final Enchantment f_44962_ = new Enchantment("mending", 1);
}
