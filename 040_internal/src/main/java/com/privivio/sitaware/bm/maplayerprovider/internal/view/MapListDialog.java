/*
 * Builds the multi-select dialog for choosing which background maps are open. Items come from the
 * provider and are ticked for maps that are already open. Confirming passes the selection to the
 * provider's setMaps, which opens and closes maps to match. A refresh action reloads the available
 * maps with a forced reload and merges them into the shown list.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal.view;

import com.privivio.sitaware.bm.maplayerprovider.internal.MapLayerProvider;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBase;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells.SimpleTextListCell;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.collections.ObservableList;

import org.controlsfx.glyphfont.Glyph;

/**
 *  The MapListDialog generates a dialog screen for MapsSidePanel add.
 */
class MapListDialog {
	private static final ResourceManager RM = new ResourceManager(MapListDialog.class);

	private final MapLayerProvider layerProvider;
	private final ModalListDialog dialog;

	/**
	 * Generates MapList modal screen
	 * @param provider instance of MapLayerProvider
	 * @return ModalDialogBase instance
	 */
	static ModalDialogBase instance(MapLayerProvider provider) {
		MapListDialog mapListDialog = new MapListDialog(provider);
		return mapListDialog.dialog;
	}

	private MapListDialog(MapLayerProvider provider) {
		layerProvider = provider;
		dialog = createDialog();
		setupDialogActions();
	}

	private ModalListDialog createDialog() {
		// The first view uses forceReload false; only the refresh action forces a reload.
		return new ModalListDialogBuilder().listItems(layerProvider.getAllMapsAsModalList(false))
				.selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE).rendererClass(SimpleTextListCell.class)
				.emptyListText(RM.format("MapsSidePanel.NoMaps"))
				.modalEvent(layerProvider::setMaps).width(DisplayUtils.getDefaultModalWidth())
				.header(RM.getString("MapsSidePanel.SelectMaps"))
				.showOk(true).build();
	}

	private void setupDialogActions() {
		dialog.setActions(Collections.singletonList(createRefreshMapsAction()));
	}

	private ActionBarMenuItem createRefreshMapsAction() {
		Glyph refreshGlyph = GlyphReader.instance().getGlyph('\uE663');
		refreshGlyph.setStyle("-fx-text-fill: swfl-grey40;");
		return new ActionBarMenuItem(RM.getString("MapsSidePanel.Refresh"), refreshGlyph, event -> refreshMaps());
	}

	/**
	 * Merges into the shown list instead of replacing it, so items that are still present keep
	 * their place and tick state. Matching uses the items' name-based equality. Example: shown [A,
	 * B] and new [B, C] removes A and appends C, leaving [B, C]. New items are appended at the
	 * end, so the shown order may no longer be sorted.
	 */
	private void refreshMaps() {
		ObservableList<ModalListItem> newList = layerProvider.getAllMapsAsModalList(true);

		ObservableList<ModalListItem> showedMaps = dialog.getListView().getItems();
		List<ModalListItem> oldList = new ArrayList<>(showedMaps);

		// The loop runs over the copy in oldList, because removing from showedMaps while streaming
		// over showedMaps itself would fail.
		oldList.stream().filter(oldItem -> ! newList.contains(oldItem)).forEach(showedMaps::remove);

		for (ModalListItem newItem : newList) {
			if (!oldList.contains(newItem)) {
				showedMaps.add(newItem);
			}
		}
	}
}
