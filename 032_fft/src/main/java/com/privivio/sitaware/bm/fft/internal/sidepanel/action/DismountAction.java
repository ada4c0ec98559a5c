/*
 * Side panel menu action that dismounts the track behind the selected FFT object through the
 * DismountManager. Any Throwable from the dismount, Errors included, is logged and reported in an
 * error dialog, and the panel is closed in both cases.
 */
package com.privivio.sitaware.bm.fft.internal.sidepanel.action;

import com.privivio.sitaware.bm.fft.internal.FftClientHelper;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.dismount.DismountManager;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DismountAction implements MenuElementAction {

    private static final Logger logger = LoggerFactory.getLogger(DismountAction.class);

    private final FftAppGisObject selectedObject;
    private final DismountManager dismountManager;
    private final SidePanel sidePanel;

    /**
     * Constructs a new {@link DismountAction} instance for the given <code>selectedObject</code>.
     *
     * @param selectedObject
     * @param dismountManager
     * @param sidePanel
     */
    public DismountAction(FftAppGisObject selectedObject, DismountManager dismountManager, SidePanel sidePanel) {
        this.selectedObject = selectedObject;
        this.dismountManager = dismountManager;
        this.sidePanel = sidePanel;
    }

    @Override
    public void doAction() {
        try {
            // getObject unwraps the GIS object to its underlying Track, which is what the manager
            // works on.
            dismountManager.dismount(selectedObject.getObject());
        } catch (Throwable e) {
            logger.error("", e);
            FftClientHelper.showError(R.R.getString("Dismount.Mount.Error.Text"),
                    R.R.getString("Dismount.Mount.Error.Title"));
        }
        // Sits after the try/catch, so the panel closes even when the dismount failed.
        sidePanel.closePanel(null);
    }
}
