// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class JukeboxBlock extends Block {
    public JukeboxBlock(String name) { super(name, true); }
}
