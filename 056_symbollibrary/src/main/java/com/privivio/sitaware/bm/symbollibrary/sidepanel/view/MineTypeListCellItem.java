package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Custom implementation of a Menu element list item. The root node is a HBox containing a label for the image and
 * another label for the name.
 */
public class MineTypeListCellItem extends HBox implements GridCell<TacticalGraphicMineTypeListCellItem> {

    private static final String SELECTED_STYLE = "-fx-background-color: swfl-list-selection-color";
    /**
     * Plain white inline style used when a cell is deselected.
     */
    static final String DESELECTED_STYLE = "-fx-background-color: #ffffff;";

    public static final int CELL_WIDTH = 300;

    private MenuElementAction action;
    private final String name;
    private final Node imageView;
    /**
     * Stays null unless the cell was built from a TacticalGraphicMineTypeListCellItem.
     */
    private TacticalGraphicMineTypeListCellItem tacticalGraphicHostilityListCellItem;

    @FXML
    private Label image;
    @FXML
    private Label displayName;

    private boolean selected;

    /**
     * Constructor
     *
     * @param tacticalGraphicHostilityListCellItem tactical graphic to use
     */
    public MineTypeListCellItem(TacticalGraphicMineTypeListCellItem tacticalGraphicHostilityListCellItem) {
        // Delegates with a no-op action, then stores the item, adds the list style and sets the
        // minimum width of 300.
        this(tacticalGraphicHostilityListCellItem.getText(), tacticalGraphicHostilityListCellItem.getGraphic(),
                () -> {
                });
        this.tacticalGraphicHostilityListCellItem = tacticalGraphicHostilityListCellItem;
        FXUtils.addStyles(this, "simpleListItem");
        setMinWidth(CELL_WIDTH);
    }

    /**
     * @param name      Name of the menu element, as displayed to the user
     * @param imageView Image to show next to the name
     */
    public MineTypeListCellItem(String name, Node imageView) {
        this(name, imageView, () -> {
        });
    }

    /**
     * @param name      Name of the menu element, as displayed to the user
     * @param imageView Image to show next to the name
     * @param action    action to run, when this item is clicked
     */
    public MineTypeListCellItem(String name, Node imageView, MenuElementAction action) {
        this.name = name;
        this.imageView = imageView;
        this.action = action;

        // Fields are set before loading because initialize reads name and imageView.
        FXUtils.loadFx(this, "HostilityListCellItem");
    }

    public MenuElementAction getAction() {
        return action;
    }

    public void setAction(MenuElementAction action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    @FXML
    public void initialize() {
        image.setGraphic(imageView);
        displayName.setText(name);
    }

    @Override
    public TacticalGraphicMineTypeListCellItem getContent() {
        return tacticalGraphicHostilityListCellItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // One of two inline styles is always set, so deselecting restores the white background.
        setStyle(selected ? SELECTED_STYLE : DESELECTED_STYLE);
    }

    public Node getControl() {
        return this;
    }
}
