// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock(String name) { super(name, true); }
}
