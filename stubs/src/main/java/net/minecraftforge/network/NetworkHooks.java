// Stand-in for Forge's network: opens a menu on the server and its screen on the player's client.
package net.minecraftforge.network;

import standin.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Opens the menu and, for this client's own player, builds its screen directly instead of sending
 * Forge's packet.
 */
public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        int id = player.nextContainerId();
        AbstractContainerMenu menu = provider.createMenu(id, player.getInventory(), player);
        player.f_36096_ = menu;
        Host.say(player.m_7755_().getString() + " opens menu " + provider.m_5446_().getString());
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(player.m_20148_())) return;
        AbstractContainerMenu clientMenu = menu.getType().create(id, mc.f_91074_.getInventory());
        menu.remote = clientMenu;
        mc.m_91152_(MenuScreens.create(menu.getType(), clientMenu, mc.f_91074_.getInventory(), provider.m_5446_()));
    }
}
