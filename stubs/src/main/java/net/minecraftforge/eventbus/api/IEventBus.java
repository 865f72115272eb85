// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Forge EventBus).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Returns true when a listener cancelled the event. */
    boolean post(Event event);
}
