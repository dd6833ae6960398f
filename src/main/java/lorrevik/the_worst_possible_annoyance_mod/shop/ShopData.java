package lorrevik.the_worst_possible_annoyance_mod.shop;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.network.S2CSyncShop;
import lorrevik.the_worst_possible_annoyance_mod.server.WorldGuard;

/**
 * The shop "account": coins, the four upgrade flags, and the cinematic flag.
 *
 * <p>Stored as a DEDICATED compound inside the player's Forge persistent data,
 * under one reserved root key ({@value #KEY}). Keeping it under one key means the
 * Clone handler can copy it in a single line, and it can never collide with
 * another mod's persistent data.
 *
 * <p>All mutations go through here and immediately push {@link S2CSyncShop} plus
 * a {@link WorldGuard#persist} write-back, so the client HUD and the signed
 * ledger never drift from NBT.
 */
public final class ShopData {
    private ShopData() {}

    /**
     * Package-visible so ShopEvents.onClone can copy the whole compound. Renaming it leaves
     * existing saved accounts unread.
     */
    static final String KEY = "twpam_shop";

    // Inner NBT keys.
    private static final String COINS = "coins";
    private static final String NO_JUMP = "noJumpConsent";
    private static final String NO_ATTACK = "noAttackConsent";
    private static final String NO_SPRINT = "noSprintConsent";
    private static final String NO_FLY = "noFlyConsent";
    private static final String SEEN_CINEMATIC = "seenCinematic";

    /**
     * These ids are what ShopEvents.buy dispatches on. An id outside 0 to 3 matches no branch
     * there.
     */
    public static final int UPGRADE_NO_JUMP = 0;
    public static final int UPGRADE_NO_ATTACK = 1;
    public static final int UPGRADE_NO_SPRINT = 2;
    public static final int UPGRADE_NO_FLY = 3;

    public static final int NO_JUMP_COST = 250;
    public static final int NO_ATTACK_COST = 400;
    public static final int NO_SPRINT_COST = 350;
    public static final int NO_FLY_COST = 500;

    // ---------------- account storage ----------------

    private static CompoundTag data(Player player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag mod = root.m_128469_(KEY);
        // If the key is absent, the fetched compound is not yet in root. It is attached here so
        // later writes to it are saved with the player.
        if (!root.m_128441_(KEY)) root.m_128365_(KEY, mod);
        return mod;
    }

    // ---------------- queries ----------------

    public static int getCoins(Player player) { return data(player).m_128451_(COINS); }
    public static boolean hasNoJumpConsent(Player player) { return data(player).m_128471_(NO_JUMP); }
    public static boolean hasNoAttackConsent(Player player) { return data(player).m_128471_(NO_ATTACK); }
    public static boolean hasNoSprintConsent(Player player) { return data(player).m_128471_(NO_SPRINT); }
    public static boolean hasNoFlyConsent(Player player) { return data(player).m_128471_(NO_FLY); }
    public static void setNoFlyConsent(ServerPlayer player, boolean value) { data(player).m_128379_(NO_FLY, value); changed(player); }
    public static boolean hasSeenCinematic(Player player) { return data(player).m_128471_(SEEN_CINEMATIC); }

    // ---------------- mutations (each syncs + writes the ledger) ----------------

    public static void addCoins(ServerPlayer player, int amount) {
        CompoundTag d = data(player);
        // The balance is clamped at 0, so spending through a negative amount stores 0 rather than
        // a debt. For example, 100 plus -250 stores 0.
        d.m_128405_(COINS, Math.max(0, d.m_128451_(COINS) + amount));
        changed(player);
    }

    /** Deduct iff affordable. Returns whether it succeeded. */
    public static boolean trySpend(ServerPlayer player, int amount) {
        CompoundTag d = data(player);
        // A failed check leaves the account untouched and sends neither a sync nor a ledger write.
        if (d.m_128451_(COINS) < amount) return false;
        d.m_128405_(COINS, d.m_128451_(COINS) - amount);
        changed(player);
        return true;
    }

    public static void setNoJumpConsent(ServerPlayer player, boolean value) {
        data(player).m_128379_(NO_JUMP, value); changed(player);
    }

    public static void setNoAttackConsent(ServerPlayer player, boolean value) {
        data(player).m_128379_(NO_ATTACK, value); changed(player);
    }

    public static void setNoSprintConsent(ServerPlayer player, boolean value) {
        data(player).m_128379_(NO_SPRINT, value); changed(player);
    }

    public static void setSeenCinematic(ServerPlayer player, boolean value) {
        data(player).m_128379_(SEEN_CINEMATIC, value); changed(player);
    }

    /**
     * Overwrite all fields at once from values reconciled/loaded by the join
     * handlers. Syncs to the client but does not write the ledger.
     */
    public static void loadFrom(ServerPlayer player, int coins, boolean noJump, boolean noAttack,
                                boolean noSprint, boolean noFly, boolean seen) {
        // Coins are clamped at 0 here, as in addCoins, so a negative stored or loaded value
        // becomes 0.
        CompoundTag d = data(player);
        d.m_128405_(COINS, Math.max(0, coins));
        d.m_128379_(NO_JUMP, noJump);
        d.m_128379_(NO_ATTACK, noAttack);
        d.m_128379_(NO_SPRINT, noSprint);
        d.m_128379_(NO_FLY, noFly);
        d.m_128379_(SEEN_CINEMATIC, seen);
        sync(player);
    }

    // ---------------- sync ----------------

    /** Push the authoritative account to the client HUD. */
    public static void sync(ServerPlayer player) {
        // The cinematic flag is not sent. The client only learns coins and the four upgrade flags.
        Net.toClient(player, new S2CSyncShop(getCoins(player), hasNoJumpConsent(player),
                hasNoAttackConsent(player), hasNoSprintConsent(player), hasNoFlyConsent(player)));
    }

    /** Mutation helper: sync the client HUD and rewrite the signed ledger. */
    private static void changed(ServerPlayer player) {
        // The HUD sync is sent first. persist swallows its own errors, so a failed ledger write
        // never stops the sync.
        sync(player);
        WorldGuard.persist(player);
    }
}
