// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class BellBlock extends Block {
    public BellBlock(String name) { super(name, true); }
}
