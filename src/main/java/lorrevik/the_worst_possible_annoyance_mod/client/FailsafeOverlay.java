package lorrevik.the_worst_possible_annoyance_mod.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * GUI overlay for the failsafe sequence. While its fake log is shown, it
 * renders a glitch effect and the log lines.
 */
public final class FailsafeOverlay {

    private FailsafeOverlay() {
    }

    private static final Random RNG = new Random();

    public static final IGuiOverlay OVERLAY = (gui, g, partialTick, screenWidth, screenHeight) -> {
        // Nothing is drawn outside the fake-log phase; intensity() is 0 there as well.
        if (!FailsafeSequence.inChatPhase()) {
            return;
        }

        GlitchRender.render(g, screenWidth, screenHeight, FailsafeSequence.intensity(), RNG);

        Minecraft mc = Minecraft.m_91087_();
        String[] lines = FailsafeSequence.snapshotLines();
        int cx = screenWidth / 2;
        // For example, height 240 puts the newest line at y = 178, with each older line 11 px
        // higher. At most 6 lines are shown, so the oldest sits 55 px above.
        int baseY = screenHeight - 62;
        for (int i = 0; i < lines.length; i++) {
            // Newest line nearest the bottom; the log grows upward.
            String line = lines[lines.length - 1 - i];
            g.m_280137_(mc.f_91062_, line, cx, baseY - i * 11, 0xFFFFFFFF);
        }
    };
}
