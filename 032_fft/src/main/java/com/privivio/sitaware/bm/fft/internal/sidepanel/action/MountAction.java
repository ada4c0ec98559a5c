/*
 * Side panel menu action that mounts onto the selected FFT object's track. If the manager is not
 * yet dismounted, it first dismounts without an argument and closes the panel, and then mounts.
 * Any failure is logged and shown in an error dialog.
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

public class MountAction implements MenuElementAction {

    private FftAppGisObject selectedObject;
    private DismountManager dismountManager;
    private static final Logger logger = LoggerFactory.getLogger(MountAction.class);
    private final SidePanel sidePanel;

    /**
     * Constructs a new {@link MountAction} instance for the given {@code selectedObject}.
     *
     * @param selectedObject the selected {@link FftAppGisObject}.
     * @param dismountManager
     * @param sidePanel
     */
    public MountAction(FftAppGisObject selectedObject, DismountManager dismountManager, SidePanel sidePanel) {
        this.selectedObject = selectedObject;
        this.dismountManager = dismountManager;
        this.sidePanel = sidePanel;
    }

    @Override
    public void doAction() {
        try {
            // When already dismounted this branch is skipped and only the mount runs; otherwise
            // closePanel can run twice in one call.
            if (!dismountManager.isDismounted()) {
                dismountManager.dismount();
                sidePanel.closePanel(null);
            }
            dismountManager.mount(selectedObject.getObject());
            sidePanel.closePanel(null);
        } catch (Throwable e) {
            logger.error("An error occurred while trying to mount", e);
            FftClientHelper.showError(R.R.getString("Dismount.Mount.Error.Text"),
                    R.R.getString("Dismount.Mount.Error.Title"));
        }
    }
}
