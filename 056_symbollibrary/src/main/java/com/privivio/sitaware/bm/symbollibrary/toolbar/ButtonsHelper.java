package com.privivio.sitaware.bm.symbollibrary.toolbar;

import com.privivio.sitaware.commons.uilibrary.IconCache;

import javafx.scene.image.ImageView;

/**
 * Helper class to wrap common operations while creating and handling buttons for the toolbars
 */
public class ButtonsHelper {

    /**
     * Stores the label key to be used when displaying tooltip for "Undo last point" buttons.
     */
    public static final String UNDO_LAST_POINT_LABEL_KEY = "UndoLast";

    /**
     * Creates {@code ImageView} instance
     *
     * @param filename path to the icon file
     * 
     * @return instance of {@link ImageView} or null if {@code filename} is null
     */
    public static ImageView createImageView(String filename) {
        // A null filename gives null rather than an ImageView, so callers must check the result
        // before placing it in a scene graph or button.
        return filename == null ? null : new ImageView(IconCache.ICONS_CACHE.getImage(filename));
    }
}
