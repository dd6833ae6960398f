/*
 * A modal Yes/No dialog that runs one of two callbacks, then hands control back to
 * ClientConfirmManager for the next queued request. m_7856_ centres a fixed 300 by 132 panel and
 * adds the two buttons, which are optionally swapped and scattered when
 * ClientPhase.buttonsRandomize is set. m_88315_ draws the panel, title, wrapped description and a
 * randomly picked nag line every frame. Both buttons go through choose, which runs the callback,
 * closes this screen if it is still current, and promotes the next request.
 */
package lorrevik.the_worst_possible_annoyance_mod.client;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * The confirmation dialog: reluctant description + Yes/No.
 *
 * With button randomization on:
 *  - The buttons may swap sides.
 *  - The Yes button usually jumps to a random spot on the screen.
 *  - The No button only rarely moves.
 */
public class ConfirmScreen extends Screen {

    private static final Random RNG = new Random();
    private static final String[] NAGS = {
        "Are you REALLY sure about this?",
        "Think carefully – this cannot be un-thought.",
        "Do you accept full responsibility for the outcome?",
        "Is this genuinely how you want to spend your time?",
        "The consequences, whatever they may be, are yours.",
        "Please confirm. Again. As always. Forever.",
        "We simply must be certain. Absolutely certain.",
        "This decision is final and possibly legally binding.*",
        "Have you consulted everyone you needed to consult?",
        "Just double-checking, because we care. A lot.",
    };

    /**
     * Colours are packed ARGB. PANEL_BG and PANEL_SHADOW have alpha below FF, so what lies behind
     * them shows through.
     */
    private static final int PANEL_BG = 0xF01A1A1E;
    private static final int PANEL_SHADOW = 0x80000000;
    private static final int PANEL_BORDER = 0xFF3A3A42;
    private static final int ACCENT = 0xFFE23B3B;
    private static final int TEXT_MAIN = 0xFFFFFFFF;
    private static final int TEXT_DESC = 0xFFE6E6E6;
    private static final int TEXT_DIM = 0xFF9A9AA2;

    private final Component description;
    private final Runnable onYes;
    private final Runnable onNo;
    private final String nag = NAGS[RNG.nextInt(NAGS.length)];

    /**
     * These are set in m_7856_ and read by m_88315_, so drawing depends on layout having run
     * first.
     */
    private int panelX, panelY, panelW, panelH;

    public ConfirmScreen(Component description, Runnable onYes, Runnable onNo) {
        super(Component.m_237113_("Confirm Action"));
        this.description = description;
        this.onYes = onYes;
        this.onNo = onNo;
    }

