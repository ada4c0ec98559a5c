package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;

import org.controlsfx.glyphfont.Glyph;

/**
 * Menu entry like MenuElement, plus a dropdown arrow pinned to the far end of the row. It
 * implements MenuButton itself rather than extending MenuElement.
 */
public class DropdownMenuElement extends Button implements MenuButton {

    private String identifier;
    private String name;
    private int index;
    private Node icon;
    private HBox hBox;
    private Label label;
    private Label image;
    public MenuElementAction action;
    private SidePanelWidth sidePanelWidth;

    /**
     * Defaults the width to SidePanelWidth.THIRD.
     */
    public DropdownMenuElement(String identifier, String name, int index, Node image) {
        this(identifier, name, index, image, SidePanelWidth.THIRD);
    }

    /**
     * All {@link DropdownMenuElement} must contain the following parameters.
     *
     * @param identifier Unique identifier.
     * @param index The position in the summary.
     * @param icon Icon (Glyph) to be shown next to name.
     * @param name The name of the Module.
     * @param sidePanelWidth Information on how to set max width of content in a fixed size.
     */
    public DropdownMenuElement(String identifier, String name, int index, Node icon, SidePanelWidth sidePanelWidth) {
        // Identifier and name must be non-null and the index non-negative. Violations throw before
        // any field is set.
        ArgumentValidation.assertNotNull("identifier", identifier);
        ArgumentValidation.assertNotNull("name", name);

        if (index < 0) {
            throw new IllegalArgumentException("index cannot be below 0");
        }

        this.identifier = identifier;
        this.name = name;
        this.index = index;
        this.icon = icon;
        this.sidePanelWidth = sidePanelWidth;

        // Called from the constructor, so an override runs before a subclass's own fields are
        // assigned.
        setupLayout();
    }

    /**
     * All {@link DropdownMenuElement} must contain the following parameters.
     *
     * @param identifier Unique identifier.
     * @param index The position in the summary.
     * @param icon Icon (Glyph) to be shown next to name.
     * @param name The name of the Module.
     * @param sidePanelWidth Information on how to set max width of content in a fixed size.
     * @param action The action performed when the {@link DropdownMenuElement} is clicked.
     */
    public DropdownMenuElement(String identifier, String name, int index, Node icon, SidePanelWidth sidePanelWidth,
                               MenuElementAction action) {
        this(identifier, name, index, icon, sidePanelWidth);
        setMenuElementAction(action);
    }

    @Override
    public DropdownMenuElement clone() throws CloneNotSupportedException {
        // A new element is created instead of calling super.clone. getIcon supplies a fresh glyph,
        // and the current action is reattached to it.
        DropdownMenuElement clone = new DropdownMenuElement(getIdentifier(), getName(), getIndex(), getIcon(), getSidePanelWidth());
        copyStylesFromOriginalToClone(this, clone);
        clone.setMenuElementAction(getMenuElementAction());

        return clone;
    }

    /**
     * Copies the inline style, style classes and stylesheets. The clone keeps whatever its own
     * setupLayout already added.
     */
    protected void copyStylesFromOriginalToClone(DropdownMenuElement original, DropdownMenuElement clone) {
        clone.setStyle(original.getStyle());
        FXUtils.addStyles(clone, original.getStyleClass());
        for (String styleSheet : original.getStylesheets()) {
            clone.getStylesheets().add(styleSheet);
        }
    }

    /**
     * hBox and label are created before setupRTL because it configures both.
     */
    protected void setupLayout() {
        hBox = new HBox();
        image = new Label();
        label = new Label();

        // Right to Left testing
        setupRTL();

        FXUtils.addStyles(this, new String[]{"menuElement"});

        hBox.setAlignment(Pos.CENTER_LEFT);
        image.setGraphic(icon);
        FXUtils.addStyles(image, new String[]{"menuElement-icon"});

        label.setText(name);
        FXUtils.addStyles(label, new String[]{"menuElement-text"});

        // Added last, so in left-to-right layout the arrow sits after the name.
        HBox dropdownHBox = createDropdownIcon();

        hBox.getChildren().add(image);
        hBox.getChildren().add(label);
        hBox.getChildren().add(dropdownHBox);

        setGraphic(hBox);
    }

    /**
     * Creates and returns the dropdown icon for this {@link DropdownMenuElement}.
     *
     * @return HBox containing the icon.
     */
    private HBox createDropdownIcon() {
        Label dropdown = new Label();
        dropdown.setStyle("-fx-font-size: 16px;-fx-text-fill: swfl-grey40;");
        Glyph glyph = GlyphReader.instance().getGlyph('\ue93c');
        glyph.setColor(Color.valueOf("#666666"));
        dropdown.setGraphic(glyph);
        HBox dropdownHBox = new HBox();
        dropdownHBox.setStyle("-fx-padding: 0 18px 0 0");
        dropdownHBox.setAlignment(Pos.CENTER_RIGHT);
        // Growing this box takes all spare width, which pushes the arrow to the row's end.
        HBox.setHgrow(dropdownHBox, Priority.ALWAYS);
        dropdownHBox.getChildren().add(dropdown);
        return dropdownHBox;
    }

    /**
     * Sets the nodeOrientationProperty to display in Right-to-Left.
     */
    protected void setupRTL() {
        // Right to Left testing
        if (DisplayUtils.isRTL()) {
            // Mirrors the row for right-to-left locales and right-aligns the name label.
            hBox.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
            label.setAlignment(Pos.TOP_RIGHT);
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Identifier must be non-null. The index has its own check below.
     */
    public void setIdentifier(String identifier) {
        ArgumentValidation.assertNotNull("identifier", identifier);
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    /**
     * Updates the label directly, so it must run on the FX thread.
     */
    @CallFromFxThread
    public void setName(String name) {
        ArgumentValidation.assertNotNull("name", name);
        this.name = name;
        label.setText(this.name);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Same non-negative rule as the constructor; negative values throw IllegalArgumentException.
     */
    public void setIndex(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("index cannot be below 0");
        }

        this.index = index;
    }

    public Button getPresentation() {
        return this;
    }

    /**
     * A JavaFX node can sit in only one parent. For a Glyph a new one is built from the first
     * character of its text, so a clone does not take the original's icon away. Other nodes are
     * returned as is.
     */
    public Node getIcon() {
        if(icon instanceof Glyph) {
            return GlyphReader.instance().getGlyph(((Glyph) icon).getText().charAt(0));
        }
        return icon;
    }

    @CallFromFxThread
    public void setIcon(Node icon) {
        this.icon = icon;
        image.setGraphic(this.icon);
    }

    /**
     * A null action is stored, but any earlier click handler stays in place.
     */
    @CallFromFxThread
    public void setMenuElementAction(MenuElementAction action) {
        this.action = action;

        if (action != null) {
            setOnAction(value -> action.doAction());
        }
    }

    public MenuElementAction getMenuElementAction() {
        return action;
    }

    public SidePanelWidth getSidePanelWidth() {
        return sidePanelWidth;
    }
}
