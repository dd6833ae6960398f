// Stand-in for Minecraft: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getContainerSize. */
    int m_6643_();

    /** getItem. */
    ItemStack m_8020_(int index);

    /** setItem. */
    void m_6836_(int index, ItemStack stack);

    /** removeItemNoUpdate. */
    default ItemStack m_8016_(int index) {
        ItemStack stack = m_8020_(index);
        m_6836_(index, ItemStack.f_41583_);
        return stack;
    }
}
