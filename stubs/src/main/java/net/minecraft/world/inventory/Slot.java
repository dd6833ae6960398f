// Stand-in for Minecraft: one slot of a menu, over one index of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;
    /** index: the slot's place in its menu. */
    public int f_40219_;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    /** isActive. */
    public boolean m_6659_() { return true; }

    /** hasItem. */
    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    /** getItem. */
    public ItemStack m_7993_() { return container.m_8020_(slot); }

    /** set. */
    public void m_5852_(ItemStack stack) { container.m_6836_(slot, stack); }

    /** setChanged: nothing in the stand-in listens to a container, so there is no one to tell. */
    public void m_6654_() {
    }
}
