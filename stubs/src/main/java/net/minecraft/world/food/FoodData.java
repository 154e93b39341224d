// Stand-in for Minecraft's FoodData: the player's food level and saturation.
package net.minecraft.world.food;

import standin.Launcher;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
        Launcher.log("player", "food " + foodLevel);
    }

    public void m_38717_(float saturationLevel) {
        this.saturationLevel = saturationLevel;
        Launcher.log("player", "saturation " + saturationLevel);
    }
}
