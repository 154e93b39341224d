// Stand-in for Minecraft's Enchantment: a named enchantment with its maximum level.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String name;
    private final int maxLevel;

    public Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
    }

    public int m_6586_() {
        return maxLevel;
    }

    public String m_44704_() {
        return "enchantment.minecraft." + name;
    }

    @Override
    public String toString() {
        return name;
    }
}
