/*
 * Server-to-client message carrying a phase number and a flag named buttonsRandomize. On the
 * client, handle passes both to ClientPhase.onSync.
 */
package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientPhase;

public class S2CPhase {

    public final int phase;
    public final boolean buttonsRandomize;

    public S2CPhase(int phase, boolean buttonsRandomize) {
        this.phase = phase;
        this.buttonsRandomize = buttonsRandomize;
    }

    public static void encode(S2CPhase msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.phase);
        // decode reads the int and then the boolean, in the same order they are written here.
        buf.writeBoolean(msg.buttonsRandomize);
    }

    public static S2CPhase decode(FriendlyByteBuf buf) {
        return new S2CPhase(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(S2CPhase msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The nested suppliers let DistExecutor run ClientPhase.onSync only on the client
        // distribution, so that class is never touched on a dedicated server; the call is also
        // queued with enqueueWork rather than run directly in handle.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPhase.onSync(msg.phase, msg.buttonsRandomize)));
        context.setPacketHandled(true);
    }
}
