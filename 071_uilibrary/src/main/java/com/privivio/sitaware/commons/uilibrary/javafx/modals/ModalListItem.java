package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.Node;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * An item of a modal list: a text, an optional graphic and whether it is selected. None of it is stored where
 * a subclass is stored as XML (the chat rooms).
 */
@XmlAccessorType(XmlAccessType.NONE)
public class ModalListItem {

    private String text;
    private Node graphic;
    private final BooleanProperty selected = new SimpleBooleanProperty();

    public ModalListItem() {
    }

    public ModalListItem(String text, Node graphic, boolean selected) {
        this.text = text;
        this.graphic = graphic;
        this.selected.set(selected);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Node getGraphic() {
        return graphic;
    }

    public void setGraphic(Node graphic) {
        this.graphic = graphic;
    }

    public boolean isSelected() {
        return selected.get();
    }

    public void setSelected(boolean selected) {
        this.selected.set(selected);
    }

    public BooleanProperty selectedProperty() {
        return selected;
    }
}
