package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.shop.ShopEvents;

/**
 * Client request to open the shop. ShopEvents on the server opens it for the sender.
 */
public class C2SOpenShop {

    public static void encode(C2SOpenShop msg, FriendlyByteBuf buf) {
        // No fields: the message itself is the request.
    }

    public static C2SOpenShop decode(FriendlyByteBuf buf) {
        return new C2SOpenShop();
    }

    public static void handle(C2SOpenShop msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Deferred to the main server thread. A packet with no sender player is ignored.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                ShopEvents.open(player);
            }
        });
        context.setPacketHandled(true);
    }
}
