package lorrevik.the_worst_possible_annoyance_mod;

/**
 * Bypass flags for actions the mod runs itself.
 *
 * <p>While such an action runs, the matching flag is {@code true}; it is reset
 * to {@code false} right afterwards, even if the action throws.</p>
 *
 * <p>Use {@link #client(Runnable)} / {@link #server(Runnable)} instead of
 * touching the fields directly whenever possible.</p>
 */
public final class Bypass {

    private Bypass() {
    }

    /** Raised while {@link #client(Runnable)} runs its action. */
    public static volatile boolean client = false;

    /** Raised while {@link #server(Runnable)} runs its action. */
    public static volatile boolean server = false;

    /** Runs {@code action} with {@link #client} raised, resetting it after. */
    public static void client(Runnable action) {
        // Calls do not nest: an inner call lowers the flag when it finishes, while the outer
        // action is still running. The finally block lowers it even if run() throws.
        client = true;
        try {
            action.run();
        } finally {
            client = false;
        }
    }

    /** Runs {@code action} with {@link #server} raised, resetting it after. */
    public static void server(Runnable action) {
        // Same rule as client(): nested calls are not counted, so the first one to finish lowers
        // the flag.
        server = true;
        try {
            action.run();
        } finally {
            server = false;
        }
    }
}
