package lorrevik.the_worst_possible_annoyance_mod.client;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import lorrevik.the_worst_possible_annoyance_mod.network.C2SConfirmResponse;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;

/**
 * FIFO queue of confirmation requests, shown one at a time. When a
 * confirmation screen closes the next queued item is shown.
 */
public final class ClientConfirmManager {

    private ClientConfirmManager() {
    }

    private record Request(Component description, Runnable onYes, Runnable onNo) {
    }

    /**
     * No locking. enqueue and showNextIfIdle share this deque, so all callers must run on one
     * thread.
     */
    private static final Deque<Request> QUEUE = new ArrayDeque<>();

    /** Server-originated request; the answer is sent back to the server. */
    public static void onServerRequest(int id, String description) {
        // Both answers carry the same id, so the server can match a Yes or a No to its own
        // request.
        enqueue(Component.m_237113_(description),
                () -> Net.toServer(new C2SConfirmResponse(id, true)),
                () -> Net.toServer(new C2SConfirmResponse(id, false)));
    }

    /** Local request (jump, sprint, fly, crafting, throw...). */
    public static void enqueue(Component description, Runnable onYes, Runnable onNo) {
        QUEUE.addLast(new Request(description, onYes, onNo));
        showNextIfIdle();
    }

    /** Called when a confirmation screen closes, or whenever a request is added. */
    public static void showNextIfIdle() {
        Minecraft mc = Minecraft.m_91087_();
        // A request added while a dialog is open stays queued; ConfirmScreen.choose calls back
        // here to show it.
        if (mc.f_91080_ instanceof ConfirmScreen) {
            return; // current one still open
        }
        Request next = QUEUE.pollFirst();
        if (next == null) {
            return;
        }
        // This replaces whatever screen is open, such as an open container.
        mc.m_91152_(new ConfirmScreen(next.description(), next.onYes(), next.onNo()));
    }
}
