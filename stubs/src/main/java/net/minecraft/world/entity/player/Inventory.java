// Stand-in for Minecraft: a player's 36 inventory slots, 0 to 8 the hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int index) { return items[index]; }

    @Override
    public void m_6836_(int index, ItemStack stack) { items[index] = stack; }

    /** Merges the stack into matching stacks, then free slots; returns whether all of it fit. */
    public boolean add(ItemStack stack) {
        for (ItemStack in : items) {
            int take = Math.min(stack.m_41613_(), in.getMaxStackSize() - in.m_41613_());
            if (in.isSameItem(stack) && take > 0) {
                in.setCount(in.m_41613_() + take);
                stack.setCount(stack.m_41613_() - take);
            }
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41777_();
                stack.setCount(0);
            }
        }
        return stack.m_41619_();
    }

    public int count(net.minecraft.world.item.Item item) {
        return Arrays.stream(items).filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }
}
