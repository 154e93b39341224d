// Stand-in for Forge's ForgeRegistries: each lists the stand-in's constants of its kind.
package net.minecraftforge.registries;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = of(Block.class, Blocks.class);
    public static final IForgeRegistry<Item> ITEMS = of(Item.class, Items.class, Blocks.class);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = of(MobEffect.class, MobEffects.class);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = of(Enchantment.class, Enchantments.class);
    @SuppressWarnings("rawtypes")
    public static final IForgeRegistry<EntityType> ENTITY_TYPES = of(EntityType.class, EntityType.class);

    /**
     * The constants of the type in the holder classes; items include the items of the blocks.
     */
    private static <V> IForgeRegistry<V> of(Class<V> type, Class<?>... holders) {
        // Holds only the holder classes' public static fields of the type, not all game content;
        // for items each ItemLike field adds its item.
        Set<V> values = new LinkedHashSet<>();
        for (Class<?> holder : holders) {
            for (Field field : holder.getFields()) {
                try {
                    Object value = field.get(null);
                    if (type == Item.class && value instanceof ItemLike item)
                        value = item.m_5456_();
                    if (type.isInstance(value))
                        values.add(type.cast(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return () -> values;
    }
}
