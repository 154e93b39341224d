// Stand-in for Minecraft's Creeper: its explosion radius and fuse, saved to and loaded from a tag.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int explosionRadius = 3;
    private int maxSwell = 30;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public void m_7380_(CompoundTag tag) {
        tag.m_128376_("Fuse", (short) maxSwell);
        tag.m_128344_("ExplosionRadius", (byte) explosionRadius);
    }

    public void m_7378_(CompoundTag tag) {
        maxSwell = tag.m_128448_("Fuse");
        explosionRadius = tag.m_128445_("ExplosionRadius");
    }
}
