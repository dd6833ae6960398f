// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class RepeaterBlock extends Block {
    public RepeaterBlock(String name) { super(name, true); }
}
