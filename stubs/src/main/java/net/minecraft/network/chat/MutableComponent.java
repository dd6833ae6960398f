// Stand-in for Minecraft: a component whose style can be set.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private Integer color;

    MutableComponent(String text) { this.text = text; }

    /** withStyle. */
    public MutableComponent m_130940_(ChatFormatting format) {
        // Only the colour is kept here; Minecraft's withStyle also applies bold, italic, reset and
        // other styles.
        if (format.color != null) color = format.color;
        return this;
    }

    /** withStyle, several formats. */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    @Override
    public String getString() { return text; }

    @Override
    public Integer color() { return color; }
}
