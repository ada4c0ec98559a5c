/*
 * Opens a multi-select list dialog of the routes the ImportRouteController offers and imports the
 * ones the user confirms. doAction wraps each available ImportItem in a ListItem together with the
 * application settings. It passes that list to ModalListDialogBuilder with ListCellRenderer as the
 * cell class and importRoutes as the modal event. importRoutes imports each selected item in turn
 * and collects the file names of those that throw. Only after the whole loop does it show one
 * error dialog naming them. Each ListItem carries the settings so the renderer can build a
 * RouteCellItem on its own.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.route.ImportItem;
import com.privivio.sitaware.bm.symbollibrary.route.ImportRouteController;
import com.privivio.sitaware.bm.symbollibrary.route.RouteCellItem;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ListCell;

/**
 * Action which loads the UI for importing routes.
 */
public class ImportRouteAction implements MenuElementAction{
    private final ImportRouteController importRouteController;
    private final ApplicationSettingsComponent appSettings;
    /**
     * Resolves the dialog header and the failure texts from resources keyed to this class.
     */
    private static ResourceManager RM = new ResourceManager(ImportRouteAction.class);

    public ImportRouteAction(ImportRouteController importRouteController, ApplicationSettingsComponent appSettings) {
        this.importRouteController = importRouteController;
        this.appSettings = appSettings;
    }

    @Override
    public void doAction() {
        String styleSheet = FXUtils.getCssResource(this, "RouteCellItem");
        // The controller is queried each time the action runs, so the dialog lists what is
        // available at that moment; MULTIPLE selection lets the callback receive several items at
        // once.
        ModalListDialog routesDialog = new ModalListDialogBuilder()
        		.listItems(getRoutesToImport())
        		.selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE)
        		.rendererClass(ListCellRenderer.class)
        		.width(DisplayUtils.getDefaultModalWidth())
        		.modalEvent(this::importRoutes)
                .header(RM.getString("ImportRouteDialog.Header"))
                .styleSheet(styleSheet)
                .showOk(true)
                .build();
        routesDialog.show();
    }

	/**
	 * A failure on one item does not stop the rest: selecting A, B and C where B throws still
	 * imports A and C and reports only B's file name.
	 */
	private void importRoutes(List<ListItem> selectedRoutes) {
		List<String> failedImportRoutes = new ArrayList<>();
		for (ListItem item : selectedRoutes) {
			try {
				importRouteController.importRouteObject(item.getImportItem());
			} catch (Exception ex) {
				failedImportRoutes.add(item.getImportItem().getFileName());
			}
		}
		
		// The dialog appears only if at least one import failed; a fully successful run shows no
		// message.
		if (failedImportRoutes.size() > 0) {
			showFailedImportMessage(failedImportRoutes);
		}
	}

	private void showFailedImportMessage(List<String> failedImportRoutes) {
        // Joins the names with ", ", so failures route1 and route2 become "route1, route2" in the
        // message.
        StringJoiner joiner = new StringJoiner(", ");
        for(String routeName : failedImportRoutes) {
        	joiner.add(routeName);
        }
		// The joined names fill the single argument of the formatted message, shown in an
		// error-type confirm dialog.
		ModalDialogFrame dialogFrame = ConfirmDialogFactory.getInstance().createConfirmDialog(RM.getString("UnsuccessfulRouteImport.Header"), 
				RM.format("UnsuccessfulRouteImport.Message", joiner.toString()), 
				true, 
				false, 
				ConfirmDialogFactory.ConfirmDialogType.error,
				185);
		dialogFrame.show();
	}

	private ObservableList<? extends ModalListItem> getRoutesToImport() {
		List<ListItem> listItems = importRouteController.getAvailableImportItems().stream()
				.map(item -> new ListItem(item, appSettings))
				.collect(Collectors.toList());

        return FXCollections.observableArrayList(listItems);
	}
	
	private static class ListItem extends ModalListItem {
		private final ImportItem item;
		private final ApplicationSettingsComponent applicationSettings;
		
		ListItem(ImportItem item, ApplicationSettingsComponent applicationSettings) {
			this.item = item;
			this.applicationSettings = applicationSettings;
		}

		ImportItem getImportItem() {
			return item;
		}

		ApplicationSettingsComponent getApplicationSettings() {
			return applicationSettings;
		}
	}

    /**
     * Public and static because the builder is given this class, not an instance.
     */
    public static class ListCellRenderer extends ListCell<ListItem> {
		@Override
		protected void updateItem(ListItem listItem, boolean empty) {
			super.updateItem(listItem, empty);
			// JavaFX reuses cells, so an empty cell must clear its graphic; otherwise a recycled
			// cell would keep showing an earlier route.
			if (listItem != null) {
				FXUtils.addStyles(this, "route-item");
				setGraphic(new RouteCellItem(listItem.item, listItem.applicationSettings));
			} else {
				setGraphic(null);
			}
		}
	}
}
