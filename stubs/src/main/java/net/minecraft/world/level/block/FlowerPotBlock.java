// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class FlowerPotBlock extends Block {
    public FlowerPotBlock(String name) { super(name, true); }
}
