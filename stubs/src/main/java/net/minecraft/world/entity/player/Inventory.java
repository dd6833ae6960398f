// Stand-in for Minecraft: a player's 36 inventory slots, 0 to 8 the hotbar.
package net.minecraft.world.entity.player;

import java.util.stream.IntStream;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() { super(36); }

    /** Merges the stack into matching stacks, then free slots; returns whether all of it fit. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack in = m_8020_(i);
            int take = Math.min(stack.m_41613_(), in.getMaxStackSize() - in.m_41613_());
            if (in.isSameItem(stack) && take > 0) {
                in.setCount(in.m_41613_() + take);
                stack.setCount(stack.m_41613_() - take);
            }
        }
        for (int i = 0; i < m_6643_() && !stack.m_41619_(); i++) {
            if (m_8020_(i).m_41619_()) {
                m_6836_(i, stack.m_41777_());
                stack.setCount(0);
            }
        }
        return stack.m_41619_();
    }

    public int count(Item item) {
        return IntStream.range(0, m_6643_()).mapToObj(this::m_8020_).filter(s -> s.m_41720_() == item)
                .mapToInt(ItemStack::m_41613_).sum();
    }
}
