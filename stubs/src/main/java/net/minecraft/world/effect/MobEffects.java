// Stand-in for Minecraft's MobEffects: the effects that the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19620_ = new MobEffect("levitation");
    public static final MobEffect f_19594_ = new MobEffect("bad_omen");
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19603_ = new MobEffect("jump_boost");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_19599_ = new MobEffect("mining_fatigue");
    public static final MobEffect f_19604_ = new MobEffect("nausea");
    public static final MobEffect f_19619_ = new MobEffect("glowing");
    public static final MobEffect f_19614_ = new MobEffect("poison");
    public static final MobEffect f_19600_ = new MobEffect("strength");
    public static final MobEffect f_19596_ = new MobEffect("speed");
    public static final MobEffect f_19591_ = new MobEffect("slow_falling");
}
