/*
 * Shows the current line style as a clickable preview line followed by a caret glyph. A click
 * opens a modal that holds a LineStylePanel. The modal builder is made once in the constructor, so
 * every click builds a new dialog around the same panel. When the panel confirms, the preview
 * graphic is redrawn and the chosen width and dashed flag go to the caller's ModalEvent as one map
 * entry in a single-element list.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.controlsfx.glyphfont.Glyph;

/**
 * Dialog for choosing linestyle
 *
 */
public class LineStyleDialog extends HBox {

    private final String header;
    private ModalDialogBuilder listDialogBuilder = new ModalDialogBuilder();
    private RangeRingsGisModelObject.LineWidth lineWidth;
    private boolean isDashed;
    private ModalEvent<Map.Entry<Integer, Boolean>> modalCallback;
    private Label lineImage = new Label();

    /**
     * lineWidth must be non-null, because its width is read at once for the preview and the panel
     * preselects the list item that matches it.
     */
    public LineStyleDialog(String header,  RangeRingsGisModelObject.LineWidth lineWidth, boolean isDashed,  ModalEvent<Map.Entry<Integer, Boolean>> modalCallback) {
        this.header = header;
        this.lineWidth = lineWidth;
        this.isDashed = isDashed;

        FXUtils.addStyles(this, "linestyle-button");

        this.modalCallback = modalCallback;
        Label caret = new Label();

        Glyph caretGlyph = GlyphReader.instance().getGlyph('\ue93c');

        caretGlyph.setStyle(" -fx-font-size: 10px; -fx-min-width: 10px; -fx-max-width: 10px;");

        caret.setGraphic(caretGlyph);

        lineImage.setGraphic(LineStylePanel.getLineForStyle(lineWidth.getWidth(), isDashed));

        lineImage.setStyle("-fx-padding: 0 10 0 0");

        HBox.setHgrow(lineImage, Priority.ALWAYS);

        this.getChildren().addAll(lineImage, caret);

        setMouseClickedHandler();
    }

    private void setMouseClickedHandler() {

        listDialogBuilder = buildColorPickerModal();


        setOnMouseClicked(event -> {
            listDialogBuilder.build().show();
        });
    }

    private ModalDialogBuilder buildColorPickerModal() {
        // The lambda's lineWidth and isDashed are the panel's chosen values and shadow the fields.
        // The fields keep the constructor's values, so cancelling in the panel restores those
        // values and not the last confirmed choice.
        LineStylePanel lineStylePanel = new LineStylePanel((lineWidth, isDashed)-> {
            lineImage.setGraphic(LineStylePanel.getLineForStyle(lineWidth, isDashed));
            // For example, a thick dashed choice reaches the caller as the entry (width, true),
            // where width is what the panel reported.
            modalCallback.confirmAction(Collections.singletonList(new AbstractMap.SimpleEntry<>(lineWidth, isDashed)));
        }, lineWidth, isDashed);

        return new ModalDialogBuilder().header(header).content(lineStylePanel).showCancel(true).height(335).showOk(true);
    }
}
