package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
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
public class HostilityListCellItem extends HBox implements GridCell<TacticalGraphicHostilityListCellItem> {

    private static final String SELECTED_STYLE = "-fx-background-color: swfl-list-selection-color";

    public static final int CELL_WIDTH = 300;

    private MenuElementAction action;
    private final String name;
    private final Node imageView;
    private TacticalGraphicHostilityListCellItem tacticalGraphicHostilityListCellItem;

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
    public HostilityListCellItem(TacticalGraphicHostilityListCellItem tacticalGraphicHostilityListCellItem) {
        // Delegates with a no-op action. The item is stored after delegation, so getContent
        // returns null for cells built by any other constructor.
        this(tacticalGraphicHostilityListCellItem.getText(), tacticalGraphicHostilityListCellItem.getGraphic(),
                () -> {
                });
        this.tacticalGraphicHostilityListCellItem = tacticalGraphicHostilityListCellItem;
        // The simpleListItem style and the minimum width apply only to cells built from a
        // TacticalGraphicHostilityListCellItem.
        FXUtils.addStyles(this, "simpleListItem");
        setMinWidth(CELL_WIDTH);
    }

    /**
     * @param name      Name of the menu element, as displayed to the user
     * @param imageView Image to show next to the name
     */
    public HostilityListCellItem(String name, Node imageView) {
        this(name, imageView, () -> {
        });
    }

    /**
     * Name, icon and action come from the menu element; content stays null.
     */
    public HostilityListCellItem(MenuElement element) {
        this.name = element.getName();
        this.imageView = element.getIcon();
        this.action = element.getMenuElementAction();

        // Fields are set before loading because initialize reads name and imageView.
        FXUtils.loadFx(this, "HostilityListCellItem");
    }

    /**
     * @param name      Name of the menu element, as displayed to the user
     * @param imageView Image to show next to the name
     * @param action    action to run, when this item is clicked
     */
    public HostilityListCellItem(String name, Node imageView, MenuElementAction action) {
        this.name = name;
        this.imageView = imageView;
        this.action = action;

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

    /**
     * Called after the FXML fields are injected; puts the image and name into the labels.
     */
    @FXML
    public void initialize() {
        image.setGraphic(imageView);
        displayName.setText(name);
    }

    @Override
    public TacticalGraphicHostilityListCellItem getContent() {
        return tacticalGraphicHostilityListCellItem;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selecting replaces the whole inline style with the highlight colour.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            setStyle(SELECTED_STYLE);
        } else {
            setStyle("");
        }
    }

    public Node getControl() {
        return this;
    }
}
