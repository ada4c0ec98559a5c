package com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.awt.Image;
import java.util.List;

/**
 * A node in a type tree; a node with no children (or null children) counts as a leaf in
 * TypeNodeHelper.
 */
public interface TypeNode {
    /**
     * Obtain the name of the type node.
     *
     * @return The name of the type node.
     */
    String getName();
    
    /**
     * Obtain a icon for this type node
     *
     * @return An icon for this type node
     * 
     * @deprecated Use {@link #getFxIcon() } to get an JavaFX image.
     */
    @Deprecated
    Image getIcon();

    /**
     * Obtain any children associated with this node.
     *
     * @return  The type's children.
     */
    List<TypeNode> getChildren();

    /**
     * Obtain a icon for this type node. 
     *
     * @return An icon for this type node.
     */
    default javafx.scene.image.Image getFxIcon() {
        // Builds the FX image from the deprecated AWT icon, so an implementation that only
        // supplies getIcon still works here.
        return FXUtils.toFxImage(getIcon());
    }
}
