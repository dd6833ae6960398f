package lorrevik.the_worst_possible_annoyance_mod.client;

import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client prompt that intercepts the JUMP key at the input (Input
 * {@code f_108572_}), queues a confirmation, and performs the real jump only
 * if the player answers Yes.
 *
 * <p>This one class handles both outcomes:
 * <ul>
 *   <li><b>Yes</b> - the jump is forced for exactly one input update</li>
 *   <li><b>No</b> - the jump key is simply cleared, so nothing happens.</li>
 * </ul>
 * A latch ensures each physical press opens at most ONE prompt, so holding
 * space does not spam dialogs.</p>
 */
@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientJump {

    private ClientJump() {
    }

    /** Whether jump was held on the previous processed frame (press latch). */
    private static boolean wasJumping = false;

    /** Updates remaining during which jump is force-held after Yes. */
    static int forceJumpTicks = 0;

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!(event.getEntity() instanceof LocalPlayer player)) {
            return;
        }
        Input input = event.getInput();

        // The latch keeps tracking the key while gating is off. A key already held when gating
        // turns on therefore does not prompt at once.
        if (!ClientPhase.isActive()) {
            wasJumping = input.f_108572_;
            return;
        }

        if (ClientShopState.noJumpConsent) {
            wasJumping = input.f_108572_;
            return;
        }

        // Forced re-jump after a "Yes".
        if (forceJumpTicks > 0) {
            // With forceJumpTicks set to 1 by Yes, exactly one update sees the key down.
            // wasJumping stays true, so a key still held afterwards opens no new prompt.
            input.f_108572_ = true;
            forceJumpTicks--;
            wasJumping = true;
            return;
        }

        if (!input.f_108572_) {
            wasJumping = false;
            return;
        }

        // Only grounded jumps are gated.
        if (!player.m_20096_()) {
            // The key passes through unchanged here, and the latch is not updated.
            return;
        }

        // Cancel this jump; it only happens again if the player confirms.
        input.f_108572_ = false;

        // A held key is cleared on every update, but a prompt opens only on the change from
        // released to pressed.
        if (!wasJumping) {
            wasJumping = true;
            ClientConfirmManager.enqueue(Component.m_237113_("Perform a §fjump§r?"),
                    () -> {
                        // Force the jump on the next input update.
                        forceJumpTicks = 1;
                    },
                    () -> {
                        // No action: leave the jump key cleared -> nothing happens.
                    });
        }
    }
}
