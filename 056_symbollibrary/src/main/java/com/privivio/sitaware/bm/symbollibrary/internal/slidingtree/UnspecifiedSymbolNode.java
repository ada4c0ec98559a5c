/*
 * Placeholder node that, unlike its parent class, holds a caller-supplied list of children and a
 * parent, and shows a localized name. Equality and hashing depend on the superclass check plus the
 * parent only, never on the children.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.slidingtree;

import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.List;

/**
 * This class represents an internal type node container.
 */
public class UnspecifiedSymbolNode extends FakeSymbolNode {

    private final ResourceManager resourceManager = new ResourceManager(UnspecifiedSymbolNode.class);

    /**
     * Text Constants
     */
    private static final String UNSPECIFIED = "Unspecified";

    private List<TypeNode> children;

    private TypeNode parent;

    @Override
    public List<TypeNode> getChildren() {
        // Returns the list passed to the constructor as-is, so later changes the caller makes to
        // that list show up here.
        return children;
    }

    public UnspecifiedSymbolNode(List<TypeNode> children, TypeNode parent) {
        this.children = children;
        this.parent = parent;
    }

    @Override
    public String getName() {
        // The name is looked up under the "Unspecified" key on every call rather than cached.
        return resourceManager.getString(UNSPECIFIED);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing exact classes means a subclass instance is never equal to this class.
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        UnspecifiedSymbolNode that = (UnspecifiedSymbolNode) o;

        // Children are left out, so two nodes with equal parents are equal even if their child
        // lists differ.
        return parent != null ? parent.equals(that.parent) : that.parent == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null parent adds 0, matching how equals treats two null parents as equal.
        result = 31 * result + (parent != null ? parent.hashCode() : 0);
        return result;
    }
}
