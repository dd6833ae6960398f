package lorrevik.the_worst_possible_annoyance_mod.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import lorrevik.the_worst_possible_annoyance_mod.network.C2SCinematicDone;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;

/**
 * Phase transition: a black terminal that "recovers" Minecraft with a blinking cursor
 * and animated dots, a late glitch flicker, and a fade to black, then hand back to the game.
 */
public class TerminalScreen extends Screen {

    private static final Random RNG = new Random();

    /**
     * Timeline: the glitch fades over ticks 0 to 24, and the terminal shows from 25. The black
     * fade runs after 290 and reaches full black at END, when the screen closes.
     */
    private static final int FADE_IN = 25;        // opening glitch fades out over these ticks
    private static final int FADE_OUT_START = 290;
    private static final int END = 325;

    // tick each line starts typing at (staggered, reads like a script running)
    private static final int[] START = {30, 70, 115, 155, 230, 255};
    /**
     * Must stay the same length as START, and START must stay ascending. Line i starts typing at
     * START[i].
     */
    private static final String[] TEXT = {
            "Reinitializing...",
            "Multiple Game files corrupted...",
            "Game failsafe activated...",
            "Failsafe loading",           // "..." animates once fully typed
            "Failsafe Loaded",
            "Initialized done."
    };
    /**
     * Index into TEXT of "Failsafe loading". Reordering TEXT means updating this.
     */
    private static final int DOTS_LINE = 3;

    private static final int GREEN = 0xFF33FF66;
    private static final int DIM = 0xFF1E7A3A;

    private int ticks = 0;
    private boolean finished = false;

    public TerminalScreen() {
        super(Component.m_237113_(""));
    }

    @Override
    public void m_86600_() {
        ticks++;
        // This check is true on every tick from END onward. The finished flag keeps the packet and
        // finish() from repeating.
        if (ticks >= END) {
            finishSequence();
        }
    }

    private void finishSequence() {
        if (finished) return;
        finished = true;
        // Tell the server the cinematic is done, finish the client sequence,
        // then hand back to the game (no title screen).
        Net.toServer(new C2SCinematicDone());
        FailsafeSequence.finish();
        // Setting a null screen returns straight to play instead of opening a menu.
        Minecraft.m_91087_().m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

        if (ticks < FADE_IN) {
            // Strength falls from 1.0 at tick 0 to 0.04 at tick 24.
            float f = 1.0F - (float) ticks / FADE_IN;
            GlitchRender.render(g, this.f_96543_, this.f_96544_, f, RNG);
        } else {
            renderTerminal(g);
            // late micro-glitch flicker
            if (ticks < FADE_OUT_START && RNG.nextFloat() < 0.06F) {
                GlitchRender.render(g, this.f_96543_, this.f_96544_, 0.22F, RNG);
            }
        }

        if (ticks > FADE_OUT_START) {
            // Alpha ramps over 35 ticks and only the top byte is set, so the overlay is black. At
            // tick 307, a = 17/35 ≈ 0.49, giving alpha byte 124. It reaches 255 at tick 325, which
            // equals END.
            float a = Math.min(1.0F, (ticks - FADE_OUT_START) / 35.0F);
            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, ((int) (a * 255) & 0xFF) << 24);
        }
    }

    private void renderTerminal(GuiGraphics g) {
        // Keep the block at least 16 px from the left edge on narrow windows.
        int x = Math.max(16, this.f_96543_ / 2 - 170);
        int y = this.f_96544_ / 3;

        g.m_280056_(this.f_96547_, "Minecraft Recovery Terminal", x, y - 24, DIM, false);
        g.m_280056_(this.f_96547_, "---------------------------", x, y - 14, DIM, false);

        // which lines have started
        int lastVisible = -1;
        for (int i = 0; i < TEXT.length; i++) {
            if (ticks >= START[i]) lastVisible = i;
        }

        boolean blink = (ticks / 6) % 2 == 0;

        for (int i = 0; i <= lastVisible; i++) {
            String base = TEXT[i];
            // One character appears every 1.4 ticks. For example, 14 ticks after START[i] shows 10
            // characters.
            int revealed = (int) ((ticks - START[i]) / 1.4F);
            String shown = revealed < base.length() ? base.substring(0, Math.max(0, revealed)) : base;

            if (i == DOTS_LINE && revealed >= base.length()) {
                // While this line is the newest, it shows 1 to 3 dots, changing every 8 ticks.
                // Once a later line starts, it freezes at "...".
                shown += (lastVisible > DOTS_LINE) ? "..." : ".".repeat(((ticks / 8) % 3) + 1);
            }

            // Only the newest started line gets the cursor, which blinks every 6 ticks.
            String cursor = (i == lastVisible && blink) ? "_" : "";
            g.m_280056_(this.f_96547_, "> " + shown + cursor, x, y + i * 12, GREEN, false);
        }
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
