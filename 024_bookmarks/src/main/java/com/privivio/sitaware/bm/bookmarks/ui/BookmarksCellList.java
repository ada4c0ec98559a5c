package com.privivio.sitaware.bm.bookmarks.ui;

import com.privivio.sitaware.bm.bookmarks.BookmarksHandler;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkItem;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.controlsfx.glyphfont.Glyph;

/**
 * Graphic for one bookmark row: the name, a delete icon and their click handlers.
 */
class BookmarksCellList extends VBox {

    private static final int BORDER_SIZE = 1;
    private static final int SIDE_PANEL_SIZE = 3;

    private static final double NAME_PERCENTAGE = 0.8;
    private static final double IMAGE_PERCENTAGE = 0.2;

    /**
     * Width cap in pixels, set in the constructor and split between the name and the icon.
     */
    int maxWidth;

    @FXML
    private Label displayName;

    @FXML
    private Label deleteImage;

    @FXML
    private VBox displayNameVbox;

    private BookmarkItem bookmarkItem;

    private BookmarksHandler handler;

    BookmarksCellList(BookmarksHandler handler) {

        this.handler = handler;

        FXUtils.loadFx(this, "BookmarksCellList");

        // Keep the cell within a third of the screen width, minus the border.
        maxWidth = (DisplayUtils.getScreenWidthPixels() / SIDE_PANEL_SIZE) - BORDER_SIZE;
        setMaxWidth(maxWidth);
    }

    /**
     * The layout touches JavaFX nodes, so a call from another thread is deferred to the FX thread.
     */
    public void setBookmarkItem(BookmarkItem bookmarkItem) {
        this.bookmarkItem = bookmarkItem;

        if (!Platform.isFxApplicationThread()) {
            Platform.runLater(this::setupLayout);
        } else {
            setupLayout();
        }
    }

    public void setupLayout() {

        // Fall back to a third of the screen width, minus the border.
        if (maxWidth == 0) {
            maxWidth = (DisplayUtils.getScreenWidthPixels() / SIDE_PANEL_SIZE) - BORDER_SIZE;
        }

        // Split the available width between the name and the delete icon.
        double nameWidth = NAME_PERCENTAGE * maxWidth;
        double imageWidth = IMAGE_PERCENTAGE * maxWidth;

        displayName.setText(bookmarkItem.getName());
        // Long names are cut with an ellipsis to fit the name width.
        displayName.setEllipsisString("...");
        displayName.setMaxWidth(nameWidth);

        Glyph garbageBin = GlyphReader.instance().getGlyph('\ue6d2');
        garbageBin.setStyle("-fx-text-fill: swfl-grey40;");
        deleteImage.setGraphic(garbageBin);
        deleteImage.setMaxWidth(imageWidth);
    }

    @FXML
    void useBookmark() {
        // Calling this method triggers the view to the bookmark item
        handler.useBookmark(bookmarkItem);
    }

    @FXML
    void deleteBookmark() {
        // Selects this bookmark and opens the delete confirmation
        handler.setSelectedBookmark(bookmarkItem);
        handler.createDeleteModal();
    }
}
