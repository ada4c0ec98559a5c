/*
 * Connects SIT symbol layers to per-context symbol side panels and to a report menu service
 * offered to other bundles. Each context gets a selection listener that forwards only long presses
 * back here. It also gets a SymbolsSidePanel, which is built later on the Swing thread and stored
 * in a map keyed by context. Most work goes to SitSymbolLayerHelper, which shares the same panel
 * map and edit-provider list and receives the layer provider and primary context through setters
 * after construction. The report menu service acts on whichever context is primary and is
 * re-registered each time a non-null primary context is set.
 */
package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sit.SITSymbolEditMenuProvider;
import com.privivio.sitaware.bm.sit.SitReportMenuProvider;
import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerProvider;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SitSymbolDetailsCustomPanelProvider;
import com.privivio.sitaware.bm.symbollibrary.provider.GuardZoneBannerProvider;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanel;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * Handles the mouse listeners for the SIT symbol layers.
 */
public class SitSymbolLayerMouseManager {
    /**
     * Filled asynchronously by createSymbolsSidePanelForContext; the same map instance is handed
     * to the helper, so entries added here are reachable from it.
     */
    private Map<Context, SymbolsSidePanel> symbolsSidePanelMap = new HashMap<>();
    private Context primaryContext;
    private PersistenceStorage persistenceStorage = null;
    private final BundleContext bundleContext;
    /**
     * Holds the report menu provider registration; cleared with unregisterAll whenever the primary
     * context is changed.
     */
    Registrations contextSpecificRegistrations;
    private final GisComponent gis;
    private final UserInformation userInfo;
    private final SymbolSearch symbolSearch;
    private final License license;
    private Messaging messaging;
    private SitLayerProvider sitLayerProvider;
    private final ApplicationSettingsComponent appSettings;
    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    /**
     * Kept current by the service listener; the helper receives this same list instance, so
     * providers arriving or leaving later are seen without rebuilding the helper.
     */
    private List<SITSymbolEditMenuProvider> editMenuProviders = new ArrayList<>();
    private PositionService positionService;
    SitSymbolLayerHelper sitSymbolLayerHelper;
    private static final ResourceManager RM = new ResourceManager(SitSymbolLayerMouseManager.class);
    /**
     * Not given to the helper up front; the current list is passed along with every long press
     * instead.
     */
    private final List<SitSymbolDetailsCustomPanelProvider> symbolDetailsCustomPanelProviders = new ArrayList<>();

    private final GuardZoneBannerProvider guardZoneBannerProvider;

    SitSymbolLayerMouseManager(final BundleContext bundleContext, PersistenceStorage storage, GisComponent gis,
                               UserInformation userInformation, SymbolSearch symbolSearch, License license,
                               ApplicationSettingsComponent applicationSettingsComponent, SidePanel sidePanel,
                               OnScreenKeyboardController osk, GuardZoneBannerProvider guardZoneBannerProvider) {
        this.bundleContext = bundleContext;
        this.persistenceStorage = storage;
        this.gis = gis;
        this.userInfo = userInformation;
        this.symbolSearch = symbolSearch;
        this.license = license;
        this.appSettings = applicationSettingsComponent;
        this.sidePanel = sidePanel;
        this.osk = osk;

        // Register services
        this.contextSpecificRegistrations = new Registrations();
        this.guardZoneBannerProvider = guardZoneBannerProvider;

        // Registers the report menu before any primary context exists; until setPrimaryContext
        // supplies one, startReporting and completeReporting simply return.
        registerReportMenuProvider();
        registerEditMenuProviderListener();

        // Here sitLayerProvider and primaryContext are still null, so the helper starts without
        // them and is updated later through setLayerProvider and setPrimaryContext. The reporting
        // feature flag is read from the license only once, at this point.
        sitSymbolLayerHelper = new SitSymbolLayerHelper(sitLayerProvider, editMenuProviders, sidePanel,
                license.hasFeature("sitaware-frontline@version/reporting"), gis, primaryContext, symbolsSidePanelMap);
    }

