package lorrevik.the_worst_possible_annoyance_mod.client;

import net.minecraft.client.Minecraft;

/**
 * Client side of the anti-tamper reaction. Remembers which world folder was
 * reported and opens {@link TamperScreen}.
 */
public final class ClientTamper {

    private ClientTamper() {
    }

    /** Stores the world folder in {@link PendingWorldDeletion} and shows the tamper screen. */
    public static void onTamper(String worldFolder) {
        // The folder is stored before the screen opens, so it is already set when TamperScreen
        // shows.
        PendingWorldDeletion.folder = worldFolder;
        Minecraft.m_91087_().m_91152_(new TamperScreen());
    }
}
