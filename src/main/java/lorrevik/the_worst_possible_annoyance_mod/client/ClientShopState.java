package lorrevik.the_worst_possible_annoyance_mod.client;

/**
 * Client-side mirror of the shop state: coins and the bought consent skips.
 * The prompt handlers read these flags to know when a consent was already
 * bought.
 */
public final class ClientShopState {

    private ClientShopState() {
    }

    public static int coins = 0;
    public static boolean noJumpConsent = false;
    public static boolean noAttackConsent = false;
    public static boolean noSprintConsent = false;
    public static boolean noFlyConsent = false;

    /**
     * All five values are replaced together. Handlers read them on each update, so a change
     * applies from the next tick or input update.
     */
    public static void set(int coins, boolean noJumpConsent, boolean noAttackConsent,
                           boolean noSprintConsent, boolean noFlyConsent) {
        ClientShopState.coins = coins;
        ClientShopState.noJumpConsent = noJumpConsent;
        ClientShopState.noAttackConsent = noAttackConsent;
        ClientShopState.noSprintConsent = noSprintConsent;
        ClientShopState.noFlyConsent = noFlyConsent;
    }
}
