// Stand-in for Minecraft: the server's world with its non-player living entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    public final List<LivingEntity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    @Override
    public boolean m_5776_() { return false; }
}
