package com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.bm.systemstatus.internal.SystemStatusClientManager;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.HBox;
import javafx.scene.web.WebView;

/**
 * A view which contains the content of the side panel dialog.
 */
@SuppressWarnings("WeakerAccess")
class SystemStatusSidePanelContents extends HBox {
    
    @FXML 
    private ListView<StatusProviderDescriptorItem> statusList;

    @FXML 
    private WebView statusDetails;

    private final ObservableList<StatusProviderDescriptorItem> itemsSet;
    private final SystemStatusClientManager manager;
    private final SystemStatusWebEngineController webEngineController;
    private final StringProperty subHeaderTextProperty;
    private StatusProviderDescriptorItem selectedDescriptorItem;

    SystemStatusSidePanelContents(StatusProviderDescriptorsListFxModel fxModel, 
                                  ApplicationSettingsComponent applicationSettingsComponent,
                                  SystemStatusClientManager manager,
                                  DoubleProperty headerWidthLimitProperty,
                                  StringProperty subHeaderTextProperty) {
        this.manager = manager;
        this.subHeaderTextProperty = subHeaderTextProperty;

        FXUtils.loadFx(this, "SystemStatusPanel");

        // The details view takes width / 1.4. For example, a 1400 px panel gives 1000 px to
        // details and about 400 px to the list.
        statusDetails.prefWidthProperty().bind(widthProperty().divide(1.4));

        // Binding the header text width property to length of the side panel full width subtracted
        // by the width for right half of side panel and some room for padding
        final int headerTextPaddingWidth = 16;
        // Header limit = width - (details width + 16). For example, 1400 - (1000 + 16) = 384 px.
        headerWidthLimitProperty.bind(widthProperty().subtract(statusDetails.prefWidthProperty().add(headerTextPaddingWidth)));

        // Setup item source
        itemsSet = fxModel.getSystemStatusDescriptors();
        itemsSet.addListener(getStatusProviderDescriptorItemListChangeListener());

        webEngineController = new SystemStatusWebEngineController(statusDetails, applicationSettingsComponent);
        initStatusItemList();
    }

    private ListChangeListener<StatusProviderDescriptorItem> getStatusProviderDescriptorItemListChangeListener() {
        return listChange -> {
            // An empty list leaves the selection and the shown page untouched.
            if (listChange.getList() == null || listChange.getList().isEmpty()) {
                return;
            }

            // contains uses equals, so an equal item after a list refresh keeps the selection.
            if (selectedDescriptorItem != null && listChange.getList().contains(selectedDescriptorItem)) {
                // When the list contains the selected item, we must make sure the selected item is not lost when
                // the list regenerates.
                if (selectedDescriptorItem != statusList.getSelectionModel().getSelectedItem()) {
                    Platform.runLater(() -> statusList.getSelectionModel().select(selectedDescriptorItem));
                }

            } else {
                // The selected provider is gone, so the stored selection, the sub-header and the
                // page are all cleared.
                selectedDescriptorItem = null;
                if (statusList.getSelectionModel().getSelectedItem() != null) {
                    // There is no reason to lock up the FX thread with this, so we run it lazy
                    Platform.runLater(() -> {
                        statusList.getSelectionModel().clearSelection();
                        subHeaderTextProperty.setValue("");
                    });
                    // This also cancels the periodic fetch and the pending loads.
                    webEngineController.loadBlankPage();
                }
            }
        };
    }
    
    private void initStatusItemList() {
        statusList.setItems(itemsSet);
        statusList.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        statusList.getSelectionModel().selectedItemProperty().addListener(getStatusProviderDescriptorItemChangeListener());
        // Every row cell shares the same manager for acknowledging errors.
        statusList.setCellFactory(listView -> new SystemStatusItemListCell(manager));
    }

    private ChangeListener<StatusProviderDescriptorItem> getStatusProviderDescriptorItemChangeListener() {
        return (observable, oldValue, newValue) -> {
            // Reselecting the current provider, for example after a list refresh restores it, does
            // not reload its page.
            if (newValue != null && !newValue.equals(selectedDescriptorItem)) {
                // There is no reason to lock up the FX thread with this, so we run it lazy
                Platform.runLater(() -> {
                    subHeaderTextProperty.setValue(newValue.getDescriptor().getDisplayName());
                    showStatusForProvider(newValue);
                    // This is set only when the runnable runs. Until then, further selection
                    // events still compare against the previous item.
                    selectedDescriptorItem = newValue;
                });
            }
        };
    }

    private void showStatusForProvider(StatusProviderDescriptorItem descriptor){
        webEngineController.showStatusForProvider(descriptor);
    }

    void startUpdating() {
        webEngineController.reschedulePeriodicRequest();
    }

    void stopUpdating() {
        webEngineController.stopCurrentRequest();
    }
}
