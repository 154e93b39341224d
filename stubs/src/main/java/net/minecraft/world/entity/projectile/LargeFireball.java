// Stand-in for Minecraft's LargeFireball: a fireball shot by its owner along a direction.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LargeFireball extends Entity {
    public LargeFireball(Level level, LivingEntity owner, double x, double y, double z, int explosionPower) {
        super("fireball", level);
        m_5997_(x, y, z);
    }
}
