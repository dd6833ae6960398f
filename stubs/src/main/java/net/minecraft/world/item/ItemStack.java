// Stand-in for Minecraft: a stack of one item kind, up to 64.
package net.minecraft.world.item;

import standin.Host;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A count of one item kind, with no tags or damage, unlike Minecraft's item stack.
 */
public final class ItemStack {
    /** EMPTY. */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty. */
    public boolean m_41619_() { return item == null || count <= 0; }

    /** getItem. */
    public Item m_41720_() { return item; }

    /** isEdible. */
    public boolean m_41614_() { return !m_41619_() && item.food; }

    /** getHoverName. */
    public Component m_41786_() { return Component.m_237113_(m_41619_() ? "Air" : item.name); }

    /** getRarity. */
    public Rarity m_41791_() { return item.rarity; }

    /** getCount. */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** copy. */
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }

    /** finishUsingItem: food is eaten, one from the stack. */
    public ItemStack m_41671_(Level level, LivingEntity entity) {
        if (m_41614_()) {
            Host.say(entity.m_7755_().getString() + " eats " + item.name);
            count--;
        }
        return this;
    }

    public void setCount(int count) { this.count = count; }

    /**
     * This is fixed at 64 for every item, while Minecraft takes the limit from the item, so a tool
     * gives 1.
     */
    public int getMaxStackSize() { return 64; }

    public boolean isSameItem(ItemStack other) { return !m_41619_() && !other.m_41619_() && item == other.item; }

    @Override
    public String toString() { return m_41619_() ? "empty" : count + " " + item.name; }
}
