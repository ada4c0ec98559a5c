package com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.bm.systemstatus.internal.ui.StatusProviderDescriptorsUpdateListener;

import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Class that holds the FX UI model data comming from SystemStatus component.
 */
public class StatusProviderDescriptorsListFxModel implements StatusProviderDescriptorsUpdateListener {
    private ObservableList<StatusProviderDescriptorItem> systemStatusDescriptors = FXCollections.observableArrayList();

    @Override
    public void statusProviderDescriptorsUpdated(List<StatusProviderDescriptorItem> providers) {
        // List equality alone misses a changed error state on items that compare equal, so
        // shouldUpdate checks error states separately.
        // This list backs the UI, so it is only read and replaced on the FX application thread.
        Platform.runLater(() -> {
            if (!systemStatusDescriptors.equals(providers) || shouldUpdate(providers)) {
                systemStatusDescriptors.setAll(providers);
            }
        });
    }

    /**
     * True when any incoming item equals a current item but has a different error state. Incoming
     * items with no match are ignored.
     */
    private boolean shouldUpdate(List<StatusProviderDescriptorItem> providers) {
        for (StatusProviderDescriptorItem item : providers) {
            for (StatusProviderDescriptorItem curItem : systemStatusDescriptors) {
                if (item.equals(curItem)) {
                    if (!item.getErrorState().equals(curItem.getErrorState())) {
                        return true;
                    } else {
                        break;
                    }
                }
            }
        }
        return false;
    }

    public ObservableList<StatusProviderDescriptorItem> getSystemStatusDescriptors() {
        return systemStatusDescriptors;
    }
}
