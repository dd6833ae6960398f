package lorrevik.the_worst_possible_annoyance_mod.client;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;

/** Draws a screen-corruption glitch with random colour noise. */
public final class GlitchRender {

    private GlitchRender() {}

    /** Colourful palette (packed ARGB) sampled for band/block artefacts. */
    private static final int[] PALETTE = {
        0xC0FF00FF, 0xC000FFFF, 0xC0FF0033, 0xC000FF66,
        0xC0FFFFFF, 0xC0000000, 0xC0FFCC00, 0xC033FF66
    };

    /**
     * Renders one frame of corruption. {@code intensity} is 0..1 (scales how
     * many artefacts appear); {@code rng} supplies all the noise.
     */
    public static void render(GuiGraphics graphics, int width, int height, float intensity, Random rng) {
        // Nothing is drawn when intensity is 0 or below. Values above 1 are clamped, so at most 26
        // bands and 45 blocks appear. width and height must be positive, because nextInt throws
        // IllegalArgumentException on 0.
        if (intensity <= 0.0f) return;
        float k = Math.min(1.0f, intensity);

        // 1. Horizontal bands — rows of flickering colour.
        int bands = (int) (k * 26);
        for (int i = 0; i < bands; i++) {
            int y = rng.nextInt(height);
            // Band height runs from 1 to 1 + k*10 px. At k = 0.5 that is 1..6.
            int h = 1 + rng.nextInt(1 + (int) (k * 10));
            // shift is -20..20 and moves both edges, so the band keeps its full width.
            int shift = rng.nextInt(41) - 20; // slight horizontal smear
            graphics.m_280509_(shift, y, width + shift, y + h, color(rng));
        }

        // 2. Scattered random-colour blocks.
        int blocks = (int) (k * 45);
        for (int i = 0; i < blocks; i++) {
            int x = rng.nextInt(width);
            int y = rng.nextInt(height);
            int w = 2 + rng.nextInt(32);
            int h = 2 + rng.nextInt(8);
            graphics.m_280509_(x, y, x + w, y + h, color(rng));
        }

        // 3. Big tearing slices — wide bright blocks.
        if (rng.nextFloat() < k * 0.5f) {
            int y = rng.nextInt(height);
            int h = 4 + rng.nextInt(34);
            graphics.m_280509_(0, y, width, y + h, 0x50FFFFFF);
        }

        // 4. Occasional full-screen tint flash.
        if (rng.nextFloat() < k * 0.25f) {
            // The low 24 bits are a random RGB value (nextInt never returns 0xFFFFFF itself).
            // Alpha 0x18 keeps the tint faint.
            graphics.m_280509_(0, 0, width, height, (rng.nextInt(0xFFFFFF) & 0x00FFFFFF) | 0x18000000);
        }
    }

    /**
     * Uniform pick from PALETTE. Every entry shares alpha 0xC0.
     */
    private static int color(Random rng) {
        return PALETTE[rng.nextInt(PALETTE.length)];
    }
}
