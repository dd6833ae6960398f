// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class LecternBlock extends Block {
    public LecternBlock(String name) { super(name, true); }
}
