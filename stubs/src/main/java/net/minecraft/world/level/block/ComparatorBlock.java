// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class ComparatorBlock extends Block {
    public ComparatorBlock(String name) { super(name, true); }
}
