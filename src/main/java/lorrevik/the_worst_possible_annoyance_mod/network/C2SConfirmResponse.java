/*
 * Client-to-server answer to a confirmation prompt, carrying the prompt id and whether it was
 * approved. handle forwards both, with the sending player, to ServerConfirmRegistry.respond.
 */
package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.server.ServerConfirmRegistry;

public class C2SConfirmResponse {

    public final int id;
    public final boolean approved;

    public C2SConfirmResponse(int id, boolean approved) {
        this.id = id;
        this.approved = approved;
    }

    public static void encode(C2SConfirmResponse msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.id);
        // Field order on the wire is id then approved; decode reads them in that same order, so
        // reordering one side alone would misread the message.
        buf.writeBoolean(msg.approved);
    }

    public static C2SConfirmResponse decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the id is read before the
        // boolean, matching encode.
        return new C2SConfirmResponse(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(C2SConfirmResponse msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A response with no sending player is ignored and never reaches the registry.
            if (player != null) {
                ServerConfirmRegistry.respond(player, msg.id, msg.approved);
            }
        });
        context.setPacketHandled(true);
    }
}
