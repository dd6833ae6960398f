package lorrevik.the_worst_possible_annoyance_mod.client;

/**
 * Local client view of the current phase, updated through {@link #onSync}.
 */
public final class ClientPhase {

    private ClientPhase() {
    }

    /**
     * These values must match the phase numbers passed to onSync.
     */
    public static final int GRACE = 0;
    public static final int CINEMATIC = 1;
    public static final int ACTIVE = 2;

    public static int phase = GRACE;
    public static boolean buttonsRandomize = false;

    public static boolean isActive() {
        return phase == ACTIVE;
    }

    /** Keeps {@link FailsafeSequence} in step with the server-driven phase. */
    public static void onSync(int newPhase, boolean randomize) {
        buttonsRandomize = randomize;
        int old = phase;
        phase = newPhase;
        // start() runs only on entering CINEMATIC, so repeated CINEMATIC syncs do not restart it.
        // Every other phase calls stop(), even when already stopped.
        if (newPhase == CINEMATIC && old != CINEMATIC) {
            FailsafeSequence.start();
        } else if (newPhase != CINEMATIC) {
            FailsafeSequence.stop();
        }
    }
}
