/*
 * Supplies the hot-button menu elements for one side-panel category and passes the button
 * creator's resync requests on to every registered side-panel listener. The constructor installs
 * the resync callback on the ButtonCreator, so listeners added later are still notified. Adding,
 * removing and notifying all lock the listener list itself.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.sse.InternalSidePanelMenuProvider;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HotButtonsMenuProvider implements InternalSidePanelMenuProvider {

    private final ButtonCreator buttonCreator;

    private final List<SidePanelMenuProviderListener> listeners = new LinkedList<>();

    public HotButtonsMenuProvider(ButtonCreator buttonCreator) {
        this.buttonCreator = buttonCreator;
        buttonCreator.setResyncCallback(() ->  {
            // Holding the list's lock while iterating stops addListener or removeListener on
            // another thread from changing the list in the middle of the loop.
            synchronized (listeners) {
                for (SidePanelMenuProviderListener listener : listeners) {
                    listener.resynchronize();
                }
            }
        });
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Any other category, including null, gets the shared immutable empty list.
        if ("HotButtons.Category".equals(categoryId)) {
            return buttonCreator.getHotButtons();
        }

        return Collections.emptyList();
    }

    @Override
    public void addListener(SidePanelMenuProviderListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(SidePanelMenuProviderListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
