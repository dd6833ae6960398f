// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock(String name) { super(name, true); }
}
