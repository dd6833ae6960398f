/*
 * Decodes the /minecoin.gif classpath resource on first use into 64×64 textures, one per GIF
 * frame, and picks the frame to show from the wall clock. current() calls ensureLoaded(), which
 * runs load() until it either succeeds (loaded) or throws (failed, logged); after either outcome
 * it never tries again. load() draws each frame onto one shared canvas using frameMeta()'s offset,
 * delay and disposal. It passes each composite to uploadScaled() for registration and records
 * cumulative end times, which current() searches.
 */
package lorrevik.the_worst_possible_annoyance_mod.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.w3c.dom.NodeList;

/**
 * Plays {@code /minecoin.gif}, decoded with {@link ImageIO} into per-frame
 * textures so it animates.
 */
public final class MinecoinIcon {

    private MinecoinIcon() {}

    private static final Logger LOGGER = LogUtils.getLogger();
    /** Normalised texture resolution. */
    private static final int SIZE = 64;

    /**
     * Once either flag is set, ensureLoaded() returns at once, so a failed load is not retried on
     * later frames.
     */
    private static boolean loaded = false;
    private static boolean failed = false;
    private static final List<ResourceLocation> FRAMES = new ArrayList<>();
    /**
     * Delays of 100, 50 and 200 ms give {100, 150, 350}. Frame i is shown while the looped time is
     * below entry i and at or above entry i-1.
     */
    private static int[] frameEndMs = new int[0]; // cumulative end time per frame
    /**
     * Starts at 1 and is kept at least 1 by load(), so the modulo in current() never divides by
     * zero.
     */
    private static int totalMs = 1;

    /** The frame to draw right now, or {@code null} if the GIF could not load. */
    public static ResourceLocation current() {
        ensureLoaded();
        if (failed || FRAMES.isEmpty()) return null;
        // With totalMs 350 and a clock reading of 1120 ms, t is 70, so the loop returns frame 0 at
        // frameEndMs[0] = 100.
        long t = System.currentTimeMillis() % totalMs;
        for (int i = 0; i < frameEndMs.length; i++) {
            if (t < frameEndMs[i]) return FRAMES.get(i);
        }
        // The loop returns for any t below the last end time. This line is a fallback for when no
        // entry matched.
        return FRAMES.get(FRAMES.size() - 1);
    }

    /** Edge length (px) of the normalised icon texture. */
    public static int textureSize() {
        return SIZE;
    }

    /**
     * Synchronized so that only one thread at a time can run the flag check and load().
     */
    private static synchronized void ensureLoaded() {
        if (loaded || failed) return;
        try {
            load();
            loaded = true;
        } catch (Throwable t) {
            failed = true;
            LOGGER.error("[Annoyance] Could not load minecoin.gif icon", t);
        }
    }

