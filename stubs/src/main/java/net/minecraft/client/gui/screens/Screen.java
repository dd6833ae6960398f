// Stand-in for Minecraft: a screen: set up with the client and the window size, then its init; its
// buttons; ticking and drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    /** minecraft. */
    protected Minecraft f_96541_;
    /** width. */
    public int f_96543_;
    /** height. */
    public int f_96544_;
    /** font. */
    protected Font f_96547_;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    /** init(minecraft, width, height): the widgets are made anew by init. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        buttons.clear();
        m_7856_();
    }

    /** init. */
    protected void m_7856_() {
    }

    /** tick. */
    public void m_86600_() {
    }

    /** render. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Button b : buttons) b.render(g, f_96547_);
    }

    /** renderBackground: dims what is behind. */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    /** addRenderableWidget. */
    protected <T extends Button> T m_142416_(T widget) {
        buttons.add(widget);
        return widget;
    }

    /** shouldCloseOnEsc. */
    public boolean m_6913_() { return true; }

    /** isPauseScreen. */
    public boolean m_7043_() { return true; }

    /** onClose. */
    public void m_7379_() { f_96541_.m_91152_(null); }

    public List<Button> buttons() { return buttons; }

    /** The user clicks the visible, active button whose text holds the label; false if there is none. */
    public boolean press(String label) {
        for (Button b : List.copyOf(buttons)) {
            if (b.f_93624_ && b.f_93623_ && Host.strip(b.m_6035_().getString()).contains(label)) {
                Host.say("click " + Host.strip(b.m_6035_().getString()));
                b.m_5691_();
                return true;
            }
        }
        return false;
    }
}
