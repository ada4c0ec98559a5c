/*
 * Menu element shown as a grey text heading with no icon: a VBox holding one label becomes the
 * button's graphic. The category string is passed to the superclass as the name, so setName keeps
 * the label text in step. clone builds a new element from identifier, name, index and width, then
 * copies the styles and the action.
 */
package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.awt.ComponentOrientation;
import java.util.Locale;

import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class CategoryMenuElement extends MenuElement {

    private final String category;
    private VBox vBox;
    private Label categoryLabel;

    public CategoryMenuElement(String identifier, String category, int index, SidePanelWidth sidePanelWidth) {
        super(identifier, category, index, null, sidePanelWidth);
        ArgumentValidation.assertNotNull("category", category);
        this.category = category;

        // The superclass constructor has already called this override before category was
        // assigned, so that first pass set a null label text. This second call rebuilds the VBox
        // and label with the real category.
        setupLayout();
    }

    @Override
    public CategoryMenuElement clone() throws CloneNotSupportedException {
        CategoryMenuElement clone = new CategoryMenuElement(getIdentifier(), getName(), getIndex(), getSidePanelWidth());
        copyStylesFromOriginalToClone(this, clone);
        clone.setMenuElementAction(getMenuElementAction());
        return clone;
    }

    @Override
    protected void setupLayout() {

        vBox = new VBox();
        categoryLabel = new Label();

        // Right-to-Left testing
        setupRightToLeft();

        vBox.setAlignment(Pos.CENTER_LEFT);

        categoryLabel.setText(category);
        categoryLabel.setStyle("-fx-text-fill: #808080;-fx-font-size: 14px;");

        setStyle("-fx-background-color: transparent;-fx-min-height: 10px;-fx-padding: 5px 0 4px 16px");

        vBox.getChildren().add(categoryLabel);

        setGraphic(vBox);
    }

    private void setupRightToLeft() {
        // Direction comes from the JVM default locale through AWT. A right-to-left locale mirrors
        // the VBox and pins the label to the top right.
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            vBox.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
            categoryLabel.setAlignment(Pos.TOP_RIGHT);
        }
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        categoryLabel.setText(getName());
    }
}
