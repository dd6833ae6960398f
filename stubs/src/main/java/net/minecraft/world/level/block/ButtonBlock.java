// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class ButtonBlock extends Block {
    public ButtonBlock(String name) { super(name, true); }
}
