/*
 * Checks the shop: the G key opening and closing both the client screen and the server menu,
 * selling items put in the sell slots for coins priced by SellValues, buying upgrades with C2SBuy,
 * the coin HUD, and the coin account outliving death, dimension change and relog. Coins and
 * upgrades live server-side in ShopData, and ClientShopState holds the client's copy, so tests
 * assert both to see that each change was synced. Most tests begin with openActive, because the
 * shop and HUD only work in an active session. pressG is the only way the tests open or close the
 * shop: it queues a click on the first key mapping, and a client tick consumes it.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientShopState;
import lorrevik.the_worst_possible_annoyance_mod.client.ShopScreen;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SBuy;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SSell;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.shop.SellValues;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopMenu;

import standin.Host;

/** Jobs 19 (shop open/close), 20 (sell), 21 (buy), 22 (coins HUD) and 23 (account lifetime). */
class ShopTest extends GameTest {

    /** The user presses G; the client ticks. */
    private void pressG() {
        mc.keyMappings.get(0).press();
        // The click only counts as a press after a client tick consumes it, so without this tick
        // nothing opens.
        Host.tick(1);
    }

    private ShopMenu openShop() {
        pressG();
        // Casts the player's open menu, so it fails if the shop did not open.
        return (ShopMenu) player.f_36096_;
    }

    private List<String> chat() {
        // Chat lines are passed through Host.strip so the tests can compare plain text.
        return player.chat.stream().map(Host::strip).toList();
    }

    @Test
    void gOpensAndClosesShop() {
        openActive();
        pressG();
        // One press opens both the client screen and the server menu; the second press below
        // closes both.
        assertInstanceOf(ShopScreen.class, mc.f_91080_);
        assertInstanceOf(ShopMenu.class, player.f_36096_);
        pressG();
        assertNull(mc.f_91080_);
        assertNull(player.f_36096_);
    }

    @Test
    void gDoesNothingOutsideActiveOrOverAnotherScreen() {
        open(0);
        pressG();
        // Outside an active session G opens nothing.
        assertNull(mc.f_91080_);
        openActive();
        mc.m_91152_(new TitleScreen());
        pressG();
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
        assertNull(player.f_36096_);
        // The title screen is cleared again so it does not stay open for later steps.
        mc.m_91152_(null);
    }

    @Test
    void sellButtonSellsSlotsForCoins() {
        openActive();
        player.getInventory().add(new ItemStack(Items.f_42415_, 3));
        ShopMenu menu = openShop();
        menu.m_7648_(player, 45); // shift-click hotbar slot 0 into the sell slots
        menu.m_38946_();
        // Three of the item make 300 coins, 100 each, matching the SellValues check in the next
        // test.
        assertTrue(screen().contains("SELL for 300"));
        assertTrue(mc.f_91080_.press("SELL"));
        assertEquals("Sold for 300 coins.", chat().get(0));
        assertEquals(300, ShopData.getCoins(player));
        // The client's coin count follows the server's at once, showing the sale was synced.
        assertEquals(300, ClientShopState.coins);
        // The sold stack has left the sell slot, so selling consumes what it pays for.
        assertTrue(menu.getSellContainer().m_8020_(0).m_41619_());
        assertTrue(screen().contains("SELL (empty)"));
    }

    @Test
    void sellPricesFallBackToRarity() {
        assertEquals(300, SellValues.value(new ItemStack(Items.f_42415_, 3)));
        // Without a set price the value comes from rarity, per item: common 1, uncommon 10, rare
        // 40, epic 150; two of each give 2, 20, 80 and 300.
        assertEquals(2, SellValues.value(new ItemStack(new Item("c", Rarity.COMMON, false), 2)));
        assertEquals(20, SellValues.value(new ItemStack(new Item("u", Rarity.UNCOMMON, false), 2)));
        assertEquals(80, SellValues.value(new ItemStack(new Item("r", Rarity.RARE, false), 2)));
        assertEquals(300, SellValues.value(new ItemStack(new Item("e", Rarity.EPIC, false), 2)));
        // An empty stack is worth nothing.
        assertEquals(0, SellValues.value(ItemStack.f_41583_));
    }

