/*
 * Registers two side panel menu element providers on the shared toolbox configuration and removes
 * each one while iterating the list it returns. It checks that both are still visited and that
 * none are left afterwards.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanelMenuElementProvider;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SymbolsToolboxConfigurationTest {

    @Test
    void providersListedForTheSidePanelStayWhileOneIsUnregistered() {
        // getInstance is shared, so the final empty check holds only if no other provider was
        // registered before this test.
        SymbolsToolboxConfiguration configuration = SymbolsToolboxConfiguration.getInstance();
        configuration.addSidePanelMenuElementProvider(provider(1));
        configuration.addSidePanelMenuElementProvider(provider(2));

        // the side panel goes through the providers while a bundle unregisters each of them
        List<Integer> listed = new ArrayList<>();
        // Removing inside this for-each must neither throw nor cut the walk short. A listed value
        // of [1, 2] shows that both providers were visited in the order they were added.
        for (SymbolsSidePanelMenuElementProvider provider : configuration.getSidePanelMenuElementProvider()) {
            listed.add(provider.getPriority());
            configuration.removeSidePanelMenuElementProvider(provider);
        }

        assertEquals(List.of(1, 2), listed);
        assertEquals(List.of(), configuration.getSidePanelMenuElementProvider());
    }

    private static SymbolsSidePanelMenuElementProvider provider(int priority) {
        return new SymbolsSidePanelMenuElementProvider() {
            @Override
            public List<MenuElement> getMenuElements(ShapeModelObject selectedObject, GisLongPressEvent longPressEvent, Object details) {
                return List.of();
            }

            @Override
            public int getPriority() {
                return priority;
            }
        };
    }
}
