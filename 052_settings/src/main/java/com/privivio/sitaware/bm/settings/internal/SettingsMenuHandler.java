package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.bm.settings.api.SettingsMenuCallerService;
import com.privivio.sitaware.bm.settings.api.SettingsMenuProvider;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Manages the settings side panel and handles registration of individual {@link SettingsMenuProvider}s.
 */
class SettingsMenuHandler implements SettingsMenuCallerService {

    private final SidePanel sidePanel;
    private final Set<SettingsMenuProvider> providers;

    SettingsMenuHandler(SidePanel sidePanel) {
        this.sidePanel = sidePanel;
        this.providers = createProvidersSet();
    }

    /**
     * Providers are ordered, and made unique, by getButtonPosition. A provider whose position
     * equals one already held is not added. remove also matches by position, so it removes
     * whichever provider holds that position. The synchronized wrapper covers single add and
     * remove calls; getMenuItems and showMenu hold its lock while iterating.
     */
    private Set<SettingsMenuProvider> createProvidersSet() {
        Comparator<SettingsMenuProvider> providerComparator = Comparator.comparingInt(SettingsMenuProvider::getButtonPosition);
        return Collections.synchronizedSet(new TreeSet<>(providerComparator));
    }

    /**
     * Adds a provided {@link SettingsMenuProvider} to the handler.
     *
     * @param provider the provider to add
     */
    void addProvider(SettingsMenuProvider provider) {
        providers.add(provider);
    }

    /**
     * Removes a provided {@link SettingsMenuProvider} from the handler.
     *
     * @param provider the provider to remove
     */
    void removeProvider(SettingsMenuProvider provider) {
        providers.remove(provider);
    }

    /**
     * Returns all {@link SettingsMenuProvider}s as {@link MenuElement} instances.
     *
     * @return a list of {@link MenuElement}s
     */
    @CallFromFxThread
    List<MenuElement> getMenuItems() {
        // The elements come out in ascending button position.
        synchronized (providers) {
            return providers.stream().map(this::createMenuElement).collect(Collectors.toList());
        }
    }

    private MenuElement createMenuElement(SettingsMenuProvider provider) {
        // The action bar is passed as a method reference, so it is only fetched when the element
        // needs it.
        return MenuElementFactory.createSidePanelDescriptionMenuElement(provider.getId(), provider.getButtonLabel(), provider.getButtonPosition(),
                provider.getDescription(), provider::getSidePanelActionBar);
    }

    @Override
    public void showMenu(String id) {
        // The id is matched against each provider in position order and only the first match is
        // opened. An unknown or null id opens nothing.
        synchronized (providers) {
            for (SettingsMenuProvider provider : providers) {
                if (provider.getId().equals(id)) {
                    // The panel is opened later on the Swing event thread, not on the caller's thread.
                    SwingUtilities.invokeLater(() -> openPanel(provider));
                    break;
                }
            }
        }
    }

    //Clears the previous action bar before opening the panel.
    private void openPanel(SettingsMenuProvider provider) {
        provider.getSidePanelActionBar().setPrevious(null);
        sidePanel.openPanel(provider.getSidePanelActionBar());
    }
}