    private static void load() throws Exception {
        try (InputStream in = MinecoinIcon.class.getResourceAsStream("/minecoin.gif")) {
            if (in == null) throw new IllegalStateException("minecoin.gif not found on classpath");

            // Uses the first registered GIF reader. If there is none, next() throws, and
            // ensureLoaded() records that as a failure.
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            try (ImageInputStream iis = ImageIO.createImageInputStream(in)) {
                reader.setInput(iis);
                // Passing true makes the reader scan the whole stream, so n is the real frame
                // count.
                int n = reader.getNumImages(true);

                // Build frames on a full-size canvas, compositing GIF deltas.
                BufferedImage first = reader.read(0);
                // The canvas takes the first frame's size. Later frames may be smaller patches at
                // an offset, so they build the full picture by drawing onto this persistent
                // canvas.
                BufferedImage canvas = new BufferedImage(first.getWidth(), first.getHeight(),
                        BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = canvas.createGraphics();

                int elapsed = 0;
                List<Integer> endMs = new ArrayList<>();

                for (int i = 0; i < n; i++) {
                    BufferedImage frame = reader.read(i);
                    int[] meta = frameMeta(reader, i);
                    g.drawImage(frame, meta[0], meta[1], null);
                    // The texture is taken after this frame is drawn but before its disposal
                    // clear, so it shows the frame as displayed.
                    FRAMES.add(uploadScaled(canvas, i));
                    // Delays below 20 ms are raised to 20, so a 0 ms frame still lasts 20 ms.
                    int delay = Math.max(20, meta[2]);
                    elapsed += delay;
                    endMs.add(elapsed);
                    // Only restoreToBackgroundColor clears anything: it clears the frame's
                    // rectangle to transparent after upload. Every other disposal method leaves
                    // the canvas as it is for the next frame.
                    if (meta[3] == 1) { // restoreToBackgroundColor -> clear region
                        g.setComposite(AlphaComposite.Clear);
                        g.fillRect(meta[0], meta[1], frame.getWidth(), frame.getHeight());
                        g.setComposite(AlphaComposite.SrcOver);
                    }
                }
                g.dispose();
                frameEndMs = endMs.stream().mapToInt(Integer::intValue).toArray();
                totalMs = Math.max(1, elapsed);
            } finally {
                reader.dispose();
            }
        }
    }

    /** {left, top, delayMs, disposal(1=clear region)} for one GIF frame. */
    private static int[] frameMeta(ImageReader reader, int index) {
        // Defaults are no offset, a 100 ms delay and no clearing. They are returned unchanged if
        // reading the metadata throws.
        int left = 0, top = 0, delayMs = 100, disposal = 0;
        try {
            IIOMetadata meta = reader.getImageMetadata(index);
            IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(meta.getNativeMetadataFormatName());
            NodeList descs = root.getElementsByTagName("ImageDescriptor");
            if (descs.getLength() > 0) {
                IIOMetadataNode d = (IIOMetadataNode) descs.item(0);
                left = parse(d.getAttribute("imageLeftPosition"), 0);
                top = parse(d.getAttribute("imageTopPosition"), 0);
            }
            NodeList gces = root.getElementsByTagName("GraphicControlExtension");
            if (gces.getLength() > 0) {
                IIOMetadataNode ext = (IIOMetadataNode) gces.item(0);
                // GIF delays are in centiseconds: 5 becomes 50 ms, and a missing or non-numeric
                // value becomes 10, which is 100 ms.
                delayMs = parse(ext.getAttribute("delayTime"), 10) * 10; // centiseconds -> ms
                if ("restoreToBackgroundColor".equals(ext.getAttribute("disposalMethod"))) {
                    disposal = 1;
                }
            }
        } catch (Exception ignored) {
            // fall back to safe defaults
        }
        return new int[] { left, top, delayMs, disposal };
    }

    /**
     * Any parse failure, including a null or empty attribute, yields def.
     */
    private static int parse(String s, int def) {
        try { return Integer.parseInt(s); } catch (Exception e) { return def; }
    }

    /** Scale a composited GIF frame to the normalised texture and register it. */
    private static ResourceLocation uploadScaled(BufferedImage canvas, int index) {
        // Every frame is stretched to SIZE×SIZE with bilinear filtering, whatever the GIF's aspect
        // ratio.
        BufferedImage scaled = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(canvas, 0, 0, SIZE, SIZE, null);
        g.dispose();

        NativeImage img = new NativeImage(SIZE, SIZE, false);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // getRGB returns ARGB. The packed value keeps alpha and green in place and swaps
                // red and blue: 0x80FF0000 becomes 0x800000FF.
                int argb = scaled.getRGB(x, y);
                int a = (argb >>> 24) & 0xFF;
                int r = (argb >> 16) & 0xFF;
                int gr = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                // NativeImage is ABGR (R low byte): pack accordingly.
                img.m_84988_(x, y, (a << 24) | (b << 16) | (gr << 8) | r);
            }
        }
        DynamicTexture tex = new DynamicTexture(img);
        // The frame index in the path gives each frame its own texture id.
        ResourceLocation rl = new ResourceLocation("the_worst_possible_annoyance_mod", "minecoin_frame_" + index);
        Minecraft.m_91087_().m_91097_().m_118495_(rl, tex);
        return rl;
    }
}
