package lorrevik.the_worst_possible_annoyance_mod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels sprinting and flying, asking first. Runs at the end of every client
 * tick while the active phase is on.
 *
 * Sprinting is stopped until the player confirms; after a refusal, sprinting
 * is blocked for a 30-tick cooldown. Flying is switched off until the player
 * confirms, and then switched back on.
 */
@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientMoveGate {

    private ClientMoveGate() {
    }

    // --- sprint ---
    private static boolean sprintGranted = false;
    private static boolean sprintGrantUnused = false;
    private static boolean sprintPending = false;
    private static int sprintCooldown = 0;

    // --- fly ---
    private static boolean flyGranted = false;
    private static boolean flyPending = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick is processed once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        // Grants reset when there is no player or the phase is not active, so sprinting and flying
        // ask again later. The pending flags are not reset here.
        if (p == null || !ClientPhase.isActive()) {
            sprintGranted = false;
            flyGranted = false;
            return;
        }
        handleSprint(p);
        handleFly(p);
    }

    private static void handleSprint(LocalPlayer p) {
        if (ClientShopState.noSprintConsent) {
            // A bought skip counts as a grant. If the skip is later removed, a sprint already
            // running stays allowed until it stops.
            sprintGranted = true;
            return;
        }
        // Post-deny cooldown: refuse re-sprinting for a short window so holding
        // Ctrl+W cannot hammer the Yes/No dialog.
        if (sprintCooldown > 0) {
            // 30 ticks is about 1.5 s at 20 ticks per second. Sprinting is stopped on every tick
            // of the window.
            sprintCooldown--;
            if (p.m_20142_()) {
                p.m_6858_(false);
            }
            return;
        }
        if (p.m_20142_()) {
            sprintGrantUnused = false;
            if (sprintGranted) {
                return;
            }
            // Stop sprinting until the player confirms.
            p.m_6858_(false);
            // The pending flag allows one open prompt per attempt. Sprinting is still stopped
            // every tick while the answer is awaited.
            if (!sprintPending) {
                sprintPending = true;
                ClientConfirmManager.enqueue(Component.m_237113_("Do you want to §fsprint§r?"),
                    () -> {
                        // Yes does not restart the sprint. The player's next sprint passes because
                        // the grant is set.
                        sprintGranted = true;
                        sprintGrantUnused = true;
                        sprintPending = false;
                    },
                    () -> {
                        // On deny, stay non-sprinting and refuse sprinting for
                        // 30 ticks so a held Ctrl+W can't rapid-fire the dialog.
                        sprintPending = false;
                        sprintCooldown = 30;
                    });
            }
        } else if (!sprintGrantUnused) {
            // Stopped sprinting: clear the grant so the next sprint asks again. A Yes keeps its
            // grant until the sprint it allows.
            sprintGranted = false;
        }
    }

    private static void handleFly(LocalPlayer p) {
        if (p.m_5833_()) {          // spectator
            return;
        }
        if (ClientShopState.noFlyConsent) {
            flyGranted = true;
            return;
        }
        if (p.m_150110_().f_35935_) { // isFlying
            if (flyGranted) {
                return;
            }
            // m_6885_() follows every change to f_35935_ in this class; keep the two together.
            p.m_150110_().f_35935_ = false;
            p.m_6885_();
            if (!flyPending) {
                flyPending = true;
                ClientConfirmManager.enqueue(Component.m_237113_("Do you want to §ffly§r?"),
                    () -> {
                        flyGranted = true;
                        flyPending = false;
                        p.m_150110_().f_35935_ = true;
                        p.m_6885_();
                    },
                    () -> flyPending = false);
            }
        } else {
            flyGranted = false;
        }
    }
}
