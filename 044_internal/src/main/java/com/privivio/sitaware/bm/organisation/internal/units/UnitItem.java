package com.privivio.sitaware.bm.organisation.internal.units;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalTreeItem;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * UnitItem is data structure object used by the dialog; it provides access to
 * a unit, its associated icon and sub items.
 */
public class UnitItem implements ModalTreeItem<UnitItem> {
    private final Unit unit;
    private final String name;
    private final Image icon;
    private final Collection<UnitItem> children;

    /**
     * Instantiates a new unit item.
     *
     * @param unit the unit
     */
    public UnitItem(Unit unit) {
        this.unit = unit;
        this.name = unit.getFQN();
        // The icon is resolved once, here. A later symbol code change is not reflected, and the
        // icon provider must already be set.
        this.icon = UnitIconProvider.instance().getUnitIcon(unit.getSymbolCode());
        this.children = new LinkedList<>();
    }

    /**
     * Gets the name of the unit (unit FQN is used).
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the icon of the unit.
     *
     * @return the icon
     */
    public Image getIcon() {
        return icon;
    }

    /**
     * Gets the value of the item.
     * In this case the reference to the item itself is returned.
     *
     * @return the value
     */
    @Override
    public UnitItem getValue() {
        return this;
    }

    /**
     * Gets the JavaFX Node of this item.
     * A graphic representation of the unit icon is returned.
     *
     * @return the icon of the unit as JavaFX node
     */
    public Node getGraphic() {
        // A new ImageView each call, since a JavaFX node can have only one parent in the scene
        // graph.
        return new ImageView(icon);
    }

    /**
     * Returns the collection of the sub items of this item.
     *
     * @return the unmodifiable collection of unit items.
     */
    public Collection<UnitItem> getChildren() {
        // Read-only view. Children are added only through addChild.
        return Collections.unmodifiableCollection(children);
    }

    /**
     * Adds a new child item to this item.
     *
     * @param childItem the new child item
     */
    public void addChild(UnitItem childItem) {
        children.add(childItem);
    }

    /**
     * Gets the unit object associated with this item.
     *
     * @return the unit
     */
    public Unit getUnit() {
        return unit;
    }

    /**
     * Returns the string representation of this object. The name of this unit item is returned.
     *
     * @return the string representation of this object
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Equality and hash use only the name (the unit FQN). The unit object and children are
     * ignored, so items for the same FQN are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UnitItem unitItem = (UnitItem) o;

        return name.equals(unitItem.name);

    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
