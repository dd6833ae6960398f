// Stand-in for Minecraft: the chat formats the mod names; a colour format carries its RGB.
package net.minecraft;

public enum ChatFormatting {
    GREEN(0x55FF55), RED(0xFF5555), BOLD(null);

    public final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
}
