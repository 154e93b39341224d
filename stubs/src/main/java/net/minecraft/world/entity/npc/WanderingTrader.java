// Stand-in for Minecraft's WanderingTrader: a trader with its offers.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class WanderingTrader extends LivingEntity {
    private final MerchantOffers offers = new MerchantOffers();

    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }

    /**
     * Starts empty and never fills, unlike Minecraft's generated offers.
     */
    public MerchantOffers m_6616_() {
        return offers;
    }
}
