// Stand-in for Minecraft: a button; clicking it runs its onPress while it is visible and active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    /** visible. */
    public boolean f_93624_ = true;
    /** active. */
    public boolean f_93623_ = true;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** builder. */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /** setMessage. */
    public void m_93666_(Component message) { this.message = message; }

    /** getMessage. */
    public Component m_6035_() { return message; }

    /** onPress. */
    public void m_5691_() { onPress.onPress(this); }

    public void render(GuiGraphics g, Font font) {
        if (!f_93624_) return;
        // Flat fills in fixed colours, where Minecraft draws the button texture.
        g.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF6F6F7A : 0xFF2C2C30);
        g.m_280653_(font, message, x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds. */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build. */
        public Button m_253136_() { return new Button(message, onPress, x, y, width, height); }
    }
}
