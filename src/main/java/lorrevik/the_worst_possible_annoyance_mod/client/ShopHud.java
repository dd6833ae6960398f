package lorrevik.the_worst_possible_annoyance_mod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** Client HUD overlay: the player's Minecoin balance, top-left of the screen. */
public final class ShopHud {

    private ShopHud() {}

    public static final IGuiOverlay OVERLAY = (gui, g, partialTick, screenWidth, screenHeight) -> {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn while f_91074_ is null or the f_92062_ option is set.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return; // hidden while the GUI is hidden
        if (!ClientPhase.isActive()) return; // only shown while the phase is active
        renderCoins(g, mc.f_91062_, 6, 6, ClientShopState.coins, 16);
    };

    /** Draws at {@code (x, y)} top-left: the animated coin icon (if loaded) + a count. */
    public static void renderCoins(GuiGraphics g, Font font, int x, int y, int coins, int iconSize) {
        // If the icon fails to load, text starts at x, so the count still shows.
        int textX = x;
        ResourceLocation icon = MinecoinIcon.current();
        if (icon != null) {
            int tex = MinecoinIcon.textureSize();
            // Draws the whole SIZE×SIZE texture scaled down to iconSize.
            g.m_280411_(icon, x, y, iconSize, iconSize, 0, 0, tex, tex, tex, tex);
            textX = x + iconSize + 3;
        }
        // Centres 8 px text on the icon: iconSize 16 gives y + 4, and 12 gives y + 2.
        g.m_280056_(font, Integer.toString(coins), textX, y + (iconSize - 8) / 2, 0xFFFFE04A, true); // gold, with shadow
    }
}
