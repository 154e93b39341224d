// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    private final Vec3 min;
    private final Vec3 max;

    /**
     * Minecraft sorts corners into min and max; this keeps them.
     */
    public AABB(Vec3 min, Vec3 max) {
        this.min = min;
        this.max = max;
    }

    public AABB m_82400_(double value) {
        return new AABB(min.add(-value, -value, -value), max.add(value, value, value));
    }

    public boolean intersects(AABB other) {
        return min.f_82479_ < other.max.f_82479_ && max.f_82479_ > other.min.f_82479_
                && min.f_82480_ < other.max.f_82480_ && max.f_82480_ > other.min.f_82480_
                && min.f_82481_ < other.max.f_82481_ && max.f_82481_ > other.min.f_82481_;
    }
}
