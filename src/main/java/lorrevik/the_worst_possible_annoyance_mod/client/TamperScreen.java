/*
 * Shows a full-screen warning that a "TAMPERING DETECTED" state was hit, with a glitch overlay and
 * a "Deleting world" line whose trailing dots cycle, then leaves the world for a new TitleScreen.
 * m_86600_ advances the shared ticks counter and, once it reaches QUIT_AT, calls quitToTitle a
 * single time; m_88315_ reads the same counter to animate the dots.
 */
package lorrevik.the_worst_possible_annoyance_mod.client;

import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

/**
 * Final act: after tampering is detected, the game "deletes" the world.
 * Big glitchy "TAMPERING DETECTED" screen, then quits to the title menu.
 */
public class TamperScreen extends Screen {

    /**
     * One static generator shared by every instance and handed to GlitchRender on each draw, so
     * the glitch pattern differs from frame to frame.
     */
    private static final Random RNG = new Random();
    private static final int QUIT_AT = 130; // ticks on this screen before kicking to title

    private int ticks = 0;
    private boolean quitting = false;

    public TamperScreen() {
        super(Component.m_237113_("Tampering detected"));
    }

    @Override
    public void m_86600_() {
        ticks++;
        // The counter keeps rising after QUIT_AT, so the quitting flag is what keeps quitToTitle
        // from running again on every later call.
        if (ticks >= QUIT_AT && !quitting) {
            quitting = true;
            quitToTitle();
        }
    }

    private void quitToTitle() {
        Minecraft mc = Minecraft.m_91087_();
        // The call on f_91073_ is skipped when it is null; the steps after it still run either
        // way.
        if (mc.f_91073_ != null) {
            mc.f_91073_.m_7462_();
        }
        mc.m_91399_();
        mc.m_91152_(new TitleScreen());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The opaque dark fill is drawn first so the GlitchRender overlay and the text land on top
        // of it.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF14040A);
        GlitchRender.render(g, this.f_96543_, this.f_96544_, 0.7F, RNG);

        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        g.m_280653_(this.f_96547_,
                Component.m_237113_("⚠ TAMPERING DETECTED ⚠").m_130944_(ChatFormatting.BOLD, ChatFormatting.RED),
                cx, cy - 34, 0xFFFF3333);
        g.m_280137_(this.f_96547_, "You have directly edited the data.", cx, cy - 12, 0xFFFFFFFF);
        g.m_280137_(this.f_96547_, "That is not allowed.", cx, cy + 2, 0xFFBBBBBB);

        // Cycles 0 to 3 dots, changing every 8 counts; for example ticks 20 gives 20/8 = 2, so
        // "..", and ticks 30 gives 3, so "...".
        String dots = ".".repeat((ticks / 8) % 4);
        g.m_280653_(this.f_96547_,
                Component.m_237113_("Deleting world" + dots).m_130940_(ChatFormatting.RED),
                cx, cy + 24, 0xFFFF5555);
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
