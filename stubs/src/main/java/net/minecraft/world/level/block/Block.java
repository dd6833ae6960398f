// Stand-in for Minecraft: a block kind with a name; a usable one does something when used, and one
// with a menu opens it.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String name;
    public final boolean usable;
    public MenuProvider menu;
    private final BlockState state = new BlockState(this);

    public Block(String name, boolean usable) {
        this.name = name;
        this.usable = usable;
    }

    public Block(String name) { this(name, false); }

    /** getName. */
    public MutableComponent m_49954_() { return Component.m_237113_(name); }

    /** defaultBlockState. */
    public BlockState m_49966_() { return state; }
}
