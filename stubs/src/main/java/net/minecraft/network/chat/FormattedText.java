// Stand-in for Minecraft: text with its string form.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
