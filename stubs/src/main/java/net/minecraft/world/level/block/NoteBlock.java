// Stand-in for Minecraft: a block that does something when used.
package net.minecraft.world.level.block;

public class NoteBlock extends Block {
    public NoteBlock(String name) { super(name, true); }
}
