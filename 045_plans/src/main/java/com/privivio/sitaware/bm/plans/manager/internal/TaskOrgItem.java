package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalTreeItem;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * Task org item for display in the details view.
 */
public class TaskOrgItem implements ModalTreeItem<TaskOrgItem> {

    private final String name;
    private final Image icon;
    private final Collection<TaskOrgItem> children;

    /**
     * Constructs a new TaskOrgItem using specified parameters.
     * @param name item name
     * @param icon image icon
     */
    TaskOrgItem(String name, Image icon) {
        this.name = name;
        this.icon = icon;
        // A LinkedList keeps children in insertion order, which is the order the builder adds them
        // and so the display order.
        this.children = new LinkedList<>();
    }

    /**
     * Gets item name.
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets item icon.
     * @return icon
     */
    public Image getIcon() {
        return icon;
    }

    /**
     * Gets this item.
     * @return this
     */
    @Override
    public TaskOrgItem getValue() {
        return this;
    }
    /**
     * Gets node.
     * @return node, or null if there is no icon
     */
    public Node getGraphic() {
        // A new ImageView is created on each call, because a JavaFX node can have only one parent
        // at a time.
        return (icon == null) ? null : new ImageView(icon);
    }

    /**
     * Gets children of this item.
     * @return children
     */
    public Collection<TaskOrgItem> getChildren() {
        // Callers get a read-only view; children are added only through addChild, within this
        // package.
        return Collections.unmodifiableCollection(children);
    }

    /**
     * Adds child.
     * @param childItem child item to add
     */
    void addChild(TaskOrgItem childItem) {
        children.add(childItem);
    }

    /**
     * Gets string representation of the task org item
     * @return name
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Checks if two items are equal.
     * 
     * Equality is determined by name
     * @param o item to compare
     * @return true if the items are equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Items with the same name are equal even if their icons or children differ. The name must
        // be non-null, or this and hashCode throw NullPointerException.
        return name.equals(((TaskOrgItem)o).name);
    }

    /**
     * Gets hash code for this item.
     * @return hash code
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
