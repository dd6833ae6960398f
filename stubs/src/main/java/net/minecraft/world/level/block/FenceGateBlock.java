// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class FenceGateBlock extends Block {
    public FenceGateBlock(String name) { super(name, true); }
}
