/*
 * Checks ContainerGate, which the mixin calls at the head of every slot click on a container
 * screen, against a crafting table and the shop. canceled() repeats the mixin's order by hand: the
 * gate runs with a cancellable CallbackInfo, and the click reaches the screen only if it was not
 * canceled. clicked() then looks for that click's line in Host.LOG. A move, throw or craft in
 * ACTIVE is canceled and asked; Yes replays the click with the table still open. Drags, empty
 * clicks, the shop and earlier phases pass through.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

import lorrevik.the_worst_possible_annoyance_mod.client.ShopScreen;
import lorrevik.the_worst_possible_annoyance_mod.client.ContainerGate;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SOpenShop;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;

import standin.Host;

/** Job 18 (container clicks). */
class ContainerGateTest extends GameTest {
    /**
     * Set by openTable, and replaced with a new screen each time it runs.
     */
    private AbstractContainerScreen<?> table;

    /** Opens a crafting table with 4 Planks in the result slot (0) and Stone in inventory slot 10. */
    private void openTable() {
        // Opening through NetworkHooks leaves the client's crafting screen in f_91080_, where it
        // is picked up below.
        NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inv, p) -> new CraftingMenu(id, inv),
                Component.m_237113_("Crafting")));
        table = (AbstractContainerScreen<?>) mc.f_91080_;
        // Putting a stack into result slot 0 makes a quick move on it count as a craft.
        table.m_6262_().f_38839_.get(0).m_5852_(new ItemStack(new Item("Planks"), 4));
        table.m_6262_().f_38839_.get(10).m_5852_(new ItemStack(new Item("Stone"), 1));
    }

    /** The user's slot click as the mixin runs it: the gate at its head, then the click unless canceled. */
    private boolean canceled(AbstractContainerScreen<?> s, int slot, ClickType type) {
        // Named after the mixin's target and marked cancellable, as the @Inject declares.
        CallbackInfo ci = new CallbackInfo("m_6597_", true);
        ContainerGate.onSlotClicked(s, s.m_6262_().f_38839_.get(slot), slot, 0, type, ci);
        if (!ci.isCancelled()) s.clickSlot(slot, 0, type);
        return ci.isCancelled();
    }

    private boolean clicked(AbstractContainerScreen<?> s, int slot, ClickType type) {
        // The logged line carries the container id from f_38840_, the click type and button 0, so
        // it tells clicks on different containers apart.
        return Host.LOG.contains("Steve clicks slot " + slot + " of container " + s.m_6262_().f_38840_
                + " (" + type + ", button 0)");
    }

    @Test
    void moveThrowAndCraftAreAskedAndYesReplaysTheClick() {
        openActive();
        openTable();
        assertTrue(canceled(table, 10, ClickType.PICKUP));
        assertTrue(screen().contains("Move Stone?"));
        assertFalse(clicked(table, 10, ClickType.PICKUP));
        answer(true);
        assertSame(table, mc.f_91080_);
        // Yes replays the canceled click, so the log now has it, and the same table screen stays
        // open.
        assertTrue(clicked(table, 10, ClickType.PICKUP));

        assertTrue(canceled(table, 10, ClickType.THROW));
        assertTrue(screen().contains("Throw away Stone?"));
        answer(false);
        assertSame(table, mc.f_91080_);
        // No discards the throw; the table stays open and no click reaches it.
        assertFalse(clicked(table, 10, ClickType.THROW));

        // A quick move out of the result slot is asked as a craft of that item.
        assertTrue(canceled(table, 0, ClickType.QUICK_MOVE));
        assertTrue(screen().contains("Craft Planks?"));
        answer(true);
        assertSame(table, mc.f_91080_);
        assertTrue(clicked(table, 0, ClickType.QUICK_MOVE));
    }

    @Test
    void dragsEmptyClicksShopAndNonActivePhasesPassThrough() {
        openActive();
        openTable();
        // QUICK_CRAFT drags are never asked, even on a full slot.
        assertFalse(canceled(table, 10, ClickType.QUICK_CRAFT));
        // Slot 11 is empty and nothing is carried, so both clicks go through.
        assertFalse(canceled(table, 11, ClickType.PICKUP));
        assertFalse(canceled(table, 11, ClickType.THROW));
        // A carried stack over an empty slot is still a move.
        table.m_6262_().setCarried(new ItemStack(new Item("Dirt"), 1));
        assertTrue(canceled(table, 11, ClickType.PICKUP));
        assertTrue(screen().contains("Move Dirt?"));
        answer(false);

        Net.toServer(new C2SOpenShop());
        ShopScreen shop = (ShopScreen) mc.f_91080_;
        shop.m_6262_().setCarried(new ItemStack(new Item("Dirt"), 1));
        // The shop screen is never gated, even with a stack carried.
        assertFalse(canceled(shop, 0, ClickType.PICKUP));

        open(0);
        openTable();
        // In GRACE (game time 0), the same click on Stone is not asked.
        assertFalse(canceled(table, 10, ClickType.PICKUP));
    }
}
