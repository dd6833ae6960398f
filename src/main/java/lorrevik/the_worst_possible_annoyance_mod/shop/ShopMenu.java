package lorrevik.the_worst_possible_annoyance_mod.shop;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The shop container: two rows of 9 sell slots, then the standard player
 * inventory. Every slot is only active while {@code slotsVisible} is set.
 */
public class ShopMenu extends AbstractContainerMenu {

    /** Number of sell slots at the top of the menu. */
    public static final int SELL_SLOTS = 18;

    /** Background size of the shop panel. */
    public static final int WIDTH = 178;
    public static final int HEIGHT = 200;

    /** Gates every slot of this menu. */
    public boolean slotsVisible = true;

    private final Container sell;

    public ShopMenu(int id, Inventory playerInv) {
        super(ShopRegistry.SHOP.get(), id);
        this.sell = new SimpleContainer(SELL_SLOTS);

        // Sell slots: 2 rows of 9.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 9; col++) {
                // Sell slots are added first so they take menu indices 0 to 17, which the index <
                // SELL_SLOTS test below relies on. Row 1, column 3 is container index 12 at x 62,
                // y 46.
                addTabSlot(sell, col + row * 9, 8 + col * 18, 28 + row * 18);
            }
        }
        // Player inventory (27 main + 9 hotbar), below the sell slots.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Container indices 9 to 35 become menu indices 18 to 44; row 2, column 8 is index
                // 35 at x 152, y 153.
                addTabSlot(playerInv, 9 + col + row * 9, 8 + col * 18, 117 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            // Container indices 0 to 8 sit in their own row at y 175 and become menu indices 45 to
            // 53.
            addTabSlot(playerInv, col, 8 + col * 18, 175);
        }
    }

    private void addTabSlot(Container container, int index, int x, int y) {
        this.m_38897_(new Slot(container, index, x, y) {
            @Override
            public boolean m_6659_() {
                // The field is read on every call, so changing slotsVisible later affects slots
                // already added.
                return ShopMenu.this.slotsVisible;
            }
        });
    }

    /** The 18 sell slots. */
    public Container getSellContainer() {
        return this.sell;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Return anything still in the sell slots to the player when the menu closes.
        this.m_150411_(player, this.sell);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            // Sell slots move into the player inventory; player slots move into the sell slots.
            if (index < SELL_SLOTS) {
                // The range runs from 18 to the total slot count, covering the main and bottom
                // player rows.
                if (!this.m_38903_(stack, SELL_SLOTS, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(stack, 0, SELL_SLOTS, false)) {
                return ItemStack.f_41583_;
            }
            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return result;
    }
}
