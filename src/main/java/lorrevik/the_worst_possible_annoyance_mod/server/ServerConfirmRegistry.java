/*
 * Holds confirmation requests sent to a player's client, each under its own increasing integer id,
 * until that player answers. request stores the approve and deny callbacks and sends an
 * S2CRequestConfirm. respond runs at most one callback per request, and clearFor drops every
 * request a player owns without running anything. The map and id counter are concurrent types.
 */
package lorrevik.the_worst_possible_annoyance_mod.server;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerPlayer;

import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.network.S2CRequestConfirm;

public final class ServerConfirmRegistry {

    private ServerConfirmRegistry() {
    }

    private record Pending(UUID responder, Runnable onApprove, Runnable onDeny) {
    }

    private static final Map<Integer, Pending> PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static void request(ServerPlayer player, String description,
                               Runnable onApprove, Runnable onDeny) {
        // Ids start at 1; past Integer.MAX_VALUE the counter wraps to negative values.
        int id = NEXT_ID.getAndIncrement();
        PENDING.put(id, new Pending(player.m_20148_(), onApprove, onDeny));
        Net.toClient(player, new S2CRequestConfirm(id, description));
    }

    public static void respond(ServerPlayer player, int id, boolean approved) {
        // Only the owner's answer ends the request and runs a callback; another player's is ignored.
        Pending pending = PENDING.get(id);
        if (pending == null) return;
        if (!pending.responder().equals(player.m_20148_())) return;
        // The conditional remove succeeds for only one caller, so two answers racing on the same
        // id cannot both run a callback.
        if (!PENDING.remove(id, pending)) return;
        Runnable action = approved ? pending.onApprove() : pending.onDeny();
        // Either callback may be null, and then that answer only ends the request.
        if (action != null) action.run();
    }

    public static void clearFor(UUID playerId) {
        Iterator<Map.Entry<Integer, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().responder().equals(playerId)) it.remove();
        }
    }
}
