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

import org.controlsfx.glyphfont.Glyph;

/**
 * Base side-panel menu button: an icon and a name in one row. Subclasses replace setupLayout to
 * change the row's content.
 */
public class MenuElement extends Button implements MenuButton {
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
    public MenuElement(String identifier, String name, int index, Node image) {
        this(identifier, name, index, image, SidePanelWidth.THIRD);
    }
    
    /**
     * All {@link MenuElement} must contain the following parameters.
     *
     * @param identifier Unique identifier.
     * @param index The position in the summary.
     * @param icon Icon (Glyph) to be shown next to name.
     * @param name The name of the Module.
     * @param sidePanelWidth Information on how to set max width of content in a fixed size.
     */
    @CallFromFxThread
    public MenuElement(String identifier, String name, int index, Node icon, SidePanelWidth sidePanelWidth) {
        // Identifier and name must be non-null and the index non-negative.
        ArgumentValidation.assertNotNull("identifier", identifier);
        ArgumentValidation.assertNotNull("name", name);
        ArgumentValidation.assertNonNegative("index", index);
        this.identifier = identifier;
        this.name = name;
        this.index = index;
        this.icon = icon;
        this.sidePanelWidth = sidePanelWidth;

        // setupLayout is overridable and is called here, before any subclass field is assigned.
        // Subclasses that need their own fields call it again.
        setupLayout();
    }

    /**
     * All {@link MenuElement} must contain the following parameters.
     *
     * @param identifier Unique identifier.
     * @param index The position in the summary.
     * @param icon Icon (Glyph) to be shown next to name.
     * @param name The name of the Module.
     * @param sidePanelWidth Information on how to set max width of content in a fixed size.
     * @param action The action performed when the {@link MenuElement} is clicked.
     */
    public MenuElement(String identifier, String name, int index, Node icon, SidePanelWidth sidePanelWidth, MenuElementAction action) {
        // The action is set after layout, so the click handler is installed on a fully built
        // button.
        this(identifier, name, index, icon, sidePanelWidth);
        setMenuElementAction(action);
    }

    @Override
    public MenuElement clone() throws CloneNotSupportedException {
        // A new element is created instead of calling super.clone, so the exception is never
        // thrown here. getIcon supplies a separate icon node for the clone.
        MenuElement clone = new MenuElement(getIdentifier(), getName(), getIndex(), getIcon(), getSidePanelWidth());
        copyStylesFromOriginalToClone(this, clone);
        clone.setMenuElementAction(getMenuElementAction());
        return clone;
    }

    /**
     * Copies the inline style, style classes and stylesheets onto a clone that already has its own
     * layout classes.
     */
    protected void copyStylesFromOriginalToClone(MenuElement original, MenuElement clone) {
        clone.setStyle(original.getStyle());
        FXUtils.addStyles(clone, original.getStyleClass());
        for (String styleSheet : original.getStylesheets()) {
            clone.getStylesheets().add(styleSheet);
        }
    }

    /**
     * hBox and label are created before setupRTL, which configures hBox.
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

        hBox.getChildren().add(image);
        hBox.getChildren().add(label);

        setGraphic(hBox);
    }

    /**
     * Sets the nodeOrientationProperty to display in Right-to-Left.
     */
    protected void setupRTL() {
        // Right to Left testing
        if (DisplayUtils.isRTL()) {
            hBox.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        ArgumentValidation.assertNotNull("identifier", identifier);
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    @CallFromFxThread
    public void setName(String name) {
        ArgumentValidation.assertNotNull("name", name);
        this.name = name;
        label.setText(this.name);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // Rejects negative indexes, matching the constructor's rule.
        ArgumentValidation.assertNotLessThan("index", 0L, index);
        this.index = index;
    }

    public Button getPresentation() {
        return this;
    }

    /**
     * A JavaFX node can have only one parent. A Glyph icon is therefore rebuilt from its first
     * character so each caller gets its own node.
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
     * A null action is stored, but any click handler installed earlier remains active.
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