    @Test
    void emptySellPaysNothingAndStacksMoveBackToInventory() {
        openActive();
        Inventory inv = player.getInventory();
        inv.add(new ItemStack(Items.f_42415_, 5));
        ShopMenu menu = openShop();
        screen();
        // SELL with empty slots is not pressable, and the packet sent directly below does not
        // answer in chat.
        assertFalse(mc.f_91080_.press("SELL"));
        Net.toServer(new C2SSell());
        assertEquals(List.of(), player.chat);
        // Shift-clicking moves all 5 from hotbar slot 0 into sell slot 0, and shift-clicking slot
        // 0 moves them back.
        menu.m_7648_(player, 45);
        assertEquals(0, inv.count(Items.f_42415_));
        assertEquals(5, menu.getSellContainer().m_8020_(0).m_41613_());
        menu.m_7648_(player, 0);
        assertEquals(5, inv.count(Items.f_42415_));
        // Two more are put straight into sell slot 3, so closing must return them: 5 + 2 = 7.
        menu.getSellContainer().m_6836_(3, new ItemStack(Items.f_42415_, 2));
        pressG(); // closing gives unsold items back
        assertEquals(7, inv.count(Items.f_42415_));
        // A sell packet with no shop open pays nothing and sends no message.
        Net.toServer(new C2SSell()); // no shop open any more
        assertEquals(List.of(), player.chat);
        assertEquals(0, ShopData.getCoins(player));
    }

    @Test
    void tabsSwitchSlotsAndButtons() {
        openActive();
        openShop();
        ShopScreen shop = (ShopScreen) mc.f_91080_;
        assertTrue(shop.press("Shop"));
        // The Shop tab hides the slots and shows the upgrade buttons in place of SELL.
        assertFalse(shop.m_6262_().slotsVisible);
        String shown = screen();
        assertTrue(shown.contains("Stop asking me to jump — 250"));
        assertFalse(shown.contains("SELL"));
        // Pressing the tab that is already showing returns false.
        assertFalse(shop.press("Shop"));
        assertTrue(shop.press("Sell"));
        assertTrue(shop.m_6262_().slotsVisible);
        shown = screen();
        assertTrue(shown.contains("SELL (empty)"));
        assertFalse(shown.contains("Stop asking"));
    }

    @Test
    void shopButtonsBuyWhenAffordableAndNotOwned() {
        openActive();
        ShopData.addCoins(player, 600);
        openShop();
        mc.f_91080_.press("Shop");
        screen();
        // With 600 coins the jump upgrade costs 250, leaving 350.
        assertTrue(mc.f_91080_.press("jump — 250"));
        assertEquals(List.of("Purchased: no more jump confirmations!"), chat());
        assertTrue(ShopData.hasNoJumpConsent(player));
        assertTrue(ClientShopState.noJumpConsent);
        assertTrue(screen().contains("Owned: no more jump prompts"));
        // Once owned, the jump button can no longer be pressed.
        assertFalse(mc.f_91080_.press("jump"));
        // At 350 coins attack (400) and fly (500) cannot be afforded, while sprint at exactly 350
        // can, which leaves 0.
        assertFalse(mc.f_91080_.press("attack — 400"));
        assertFalse(mc.f_91080_.press("fly — 500"));
        assertTrue(mc.f_91080_.press("sprint — 350"));
        assertEquals(0, ClientShopState.coins);
    }

