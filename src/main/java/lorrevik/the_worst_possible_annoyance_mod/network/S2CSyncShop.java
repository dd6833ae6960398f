/*
 * Server-to-client snapshot of one player's shop state: a coin count and four consent flags.
 * handle copies all five values on the client into ClientShopState.set, in the order the
 * constructor takes them.
 */
package lorrevik.the_worst_possible_annoyance_mod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientShopState;

public class S2CSyncShop {

    public final int coins;
    public final boolean noJumpConsent;
    public final boolean noAttackConsent;
    public final boolean noSprintConsent;
    public final boolean noFlyConsent;

    public S2CSyncShop(int coins, boolean noJumpConsent, boolean noAttackConsent,
                       boolean noSprintConsent, boolean noFlyConsent) {
        this.coins = coins;
        this.noJumpConsent = noJumpConsent;
        this.noAttackConsent = noAttackConsent;
        this.noSprintConsent = noSprintConsent;
        this.noFlyConsent = noFlyConsent;
    }

    public static void encode(S2CSyncShop msg, FriendlyByteBuf buf) {
        // The coin count is written with m_130130_ and read back first in decode with m_130242_.
        buf.m_130130_(msg.coins);
        // The four flags go on the wire unlabeled, and decode reads them back only by position.
        // Swapping any two writes here, or the matching reads, would silently swap those flags on
        // the client, for example jump consent showing up as attack consent.
        buf.writeBoolean(msg.noJumpConsent);
        buf.writeBoolean(msg.noAttackConsent);
        buf.writeBoolean(msg.noSprintConsent);
        buf.writeBoolean(msg.noFlyConsent);
    }

    public static S2CSyncShop decode(FriendlyByteBuf buf) {
        return new S2CSyncShop(buf.m_130242_(), buf.readBoolean(), buf.readBoolean(),
                buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(S2CSyncShop msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The update is queued with enqueueWork and runs only on the client distribution, so
        // ClientShopState is never loaded on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientShopState.set(msg.coins, msg.noJumpConsent,
                        msg.noAttackConsent, msg.noSprintConsent, msg.noFlyConsent)));
        context.setPacketHandled(true);
    }
}
