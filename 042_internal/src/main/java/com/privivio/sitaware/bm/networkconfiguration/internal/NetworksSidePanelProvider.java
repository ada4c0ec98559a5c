/*
 * Supplies a single menu button that opens the network configuration side panel, and only for the
 * advanced category. The button and the panel are each built on first need and then reused. As a
 * result, the web component, its address and the loaded page belong to one panel for the life of
 * the provider. The component points at the server address given at construction, and at the port
 * and path read from the network configuration service when the panel is first built.
 */
package com.privivio.sitaware.bm.networkconfiguration.internal;

import com.privivio.sitaware.bm.networkconfiguration.internal.dynamicnetworkselection.HTMLComponent;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationService;

import java.util.Collections;
import java.util.List;

/**
 * Side panel menu provider for network configuration.
 */
public class NetworksSidePanelProvider implements SidePanelMenuProvider {

    /**
     * Shared singleton from DNSResourceManager, so the button text comes from the same resources
     * as the web component's dialog text.
     */
    private static final ResourceManager RM = DNSResourceManager.getRM();

    private final SidePanel sidePanelManager;
    private final String serverAddress;
    private final OnScreenKeyboardController osk;

    private final NetworkConfigurationService networkConfigService;

    private MenuElement networksMenuButton;
    private NetworksSidePanel networksSidePanel;

    public NetworksSidePanelProvider(SidePanel sidePanelManager,
                                     OnScreenKeyboardController osk, NetworkConfigurationService networkConfigService, String serverAddress) {
        this.networkConfigService = networkConfigService;
        this.serverAddress = serverAddress;
        this.sidePanelManager = sidePanelManager;
        this.osk = osk;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Any other category id, including null, gets an empty list; equals is called on the
        // literal, so a null id raises no exception.
        if ("Advanced.Category".equals(categoryId)) {
            if (networksMenuButton == null) {
                networksMenuButton = MenuElementFactory.createSidePanelMenuElement("NetworkPanelId",
                        RM.getString("DynamicNetworkSelect.Button.Title"),
                        5, GlyphReader.instance().getGlyph('\ue646'), this::createSidePanel);
            }
            return Collections.singletonList(networksMenuButton);
        }
        return Collections.emptyList();
    }

    private SidePanelActionBar createSidePanel() {
        if (networksSidePanel == null) {
            // Port and service location are read from the service only here, so later changes in
            // the service are not seen by an existing panel.
            networksSidePanel = new NetworksSidePanel(sidePanelManager, createHTMLComponent(), osk);
        }
        return networksSidePanel;
    }

    private HTMLComponent createHTMLComponent() {
        HTMLComponent htmlComponent = new HTMLComponent();
        htmlComponent.setServiceLocationConfiguration(networkConfigService.getPort(),
                            networkConfigService.getServiceLocation());
        htmlComponent.setServerLocation(serverAddress);
        return htmlComponent;
    }
}
