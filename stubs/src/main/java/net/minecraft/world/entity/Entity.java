// Stand-in for Minecraft's Entity: a position, motion, look, name, custom name and UUID in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import standin.Launcher;

public class Entity {
    private final String name;
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 motion = Vec3.ZERO;
    protected float yRot;
    protected float xRot;
    private Component customName;
    private boolean customNameVisible;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.name = type.toString();
        this.type = type;
        this.level = level;
    }

    protected Entity(String name, Level level) {
        this.name = name;
        // Entities made this way report a null type, which Minecraft's entities never do.
        this.type = null;
        this.level = level;
    }

    /**
     * Prints a change to an entity that is in the world.
     */
    protected void log(String change) {
        if (level.entities.contains(this))
            Launcher.log("entity", name + " " + change);
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.server : null;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * The stand-in's entities all have a player's size and eye height.
     */
    public double m_20188_() {
        return y + 1.62;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public AABB m_20191_() {
        return new AABB(new Vec3(x - 0.3, y, z - 0.3), new Vec3(x + 0.3, y + 1.8, z + 0.3));
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
        log("teleport " + m_20182_());
    }

    public void m_5997_(double x, double y, double z) {
        motion = motion.add(x, y, z);
        log("motion " + motion);
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction m_6350_() {
        return Direction.fromYRot(yRot);
    }

    /**
     * The first block that is not air along the look, from the eyes up to the distance.
     */
    public HitResult m_19907_(double distance, float partialTicks, boolean hitFluids) {
        Vec3 look = m_20154_();
        // Samples every 0.05 blocks and ignores partialTicks and hitFluids; Minecraft traces the
        // ray exactly and can stop at fluids.
        for (double d = 0; d <= distance; d += 0.05) {
            BlockPos pos = BlockPos.containing(x + look.f_82479_ * d, m_20188_() + look.f_82480_ * d, z + look.f_82481_ * d);
            if (!level.m_8055_(pos).m_60795_())
                return new BlockHitResult(pos);
        }
        // A miss here is a plain HitResult, while Minecraft returns a BlockHitResult of type MISS.
        return new HitResult(HitResult.Type.MISS);
    }

    public Component m_7755_() {
        // Falls back to literal text; Minecraft uses a translatable type name.
        return customName != null ? customName : Component.m_237113_(name);
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public Component m_7770_() {
        return customName;
    }

    public void m_6593_(Component name) {
        customName = name;
        log("name " + (name == null ? "none" : "\"" + name.getString() + "\""));
    }

    public void m_20340_(boolean visible) {
        customNameVisible = visible;
    }

    public ItemEntity m_19983_(ItemStack stack) {
        // Spawns even for an empty stack or on a client level, where Minecraft returns null.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    @Override
    public String toString() {
        return name;
    }
}
