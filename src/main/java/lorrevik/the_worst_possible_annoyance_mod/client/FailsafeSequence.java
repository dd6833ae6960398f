package lorrevik.the_worst_possible_annoyance_mod.client;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Fake-log ("failsafe") sequence for the cinematic phase.
 *
 * Sounds are paused while it runs, a scripted stream of scary lines is emitted
 * tick by tick (see {@link #script()}) and shown by {@link FailsafeOverlay},
 * and once {@link #TERMINAL_START} ticks have passed the
 * {@link TerminalScreen} is opened.
 */
@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class FailsafeSequence {

    private FailsafeSequence() {
    }

    private static final Random RNG = new Random();

    /**
     * 240 ticks at 20 ticks per second.
     */
    private static final int TERMINAL_START = 240;      // ~12 s
    /** Fake-log rows kept on screen; older ones scroll away like a real console. */
    private static final int MAX_LINES = 6;

    private static boolean running = false;
    private static boolean terminalOpened = false;
    private static int tick = 0;
    private static final Deque<String> LINES = new ArrayDeque<>();

    // ----------------------------------------------------------------- API
    /** Called when the cinematic phase begins. Pauses all sounds. */
    public static void start() {
        running = true;
        terminalOpened = false;
        tick = 0;
        LINES.clear();
        // start() pauses sounds; stop() and finish() resume them. stop() runs on every
        // non-CINEMATIC sync, so resume is called repeatedly.
        Minecraft.m_91087_().m_91106_().m_120391_();
    }

    /** Called when the phase is no longer cinematic. Resumes sounds. */
    public static void stop() {
        running = false;
        terminalOpened = false;
        LINES.clear();
        Minecraft.m_91087_().m_91106_().m_120407_();
    }

    /** Ends the sequence and resumes sounds. */
    public static void finish() {
        // This does exactly what stop() does.
        running = false;
        terminalOpened = false;
        LINES.clear();
        Minecraft.m_91087_().m_91106_().m_120407_();
    }

    /** True while the fake log should be drawn. */
    public static boolean inChatPhase() {
        return running && !terminalOpened;
    }

    /**
     * Glitch intensity for the current moment of the sequence:
     * 0 = untouched, 1 = total distortion. It starts at 0.3 and reaches 1 right
     * as the terminal takes over.
     */
    public static float intensity() {
        if (!inChatPhase()) return 0.0f;
        // For example, tick 120 gives 0.3 + 0.5 × 0.7 = 0.65. The last drawn tick, 239, gives
        // about 0.997, and min caps the value at 1.
        return Math.min(1.0f, 0.3f + tick / (float) TERMINAL_START * 0.7f);
    }

    /** Snapshot of the visible fake-log lines, oldest first. */
    public static String[] snapshotLines() {
        // A copy, so later emits do not change the array the overlay is drawing.
        return LINES.toArray(new String[0]);
    }

    // ------------------------------------------------------------- script
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Once the terminal opens, ticking stops and tick stays at 240 until start() resets it.
        if (event.phase != TickEvent.Phase.END || !running
                || terminalOpened) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            // With no player present, the sequence ends and sounds resume.
            stop();
            return;
        }

        // Incremented before the script runs, so the first tick is 1, matching case 1.
        tick++;
        script();

        // The script still runs for tick 240 before the terminal opens.
        if (tick >= TERMINAL_START) {
            terminalOpened = true;
            mc.m_91152_(new TerminalScreen());
        }
    }

    private static void script() {
        switch (tick) {
            case 1 -> emit("§cError, function could not be resolved");
            case 25 -> emit("§eFailsafe activated.");
            // (tick - 45) / 12 gives 0 to 5, so the lines show 1, 2, 3, 1, 2, 3 dots.
            case 45, 57, 69, 81, 93, 105 -> emit("§7Retrieving Data"
                    + dots((tick - 45) / 12));
            case 125 -> emit("§cError, retrying");
            case 150 -> emit("§4Failed, Error");
            default -> {
                // A line every other tick until the terminal takes over.
                if (tick >= 165 && tick % 2 == 0) {
                    emit(spam());
                }
            }
        }
    }

    private static void emit(String line) {
        LINES.addLast(line);
        // Drops the oldest lines so that at most MAX_LINES remain.
        while (LINES.size() > MAX_LINES) {
            LINES.removeFirst();
        }
    }

    private static String dots(int i) {
        return ".".repeat(i % 3 + 1);
    }

    private static String spam() {
        float r = RNG.nextFloat();
        // About 70% "Error", 15% integrity fail, and 15% corruption.
        if (r < 0.7f) return "§4Error";
        if (r < 0.85f) return "§cGame integrity fail";
        return "§8Corruption...";
    }

}
