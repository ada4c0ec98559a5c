package com.privivio.sitaware.commons.gis;

/**
 * Class used to represent background map information in the Gis component.
 */
public final class BackgroundMap {    
    /**
     * Equality and hashing use only this field, so it must be non-null: equals and hashCode
     * dereference it and would throw NullPointerException. Two maps with the same name but
     * different description, visibility or zoom levels count as equal.
     */
    public final String name;
    public final String description;
    public final boolean visible;
    /**
     * Null unless the four-argument constructor is used. The array is stored as passed, not
     * copied, so the caller and this object share its contents even though the field is final.
     */
    public final int[] availableZoomLevels;
    
    /**
     * Creates new instance of BackgroundMap with name and description given by user
     * @param name name of background map
     * @param description description of background map
     */
    public BackgroundMap(String name, String description) {
        // The visible flag defaults to true and the zoom levels to null.
        this(name, description, true);
    }
    
    /**
     * Creates new instance of BackgroundMap with name given by user
     * @param name name of background map
     */
    public BackgroundMap(String name) {
        this(name, (String)null);
    }
    
    /**
     * Creates new instance of BackgroundMap with name and visibility flag given by user
     * @param name name of background map
     * @param visible if map is visible
     */
    public BackgroundMap(String name, boolean visible) {
        this(name, (String)null, visible);
    }
    
    /**
     * Creates new instance of BackgroundMap with name and description. visibility flag is given by user
     * @param name name of background map
     * @param description the description to set
     * @param visible if map is visible
     */
    public BackgroundMap(String name, String description, boolean visible) {
        this(name, description, visible, null);
    }
    
    /**
     * Creates new instance of BackgroundMap with name and description. visibility flag is given by user
     * @param name name of background map
     * @param description the description to set
     * @param visible if map is visible
     * @param availableZoomLevels the zoom levels to provide to the user
     */
    public BackgroundMap(String name, String description, boolean visible, int[] availableZoomLevels) {
        this.name = name;
        this.description = description;
        this.visible = visible;
        this.availableZoomLevels = availableZoomLevels;
    }

    /**
     * This equality is only based on the {@code name} variable.
     * @param o the object to check for equality
     * @return {@code true} if both objects have the same {@code name}.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BackgroundMap that = (BackgroundMap) o;

        // Throws NullPointerException when this map's name is null.
        if (!name.equals(that.name)) {
            return false;
        }

        return true;
    }

    /**
     * This hash code is only based on the {@code name}.
     * @return the hash code of the {@code name}
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
