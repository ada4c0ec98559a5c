/*
 * A placeholder type node with an empty name, no children and a blank 72 by 72 ARGB image as its
 * icon.
 */
package com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

public class FakeTypeNode implements TypeNode {

    /**
     * Each instance creates its image once, and every getIcon call returns that same image.
     */
    private BufferedImage bufferedImage =
            new BufferedImage(72, 72, BufferedImage.TYPE_INT_ARGB);

    @Override
    public String getName() {
        return "";
    }

    @Override
    public Image getIcon() {
        return bufferedImage;
    }

    @Override
    public List<TypeNode> getChildren() {
        return Collections.emptyList();
    }
}
