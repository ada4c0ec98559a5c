/*
 * Menu element with no icon that shows a name line above a description line, both styled by CSS
 * classes, inside a VBox set as the button's graphic. It uses the default side panel width.
 * setName and setDescription each update both the stored value and the matching label.
 */
package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class DescriptionMenuElement extends MenuElement {

    private String description;
    private VBox vBox;
    private Label label;
    private Label descriptionLabel;

    public DescriptionMenuElement(String identifier, String name, int index, String description) {
        super(identifier, name, index, null);
        ArgumentValidation.assertNotNull("description", description);
        this.description = description;

        // The superclass constructor already ran this override before description was set, which
        // left a null description text. Calling it again rebuilds the labels with the real value.
        setupLayout();
    }

    @Override
    public DescriptionMenuElement clone() throws CloneNotSupportedException {
        // The clone takes the current name and description, so changes made earlier through the
        // setters carry over.
        DescriptionMenuElement clone = new DescriptionMenuElement(getIdentifier(), getName(), getIndex(), getDescription());
        copyStylesFromOriginalToClone(this, clone);
        clone.setMenuElementAction(getMenuElementAction());
        return clone;
    }

    @Override
    protected void setupLayout() {
        FXUtils.addStyles(this, new String[]{"menuElement"});
        vBox = new VBox();
        vBox.setAlignment(Pos.CENTER_LEFT);
        label = new Label();
        label.setText(getName());
        FXUtils.addStyles(label, new String[]{"subtextMenuElement-text"});
        descriptionLabel = new Label();
        descriptionLabel.setText(description);
        FXUtils.addStyles(descriptionLabel, new String[]{"subtextMenuElement-subtext"});
        vBox.getChildren().add(label);
        vBox.getChildren().add(descriptionLabel);
        setGraphic(vBox);
    }

    public String getDescription() {
        return description;
    }

    @CallFromFxThread
    public void setDescription(String subtext) {
        this.description = subtext;
        descriptionLabel.setText(description);
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        label.setText(getName());
    }
}