    /**
     * Adds a provider of custom panels for the symbol details.
     */
    void addSymbolDetailsCustomPanelProvider(SitSymbolDetailsCustomPanelProvider symbolDetailsCustomPanelProvider) {
        symbolDetailsCustomPanelProviders.add(symbolDetailsCustomPanelProvider);
    }

    /**
     * Removes a provider of custom panels for the symbol details.
     */
    void removeSymbolDetailsCustomPanelProvider(SitSymbolDetailsCustomPanelProvider symbolDetailsCustomPanelProvider) {
        symbolDetailsCustomPanelProviders.remove(symbolDetailsCustomPanelProvider);
    }

    /**
     * Sets the position service instance and passes it on to the side panel of the primary context.
     *
     * @param positionService position service instance
     */
    public void setPositionService(PositionService positionService) {
        // Stored so panels whose creation runs later pick it up; only the primary context's
        // existing panel is updated immediately.
        this.positionService = positionService;

        if (getSymbolSidePanel() != null) {
            getSymbolSidePanel().setPositionService(positionService);
        }
    }

    /**
     * Sets the SitLayerProvider.
     *
     * @param sitLayerProvider The SitLayerProvider
     */
    void setLayerProvider(SitLayerProvider sitLayerProvider) {
        this.sitLayerProvider = sitLayerProvider;
        sitSymbolLayerHelper.setLayerProvider(sitLayerProvider);
    }

    private void registerReportMenuProvider() {
        // A fresh provider is created for each registration; it reads primaryContext from the
        // enclosing manager at call time, not at registration.
        SitReportMenuProvider reportMenuProvider = new SitReportMenuProviderImpl();
        contextSpecificRegistrations.add(BMServiceUtil.registerService(bundleContext, SitReportMenuProvider.class, reportMenuProvider));
    }

    private void registerEditMenuProviderListener() {
        BmServiceListener<SITSymbolEditMenuProvider> serviceListener =
                new BmServiceListener<SITSymbolEditMenuProvider>(bundleContext, SITSymbolEditMenuProvider.class) {
                    @Override
                    protected void serviceAdded(SITSymbolEditMenuProvider service) {
                        editMenuProviders.add(service);
                    }

                    @Override
                    protected void serviceRemoved(SITSymbolEditMenuProvider service) {
                        editMenuProviders.remove(service);
                    }
                };

        // After registration, serviceAdded and serviceRemoved keep editMenuProviders in step with
        // the registered edit menu provider services.
        serviceListener.register();
    }

    GisSelectionListener<ShapeModelObject> createSelectionMouseListener(Context context) {
        // Panel creation is only queued, so the listener is returned before the panel exists and
        // the map may not yet hold an entry for this context.
        createSymbolsSidePanelForContext(context);

        return new SelectionListenerDelegator(context, this);
    }

    private void createSymbolsSidePanelForContext(Context context) {
        SwingUtilities.invokeLater(() -> {
            // Runs on the Swing event thread. The messaging and positionService fields are read
            // when this task runs, not when it was queued, so values set in between are used.
            SymbolsSidePanel symbolsSidePanel = new SymbolsSidePanel(SitSymbolLayerMouseManager.this.sidePanel,
                    RM.getString("PositionReport.Header"), osk, context, persistenceStorage,
                    gis, userInfo, license, symbolSearch, messaging, appSettings, true, guardZoneBannerProvider);

            symbolsSidePanel.setPositionService(positionService);
            symbolsSidePanelMap.put(context, symbolsSidePanel);
        });
    }

    /**
     * Sets the primary context.
     *
     * @param primaryContext The primary context.
     */
    void setPrimaryContext(Context primaryContext) {
        // Drops the previous report menu registration first so at most one is active; passing null
        // leaves none registered.
        contextSpecificRegistrations.unregisterAll();

        this.primaryContext = primaryContext;

        if (primaryContext != null) {
            registerReportMenuProvider();
        }

        sitSymbolLayerHelper.setPrimaryContext(primaryContext);
    }

    /**
     * Sets an instance of messaging to all existing symbols details panels
     *
     * @param messaging Messaging service
     */
    public void setMessaging(Messaging messaging) {
        this.messaging = messaging;

        // Only panels already in the map are updated; panels whose creation is still queued read
        // the messaging field when they are built.
        for (SymbolsSidePanel symbolsSidePanel : symbolsSidePanelMap.values()) {
            symbolsSidePanel.setMessaging(messaging);
        }
    }

