/*
 * Builds the mod's single network channel and registers the messages both sides exchange, then
 * offers two send helpers. register must run before toClient or toServer, since both use CHANNEL,
 * which stays null until then.
 */
package lorrevik.the_worst_possible_annoyance_mod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Net {

    private static final String VERSION = "1";
    /**
     * Null until register assigns it.
     */
    public static SimpleChannel CHANNEL;

    private Net() {}

    public static void register() {
        // Both acceptance predicates compare against VERSION, so a peer whose channel version
        // string is not "1" is not accepted.
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("the_worst_possible_annoyance_mod", "main"),
                () -> VERSION,
                VERSION::equals,
                VERSION::equals
        );

        // Message ids come from registration order: S2CRequestConfirm gets 0 and S2CTamper gets 8.
        // Inserting or reordering a line shifts every later id, so client and server must register
        // in the same order.
        int id = 0;
        CHANNEL.registerMessage(id++, S2CRequestConfirm.class,
                S2CRequestConfirm::encode, S2CRequestConfirm::decode, S2CRequestConfirm::handle);
        CHANNEL.registerMessage(id++, C2SConfirmResponse.class,
                C2SConfirmResponse::encode, C2SConfirmResponse::decode, C2SConfirmResponse::handle);
        CHANNEL.registerMessage(id++, S2CSyncShop.class,
                S2CSyncShop::encode, S2CSyncShop::decode, S2CSyncShop::handle);
        CHANNEL.registerMessage(id++, C2SOpenShop.class,
                C2SOpenShop::encode, C2SOpenShop::decode, C2SOpenShop::handle);
        CHANNEL.registerMessage(id++, C2SSell.class,
                C2SSell::encode, C2SSell::decode, C2SSell::handle);
        CHANNEL.registerMessage(id++, C2SBuy.class,
                C2SBuy::encode, C2SBuy::decode, C2SBuy::handle);
        CHANNEL.registerMessage(id++, S2CPhase.class,
                S2CPhase::encode, S2CPhase::decode, S2CPhase::handle);
        CHANNEL.registerMessage(id++, C2SCinematicDone.class,
                C2SCinematicDone::encode, C2SCinematicDone::decode, C2SCinematicDone::handle);
        CHANNEL.registerMessage(id++, S2CTamper.class,
                S2CTamper::encode, S2CTamper::decode, S2CTamper::handle);
    }

    public static void toClient(ServerPlayer player, Object msg) {
        // Goes to that one player only, using the PLAYER target of PacketDistributor.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static void toServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }
}
