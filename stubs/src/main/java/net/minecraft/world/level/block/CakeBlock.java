// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class CakeBlock extends Block {
    public CakeBlock(String name) { super(name, true); }
}