    /**
     * When an object is selected by a long press. Passes the selection on to the helper.
     *
     * @param context        The context
     * @param selectedObject The selected object
     * @param e              The GisLongPressEvent
     */
    private void objectSelectedLongPress(Context context, ShapeModelObject selectedObject, GisLongPressEvent e) {
        sitSymbolLayerHelper.objectSelectedLongPress(context, selectedObject, e, symbolDetailsCustomPanelProviders);
    }

    /**
     * Returns the SymbolsSidePanel for the primary context.
     *
     * @return Returns the SymbolsSidePanel for the primary context.
     */
    SymbolsSidePanel getSymbolSidePanel() {
        // Yields null while no primary context is set.
        return updatePositionService();
    }

    SymbolsSidePanel updatePositionService() {
        if (primaryContext != null) {
            return sitSymbolLayerHelper.getPanel(primaryContext);
        }

        return null;
    }

    /**
     * Implementation of the SitReportMenuProvider class.
     */
    private class SitReportMenuProviderImpl implements SitReportMenuProvider {
        @Override
        public void startReporting(GisPoint ghostPoint) {
            if (primaryContext == null) {
                return;
            }
            SymbolsSidePanel sidePanel = sitSymbolLayerHelper.getPanel(primaryContext);
            // The current selection is cleared before the ghost point for the new report is
            // placed.
            sidePanel.deselectObject();
            primaryContext.addGhostPoint(ghostPoint);
        }

        @Override
        public void completeReporting() {
            if (primaryContext == null) {
                return;
            }
            SymbolsSidePanel sidePanel = sitSymbolLayerHelper.getPanel(primaryContext);
            // Ends a report by clearing the selection and then removing the ghost points from the
            // primary context.
            sidePanel.deselectObject();
            primaryContext.clearGhostPoints();
        }

        @Override
        public List<MenuElement> getReportMenu(GisLongPressEvent longPressEvent, Runnable reopenPanel) {
            // There is no primary-context check here; when no panel is found, the menu result is
            // null rather than an empty list.
            SymbolsSidePanel symbolsSidePanel = sitSymbolLayerHelper.getPanel(primaryContext);

            if (symbolsSidePanel == null) {
                return null;
            }

            // The cast requires the primary context to be a SitContextImpl. Consume listeners are
            // set up before the event position is adjusted, and the panel builds its menu from the
            // adjusted event.
            sitSymbolLayerHelper.setupConsumeListeners((SitContextImpl) primaryContext, longPressEvent);
            longPressEvent = sitSymbolLayerHelper.adjustEventPosition(longPressEvent);

            return symbolsSidePanel.getElementsForPoint(longPressEvent, reopenPanel);
        }

        @Override
        public List<ActionBarMenuItem> getReportActionMenuItems() {
            SymbolsSidePanel primaryContextSidePanel = sitSymbolLayerHelper.getPanel(primaryContext);
            // An unchecked raw cast turns the panel's action list into ActionBarMenuItem entries;
            // null when there is no panel.
            return primaryContextSidePanel == null ? null : (List) primaryContextSidePanel.getActions();
        }
    }

    /**
     * Binds one context to a GIS selection listener so that callbacks reach the manager together
     * with that context.
     */
    private static class SelectionListenerDelegator implements GisSelectionListener<ShapeModelObject> {
        private SitSymbolLayerMouseManager manager;
        private Context context;

        SelectionListenerDelegator(Context context, SitSymbolLayerMouseManager manager) {
            this.context = context;
            this.manager = manager;
        }

        /**
         * Plain clicks are ignored; only long presses are forwarded to the manager.
         */
        @Override
        public void objectSelected(ShapeModelObject selectedObject, GisMouseEvent e) {
        }

        @Override
        public void objectSelectedLongPress(ShapeModelObject selectedObject, GisLongPressEvent e) {
            manager.objectSelectedLongPress(context, selectedObject, e);
        }
    }
}
