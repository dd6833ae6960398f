package lorrevik.the_worst_possible_annoyance_mod.client;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Deletes a marked world folder once the client has no world loaded and no
 * integrated server running, so nothing can still be writing to its files.
 */
@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PendingWorldDeletion {

    private PendingWorldDeletion() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** The world folder to wipe, or {@code null} when nothing is pending. */
    public static String folder = null;

    /** Ticks spent without a world, so the disconnect has fully settled. */
    private static int wait = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || folder == null) return;

        Minecraft mc = Minecraft.m_91087_();
        // Safe only once no world is loaded and the integrated server is gone:
        // nothing can write to these files any more.
        if (mc.f_91073_ != null || mc.m_91092_() != null) {
            // Any tick with a world or server present resets the count, so the 20 quiet ticks must
            // be consecutive.
            wait = 0;
            return;
        }
        wait++;
        if (wait < 20) return; // let things settle for one second first

        // target keeps the name for the log lines after folder is cleared.
        String target = folder;
        try {
            LevelStorageSource source = mc.m_91392_();
            try (LevelStorageSource.LevelStorageAccess access = source.m_78260_(target)) {
                access.m_78311_(); // deleteLevel
            }
            LOGGER.info("[EverythingConsent] Deleted tampered world '{}'.", target);
            folder = null; // single shot
            wait = 0;
        } catch (Exception e) {
            // Keep retrying for a while; give up eventually so a permanent
            // failure cannot loop forever.
            if (wait > 200) {
                LOGGER.warn("[EverythingConsent] Could not delete world '{}'", target, e);
                folder = null;
                wait = 0;
            }
        }
    }
}
