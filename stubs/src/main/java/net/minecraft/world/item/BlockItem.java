// Stand-in for Minecraft: an item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public final Block block;

    public BlockItem(Block block) {
        super(block.name);
        this.block = block;
    }
}
