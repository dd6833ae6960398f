// Stand-in for Minecraft: a world: game time and the placed blocks.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private static final BlockState AIR = new Block("Air").m_49966_();

    public long gameTime;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();

    /** getGameTime. */
    public long m_46467_() { return gameTime; }

    /** getBlockState: air where nothing is placed. */
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }

    /** isClientSide. */
    public abstract boolean m_5776_();
}
