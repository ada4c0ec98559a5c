package com.privivio.sitaware.bm.networkconfiguration.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Class exporting resources of the module.
 */
public class R extends ResourceManager {

    public static final R R = new R();

    private R() {
        super(R.class, com.privivio.sitaware.commons.uilibrary.R.class);
    }

    public interface string extends com.privivio.sitaware.commons.uilibrary.R.string {
        String dynamicNetworkSelect_cancel_button_title = "DynamicNetworkSelect.Cancel.Button.Title";
        String dynamicNetworkSelect_showDialog_button_title = "DynamicNetworkSelect.ShowDialog.Button.Title";
        String dynamicNetworkSelect_apply_button_title = "DynamicNetworkSelect.Apply.Button.Title";
        String dynamicNetworkSelection_dialog_title = "DynamicNetworkSelection.Dialog.Title";
        String dynamicNetworkSelect_showDialog_noPrimaryMissionWarning = "DynamicNetworkSelect.ShowDialog.NoPrimaryMissionWarning";
        String dynamicNetworkSelect_button_title = "DynamicNetworkSelect.Button.Title";
    }
    public interface drawable extends com.privivio.sitaware.commons.uilibrary.R.drawable{
        String ic_dynamic_network_selection = "dynamic-network-selection";
    }
}
