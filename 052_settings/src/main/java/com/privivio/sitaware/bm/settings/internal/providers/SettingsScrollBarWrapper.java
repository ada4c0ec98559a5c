/*
 * Wraps a settings content pane in a scroll pane inside a VBox. The scroll pane scrolls only
 * vertically and stretches the content to fit. Its height is fixed from the screen height less a
 * constant offset.
 */
package com.privivio.sitaware.bm.settings.internal.providers;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;

import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

class SettingsScrollBarWrapper extends VBox {
    SettingsScrollBarWrapper(Pane contentToWrap) {
        getChildren().add(getScrollPane(contentToWrap));
        setStyle(" -fx-background: swfl-white;");
    }

    private ScrollPane getScrollPane(Pane contentToWrap) {
        ScrollPane scrollPane = new ScrollPane();
        
        scrollPane.setContent(contentToWrap);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setFitToWidth(true);
        scrollPane.setFitToHeight(true);

        //Fix the scroll pane height relative to the screen height
        scrollPane.setMinHeight(DisplayUtils.getScreenHeightPixels() - 105 + 1);
        // Setting the minimum and maximum to the same value pins the height; a 1080-pixel screen
        // gives 1080 - 105 + 1 = 976 pixels.
        scrollPane.setMaxHeight(DisplayUtils.getScreenHeightPixels() - 105 + 1);
        
        return scrollPane;
    }
}
