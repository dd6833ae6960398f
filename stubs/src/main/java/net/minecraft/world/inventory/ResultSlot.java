// Stand-in for Minecraft: a crafting table's output slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class ResultSlot extends Slot {
    public ResultSlot(Container container, int slot, int x, int y) { super(container, slot, x, y); }
}
