/*
 * Client-side setup on the mod bus: ties the shop menu type to ShopScreen, registers the shop
 * hotkey, and adds the coin HUD and failsafe glitch overlays.
 */
package lorrevik.the_worst_possible_annoyance_mod.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import lorrevik.the_worst_possible_annoyance_mod.shop.ShopRegistry;

@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ShopClientSetup {

    private ShopClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the binding to the main thread, because the setup event itself may
        // run off that thread.
        event.enqueueWork(() ->
            MenuScreens.m_96206_(ShopRegistry.SHOP.get(), (menu, inv, title) -> new ShopScreen(menu, inv, title))
        );
    }

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Registering OPEN_SHOP makes it a configurable key whose presses ShopKeybind polls each
        // tick.
        event.register(ShopKeybind.OPEN_SHOP);
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // The overlays are added in this order, the coin counter first and the failsafe glitch
        // second.
        event.registerAboveAll("minecoins", ShopHud.OVERLAY);
        event.registerAboveAll("failsafe_glitch", FailsafeOverlay.OVERLAY);
    }
}
