// Stand-in for Minecraft's ItemStack: an item, a count, a custom name and a tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final Item item;
    private int count;
    private Component hoverName;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.m_41788_() ? a.hoverName.getString() : null, b.m_41788_() ? b.hoverName.getString() : null)
                && Objects.equals(String.valueOf(a.tag), String.valueOf(b.tag));
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ItemStack m_41777_() {
        // The copy shares the tag, unlike Minecraft's, which copies it.
        ItemStack copy = new ItemStack(item, count);
        copy.hoverName = hoverName;
        copy.tag = tag;
        return copy;
    }

    public boolean m_41614_() {
        return !m_41619_() && item.getFoodProperties(this, null) != null;
    }

    public ItemStack m_41714_(Component name) {
        // Kept apart from the tag, so m_41751_ leaves it; Minecraft stores the name inside the
        // tag.
        hoverName = name;
        return this;
    }

    public boolean m_41788_() {
        return hoverName != null;
    }

    public Component m_41786_() {
        return hoverName != null ? hoverName : item.m_41466_();
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public void m_41663_(Enchantment enchantment, int level) {
        if (tag == null)
            tag = new CompoundTag();
        ListTag enchantments = tag.get("Enchantments") instanceof ListTag list ? list : new ListTag();
        tag.m_128365_("Enchantments", enchantments);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", "minecraft:" + enchantment);
        entry.m_128376_("lvl", (short) level);
        enchantments.add(entry);
    }

    @Override
    public String toString() {
        if (m_41619_())
            return "empty";
        return count + " " + item + (hoverName != null ? " " + Tag.quote(hoverName.getString()) : "") + (tag != null ? " " + tag : "");
    }
}
