// Stand-in for Minecraft: a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    /** immutable: this stand-in's positions never change. */
    public BlockPos m_7949_() { return this; }

    public BlockPos above() { return new BlockPos(x, y + 1, z); }
}
