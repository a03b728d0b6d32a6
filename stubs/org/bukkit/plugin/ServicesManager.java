// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** One provider per service class; a later register replaces the earlier one. */
public class ServicesManager {

    private final Map<Class<?>, RegisteredServiceProvider<?>> registrations =
            new HashMap<Class<?>, RegisteredServiceProvider<?>>();

    public <T> void register(Class<T> service, T provider) {
        // Bukkit keeps all, giving the highest priority.
        registrations.put(service, new RegisteredServiceProvider<T>(provider));
    }

    /** The registration for that service, or null when nothing provides it. */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) registrations.get(service);
    }
}
