package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNodeHelper;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.Comparator;

/**
 * Compares category nodes based on the sub categories condition. It ensures that the latter nodes, with no additional sub
 * categories always go below or equal to the position of the nodes that may have sub categories.
 *
 */
class CategoryItemComparator implements Comparator<TypeNode> {
    private final Filter<? super TypeNode> itemsFilter;

    public CategoryItemComparator(Filter<? super TypeNode> itemsFilter) {
        this.itemsFilter = itemsFilter;
    }

    @Override
    public int compare(TypeNode o1, TypeNode o2) {
        // Only the subcategory state is compared. Nodes alike in that respect compare as 0, so a
        // stable sort keeps their order.
        if(TypeNodeHelper.hasSubCategories(o1, itemsFilter) && !TypeNodeHelper.hasSubCategories(o2, itemsFilter)) {
            return -1;
        }
        else if(!TypeNodeHelper.hasSubCategories(o1, itemsFilter) && TypeNodeHelper.hasSubCategories(o2, itemsFilter)) {
            return 1;
        }

        return 0;
    }
}