    @Test
    void buyChargesOnlyForNewAffordableUpgrades() {
        openActive();
        ShopData.addCoins(player, 1499);
        // Ids 0 to 3 are tried in order: 250 + 400 + 350 = 1000 of 1499 are spent, leaving 499,
        // too few for the 500 fly.
        for (int id = 0; id < 4; id++) Net.toServer(new C2SBuy(id));
        assertEquals(499, ShopData.getCoins(player)); // 250 + 400 + 350, then fly fails
        // The fourth reply is the failed fly purchase.
        assertEquals("Not enough coins.", chat().get(3));
        assertFalse(ShopData.hasNoFlyConsent(player));
        ShopData.addCoins(player, 1);
        // One more coin makes exactly 500, so fly is bought and the account drops to 0.
        Net.toServer(new C2SBuy(3));
        assertTrue(ShopData.hasNoFlyConsent(player) && ShopData.hasNoAttackConsent(player)
                && ShopData.hasNoSprintConsent(player));
        assertEquals(0, ShopData.getCoins(player));
        ShopData.addCoins(player, 500);
        player.chat.clear();
        for (int id = 0; id < 4; id++) Net.toServer(new C2SBuy(id));
        Net.toServer(new C2SBuy(4));
        // With every upgrade owned, each id from 0 to 3 answers that it is already bought, id 4
        // adds no line at all, and the 500 coins stay untouched.
        assertEquals(List.of("You already bought that.", "You already bought that.",
                "You already bought that.", "You already bought that."), chat());
        assertEquals(500, ShopData.getCoins(player));
    }

    @Test
    void hudAndShopShowCoins() {
        openActive();
        ShopData.addCoins(player, 42);
        GuiGraphics g = mc.render(0, 0);
        // The HUD draws the coin frame first, then the count as text.
        assertTrue(g.blits.get(0).path().startsWith("minecoin_frame_"));
        assertEquals(List.of("42"), g.texts);
        // The pixel near the top left differs from that colour, so the icon was drawn there.
        assertNotEquals(0xFF78A7FF, g.image.getRGB(14, 14)); // the icon, at the top left
        openShop();
        g = mc.render(-1, -1);
        // With the shop open there are two frames and two counts, the HUD's and the shop's.
        assertEquals(2, g.blits.size());
        assertEquals(2, g.texts.stream().filter("42"::equals).count());
    }

    @Test
    void hudHiddenWithGuiHiddenOrOutsideActive() {
        openActive();
        mc.f_91066_.f_92062_ = true;
        GuiGraphics g = mc.render(0, 0);
        // The hidden-GUI flag is reset right after rendering so it does not carry into the rest of
        // the test.
        mc.f_91066_.f_92062_ = false;
        assertEquals(List.of(), g.blits);
        assertEquals(List.of(), g.texts);
        open(0);
        g = mc.render(0, 0);
        // Outside an active session the HUD draws nothing either.
        assertEquals(List.of(), g.blits);
        assertEquals(List.of(), g.texts);
    }

    @Test
    void accountSurvivesDeathAndDimensionChange() {
        openActive();
        ShopData.addCoins(player, 300);
        Net.toServer(new C2SBuy(0));
        // The client copy is cleared before each change, so the values seen afterwards must come
        // from a fresh sync.
        ClientShopState.set(0, false, false, false, false);
        player = server.respawn(player, true);
        // 300 less the 250 jump upgrade leaves 50, which survives the respawn along with the
        // upgrade.
        assertEquals(50, ShopData.getCoins(player));
        assertTrue(ShopData.hasNoJumpConsent(player));
        assertEquals(50, ClientShopState.coins);
        assertTrue(ClientShopState.noJumpConsent);
        ClientShopState.set(0, false, false, false, false);
        server.changeDimension(player);
        assertEquals(50, ClientShopState.coins);
        ClientShopState.set(0, false, false, false, false);
        server.logout(player);
        // Logging back in as the same name resyncs both the coins and the owned upgrade.
        player = server.login("Steve");
        assertEquals(50, ClientShopState.coins);
        assertTrue(ClientShopState.noJumpConsent);
    }

    @Test
    void accountKeepsCoinsAndClampsAtZero() {
        openActive();
        ShopData.addCoins(player, 100);
        // The 100 coins are read back from the account.
        assertEquals(100, ShopData.getCoins(player)); // the account is attached to the persistent data
        // Taking 250 from 100 would give -150; the account clamps at 0, and the client copy
        // follows.
        ShopData.addCoins(player, -250);
        assertEquals(0, ShopData.getCoins(player));
        assertEquals(0, ClientShopState.coins);
    }
}
