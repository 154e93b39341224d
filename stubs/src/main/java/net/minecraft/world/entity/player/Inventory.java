// Stand-in for Minecraft's Inventory: the player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import standin.Launcher;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /**
     * Gives 36; Minecraft's also counts armour and offhand, 41.
     */
    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (items[slot] != stack)
            Launcher.log("player", "slot " + slot + " = " + stack);
        items[slot] = stack;
    }

    /**
     * Fills the stacks of the same item up to 64, then the first empty slots; what doesn't fit
     * stays in the given stack.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            // Every item stacks to 64 here, unlike Minecraft's per-item limits.
            if (ItemStack.isSameItemSameTags(items[i], stack) && items[i].getCount() < 64) {
                int moved = Math.min(stack.getCount(), 64 - items[i].getCount());
                ItemStack merged = items[i].m_41777_();
                merged.setCount(items[i].getCount() + moved);
                m_6836_(i, merged);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                ItemStack moved = stack.m_41777_();
                moved.setCount(Math.min(stack.getCount(), 64));
                m_6836_(i, moved);
                stack.setCount(stack.getCount() - moved.getCount());
            }
        }
        return stack.m_41619_();
    }
}
