package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.shop.ShopEvents;

/**
 * Client request to sell what lies in the shop's sell slots. ShopEvents on the server pays for it.
 */
public class C2SSell {

    public static void encode(C2SSell msg, FriendlyByteBuf buf) {
        // No fields: the message itself is the request.
    }

    public static C2SSell decode(FriendlyByteBuf buf) {
        return new C2SSell();
    }

    public static void handle(C2SSell msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Deferred to the main server thread. A packet with no sender player is ignored.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                ShopEvents.sell(player);
            }
        });
        context.setPacketHandled(true);
    }
}
