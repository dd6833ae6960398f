/*
 * Client GUI for the shop menu. It has two tabs that share one set of widgets. m_7856_ creates
 * every button once, and setTab() only toggles which buttons and slots are visible, so widgets are
 * not rebuilt when the tab changes. Each frame, m_88315_ calls updateLabels() before drawing, so
 * button text and active state track the sell container and the ClientShopState balance and owned
 * flags. Clicks only send C2SSell or C2SBuy packets through Net. Coin and ownership changes appear
 * once ClientShopState is updated.
 */
package lorrevik.the_worst_possible_annoyance_mod.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

import lorrevik.the_worst_possible_annoyance_mod.network.C2SBuy;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SSell;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.shop.SellValues;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopMenu;

/**
 * Two-tab shop GUI:
 * <ul>
 *   <li><b>Sell</b> — two rows of loot slots you drop items into, with the
 *       player inventory below; SELL converts the items to coins.</li>
 *   <li><b>Shop</b> — buttons that spend coins on the "stop asking for
 *       consent" items.</li>
 * </ul>
 */
public class ShopScreen extends AbstractContainerScreen<ShopMenu> {

    private static final int TAB_SELL = 0;
    private static final int TAB_SHOP = 1;

    /**
     * Kept across calls to m_7856_, which ends with setTab(tab) so that rebuilt buttons get this
     * tab's visibility.
     */
    private int tab = TAB_SELL;

    // Kept as fields so updateLabels()/setTab() can reach them.
    private Button sellTabBtn;
    private Button shopTabBtn;
    private Button sellBtn;
    private Button buyJumpBtn;
    private Button buyAttackBtn;
    private Button buySprintBtn;
    private Button buyFlyBtn;

