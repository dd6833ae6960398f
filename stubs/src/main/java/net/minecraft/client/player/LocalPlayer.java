// Stand-in for Minecraft: the client's own player: its input, and jumping and sprinting from it.
package net.minecraft.client.player;

import standin.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final Input input = new Input();
    /** Whether the sprint key is held. */
    public boolean sprintKey;

    public LocalPlayer(String name, ClientLevel level) { super(name, level); }

    /** closeContainer: the screen closes and the server's menu is removed. */
    @Override
    public void m_6915_() {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc.m_91092_();
        if (server != null && server.getPlayer(m_20148_()) != null) server.getPlayer(m_20148_()).m_6915_();
        mc.m_91152_(null);
    }

    /** Moves from the input once the movement event has seen it. */
    public void aiStep() {
        if (input.f_108572_ && m_20096_()) Host.say(m_7755_().getString() + " jumps");
        if (sprintKey && !m_20142_()) m_6858_(true);
    }
}
