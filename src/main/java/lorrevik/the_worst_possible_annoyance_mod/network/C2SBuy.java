/*
 * Client-to-server request to buy the upgrade with the given id. encode and decode carry only that
 * one int, and handle passes it with the sending player to ShopEvents.buy.
 */
package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.shop.ShopEvents;

public class C2SBuy {

    public final int upgradeId;

    public C2SBuy(int upgradeId) {
        this.upgradeId = upgradeId;
    }

    public static void encode(C2SBuy msg, FriendlyByteBuf buf) {
        // Written with m_130130_ and read back in decode with m_130242_, so the two calls must
        // stay paired.
        buf.m_130130_(msg.upgradeId);
    }

    public static C2SBuy decode(FriendlyByteBuf buf) {
        return new C2SBuy(buf.m_130242_());
    }

    public static void handle(C2SBuy msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The purchase runs inside enqueueWork, not directly in handle, and is dropped when
        // getSender gives no player.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                ShopEvents.buy(player, msg.upgradeId);
            }
        });
        context.setPacketHandled(true);
    }
}
