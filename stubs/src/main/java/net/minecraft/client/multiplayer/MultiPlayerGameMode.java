// Stand-in for Minecraft: the client's game mode; a slot click is sent on to the server, here recorded.
package net.minecraft.client.multiplayer;

import standin.Host;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /** handleInventoryMouseClick. */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        Host.say(player.m_7755_().getString() + " clicks slot " + slotId + " of container " + containerId
                + " (" + type + ", button " + button + ")");
    }
}
