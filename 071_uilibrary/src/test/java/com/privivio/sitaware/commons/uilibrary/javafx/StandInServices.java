package com.privivio.sitaware.commons.uilibrary.javafx;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * For tests that start a desktop client's activator: stand-ins of the services it waits for.
 */
public final class StandInServices {

    private StandInServices() {
    }

    /** A service answering with the given object where its type fits, else a stand-in of each returned interface, or null, false or 0. */
    @SuppressWarnings("unchecked")
    public static <T> T standIn(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            return answer != null && returned.isInstance(answer) ? answer : returned.isInterface() ? standIn(returned, null)
                    : returned == boolean.class ? false : returned.isPrimitive() && returned != void.class ? 0 : null;
        });
    }

    /** A service answering each call as the map says, else with a stand-in of the returned interface, or null, false or 0. */
    @SuppressWarnings("unchecked")
    public static <T> T answering(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            return answers.containsKey(method.getName()) ? answers.get(method.getName())
                    : returned.isInterface() ? answering(returned, Map.of()) : returned == boolean.class ? false
                    : returned.isPrimitive() && returned != void.class ? 0 : null;
        });
    }
}
