/*
 * Placeholder symbol node that is a leaf with no parent, returns empty text for its hierarchy,
 * name and subtype code, returns a fixed code of dashes, and uses a blank image as its icon.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.slidingtree;

import com.privivio.sitaware.bm.symbollibrary.internal.AbstractSymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

/**
 * This class represents an internal placeholder type node with no children, no parent and an empty icon.
 */
public class FakeSymbolNode extends AbstractSymbolNode {
    private BufferedImage bufferedImage;
    
    public FakeSymbolNode() {
        // One 72 by 72 pixel image is made per node, so getIcon hands back the same object on
        // every call; a new ARGB image starts fully transparent.
        bufferedImage = new BufferedImage(72, 72, BufferedImage.TYPE_INT_ARGB);
    }

    @Override
    public List<TypeNode> getChildren() {
        // The empty list is immutable, so callers cannot add children to it.
        return Collections.emptyList();
    }

    @Override
    public String getCode() {
        return "---------------";
    }
    
    @Override
    public String getSubtypeSymbolCode() {
        return "";
    }
    
    @Override
    public String getHierarchy() {
        return "";
    }
    
    @Override
    public String getName() {
        return "";
    }

    @Override
    public SymbolNode getParent() {
        // A null parent makes this node look like a root to anything that walks up the tree.
        return null;
    }

    @Override
    public Image getIcon() {
        return bufferedImage;
    }
}
