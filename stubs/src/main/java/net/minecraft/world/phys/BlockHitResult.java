// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) {
        // This is always a block hit, where Minecraft's can also report a miss.
        super(Type.BLOCK);
        this.pos = pos;
    }

    public BlockPos m_82425_() {
        return pos;
    }
}