    public ShopScreen(ShopMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The size comes from ShopMenu, and the button layout and backdrop below read these fields
        // back.
        this.f_97726_ = ShopMenu.WIDTH;
        this.f_97727_ = ShopMenu.HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Every widget is placed relative to this origin.
        int x = this.f_97735_, y = this.f_97736_;

        // Tabs across the top.
        sellTabBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Sell"), b -> setTab(TAB_SELL))
                .m_252987_(x + 6, y + 6, 48, 16).m_253136_());
        shopTabBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Shop"), b -> setTab(TAB_SHOP))
                .m_252987_(x + 56, y + 6, 48, 16).m_253136_());

        // Close button, top-right.
        this.m_142416_(Button.m_253074_(Component.m_237113_("✕"), b -> this.m_7379_())
                .m_252987_(x + f_97726_ - 22, y + 5, 16, 16).m_253136_());

        // Sell tab: the SELL button.
        sellBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("SELL"), b -> Net.toServer(new C2SSell()))
                .m_252987_(x + (f_97726_ - 120) / 2, y + 72, 120, 20).m_253136_());

        // Shop tab: one BUY button per perk.
        buyJumpBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Buy"),
                        b -> Net.toServer(new C2SBuy(ShopData.UPGRADE_NO_JUMP)))
                .m_252987_(x + 12, y + 44, f_97726_ - 24, 22).m_253136_());
        // The four buy buttons stack at y+44, 72, 100 and 128, 28 px apart. Each spans the panel
        // width minus 12 px on both sides.
        buyAttackBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Buy"),
                        b -> Net.toServer(new C2SBuy(ShopData.UPGRADE_NO_ATTACK)))
                .m_252987_(x + 12, y + 72, f_97726_ - 24, 22).m_253136_());
        buySprintBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Buy"),
                        b -> Net.toServer(new C2SBuy(ShopData.UPGRADE_NO_SPRINT)))
                .m_252987_(x + 12, y + 100, f_97726_ - 24, 22).m_253136_());
        buyFlyBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Buy"),
                        b -> Net.toServer(new C2SBuy(ShopData.UPGRADE_NO_FLY)))
                .m_252987_(x + 12, y + 128, f_97726_ - 24, 22).m_253136_());

        setTab(tab); // apply initial visibility
    }

    /**
     * Showing a tab changes visibility only; nothing is sent to the server.
     */
    private void setTab(int t) {
        tab = t;
        // On the Shop tab the menu's slots are hidden, so sell and inventory slots appear only on
        // the Sell tab.
        this.f_97732_.slotsVisible = (t == TAB_SELL);
        // The null checks let setTab() run safely before m_7856_ has created the buttons.
        if (sellBtn != null) sellBtn.f_93624_ = (t == TAB_SELL);
        if (buyJumpBtn != null) buyJumpBtn.f_93624_ = (t == TAB_SHOP);
        if (buyAttackBtn != null) buyAttackBtn.f_93624_ = (t == TAB_SHOP);
        if (buySprintBtn != null) buySprintBtn.f_93624_ = (t == TAB_SHOP);
        if (buyFlyBtn != null) buyFlyBtn.f_93624_ = (t == TAB_SHOP);
        if (sellTabBtn != null) sellTabBtn.f_93623_ = (t != TAB_SELL); // the current tab's button is disabled
        if (shopTabBtn != null) shopTabBtn.f_93623_ = (t != TAB_SHOP);
    }

    /**
     * Adds SellValues.value for every slot of the sell container. Empty slots add whatever value()
     * gives them, so slots worth 5, 0 and 12 give 17.
     */
    private int currentSellValue() {
        int total = 0;
        Container c = this.f_97732_.getSellContainer();
        for (int i = 0; i < c.m_6643_(); i++) total += SellValues.value(c.m_8020_(i));
        return total;
    }

    private void updateLabels() {
        int value = currentSellValue();
        // A value of 17 shows a green "SELL for 17" (§a is a colour code). At 0 the button reads
        // "SELL (empty)" and is inactive.
        sellBtn.m_93666_(Component.m_237113_(value > 0 ? "§aSELL for " + value : "SELL (empty)"));
        sellBtn.f_93623_ = value > 0;

        boolean jumpOwned = ClientShopState.noJumpConsent;
        // Each label repeats its price from ShopData, so the two must change together.
        boolean jumpAfford = ClientShopState.coins >= ShopData.NO_JUMP_COST;
        buyJumpBtn.m_93666_(jumpOwned
                ? Component.m_237113_("§7Owned: no more jump prompts")
                : Component.m_237113_("Stop asking me to jump — 250"));
        // A buy button is active only if its perk is not owned and the balance covers its cost.
        // With 300 coins and nothing owned, jump (250) is active and attack (400) is not.
        buyJumpBtn.f_93623_ = !jumpOwned && jumpAfford;

        boolean atkOwned = ClientShopState.noAttackConsent;
        boolean atkAfford = ClientShopState.coins >= ShopData.NO_ATTACK_COST;
        buyAttackBtn.m_93666_(atkOwned
                ? Component.m_237113_("§7Owned: no more attack prompts")
                : Component.m_237113_("Stop asking me to attack — 400"));
        buyAttackBtn.f_93623_ = !atkOwned && atkAfford;

        boolean sprintOwned = ClientShopState.noSprintConsent;
        boolean sprintAfford = ClientShopState.coins >= ShopData.NO_SPRINT_COST;
        buySprintBtn.m_93666_(sprintOwned
                ? Component.m_237113_("§7Owned: no more sprint prompts")
                : Component.m_237113_("Stop asking me to sprint — 350"));
        buySprintBtn.f_93623_ = !sprintOwned && sprintAfford;

        boolean flyOwned = ClientShopState.noFlyConsent;
        boolean flyAfford = ClientShopState.coins >= ShopData.NO_FLY_COST;
        buyFlyBtn.m_93666_(flyOwned
                ? Component.m_237113_("§7Owned: no more fly prompts")
                : Component.m_237113_("Stop asking me to fly — 500"));
        buyFlyBtn.f_93623_ = !flyOwned && flyAfford;
    }

    /**
     * Labels are refreshed before super draws the widgets, so they match this frame's container
     * and balance. The call after super draws on top of everything rendered.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        updateLabels();
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }

    // Backdrop, slot floors and the tab's hint text; the coin balance is
    // drawn in m_280003_.
    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Draws a half-transparent shadow offset 4 px down and right, then the panel, then a 3 px
        // red strip along the top edge, then the border.
        int x = this.f_97735_, y = this.f_97736_;
        // Backdrop + border.
        g.m_280509_(x + 4, y + 4, x + f_97726_ + 4, y + f_97727_ + 4, 0x80000000);
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xF01A1A1E);
        g.m_280509_(x, y, x + f_97726_, y + 3, 0xFFE23B3B);
        drawBorder(g, x, y, f_97726_, f_97727_, 0xFF3A3A42);

        // Slot floors use an 18 px pitch. The sell rows are at y+28 and y+46, the inventory rows
        // at y+117, 135 and 153, and the bottom row at y+175 after a 4 px gap.
        if (tab == TAB_SELL) {
            // Sell-slot floors.
            for (int row = 0; row < 2; row++)
                for (int col = 0; col < 9; col++)
                    slotBg(g, x + 8 + col * 18, y + 28 + row * 18);
            // Player-inventory slot floors.
            for (int row = 0; row < 3; row++)
                for (int col = 0; col < 9; col++)
                    slotBg(g, x + 8 + col * 18, y + 117 + row * 18);
            for (int col = 0; col < 9; col++)
                slotBg(g, x + 8 + col * 18, y + 175);
            // The hint sits at y+100, below the sell rows, which end at y+64.
            g.m_280056_(this.f_96547_, "Drop loot above, then hit Sell", x + 8,
                    y + 100, 0xFF9A9AA2, false);
        } else {
            g.m_280056_(this.f_96547_, "Spend those hard-earned coins:", x + 12, y + 30, 0xFF9A9AA2, false);
        }
    }

    /**
     * The balance icon is 12 px, placed 74 px left of the panel's right edge.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Animated balance in the top-right, over the title bar.
        ShopHud.renderCoins(g, this.f_96547_, f_97726_ - 74, 8, ClientShopState.coins, 12);
    }

    /**
     * Draws an 18×18 dark frame with a 16×16 lighter floor inside, both aligned to the slot
     * position (px, py).
     */
    private void slotBg(GuiGraphics g, int px, int py) {
        g.m_280509_(px - 1, py - 1, px + 17, py + 17, 0xFF2A2A30);
        g.m_280509_(px, py, px + 16, py + 16, 0xFF4A4A55);
    }

    /**
     * Draws four 1 px strips along the edges, so the corners are painted twice.
     */
    private static void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.m_280509_(x, y, x + w, y + 1, color);
        g.m_280509_(x, y + h - 1, x + w, y + h, color);
        g.m_280509_(x, y, x + 1, y + h, color);
        g.m_280509_(x + w - 1, y, x + w, y + h, color);
    }
}
