// Stand-in for Minecraft's LivingEntity: health, max health, effects, equipment and attributes.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Launcher;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = m_21233_();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected LivingEntity(String name, Level level) {
        super(name, level);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).getValue();
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
        log("health " + this.health);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Always replaces any existing effect and returns true; Minecraft may refuse the effect or
        // merge it with the existing one.
        effects.put(effect.getEffect(), effect);
        log("effect " + effect);
        return true;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
        log(slot.name().toLowerCase(Locale.ROOT) + " = " + stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /**
     * Dies after the death event: a mob drops what it wears and holds and leaves the level; a
     * player stays where it is.
     */
    public void die() {
        // Unlike Minecraft, a mob drops every worn and held stack and leaves the level at once,
        // and a player drops nothing.
        Launcher.log("world", "death " + m_7755_().getString());
        if (this instanceof Player)
            return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!m_6844_(slot).m_41619_())
                m_19983_(m_6844_(slot));
        }
        m_9236_().entities.remove(this);
    }
}
