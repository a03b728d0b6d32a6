// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Holds the listeners' handlers and calls them for each event, by the type their parameter takes. */
public class PluginManager {

    private final List<Handler> handlers = new ArrayList<Handler>();

    /**
     * Registers each method of the listener's class that is marked @EventHandler and takes one
     * Event, private ones too; one listener's handlers are taken in order of method name.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Method[] methods = listener.getClass().getDeclaredMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            Class<?>[] params = method.getParameterTypes();
            if (method.isAnnotationPresent(EventHandler.class) && params.length == 1
                    && Event.class.isAssignableFrom(params[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method));
            }
        }
        // A stable sort: handlers of one priority keep the order they were registered in.
        handlers.sort(Comparator.comparing(handler -> handler.mark.priority()));
    }

    /** Calls the handlers that take this event, LOWEST to MONITOR; their exceptions come out here. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<Handler>(handlers)) {
            boolean skip = !handler.method.getParameterTypes()[0].isInstance(event) || handler.mark.ignoreCancelled()
                    && event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (skip) {
                continue;
            }
            // Bukkit logs a handler's exception and calls the next handler; here it is rethrown
            // and the rest are skipped.
            try {
                handler.method.invoke(handler.listener, event);
            }
            catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                if (e.getCause() instanceof Error) {
                    throw (Error) e.getCause();
                }
                throw new RuntimeException(e.getCause());
            }
            catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static final class Handler {

        final Listener listener;
        final Method method;
        final EventHandler mark;

        Handler(Listener listener, Method method) {
            this.listener = listener;
            this.method = method;
            this.mark = method.getAnnotation(EventHandler.class);
        }
    }
}
