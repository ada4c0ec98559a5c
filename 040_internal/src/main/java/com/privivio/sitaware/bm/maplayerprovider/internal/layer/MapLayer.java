package com.privivio.sitaware.bm.maplayerprovider.internal.layer;

/**
 * An opened background map as the maps panel lists it: its name and whether it is shown.
 */
public class MapLayer {

    private final String name;
    private boolean visible;

    public MapLayer(String name, boolean visible) {
        this.name = name;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
