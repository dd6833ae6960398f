// Stand-in for Minecraft: the integrated server: one world in a folder, its players, ticking, and
// the player list's login, logout, respawn and dimension change.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    private int tickCount;
    public final List<ServerPlayer> players = new ArrayList<>();

    /** Opens (or creates) the world folder and starts: commands are registered. */
    public MinecraftServer(Path worldDir, long gameTime) {
        this.worldDir = worldDir;
        overworld.gameTime = gameTime;
        try {
            Files.createDirectories(worldDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    /** overworld. */
    public ServerLevel m_129783_() { return overworld; }

    /** getTickCount. */
    public int m_129921_() { return tickCount; }

    /** getCommands. */
    public Commands m_129892_() { return commands; }

    /** getWorldPath. */
    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.id()); }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public void tick() {
        // Only players and the overworld's listed entities are ticked, each unless Forge's
        // LivingTickEvent is canceled; Minecraft's server tick does much more.
        tickCount++;
        overworld.gameTime++;
        List<LivingEntity> living = new ArrayList<>(players);
        living.addAll(overworld.entities);
        for (LivingEntity e : living) {
            if (!MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(e))) e.tick();
        }
    }

    public ServerPlayer login(String name) {
        ServerPlayer p = new ServerPlayer(this, name);
        players.add(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    public void logout(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        players.remove(p);
    }

    /** A new player entity after death (or leaving the End) that the old one is cloned into. */
    public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerPlayer p = new ServerPlayer(this, old.m_7755_().getString());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, wasDeath));
        players.set(players.indexOf(old), p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
        return p;
    }

    /**
     * Only the event is posted and the player stays in the same world, unlike Minecraft, which
     * moves the player to another level.
     */
    public void changeDimension(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p));
    }
}
