// Stand-in for Minecraft: the server's player. Chat it receives is kept; messages for a client other
// than the host's wait in its inbox.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** gameMode. */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public final List<Object> inbox = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, String name) { super(name, server.m_129783_()); }

    /** sendSystemMessage. */
    public void m_213846_(Component message) {
        chat.add(message.getString());
        Host.say("chat to " + m_7755_().getString() + ": " + Host.strip(message.getString()));
    }

    public int nextContainerId() { return containerCounter = containerCounter % 100 + 1; }

    /** closeContainer: the open menu is removed. */
    @Override
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, m_20194_()); }
}
