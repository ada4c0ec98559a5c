/*
 * Row content for one map layer: a name label and a menu button loaded from FXML, plus a context
 * menu to move the map up or down or remove it. The owning cell sets the provider once and sets
 * the layer on each update. The layout is refreshed on a later FX pulse. The menu is built once,
 * but its items are rebuilt on every open so they act on the current layer.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal.view;

import com.privivio.sitaware.bm.maplayerprovider.internal.MapLayerProvider;
import com.privivio.sitaware.bm.maplayerprovider.internal.layer.MapLayer;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

/**
 * Class represents the content of a MapLayer in a MapCell.
 */
class MapPanelContentCellListItem extends VBox{

	@FXML
	private Label displayName;

	@FXML
	private Button menuButton;

	/**
	 * Replaced on each cell update. Menu actions read it when clicked, so they act on the layer
	 * shown at that moment.
	 */
	private MapLayer mapLayer;

	private MapLayerProvider provider;

	private static ResourceManager RM = new ResourceManager(MapPanelContentCellListItem.class);

	private ContextMenu menuContext;
	private boolean menuContextRecentlyClosed;

	MapPanelContentCellListItem() {
		FXUtils.loadFx(this, "MapPanelContentCellListItem");
	}


	void setProvider(MapLayerProvider provider){
		this.provider = provider;
	}

	void setLayer(MapLayer mapLayer) {
		this.mapLayer = mapLayer;
		Platform.runLater(this::setupLayout);
	}

	private void setupLayout() {
		displayName.setText(mapLayer.getName());
		setupMenuButton();
	}

	private void setupMenuButton() {
		menuButton.setGraphic(GlyphReader.instance().getGlyph('\uE6B5'));
		// The glyph is set on every layer change, but the menu and the click handler are created
		// only once. Returning here stops a second handler being added on each update.
		if (menuContext != null) {
			return;
		}
		menuContext = new ContextMenu();
		// After the menu hides, button clicks are ignored for 200 ms. This stops the click that
		// closes the menu from reopening it at once.
		menuContext.setOnHidden(event -> {
			menuContextRecentlyClosed = true;
			new Timeline(new KeyFrame(
					Duration.millis(200),
					e -> menuContextRecentlyClosed = false)
			).play();
		});

		menuButton.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
			if (!menuContextRecentlyClosed) {
				openMenuContext();
			}
		});
	}

	private void openMenuContext() {
		// The items are cleared before adding, so repeated opens don't pile up duplicate entries.
		menuContext.getItems().clear();
		menuContext.getItems().addAll(createMapActionItems());

		menuContext.show(menuButton, Side.BOTTOM, 0,0);
		menuButton.getParent().requestFocus();
	}

	private Collection<MenuItem> createMapActionItems() {
		Collection<MenuItem> mapActionItems = new ArrayList<>();
		// Move up passes step 1 and move down passes step -1 to the provider. The move is skipped
		// if the map is no longer open.
		mapActionItems.add(new ActionBarMenuItem(RM.getString("MapPanelContentCellListItem.MoveUp"),
				GlyphReader.instance().getGlyph('\uE67B'),
				event -> provider.moveOpenedMap(mapLayer.getName(), 1)));

		mapActionItems.add(new ActionBarMenuItem(RM.getString("MapPanelContentCellListItem.MoveDown"),
				GlyphReader.instance().getGlyph('\uE6E4'),
				event -> provider.moveOpenedMap(mapLayer.getName(), -1)));

		// Removing closes the map. The row disappears only once the provider rebuilds its list
		// from the change event.
		mapActionItems.add(new ActionBarMenuItem(RM.getString("MapPanelContentCellListItem.Remove"),
				GlyphReader.instance().getGlyph('\uE6D8'),
				event -> provider.deleteMapLayer(mapLayer)));

		return mapActionItems;
	}

}
