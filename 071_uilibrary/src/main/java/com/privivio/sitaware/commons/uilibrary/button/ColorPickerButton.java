/*
 * Shows a colour swatch with a caret beside it, and a click on it opens a modal grid of the
 * fifteen default colours, five columns by three rows, with the cell equal to the current colour
 * marked. The picked colour goes to the caller's callback, and the swatch changes only when
 * updateButtonColor is called. getColor hands the current colour to AWT code.
 */
package com.privivio.sitaware.commons.uilibrary.button;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBase;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalGridDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.ColorPickerCell;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Arrays;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;

import org.controlsfx.glyphfont.Glyph;

public class ColorPickerButton extends HBox {
    /**
     * Fifteen entries fill the 5 by 3 grid, and ColorPickerService also cycles through them in
     * this order.
     */
    public static final String[] COLOR_DEFAULTS = {
        "#D34F48", "#F29008", "#E5CA49", "#46B453", "#005C31",
        "#009D93", "#198ED4", "#380B89", "#8F0587", "#EB106E",
        "#9A7A4B", "#533704", "#FFFFFF", "#7D7D7D", "#000000"
    };

    private final int COLOR_PICKER_MODAL_WIDTH = 300;
    private final int COLOR_PICKER_COLUMN_COUNT = 5;
    private final int COLOR_PICKER_ROW_COUNT = 3;

    private final String header;

    // Colorpicker Modal Dialog
    private ModalDialogBase modalDialog;
    private ModalEvent<Color> modalCallback;

    private Color buttonColor;
    private Rectangle colorSquare;

    public ColorPickerButton(Color buttonColor, ModalEvent<Color> modalCallback, String header) {
        this.header = header;
        this.modalCallback = modalCallback;
        this.buttonColor = buttonColor;

        FXUtils.addStyles(this, "colorpicker-button");

        colorSquare = new Rectangle();
        colorSquare.setWidth(32.0);
        colorSquare.setHeight(32.0);
        colorSquare.setStroke(Paint.valueOf("#cccccc"));

        // This must run after colorSquare is created, since it fills and outlines the square.
        updateButtonColor(buttonColor);

        Label caret = new Label();

        Glyph caretGlyph = GlyphReader.instance().getGlyph('\ue93c');
        caret.setGraphic(caretGlyph);
        FXUtils.addStyles(caret, "caret");

        HBox.setHgrow(colorSquare, Priority.ALWAYS);

        getChildren().addAll(colorSquare, caret);
    }

    /**
     * A fresh dialog is built on each click, so the marked cell follows the latest buttonColor.
     */
    private void showColorPickerDialog() {
        ColorPickerCell[] colorPickerCells = new ColorPickerCell[ColorPickerButton.COLOR_DEFAULTS.length];
        populateColorPickerCells(colorPickerCells);

        modalDialog = buildColorPickerModal(colorPickerCells);

        modalDialog.show();
    }

    public void updateButtonColor(Color buttonColor) {
        this.buttonColor = buttonColor;

        colorSquare.setFill(Paint.valueOf(buttonColor.toString()));
        setButtonBorder();
        // Setting the handler again replaces the previous one, so repeated updates never stack
        // dialogs.
        setOnMouseClicked(e -> showColorPickerDialog());
    }

    private void setButtonBorder() {
        // Only an exact opaque white gets a 1-pixel #cccccc outline; every other colour, including
        // white with lower opacity, gets none.
        if (buttonColor.equals(Color.valueOf("#FFFFFF"))) {
            colorSquare.setStrokeWidth(1.0);
        } else {
            colorSquare.setStrokeWidth(0.0);
        }
    }

    private void populateColorPickerCells(ColorPickerCell[] colorPickerCells) {
        Color[] colors = loadColorPickerColors();

        for(int i = 0; i < colorPickerCells.length; i++) {
            // The colour array has the same length as the cells, since both come from
            // COLOR_DEFAULTS, and a cell is marked only when its colour equals buttonColor
            // exactly, opacity included.
            colorPickerCells[i] = new ColorPickerCell(colors[i], buttonColor.equals(colors[i]));
        }
    }

    private Color[] loadColorPickerColors() {
        Color[] colorPickerColors = new Color[ColorPickerButton.COLOR_DEFAULTS.length];

        for(int i = 0; i < colorPickerColors.length; i++) {
            colorPickerColors[i] = Color.valueOf(ColorPickerButton.COLOR_DEFAULTS[i]);
        }

        return colorPickerColors;
    }

    private ModalDialogBase buildColorPickerModal(ColorPickerCell[] colorPickerCells) {
        // Sets up a 5 by 3 grid where clicking an item passes its colour to modalCallback and then
        // closes the dialog.
        return ((ModalGridDialogBuilder) new ModalGridDialogBuilder<>()
                .header(header))
                .columnsCount(COLOR_PICKER_COLUMN_COUNT)
                .rowCount(COLOR_PICKER_ROW_COUNT)
                .event(modalCallback)
                .closeOnItemClick(true)
                .items(Arrays.asList(colorPickerCells))
                .build();
    }

    /**
     * JavaFX gives each channel as a double from 0 to 1, the same range the float constructor of
     * java.awt.Color takes, so #D34F48 yields red 211/255, about 0.83. Opacity is dropped, so the
     * result is always opaque.
     */
    public java.awt.Color getColor() {
        float r = (float) buttonColor.getRed();
        float g = (float) buttonColor.getGreen();
        float b = (float) buttonColor.getBlue();

        return new java.awt.Color(r, g, b);
    }
}
