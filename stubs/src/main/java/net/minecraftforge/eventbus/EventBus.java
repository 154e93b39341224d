// Stand-in for Forge's EventBus: calls each registered handler whose parameter takes the posted event.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Object[]> listeners = new ArrayList<>();

    /**
     * A class registers its static handlers, an object its instance handlers.
     */
    public void register(Object target) {
        Class<?> type = target instanceof Class<?> c ? c : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                    && Modifier.isStatic(method.getModifiers()) == (target instanceof Class<?>))
                listeners.add(new Object[] {method, target});
        }
    }

    /**
     * Returns whether the event was cancelled.
     */
    public boolean post(Event event) {
        for (Object[] listener : List.copyOf(listeners)) {
            Method method = (Method) listener[0];
            // Handlers run in registration order, even after a cancel; Forge orders them by
            // priority and skips cancelled events unless a handler opts in.
            if (!method.getParameterTypes()[0].isInstance(event))
                continue;
            try {
                method.invoke(listener[1] instanceof Class<?> ? null : listener[1], event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
