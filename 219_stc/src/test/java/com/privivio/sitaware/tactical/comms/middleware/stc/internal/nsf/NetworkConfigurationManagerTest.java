/*
 * Checks two behaviours of the network configuration manager, with dynamic proxies for every
 * collaborator. In the first, an announcement of a network configuration still reaches both
 * earlier listeners when a third listener is added in the middle of it. In the second,
 * unregistering a second factory of an already known socket type still leaves that type reported
 * to a new listener. Listener calls are awaited by polling for up to about 5 seconds before the
 * assertions run. The proxy helper gives every proxy hashCode and equals based on identity.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

/**
 * A network listener added (by the network management service, on its own thread) while the STC announces a network
 * configuration to the listeners it has leaves that announcement whole.
 */
class NetworkConfigurationManagerTest {

    @Test
    void aListenerAddedWhileAConfigurationIsAnnouncedLeavesTheAnnouncementWhole() throws Exception {
        // The configuration service proxy returns null for every call, the manager gets a
        // single-thread executor, and the third argument is left null.
        NetworkConfigurationManager manager = new NetworkConfigurationManager(
                proxy(ConfigurationService.class, (proxy, method, args) -> null), Executors.newSingleThreadExecutor(), null);
        // A copy-on-write list is used because listener calls may come from a thread other than
        // the one that asserts.
        List<String> announced = new CopyOnWriteArrayList<>();
        for (String name : List.of("first", "second")) {
            // Each listener records its name only on networkConfigurationAdded, so the list shows
            // which listeners heard the announcement.
            manager.addNetworkListener(proxy(NetworkListener.class, (proxy, method, args) -> {
                if (method.getName().equals("networkConfigurationAdded")) {
                    announced.add(name);
                }
                return null;
            }));
        }
        NetworkListener late = proxy(NetworkListener.class, (proxy, method, args) -> null);
        // the other thread's listener lands while the announcement goes through the listeners
        SocketFactory5 factory = proxy(SocketFactory5.class, (proxy, method, args) -> {
            manager.addNetworkListener(late);
            return "UdpMulticast";
        });
        // getSocketId answers "mc", and every other method returns a new parameters object for the
        // same id.
        SocketConfiguration2 configuration = proxy(SocketConfiguration2.class, (proxy, method, args) ->
                method.getName().equals("getSocketId") ? "mc" : new SocketConfigurationParameters("mc", true, 0, false));

        manager.notifyConfigurationAdded(factory, configuration);

        // The loop waits up to 50 rounds of 100 ms, about 5 seconds, and stops as soon as both
        // names are in.
        for (int i = 0; i < 50 && announced.size() < 2; i++) {
            Thread.sleep(100);
        }
        // Sorting makes the check independent of the order in which the listeners were called, but
        // a missing or doubled name still fails.
        assertEquals(List.of("first", "second"), announced.stream().sorted().toList());
    }

    @Test
    void unregisteringAnIgnoredSecondFactoryKeepsTheNetworkTypeOfTheFirst() throws Exception {
        NetworkConfigurationManager manager = new NetworkConfigurationManager(
                proxy(ConfigurationService.class, (proxy, method, args) -> null), Executors.newSingleThreadExecutor(), null);
        // Both factories share this handler, which gives socket type UdpMulticast, factory class
        // Object and null for everything else, so the two differ only by proxy identity.
        InvocationHandler udpMulticast = (proxy, method, args) -> method.getName().equals("getSocketType") ? "UdpMulticast"
                : method.getName().equals("getFactoryClass") ? Object.class : null;
        ManagedSocketFactory first = proxy(ManagedSocketFactory.class, udpMulticast);
        ManagedSocketFactory second = proxy(ManagedSocketFactory.class, udpMulticast);
        manager.registerSocketFactory(first);
        // The second registration brings a type that is already known; this is the ignored factory
        // of the test's name.
        manager.registerSocketFactory(second);

        // Removing the second factory must not remove the UdpMulticast type that the first one
        // still provides.
        manager.unregisterSocketFactory(second);

        List<String> types = new CopyOnWriteArrayList<>();
        // The listener is added only after the changes, so anything it records comes from the
        // manager's current state; exactly one UdpMulticast entry must arrive.
        manager.addNetworkListener(proxy(NetworkListener.class, (proxy, method, args) -> {
            if (method.getName().equals("networkTypeAdded")) {
                types.add((String) args[0]);
            }
            return null;
        }));
        for (int i = 0; i < 50 && types.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of("UdpMulticast"), types);
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // hashCode and equals are answered by identity before the given handler sees them, because
        // the handlers return null for unknown methods and a null return for these
        // primitive-returning methods would throw when unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : method.getName().equals("equals") ? proxy == args[0] : handler.invoke(proxy, method, args)));
    }
}
