// Stand-in for Minecraft: the client's copy of the world.
package net.minecraft.client.multiplayer;

import standin.Host;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    @Override
    public boolean m_5776_() { return true; }

    /** disconnect: leaves the server. */
    public void m_7462_() { Host.say("client disconnects from the world"); }
}
