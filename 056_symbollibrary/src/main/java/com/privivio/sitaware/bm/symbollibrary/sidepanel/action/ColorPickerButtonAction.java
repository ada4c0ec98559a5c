package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBase;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalGridDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.ColorPickerCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;

/**
 * Action class opening a color picker dialog.
 */
public class ColorPickerButtonAction implements MenuElementAction {

    private List<String> colors;
    private static final int COLOR_PICKER_MODAL_WIDTH = 180;
    private static final int COLOR_PICKER_COLUMN_COUNT = 6;
    private static final int COLOR_PICKER_ROW_COUNT = 1;
    private final String header;
    private final HBox colorSquareHBox;
    private ModalDialogBase modalDialog;
    private ModalEvent<Color> modalCallback;
    private Color buttonColor;
    private Rectangle colorSquare;

    /**
     * The default menu added to the button, opens the color toolbox.
     *
     * @param buttonColor         a default color of the color picker button.
     * @param modalEvent          a modal action for the color picker button.
     * @param colorPickerCaption  a caption for the color picker modal dialog.
     * @param menuElementItemList a list of the colors that will be available in the color cell on the color picker
     *                            modal.
     */
    public ColorPickerButtonAction(Color buttonColor, ModalEvent<Color> modalEvent, String colorPickerCaption,
            List<MenuElementItemDTO> menuElementItemList) {
        this.header = colorPickerCaption;
        this.modalCallback = modalEvent;
        this.buttonColor = buttonColor;

        // Entries with a null value are dropped, so only non-null values become cells.
        this.colors = menuElementItemList.stream()
                .filter(e -> e.getValue() != null)
                .map(dto -> dto.getValue())
                .collect(Collectors.toList());

        // With no usable entries, six built-in colors are used, matching the six grid columns.
        if (colors.size() == 0) {
            initDefaultColors();
        }

        colorSquare = new Rectangle();
        colorSquare.setWidth(32);
        colorSquare.setHeight(32);
        colorSquare.setStroke(Paint.valueOf("#000000"));
        colorSquare.setStrokeWidth(2);

        colorSquareHBox = new HBox(colorSquare);
        HBox.setHgrow(colorSquareHBox, Priority.ALWAYS);
        colorSquareHBox.setAlignment(Pos.CENTER);
        // Sets the initial fill; a null buttonColor throws NullPointerException at toString.
        updateButtonColor(buttonColor);
    }

    /**
     * If there is no element provided to the {@link ColorPickerButtonAction} constructor the default initialisation
     * of the list will happen.
     */
    private void initDefaultColors() {
        if (this.colors == null) {
            this.colors = new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list; add or remove on colors would throw
        // UnsupportedOperationException.
        this.colors = Arrays.asList("#ff0000", "#00ff00", "#0001ff", "#000000", "#806210", "#ffff00");
    }

    @Override
    public void doAction() {
        ColorPickerCell[] colorPickerCells = getColorPickerCells();
        modalDialog = buildColorPickerModal(colorPickerCells);
        modalDialog.show();
    }

    /**
     * Get the JavaFX icon
     *
     * @return the icon
     */
    public Node getIcon() {
        return colorSquareHBox;
    }

    /**
     * @param color for default settings of the icon.
     */
    public void setDefaultIcon(String color) {
        // Color.valueOf throws IllegalArgumentException for an unparsable string. The field and
        // the fill are kept in step so the matching cell shows as selected.
        this.buttonColor = Color.valueOf(color);
        colorSquare.setFill(Paint.valueOf(color));
    }

    /**
     * Updates the color of the icon.
     *
     * @param buttonColor color for default settings of the icon.
     */
    public void updateButtonColor(Color buttonColor) {
        this.buttonColor = buttonColor;
        // The fill is parsed from the Color's own string form, e.g. red gives 0xff0000ff.
        colorSquare.setFill(Paint.valueOf(buttonColor.toString()));
    }

    /*
     * Produces color picker cells for the {@link ColorPickerButtonAction}.
     */
    private ColorPickerCell[] getColorPickerCells() {
        ColorPickerCell[] colorPickerCells = new ColorPickerCell[colors.size()];
        // This local array shadows the colors field; both have the same length, so the indexes
        // line up.
        Color[] colors = loadColorPickerColors();

        for (int i = 0; i < colorPickerCells.length; i++) {
            // A cell is marked selected when its color equals the current button color component
            // by component.
            colorPickerCells[i] = new ColorPickerCell(colors[i], buttonColor.equals(colors[i]));
        }

        return colorPickerCells;
    }

    /*
     * Converts color array as string to color array which are accepted by {@link ColorPickerCell}.
     */
    private Color[] loadColorPickerColors() {
        Color[] colorPickerColors = new Color[colors.size()];
        for (int i = 0; i < colorPickerColors.length; i++) {
            colorPickerColors[i] = Color.valueOf(colors.get(i));
        }
        return colorPickerColors;
    }

    /*
     * Builds color picker modal for the {@link ColorPickerButtonAction}.
     */
    private ModalDialogBase buildColorPickerModal(ColorPickerCell[] colorPickerCells) {
        // header() result is cast back to ModalGridDialogBuilder to reach the grid-specific
        // setters.
        return (new ModalGridDialogBuilder()
                .header(header))
                .columnsCount(COLOR_PICKER_COLUMN_COUNT)
                .rowCount(COLOR_PICKER_ROW_COUNT)
                .event(modalCallback)
                .closeOnItemClick(true)
                .items(Arrays.asList(colorPickerCells))
                .build();
    }

}
