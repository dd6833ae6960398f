// Stand-in for Minecraft: picks players of the server by name, or all of them with @a.
package net.minecraft.commands.arguments.selector;

import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String selector;

    public EntitySelector(String selector) { this.selector = selector; }

    /** findPlayers. */
    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> all = source.getServer().players;
        if (selector.equals("@a")) return List.copyOf(all);
        for (ServerPlayer p : all) {
            if (p.m_7755_().getString().equals(selector)) return List.of(p);
        }
        throw new CommandSyntaxException("No player was found");
    }
}
