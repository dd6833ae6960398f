// Stand-in for Mojang's blaze3d: an image of packed ABGR pixels (red in the low byte).
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** setPixelRGBA: the value is ABGR. */
    public void m_84988_(int x, int y, int abgr) { pixels[y * width + x] = abgr; }

    public int getPixelRGBA(int x, int y) { return pixels[y * width + x]; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
