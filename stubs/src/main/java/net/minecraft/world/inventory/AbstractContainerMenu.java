// Stand-in for Minecraft: a menu: slots over containers, the carried stack, and the moves between slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** slots. */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId. */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    /** The client's copy of this server menu, which broadcastChanges keeps in step. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    /** addSlot. */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** stillValid. */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack. */
    public abstract ItemStack m_7648_(Player player, int index);

    /** removed: a carried stack goes back to the player. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) give(player, carried);
        carried = ItemStack.f_41583_;
    }

    /** moveItemStackTo: merges into matching stacks, then fills a free slot, among active slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.m_7993_();
                if (!slot.m_6659_()) continue;
                if (pass == 0 && in.isSameItem(stack)) {
                    int take = Math.min(stack.m_41613_(), in.getMaxStackSize() - in.m_41613_());
                    in.setCount(in.m_41613_() + take);
                    stack.setCount(stack.m_41613_() - take);
                    moved |= take > 0;
                } else if (pass == 1 && in.m_41619_()) {
                    slot.m_5852_(stack.m_41777_());
                    stack.setCount(0);
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** clearContainer: the container's stacks go back to the player. */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_()) give(player, stack);
        }
    }

    private static void give(Player player, ItemStack stack) {
        String what = stack.toString();
        boolean fit = player.getInventory().add(stack);
        Host.say(player.m_7755_().getString() + " gets back " + what + (fit ? "" : ", dropping " + stack + " that did not fit"));
    }

    /** broadcastChanges: the client's copy gets the server's stacks. */
    public void m_38946_() {
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size(); i++) remote.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
    }

    /** getCarried. */
    public ItemStack m_142621_() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }
}
