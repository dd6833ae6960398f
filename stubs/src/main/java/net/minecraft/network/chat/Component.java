// Stand-in for Minecraft: a chat component; getString keeps any § codes in the text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    /** literal. */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    /** The colour a format gave it, or null. */
    Integer color();
}