    @Override
    protected void m_7856_() {
        panelW = 300;
        panelH = 132;
        panelX = (this.f_96543_ - panelW) / 2;
        panelY = (this.f_96544_ - panelH) / 2;

        int btnW = 118;
        int btnH = 22;
        int gap = 10;
        // Buttons sit 16 pixels above the panel's bottom edge; with panelY at 100, btnY is 100 +
        // 132 - 22 - 16 = 194.
        int btnY = panelY + panelH - btnH - 16;

        // Centres the pair: two 118-wide buttons plus the 10-pixel gap take 246, leaving 27 on
        // each side of the 300-wide panel.
        int leftX = panelX + (panelW - (btnW * 2 + gap)) / 2;
        int[] slotLeft = {leftX, btnY};
        int[] slotRight = {leftX + btnW + gap, btnY};

        boolean randomize = ClientPhase.buttonsRandomize;
        boolean swap = randomize && RNG.nextBoolean();
        // Cloned so that scatter, which edits its array in place, leaves slotLeft and slotRight
        // unchanged.
        int[] yesPos = (swap ? slotRight : slotLeft).clone();
        int[] noPos = (swap ? slotLeft : slotRight).clone();

        // Yes nearly always moves (~90%), No almost never moves.
        if (randomize) {
            if (RNG.nextFloat() < 0.9f) {
                scatter(yesPos, btnW, btnH);
            }
            if (RNG.nextFloat() < 0.1f) {   // No moves on only ~10% of opens
                scatter(noPos, btnW, btnH);
            }
            // Try to keep them from ending up on top of each other.
            for (int i = 0; i < 12 && overlaps(yesPos, noPos, btnW, btnH); i++) {
                // Only Yes is re-scattered, and after 12 tries the two buttons may still overlap.
                scatter(yesPos, btnW, btnH);
            }
        }

        // Both buttons route through choose, so a click runs exactly one callback and then
        // advances the queue.
        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("✔ Yes, do it").m_130940_(ChatFormatting.GREEN),
                        b -> choose(onYes))
                .m_252987_(yesPos[0], yesPos[1], btnW, btnH)
                .m_253136_());

        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("✘ No, never mind").m_130940_(ChatFormatting.RED),
                        b -> choose(onNo))
                .m_252987_(noPos[0], noPos[1], btnW, btnH)
                .m_253136_());
    }

    /**
     * Sets pos to a new random location on the screen; 40% of the time the
     * button goes to a screen corner instead.
     */
    private void scatter(int[] pos, int btnW, int btnH) {
        int pad = 2;
        // Math.max keeps each bound at least pad when the screen is smaller than the button, so
        // the nextInt range below stays positive.
        int maxX = Math.max(pad, this.f_96543_ - btnW - pad);
        int maxY = Math.max(pad, this.f_96544_ - btnH - pad);
        if (RNG.nextFloat() < 0.4f) {
            // Teleport to a screen corner.
            pos[0] = RNG.nextBoolean() ? pad : maxX;
            pos[1] = RNG.nextBoolean() ? pad : maxY;
        } else {
            // The result is uniform over pad..maxX inclusive: on a 427-wide screen, maxX is 427 -
            // 118 - 2 = 307, so x falls in 2..307.
            pos[0] = pad + RNG.nextInt(Math.max(1, maxX - pad + 1));
            pos[1] = pad + RNG.nextInt(Math.max(1, maxY - pad + 1));
        }
    }

    private static boolean overlaps(int[] a, int[] b, int w, int h) {
        // Axis-aligned rectangle test for two boxes of equal size; rectangles that only touch at
        // an edge do not count as overlapping.
        return a[0] < b[0] + w && a[0] + w > b[0]
            && a[1] < b[1] + h && a[1] + h > b[1];
    }

    private void choose(Runnable action) {
        Minecraft mc = Minecraft.m_91087_();
        try {
            if (action != null) {
                action.run();
            }
        } catch (Throwable ignored) {
            // never let a handler escape and stick this screen open
        }
        // Only clear OUR OWN screen - never close a screen the handler opened.
        if (mc.f_91080_ == this) {
            // Closing first matters because showNextIfIdle returns early while any ConfirmScreen
            // is current, so the next request would otherwise never appear.
            mc.m_91152_(null);
        }
        // Promote the next queued confirmation.
        ClientConfirmManager.showNextIfIdle();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        // The shadow is offset 5 pixels down and right and drawn first, so the panel covers all of
        // it except that offset edge.
        g.m_280509_(panelX + 5, panelY + 5, panelX + panelW + 5, panelY + panelH + 5, PANEL_SHADOW);
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, PANEL_BG);
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + 4, ACCENT);
        drawBorder(g, panelX, panelY, panelW, panelH, PANEL_BORDER);

        int cx = this.f_96543_ / 2;

        Component title = Component.m_237113_("⚠ HOLD ON!").m_130944_(ChatFormatting.BOLD, ChatFormatting.RED);
        g.m_280653_(this.f_96547_, title, cx, panelY + 15, TEXT_MAIN);

        // Text wraps at the panel width minus 14 pixels of margin on each side, and each line
        // advances 11 pixels from panelY + 36.
        List<FormattedCharSequence> descLines = this.f_96547_.m_92923_(description, panelW - 28);
        int y = panelY + 36;
        for (FormattedCharSequence line : descLines) {
            g.m_280364_(this.f_96547_, line, cx, y, TEXT_DESC);
            y += 11;
        }

        List<FormattedCharSequence> nagLines = this.f_96547_.m_92923_(Component.m_237113_(nag), panelW - 28);
        // The nag starts 4 pixels below the last description line and uses tighter 10-pixel line
        // spacing.
        y += 4;
        for (FormattedCharSequence line : nagLines) {
            g.m_280364_(this.f_96547_, line, cx, y, TEXT_DIM);
            y += 10;
        }

        // Called last so the buttons are drawn over the panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private static void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.m_280509_(x, y, x + w, y + 1, color);
        g.m_280509_(x, y + h - 1, x + w, y + h, color);
        g.m_280509_(x, y, x + 1, y + h, color);
        g.m_280509_(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
