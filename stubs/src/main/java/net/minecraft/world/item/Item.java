// Stand-in for Minecraft's Item: a named item, maybe a food.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String name;
    private final FoodProperties food;

    public Item(String name) {
        this(name, null);
    }

    public Item(String name, FoodProperties food) {
        this.name = name;
        this.food = food;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public String m_5524_() {
        return "item.minecraft." + name;
    }

    /**
     * The stand-in has no language files, so a name shows as its translation key.
     */
    public Component m_41466_() {
        return Component.m_237113_(m_5524_());
    }

    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
        return food;
    }

    @Override
    public String toString() {
        return name;
    }
}
