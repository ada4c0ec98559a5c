package com.privivio.sitaware.bm.bmgis.internal;

import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.framework.utility.BmServiceListener;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * Service listener that is getting {@link SidePanelMenuCallerService} service and set it in the {@link GeoToolsFunctionKeyProvider}.
 */
class GeoToolsSidePanelMenuCallerServiceListener extends BmServiceListener<SidePanelMenuCallerService> {

    private final GeoToolsFunctionKeyProvider functionKeyProvider;
    private final GisComponent gisComponent;

    /**
     * Constructor.
     *
     * @param bundleContext bundle context of this bundle.
     * @param gisComponent GisComponent.
     * @param functionKeyProvider Function key provider for geo tools.
     */
    GeoToolsSidePanelMenuCallerServiceListener(BundleContext bundleContext, GisComponent gisComponent, GeoToolsFunctionKeyProvider functionKeyProvider) {
        super(bundleContext, SidePanelMenuCallerService.class);

        this.functionKeyProvider = functionKeyProvider;
        this.gisComponent = gisComponent;
    }

    @Override
    protected void serviceAdded(SidePanelMenuCallerService callerService) {
        // Each added caller service replaces the one held by the function key provider. Until the
        // first one arrives, its action is ignored.
        functionKeyProvider.setCallerService(callerService);
        // Pressing back in the side panel returns the map to the default interaction mode, ending
        // any geo tool mode.
        callerService.addBackButtonListener(this::setDefaultInteractionMode);
    }

    private void setDefaultInteractionMode() {
        // Passes a null second argument. The change is queued on the Swing event thread, like the
        // other map setup in this bundle.
        SwingUtilities.invokeLater(() -> gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null));
    }
}
