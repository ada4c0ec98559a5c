/*
 * Accepts only branch nodes: those whose child list is non-null and holds at least one child.
 */
package com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode;

import com.privivio.sitaware.framework.utility.filter.Filter;

public class TypeNodeBranchFilter implements Filter<TypeNode> {

    @Override
    public boolean accept(TypeNode o) {
        return o.getChildren() != null && o.getChildren().size() > 0;
    }
}
