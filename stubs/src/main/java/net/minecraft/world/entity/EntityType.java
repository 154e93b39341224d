// Stand-in for Minecraft's EntityType: a named kind of entity that creates its entities.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>("zombie", Zombie::new);
    public static final EntityType<Chicken> f_20555_ = new EntityType<>("chicken", Chicken::new);
    public static final EntityType<Creeper> f_20558_ = new EntityType<>("creeper", Creeper::new);
    public static final EntityType<Bee> f_20550_ = new EntityType<>("bee", Bee::new);
    public static final EntityType<SnowGolem> f_20528_ = new EntityType<>("snow_golem", SnowGolem::new);
    public static final EntityType<WanderingTrader> f_20494_ = new EntityType<>("wandering_trader", WanderingTrader::new);
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>("lightning_bolt", LightningBolt::new);
    public static final EntityType<ArmorStand> f_20529_ = new EntityType<>("armor_stand", ArmorStand::new);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    /**
     * Always builds an entity; Minecraft gives null for a type the level's features do not enable.
     */
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    @Override
    public String toString() {
        return name;
    }
}
