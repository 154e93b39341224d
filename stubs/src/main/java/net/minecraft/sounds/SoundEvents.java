// Stand-in for Minecraft's SoundEvents: the sounds that the mod plays, named by their fields.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11837_ = new SoundEvent("f_11837_");
    public static final SoundEvent f_11880_ = new SoundEvent("f_11880_");
    public static final SoundEvent f_11913_ = new SoundEvent("f_11913_");
    public static final SoundEvent f_12145_ = new SoundEvent("f_12145_");
}
