/*
 * Server-to-client prompt carrying an id and a text description. On the client, handle passes both
 * to ClientConfirmManager.onServerRequest. The id is an int, like the id C2SConfirmResponse later
 * sends back to ServerConfirmRegistry.respond.
 */
package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientConfirmManager;

public class S2CRequestConfirm {

    public final int id;
    public final String description;

    public S2CRequestConfirm(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public static void encode(S2CRequestConfirm msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.id);
        // The description string is written with m_130070_ and read back in decode with m_130277_,
        // after the id, in matching order.
        buf.m_130070_(msg.description);
    }

    public static S2CRequestConfirm decode(FriendlyByteBuf buf) {
        return new S2CRequestConfirm(buf.m_130242_(), buf.m_130277_());
    }

    public static void handle(S2CRequestConfirm msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Runs only on the client distribution and inside enqueueWork, so ClientConfirmManager is
        // not loaded on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientConfirmManager.onServerRequest(msg.id, msg.description)));
        context.setPacketHandled(true);
    }
}
