/*
 * Keeps a JavaFX list of the open background maps, as layers, for the maps panel and forwards the
 * panel's edits to the map controller. The constructor registers the provider for background map
 * changes. Each change event rebuilds the list and passes it to every registered
 * MapChangeListener. Open, close, move and delete do not edit the list; it catches up when the
 * change event arrives. Visibility differs, because it also updates the layer object at once.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal;

import com.privivio.sitaware.bm.maplayerprovider.internal.layer.MapLayer;
import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.event.BackgroundMapChangeEvent;
import com.privivio.sitaware.commons.gis.event.BackgroundMapChangeListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class MapLayerProvider implements BackgroundMapChangeListener {
	private MapControllerWrapper mapControllerWrapper;
	/**
	 * The list is replaced on each refresh, not updated. Anyone holding an earlier getMaps()
	 * result keeps the old list, while listeners receive the new one.
	 */
	private ObservableList<MapLayer> maps =  FXCollections.observableArrayList();
	private List<MapChangeListener> mapChangeListeners=new ArrayList<>();

	public MapLayerProvider(MapControllerWrapper mapControllerWrapper) {
        this.mapControllerWrapper =  mapControllerWrapper;
		// No listener can be registered yet, so the first refresh notifies nobody.
		mapControllerWrapper.addBackgroundMapChangedListener(this);
        refreshLayers();
	}

	public ObservableList<MapLayer> getMaps(){
		return maps;
	}

	private void refreshLayers() {
		List<MapLayer> mapsList = new ArrayList<>();

		for (BackgroundMap backgroundMap:  mapControllerWrapper.getAllOpenedMaps()) { 
			// Inserting at index 0 reverses the order, so opened maps [A, B, C] become layers [C,
			// B, A].
			mapsList.add(0, new MapLayer(backgroundMap.name, backgroundMap.visible));
		}
		maps = FXCollections.observableArrayList(mapsList);

		mapChangeListeners.forEach(listener -> listener.mapsChanged(maps));
	}

	public ObservableList<ModalListItem> getAllMapsAsModalList(boolean forceReload) {
		return mapControllerWrapper.getAllMapsAsModalList(forceReload);
	}

	/**
	 * Null does nothing. Otherwise the selected names become the complete set of open maps, and
	 * every unselected map is closed.
	 */
	public void setMaps(List<ModalListItem> selectedItems) {
		if (selectedItems != null) {
			List<String> openedMapsNames = selectedItems.stream().map(ModalListItem::getText).collect(Collectors.toList());

			mapControllerWrapper.openAndCloseMaps(openedMapsNames);
			 
		}
	}

	public void setInvisible(MapLayer map) {
		mapControllerWrapper.setVisibility(map.getName(), false);
		map.setVisible(false);
	}

	public void setVisible(MapLayer map) {
		mapControllerWrapper.setVisibility(map.getName(), true);
		map.setVisible(true);
	}

	public void moveOpenedMap(String mapName, int step) {
		mapControllerWrapper.moveOpenedMap(mapName, step);
	}

	/**
	 * Closes one map by sending all the other open names. A name that isn't open leaves the set
	 * unchanged.
	 */
	public void deleteMapLayer(MapLayer mapLayer) {
        Collection<String> openMaps = mapControllerWrapper.getOpenMapNames();
        String mapName = mapLayer.getName();
        openMaps.remove(mapName);
        mapControllerWrapper.openAndCloseMaps(new ArrayList<>(openMaps));
	}

	@Override
	public void backgroundMapChanged(BackgroundMapChangeEvent event) {
		refreshLayers();
	}

	public void addMapChangeListener(MapChangeListener listener) {
		mapChangeListeners.add(listener);
	}
	public void removeMapChangeListener(MapChangeListener listener) { mapChangeListeners.remove(listener);}

}
