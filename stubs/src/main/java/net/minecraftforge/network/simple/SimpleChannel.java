// Stand-in for Forge's network: every message goes through its encoder, a FriendlyByteBuf and its
// decoder to its handler. Messages to the local player reach the client at once; messages to another
// player wait in that player's inbox.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sends each message to the handler at once on the caller's thread, or into another player's
 * inbox, instead of over a connection. It also throws when discriminators are registered out of
 * order, which Forge allows.
 */
public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final List<Codec<?>> byIndex = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index != byIndex.size()) throw new IllegalArgumentException("Discriminator " + index + " out of order");
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byType.put(type, codec);
        byIndex.add(codec);
    }

    public void send(PacketDistributor.PacketTarget target, Object msg) {
        ServerPlayer to = target.player();
        Minecraft mc = Minecraft.m_91087_();
        boolean local = mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(to.m_20148_());
        if (local) {
            deliver(msg, null);
        } else {
            to.inbox.add(transfer(msg));
        }
    }

    public void sendToServer(Object msg) {
        Minecraft mc = Minecraft.m_91087_();
        sendToServerAs(mc.m_91092_().getPlayer(mc.f_91074_.m_20148_()), msg);
    }

    /** A message from the client of the given player: how a second player answers in tests. */
    public void sendToServerAs(ServerPlayer sender, Object msg) {
        deliver(msg, sender);
    }

    private void deliver(Object msg, ServerPlayer sender) {
        Object decoded = transfer(msg);
        @SuppressWarnings("unchecked")
        Codec<Object> codec = (Codec<Object>) byType.get(decoded.getClass());
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        codec.handler().accept(decoded, () -> ctx);
        if (!ctx.getPacketHandled()) throw new IllegalStateException("Unhandled message on " + name + ": " + msg);
    }

    /** Encodes the message with its discriminator and decodes it again, as the wire would. */
    @SuppressWarnings("unchecked")
    private Object transfer(Object msg) {
        Codec<Object> codec = (Codec<Object>) byType.get(msg.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(codec.index());
        codec.encoder().accept(msg, buf);
        Codec<?> in = byIndex.get(buf.m_130242_());
        Object out = in.decoder().apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Message " + msg.getClass() + " left bytes unread");
        return out;
    }
}
