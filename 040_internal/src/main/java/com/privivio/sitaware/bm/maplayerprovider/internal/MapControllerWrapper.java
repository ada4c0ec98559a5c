/*
 * Adapts the GIS maps control for the maps panel. It lists available and open background maps, and
 * turns lists of names into open, close, move and visibility calls on the maps control. Changes
 * are queued on the Swing event thread with invokeLater, so they run after the caller returns.
 * Reads such as the open names and the opened maps call the maps control directly on the calling
 * thread.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal;

import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.event.BackgroundMapChangeListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.swing.SwingUtilities;

public class MapControllerWrapper {
    private final GisComponent gis;

    public  MapControllerWrapper(GisComponent gis) {
        this.gis=gis;
    }

    public Collection<String> getAllMapNames(boolean forceReload) {
        List<String> names=new ArrayList<>();
        for(BackgroundMap map:gis.getMapsControl().getAvailableBackgroundMaps(forceReload)) {
            names.add(map.name);
        }
        return names;
    }

    public Collection<String> getOpenMapNames() {
        return gis.getMapsControl().getBackgroundMapNames();
    }

    /**
     * Compares the wanted names with a snapshot of the maps now open. Maps that are open but not
     * wanted are closed first, then wanted maps not yet open are opened in list order. Example:
     * open [A, B] and wanted [B, C] closes A and opens C, and B is left alone. The snapshot is a
     * copy, so the loops don't read the live list while maps close.
     */
    public void openAndCloseMaps(List<String> openedMapNames) {
        SwingUtilities.invokeLater(() -> {
            List<String> currentlyOpenedMaps = new ArrayList<>(gis.getMapsControl().getBackgroundMapNames());

            for (String oldMap : currentlyOpenedMaps) {
                if (!openedMapNames.contains(oldMap))
                    gis.getMapsControl().closeBackgroundMap(new BackgroundMap(oldMap), null);
            }
            for (String newMap : openedMapNames) {
                if (!currentlyOpenedMaps.contains(newMap))
                    gis.getMapsControl().openBackgroundMap(new BackgroundMap(newMap), null);
            }
        });
    }

    /**
     * The open check runs on the calling thread and the move runs later on the Swing thread. A
     * name that isn't open is ignored. The step is passed through unchanged; the panel uses 1 for
     * up and -1 for down.
     */
    public void moveOpenedMap(String mapName, int step) {
        HashSet<String> currentlyOpenedMaps = new HashSet<>(  gis.getMapsControl().getBackgroundMapNames());
        if (currentlyOpenedMaps.contains(mapName)) {
            SwingUtilities.invokeLater(() -> gis.getMapsControl().moveBackgroundMap(new BackgroundMap(mapName), step));
        }
    }

    public void setVisibility(String name, boolean visible) {
        SwingUtilities.invokeLater(() -> gis.getMapsControl().setMapVisibility(new BackgroundMap(name), visible));
        // This only hints the scheduler to let other threads run. It does not wait for the queued
        // visibility change.
        Thread.yield();
    }

    public void addBackgroundMapChangedListener(BackgroundMapChangeListener listener) {
        gis.getMapsControl().addBackgroundMapChangeListener(listener);
    }

    public List<BackgroundMap> getAllOpenedMaps() {
        return gis.getMapsControl().getOpenedMaps();
    }

    public String getLocalMapsRepositoryPath () {
        return gis.getMapsControl().getMapRepositoryPath();
    }

    public String getPermanentMapsRepositoryPath () {
        return gis.getMapsControl().getPermanentMapRepositoryPath();
    }

    /**
     * Builds one item per available map and ticks it when that map is among the opened maps.
     * Sorting ignores case, and an item whose text is null sorts ahead of the other item.
     */
    public ObservableList<ModalListItem> getAllMapsAsModalList(boolean forceReload) {
        ObservableList<ModalListItem> allMaps = FXCollections.observableArrayList(
            new ArrayList<>(Arrays.asList(gis.getMapsControl().getAvailableBackgroundMaps(forceReload))).stream()
                .map(this::convertToModalListItem).collect(Collectors.toList()));

        allMaps.sort((o1, o2) -> {
            if (o1.getText() == null) {
                return -1;
            }
            if (o2.getText() == null) {
                return 1;
            }
            return o1.getText().toLowerCase().compareTo(o2.getText().toLowerCase());
        });

        return allMaps;
    }

    /**
     * The opened maps are fetched again for every item, and contains relies on
     * BackgroundMap.equals. Items are equal when they have the same anonymous class and the same
     * text, so the dialog refresh can match old and new entries by map name.
     */
    private ModalListItem convertToModalListItem(BackgroundMap backgroundMap) {
        return new ModalListItem(backgroundMap.name, null,getAllOpenedMaps().contains(backgroundMap)) {
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;

                if (o == null || getClass() != o.getClass()) {
                    return false;
                }

                ModalListItem item = (ModalListItem) o;
                return Objects.equals(getText(), item.getText());
            }
        };
    }
}
