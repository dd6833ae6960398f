// Stand-in for Minecraft: a players argument: a player's name or @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.commands.arguments.selector.EntitySelector;

public class EntityArgument {
    public static ArgumentType<EntitySelector> players() {
        return reader -> new EntitySelector(reader.readUnquotedString());
    }
}
