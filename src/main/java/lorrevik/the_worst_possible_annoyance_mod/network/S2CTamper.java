/*
 * Server-to-client message carrying one world folder string. On the client, handle passes it to
 * ClientTamper.onTamper.
 */
package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientTamper;

public class S2CTamper {

    public final String worldFolder;

    public S2CTamper(String worldFolder) {
        this.worldFolder = worldFolder;
    }

    public static void encode(S2CTamper msg, FriendlyByteBuf buf) {
        // Written with m_130070_ and read back in decode with m_130277_.
        buf.m_130070_(msg.worldFolder);
    }

    public static S2CTamper decode(FriendlyByteBuf buf) {
        return new S2CTamper(buf.m_130277_());
    }

    public static void handle(S2CTamper msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The nested suppliers keep ClientTamper from being touched on a dedicated server, and
        // enqueueWork defers the call instead of running it directly in handle.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientTamper.onTamper(msg.worldFolder)));
        context.setPacketHandled(true);
    }
}
