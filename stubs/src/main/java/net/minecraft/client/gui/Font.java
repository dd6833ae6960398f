// Stand-in for Minecraft: the font, 6 px a character and 9 px a line; splits text to a width.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** lineHeight. */
    public final int f_92710_ = 9;

    public int width(String text) { return Host.strip(text).length() * 6; }

    /** split: word-wrapped lines no wider than maxWidth, where a word fits. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        Integer color = text instanceof Component c ? c.color() : null;
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && width(line + " " + word) > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString(), color));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(new FormattedCharSequence(line.toString(), color));
        return lines;
    }
}
