// Stand-in for Minecraft: a crafting table's menu: the result slot (0), the 3x3 grid (1 to 9) and the
// player's inventory (10 to 45).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    public static final MenuType<CraftingMenu> TYPE = new MenuType<>(CraftingMenu::new);

    public final SimpleContainer result = new SimpleContainer(1);
    public final SimpleContainer grid = new SimpleContainer(9);

    public CraftingMenu(int id, Inventory inventory) {
        super(TYPE, id);
        m_38897_(new ResultSlot(result, 0, 124, 35));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(grid, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        for (int i = 0; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
    }

    @Override
    public boolean m_6875_(Player player) { return true; }

    /** quickMoveStack: the result and the grid move into the inventory, the inventory into the grid. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack stack = f_38839_.get(index).m_7993_();
        ItemStack before = stack.m_41777_();
        boolean moved = index < 10 ? m_38903_(stack, 10, 46, false) : m_38903_(stack, 1, 10, false);
        return moved ? before : ItemStack.f_41583_;
    }
}
