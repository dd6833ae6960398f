// Stand-in for Forge's event bus: the bus the mod and the host talk through.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener);

    /** Returns whether the event was canceled. */
    boolean post(Event event);
}
