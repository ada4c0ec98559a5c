package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.awt.ComponentOrientation;
import java.util.Locale;

import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * Footer component for the StatusTileComponent listing subordinates. This component renders two buttons which can be used to navigate to previous and next pages when there are more subordinates
 * than space in the StatusTileComponent.
 */
public class SubordinatesFooterComponent extends HBox {
    private Button backPaginationButton;
    private Button nextPaginationButton;

    /**
     * Constructs a SubordinatesFooterComponent
     */
    public SubordinatesFooterComponent() {
        FXUtils.addStyles(this, "footer-component");

        backPaginationButton = new Button();
        FXUtils.addStyles(backPaginationButton, "secondary-button");
        getChildren().add(backPaginationButton);

        // The growing spacer pushes the back button to the start edge and the next button to the
        // end edge.
        Region separator = new Region();
        HBox.setHgrow(separator, Priority.ALWAYS);
        getChildren().add(separator);

        nextPaginationButton = new Button();
        FXUtils.addStyles(nextPaginationButton, "secondary-button");
        getChildren().add(nextPaginationButton);

        // Switch left and right arrows if right to left orientation
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());

        // The default locale is read once, so the glyphs follow the locale at construction and do
        // not change if it changes later. In right-to-left locales the two glyphs trade places, so
        // each arrow points the way its button pages in reading order.
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            backPaginationButton.setGraphic(GlyphReader.instance().getGlyph('\ue6e3'));
            nextPaginationButton.setGraphic(GlyphReader.instance().getGlyph('\ue67a'));
        } else {
            backPaginationButton.setGraphic(GlyphReader.instance().getGlyph('\ue67a'));
            nextPaginationButton.setGraphic(GlyphReader.instance().getGlyph('\ue6e3'));
        }
    }

    /**
     * Paging handlers are attached by the caller; this component adds none itself.
     */
    public Button getBackPaginationButton() {
        return backPaginationButton;
    }

    public Button getNextPaginationButton() {
        return nextPaginationButton;
    }
}
