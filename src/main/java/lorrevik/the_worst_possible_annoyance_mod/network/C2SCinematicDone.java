package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.server.PhaseManager;

/**
 * Client report that the terminal finished the cinematic. PhaseManager marks the sender active.
 */
public class C2SCinematicDone {

    public static void encode(C2SCinematicDone msg, FriendlyByteBuf buf) {
        // No fields: the message itself is the request.
    }

    public static C2SCinematicDone decode(FriendlyByteBuf buf) {
        return new C2SCinematicDone();
    }

    public static void handle(C2SCinematicDone msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Deferred to the main server thread. A packet with no sender player is ignored.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                PhaseManager.markActive(player);
            }
        });
        context.setPacketHandled(true);
    }
}
