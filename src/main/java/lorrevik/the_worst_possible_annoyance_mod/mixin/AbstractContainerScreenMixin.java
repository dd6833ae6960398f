package lorrevik.the_worst_possible_annoyance_mod.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lorrevik.the_worst_possible_annoyance_mod.client.ContainerGate;

/**
 * Hands every slot click of a container screen to ContainerGate first. A canceled click never
 * reaches the game mode. The game runs on SRG names, so the target is not remapped.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {

    @Inject(method = "m_6597_", at = @At("HEAD"), cancellable = true, remap = false)
    private void the_worst_possible_annoyance_mod$onSlotClicked(Slot slot, int slotId, int mouseButton,
                                                                 ClickType type, CallbackInfo ci) {
        ContainerGate.onSlotClicked((AbstractContainerScreen<?>) (Object) this, slot, slotId, mouseButton, type, ci);
    }
}
