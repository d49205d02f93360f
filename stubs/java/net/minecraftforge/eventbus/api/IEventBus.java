// Stand-in of Forge's IEventBus: each listener takes the posted events of its type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;

public interface IEventBus
{
    List<Consumer<Object>> listeners();

    static IEventBus create() { List<Consumer<Object>> listeners = new ArrayList<>(); return () -> listeners; }

    default <T> void addListener(Class<T> type, Consumer<T> listener) { listeners().add(event -> { if (type.isInstance(event)) listener.accept(type.cast(event)); }); }
    /**
     * Returns nothing and ignores cancellation, unlike Forge's post, which returns whether the
     * event was cancelled.
     */
    default void post(Object event) { List.copyOf(listeners()).forEach(listener -> listener.accept(event)); }

    default void register(Class<?> subscriber)
    {
        for (Method method : subscriber.getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class)) addListener(method.getParameterTypes()[0], event -> invoke(method, event));
    }

    private static void invoke(Method method, Object event)
    {
        try
        {
            method.invoke(null, event);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
