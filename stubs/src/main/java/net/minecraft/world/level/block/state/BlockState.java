// Stand-in for Minecraft: a block's state; this stand-in has one per block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** getBlock. */
    public Block m_60734_() { return block; }

    /** getMenuProvider. */
    public MenuProvider m_60750_(Level level, BlockPos pos) { return block.menu; }
}
