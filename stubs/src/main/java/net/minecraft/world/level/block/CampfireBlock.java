// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class CampfireBlock extends Block {
    public CampfireBlock(String name) { super(name, true); }
}
