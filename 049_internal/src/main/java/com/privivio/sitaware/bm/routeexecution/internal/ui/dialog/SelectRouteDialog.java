/*
 * Shows a modal list of RouteItems and reports the one the user picks. The constructor wraps each
 * RouteItem in a private ListItem and builds the dialog, with ListCellRenderer drawing each row as
 * a RouteListCell. When the dialog's modal event fires, the callback set through
 * setOnRouteSelectedAction gets the chosen RouteItem. The callback is read when the event fires,
 * so it may be set after construction but must be set before the user selects.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog;

import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.content.RouteListCell;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteItem;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ListCell;

/**
 * Modal dialog for selecting a route to execute.
 */
public class SelectRouteDialog {

	private static final ResourceManager RM = new ResourceManager(RouteDetailsDialog.class);

	/**
	 * Built once in the constructor; show only displays it.
	 */
	private final ModalListDialog dialog;

	/**
	 * Null until set; a selection made while it is null is ignored.
	 */
	private DialogAction<RouteItem> routeSelectedAction;

	/**
	 * Default constructor.
	 * @param routeItems List of available routes, used to create content of this dialog
	 */
	public SelectRouteDialog(List<RouteItem> routeItems) {
		dialog = createDialog(routeItems);
	}

	private ModalListDialog createDialog(List<RouteItem> routeItems) {
		String styleSheet = FXUtils.getCssResource(this, "SelectRoute");

		return new ModalListDialogBuilder()
				.width(DisplayUtils.getDefaultModalWidth())
				.modalEvent(createModalEvent())
				.header(RM.getString("RouteExecution.SelectRoute.Dialog.Header"))
				.rendererClass(ListCellRenderer.class)
				.listItems(convertToListItems(routeItems))
				.styleSheet(styleSheet)
				.build();
	}

	private ModalEvent<ListItem> createModalEvent() {
		// The route is only passed on when exactly one list item is selected
		return selected -> {
			// An empty selection or one of two items leaves the callback uncalled.
			if (selected.size() == 1 && routeSelectedAction != null) {
				routeSelectedAction.perform(selected.get(0).routeItem);
			}
		};
	}

	private ObservableList<ListItem> convertToListItems(List<RouteItem> routeItems) {
		// Keeps the input order; an empty input gives an empty list.
		List<ListItem> listItems = routeItems.stream().map(ListItem::new).collect(Collectors.toList());
		return FXCollections.observableArrayList(listItems);
	}

	public void setOnRouteSelectedAction(DialogAction<RouteItem> routeSelectedAction) {
		this.routeSelectedAction = routeSelectedAction;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * ListCell renderer used in dialog ListView, used to display {@link RouteItem} values
	 */
	public static class ListCellRenderer extends ListCell<ListItem> {
		@Override
		protected void updateItem(ListItem item, boolean empty) {
			// Cells are reused, so the super call keeps the cell's item and empty state current
			// before the graphic is set.
			super.updateItem(item, empty);

			if (item != null) {
				FXUtils.addStyles(this, "route-item");
				setGraphic(new RouteListCell(item.routeItem));
			} else {
				// Empty cells drop the graphic left over from a previous item.
				setGraphic(null);
			}
		}
	}

	/**
	 * Adapts a RouteItem to ModalListItem so a selected row can be mapped back to its route.
	 */
	private static class ListItem extends ModalListItem {

		private final RouteItem routeItem;

		ListItem(RouteItem routeItem) {
			this.routeItem = routeItem;
		}
	}
}
