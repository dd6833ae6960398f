// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(String name) { super(name, true); }
}
