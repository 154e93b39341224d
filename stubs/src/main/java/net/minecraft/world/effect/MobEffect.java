// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    /**
     * The stand-in has no language files, so a name shows as its translation key.
     */
    public Component m_19482_() {
        return Component.m_237113_("effect.minecraft." + name);
    }

    @Override
    public String toString() {
        return name;
    }
}
