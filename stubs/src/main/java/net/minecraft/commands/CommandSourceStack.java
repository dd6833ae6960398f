// Stand-in for Minecraft: who runs a command: a player, or the server console when no entity.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import standin.Host;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final MinecraftServer server;

    public CommandSourceStack(Entity entity, MinecraftServer server) {
        this.entity = entity;
        this.server = server;
    }

    /** getEntity. */
    public Entity m_81373_() { return entity; }

    /** getPlayerOrException. */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer sp) return sp;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer getServer() { return server; }

    /** sendSuccess. */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { send(message.get().getString()); }

    public void sendFailure(Component message) { send("§c" + message.getString()); }

    /**
     * The broadcast flag of sendSuccess is ignored; Minecraft also relays broadcast results to
     * operators.
     */
    private void send(String text) {
        if (entity instanceof ServerPlayer sp) {
            sp.m_213846_(Component.m_237113_(text));
        } else {
            Host.say("server console: " + Host.strip(text));
        }
    }
}
