/*
 * Checks how OperationalLayersHandler mirrors one layer provider. Layers are dynamic proxies with
 * a name and an originator. The provider deletes a layer by removing it from its list and firing a
 * layer-changed event with null as the new value. The handler, built with a user whose call sign
 * is ALPHA, is checked after the provider is added, after a layer is deleted, and after the
 * provider is removed.
 */
package com.privivio.sitaware.bm.operationallayers.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.layermanager.AbstractLayerProvider;
import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The layer manager service (the operational layers handler) takes in the layers of each provider, own layers
 * first; a layer the provider deletes leaves it, and so do the rest when the provider goes.
 */
class OperationalLayersHandlerTest {

    /**
     * equals compares identity, so a list remove drops only this proxy. hashCode comes from the
     * name, other boolean methods return false, and all remaining methods return null.
     */
    private static Layer layer(String name, String originator) {
        return (Layer) Proxy.newProxyInstance(Layer.class.getClassLoader(), new Class<?>[] {Layer.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getName": return name;
                case "getOriginator": return originator;
                case "toString": return name;
                case "equals": return proxy == args[0];
                case "hashCode": return name.hashCode();
                default: return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    /**
     * Holds its layers in a plain list that the test fills directly; getLayers returns that same
     * list.
     */
    private static class Provider extends AbstractLayerProvider implements LayerProvider {
        private final List<Layer> layers = new ArrayList<>();

        @Override
        public List<? extends Layer> getLayers() {
            return layers;
        }

        @Override
        public void setLayerVisibility(Layer layer, boolean visible) {
        }

        @Override
        public boolean deleteLayer(Layer layer) {
            layers.remove(layer);
            // A null new value in the event tells listeners, including the handler, that the layer
            // is gone.
            fireLayerChanged(layer, null);
            return true;
        }
    }

    private static List<String> names(OperationalLayersHandler handler) {
        return handler.getLayers().stream().map(Layer::getName).collect(Collectors.toList());
    }

    @Test
    void providerLayersAreManagedOwnFirst() {
        // The call sign ALPHA marks the Zulu plan as an own layer, so it is listed first even
        // though it was added second and sorts after Bravo.
        UserInformation user = (UserInformation) Proxy.newProxyInstance(UserInformation.class.getClassLoader(),
                new Class<?>[] {UserInformation.class}, (proxy, method, args) -> method.getName().equals("getCallSign") ? new CallSign("ALPHA") : null);
        OperationalLayersHandler handler = new OperationalLayersHandler(user);
        Provider provider = new Provider();
        Layer theirs = layer("Bravo plan", "BRAVO");
        provider.layers.add(theirs);
        provider.layers.add(layer("Zulu plan", "ALPHA"));

        handler.addLayerProvider(provider);
        assertEquals(List.of("Zulu plan", "Bravo plan"), names(handler));

        // The handler learns of the deletion only through the event that deleteLayer fires.
        provider.deleteLayer(theirs);
        assertEquals(List.of("Zulu plan"), names(handler));

        // Removing the provider drops all of its remaining layers from the handler.
        handler.removeLayerProvider(provider);
        assertEquals(List.of(), names(handler));
    }
}
