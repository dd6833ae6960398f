// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class LeverBlock extends Block {
    public LeverBlock(String name) { super(name, true); }
}
