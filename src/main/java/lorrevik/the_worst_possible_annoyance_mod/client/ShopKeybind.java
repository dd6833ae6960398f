package lorrevik.the_worst_possible_annoyance_mod.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

import lorrevik.the_worst_possible_annoyance_mod.network.C2SOpenShop;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;

/** Toggles the shop with a hotkey, but only while the phase is active. */
@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ShopKeybind {

    private ShopKeybind() {}

    public static final KeyMapping OPEN_SHOP = new KeyMapping(
        "key.the_worst_possible_annoyance_mod.shop",
        GLFW.GLFW_KEY_G,
        "key.categories.the_worst_possible_annoyance_mod"
    );

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Drains every queued press each tick. Skipped presses are still consumed, so they never
        // fire later.
        while (OPEN_SHOP.m_90859_()) {
            if (mc.f_91074_ == null) continue;
            // Presses outside the active phase are swallowed.
            if (!ClientPhase.isActive()) continue;
            // The key only works with no screen open or the shop open. With any other screen it
            // does nothing.
            if (mc.f_91080_ instanceof ShopScreen) {
                // Toggle the shop closed.
                mc.f_91074_.m_6915_();
            } else if (mc.f_91080_ == null) {
                // Ask the server to open the shop.
                Net.toServer(new C2SOpenShop());
            }
        }
    }
}
