// Stand-in for Minecraft: draws fills, text (§ codes left out) and blits of registered textures onto
// an image. Each text and texture drawn is also listed.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.NativeImage;

import standin.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public final BufferedImage image;
    private final Graphics2D g;
    private int dx;
    private int dy;
    public final List<String> texts = new ArrayList<>();
    public final List<ResourceLocation> blits = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        // Text is drawn with an AWT monospaced font rather than Minecraft's own glyphs.
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    /** Moves what is drawn next by x, y. */
    public void translate(int x, int y) {
        dx += x;
        dy += y;
    }

    /** fill. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(dx + Math.min(x1, x2), dy + Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString: returns where the text ends. */
    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        String plain = Host.strip(text);
        texts.add(plain);
        if (shadow) {
            g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
            g.drawString(plain, dx + x + 1, dy + y + 8);
        }
        g.setColor(new Color(argb, true));
        g.drawString(plain, dx + x, dy + y + 7);
        return x + font.width(plain);
    }

    /** drawCenteredString. */
    public void m_280137_(Font font, String text, int x, int y, int argb) {
        m_280056_(font, text, x - font.width(text) / 2, y, argb, true);
    }

    /** drawCenteredString, in the component's colour where it has one. */
    public void m_280653_(Font font, Component text, int x, int y, int argb) {
        m_280137_(font, text.getString(), x, y, text.color() != null ? 0xFF000000 | text.color() : argb);
    }

    /** drawCenteredString, one split line. */
    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int argb) {
        m_280137_(font, text.text(), x, y, text.color() != null ? 0xFF000000 | text.color() : argb);
    }

    /** blit: the texture's region (u, v, uWidth, vHeight) scaled onto (x, y, width, height). */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // Only a DynamicTexture registered in the TextureManager can be drawn, and anything else
        // throws; Minecraft instead loads an unregistered id from the resources.
        if (!(Minecraft.m_91087_().m_91097_().getTexture(texture) instanceof DynamicTexture dynamic)) {
            throw new IllegalStateException("No texture registered as " + texture);
        }
        NativeImage src = dynamic.getPixels();
        BufferedImage argb = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < src.getHeight(); py++) {
            for (int px = 0; px < src.getWidth(); px++) {
                int abgr = src.getPixelRGBA(px, py);
                argb.setRGB(px, py, abgr & 0xFF00FF00 | (abgr & 0xFF) << 16 | (abgr >> 16) & 0xFF);
            }
        }
        g.drawImage(argb, dx + x, dy + y, dx + x + width, dy + y + height,
                (int) u, (int) v, (int) u + uWidth, (int) v + vHeight, null);
        blits.add(texture);
    }
}
