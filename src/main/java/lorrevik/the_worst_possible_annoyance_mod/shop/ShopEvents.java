package lorrevik.the_worst_possible_annoyance_mod.shop;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

/**
 * Lifecycle glue for the shop data. The data persists across death and
 * dimension changes, so we (1) copy the shop compound on
 * {@code PlayerEvent.Clone} and (2) re-sync to the client on respawn,
 * dimension change and login so the HUD is never stale.
 */
@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ShopEvents {
    private ShopEvents() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // This runs at default priority, after WorldGuard's HIGHEST-priority login handler has
        // reseeded and synced. So it sends the same values a second time.
        if (event.getEntity() instanceof ServerPlayer sp) ShopData.sync(sp);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) ShopData.sync(sp);
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) ShopData.sync(sp);
    }

    /**
     * Carry the shop account across death/portals: if the original entity has
     * the account, copy it onto the new entity.
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        CompoundTag oldRoot = event.getOriginal().getPersistentData();
        // If the original has no account, nothing is copied. The new entity's account is then
        // created empty on first access.
        if (oldRoot.m_128441_(ShopData.KEY)) {
            event.getEntity().getPersistentData().m_128365_(ShopData.KEY, oldRoot.m_128469_(ShopData.KEY).m_6426_());
        }
    }

    /** Open the merchant UI for a player. */
    public static void open(ServerPlayer player) {
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (id, inv, p) -> new ShopMenu(id, inv), Component.m_237113_("Shop")));
    }

    /**
     * Sell every occupied sell-slot's items for coins. Pays by item-value x count
     * sum, clears the slots, broadcasts the menu changes and credits the account
     * (synced + persisted via ShopData).
     */
    public static void sell(ServerPlayer player) {
        // A no-op unless the player's open menu is a ShopMenu, so a stale request after closing
        // the screen sells nothing.
        if (!(player.f_36096_ instanceof ShopMenu menu)) return;
        Container sell = menu.getSellContainer();
        int total = 0;
        for (int i = 0; i < sell.m_6643_(); i++) {
            // The total is summed before any slot is cleared. For example, two slots of 10 items
            // at 4 each give 80.
            total += SellValues.value(sell.m_8020_(i));
        }
        // Every price is at least 1, so the total is zero only when every slot is empty. In that
        // case nothing is cleared or paid.
        if (total <= 0) return; // nothing worth selling: don't clear, don't pay
        for (int i = 0; i < sell.m_6643_(); i++) {
            sell.m_6836_(i, ItemStack.f_41583_);
        }
        // Broadcasts the cleared slots so the open screen does not keep showing items that were
        // already sold.
        menu.m_38946_();
        // Credited after clearing. addCoins syncs the HUD and rewrites the ledger.
        ShopData.addCoins(player, total);
        player.m_213846_(Component.m_237113_("§6Sold for §e" + total + "§6 coins."));
    }

    /**
     * Buy an upgrade, validated SERVER-SIDE (client prices are never trusted).
     * <ol>
     *   <li>not already owned (reject if so),</li>
     *   <li>deduct iff affordable via {@link ShopData#trySpend},</li>
     *   <li>grant the upgrade, and give the client a reason either way.</li>
     * </ol>
     */
    public static void buy(ServerPlayer player, int upgrade) {
        // An unknown upgrade id falls through every branch and sends no message.
        if (upgrade == ShopData.UPGRADE_NO_JUMP) {
            if (ShopData.hasNoJumpConsent(player)) {
                player.m_213846_(Component.m_237113_("§eYou already bought that."));
                return;
            }
            // Ownership is checked before trySpend, so a repeat purchase never charges coins.
            if (ShopData.trySpend(player, ShopData.NO_JUMP_COST)) {
                // The grant comes after the deduction. Each call rewrites the ledger, so a
                // purchase writes it twice.
                ShopData.setNoJumpConsent(player, true);
                player.m_213846_(Component.m_237113_("§aPurchased: no more jump confirmations!"));
            } else {
                player.m_213846_(Component.m_237113_("§cNot enough coins."));
            }
        } else if (upgrade == ShopData.UPGRADE_NO_ATTACK) {
            if (ShopData.hasNoAttackConsent(player)) {
                player.m_213846_(Component.m_237113_("§eYou already bought that."));
                return;
            }
            if (ShopData.trySpend(player, ShopData.NO_ATTACK_COST)) {
                ShopData.setNoAttackConsent(player, true);
                player.m_213846_(Component.m_237113_("§aPurchased: no more attack confirmations!"));
            } else {
                player.m_213846_(Component.m_237113_("§cNot enough coins."));
            }
        } else if (upgrade == ShopData.UPGRADE_NO_SPRINT) {
            if (ShopData.hasNoSprintConsent(player)) {
                player.m_213846_(Component.m_237113_("§eYou already bought that."));
                return;
            }
            if (ShopData.trySpend(player, ShopData.NO_SPRINT_COST)) {
                ShopData.setNoSprintConsent(player, true);
                player.m_213846_(Component.m_237113_("§aPurchased: no more sprint confirmations!"));
            } else {
                player.m_213846_(Component.m_237113_("§cNot enough coins."));
            }
        } else if (upgrade == ShopData.UPGRADE_NO_FLY) {
            if (ShopData.hasNoFlyConsent(player)) {
                player.m_213846_(Component.m_237113_("§eYou already bought that."));
                return;
            }
            if (ShopData.trySpend(player, ShopData.NO_FLY_COST)) {
                ShopData.setNoFlyConsent(player, true);
                player.m_213846_(Component.m_237113_("§aPurchased: no more fly confirmations!"));
            } else {
                player.m_213846_(Component.m_237113_("§cNot enough coins."));
            }
        }
    }
}
