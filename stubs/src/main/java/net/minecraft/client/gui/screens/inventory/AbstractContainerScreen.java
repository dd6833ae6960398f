// Stand-in for Minecraft: a screen over a menu: centred panel, slot items, and slot clicks handed to
// the client game mode.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** menu. */
    protected final T f_97732_;
    /** imageWidth. */
    protected int f_97726_ = 176;
    /** imageHeight. */
    protected int f_97727_ = 166;
    /** leftPos. */
    protected int f_97735_;
    /** topPos. */
    protected int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** getMenu. */
    public T m_6262_() { return f_97732_; }

    /** renderBg. */
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /** renderLabels: drawn relative to the panel. */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Only the title; Minecraft also draws the player inventory's label.
        g.m_280056_(f_96547_, title.getString(), 8, 6, 0xFF404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.translate(f_97735_, f_97736_);
        for (Slot slot : f_97732_.f_38839_) {
            // Items show as the stack's toString text, where Minecraft renders item icons.
            if (slot.m_6659_() && slot.m_6657_()) g.m_280056_(f_96547_, slot.m_7993_().toString(), slot.x, slot.y + 4, 0xFFFFFFFF, true);
        }
        m_280003_(g, mouseX, mouseY);
        g.translate(-f_97735_, -f_97736_);
    }

    /** renderTooltip: the name of the item under the mouse. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        // Only the hovered item's name as plain text, where Minecraft draws a full tooltip box.
        for (Slot slot : f_97732_.f_38839_) {
            int x = f_97735_ + slot.x, y = f_97736_ + slot.y;
            if (slot.m_6659_() && slot.m_6657_() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                g.m_280056_(f_96547_, slot.m_7993_().m_41786_().getString(), mouseX + 12, mouseY - 12, 0xFFFFFFFF, true);
            }
        }
    }

    /** slotClicked. */
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        if (slot != null) slotId = slot.f_40219_;
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, slotId, mouseButton, type, f_96541_.f_91074_);
    }

    /** The user clicks a slot of the menu. */
    public void clickSlot(int index, int mouseButton, ClickType type) {
        m_6597_(f_97732_.f_38839_.get(index), index, mouseButton, type);
    }

    /** onClose: the player closes the menu. */
    @Override
    public void m_7379_() {
        f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
