// Stand-in for Minecraft: where a player's use hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos pos) {
    /** getBlockPos. */
    public BlockPos m_82425_() { return pos; }
}
