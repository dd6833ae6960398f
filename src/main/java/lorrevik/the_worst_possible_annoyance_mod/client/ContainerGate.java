package lorrevik.the_worst_possible_annoyance_mod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prompts before crafting output pickup, throwing items and moving items in
 * inventory/containers.
 *
 * The slot click is cancelled and a confirmation is queued. On confirm, the
 * container screen is reopened and the same click is replayed through the
 * game mode with the container id captured when the click happened.
 */
public final class ContainerGate {

    private ContainerGate() {
    }

    /** Raised while a confirmed click is being replayed. */
    public static boolean bypass = false;

    public static void onSlotClicked(AbstractContainerScreen<?> screen, Slot slot,
                                     int slotId, int mouseButton, ClickType type,
                                     CallbackInfo ci) {
        // The replayed click passes through this same hook; the flag stops it from being gated a
        // second time.
        if (bypass) {
            return;
        }
        if (!ClientPhase.isActive()) {
            return;
        }
        if (screen instanceof ShopScreen) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91072_ == null) {
            return;
        }

        // Drag clicks are let through.
        if (type == ClickType.QUICK_CRAFT) {
            return;
        }

        AbstractContainerMenu menu = screen.m_6262_();
        ItemStack carried = menu.m_142621_();
        // Uses the slot's own index when a slot exists; otherwise the raw slotId.
        int resolvedSlot = slot != null ? slot.f_40219_ : slotId;
        ItemStack slotItem = slot != null ? slot.m_7993_() : ItemStack.f_41583_;

        Component description;
        // The result slot is checked first, so a throw or move from the crafting output is shown
        // as "Craft".
        if (slot instanceof ResultSlot && !slotItem.m_41619_()) {
            description = Component.m_237113_("Craft §f" + slotItem.m_41786_().getString() + "§r?");
        } else if (type == ClickType.THROW) {
            // The carried stack takes precedence. When both stacks are empty, the click is not
            // cancelled and goes through.
            ItemStack item = !carried.m_41619_() ? carried : slotItem;
            if (item.m_41619_()) {
                return;
            }
            description = Component.m_237113_("Throw away §f" + item.m_41786_().getString() + "§r?");
        } else {
            ItemStack item = !carried.m_41619_() ? carried : slotItem;
            if (item.m_41619_()) {
                return;
            }
            description = Component.m_237113_("Move §f" + item.m_41786_().getString() + "§r?");
        }

        // The click is cancelled only after a description exists, so every cancelled click gets a
        // prompt.
        ci.cancel();
        // The id is captured now. The replay uses it after the dialog has replaced the container
        // screen.
        int containerId = menu.f_38840_;
        ClientConfirmManager.enqueue(description,
            () -> {
                // Reopen the container screen, then replay the click.
                mc.m_91152_(screen);
                bypass = true;
                try {
                    mc.f_91072_.m_171799_(containerId, resolvedSlot, mouseButton, type, mc.f_91074_);
                } finally {
                    bypass = false;
                }
            },
            () -> {
                // Refused: the click was never sent - just return to the container.
                mc.m_91152_(screen);
            });
    }
}
