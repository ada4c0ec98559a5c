package com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode;

import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Helper methods for obtaining information about nodes.
 *
 */
public final class TypeNodeHelper {

    /* Private */
    private TypeNodeHelper() {
    }

    private static List<TypeNode> getChildrenItems(TypeNode typeNode) {
        // A null node or null child list is read as having no children, so callers can stream the
        // result without checks.
        if (typeNode == null || typeNode.getChildren() == null) {
            return Collections.emptyList();
        } else {
            return typeNode.getChildren();
        }
    }

    private static List<TypeNode> getDirectLeafItems(TypeNode category) {
        return getChildrenItems(category).stream()
                .filter(TypeNodeHelper::isLeafNode)
                .collect(Collectors.toList());
    }

    private static boolean isLeafNode(TypeNode node) {
        // Null children and an empty list both count as a leaf.
        return node.getChildren() == null || node.getChildren().isEmpty();
    }

    private static boolean nonLeafNode(TypeNode node) {
        return !isLeafNode(node);
    }

    private static List<TypeNode> getAllCategoryDescendants(TypeNode category) {
        // Lists all direct children first, then each child's descendants in turn, with branches
        // and leaves both included. For A with children B(C, D) and E, the result is B, E, C, D.
        return Stream.concat(
                getChildrenItems(category).stream(),
                getChildrenItems(category).stream()
                        .map(TypeNodeHelper::getAllCategoryDescendants)
                        .flatMap(Collection::stream)
        ).collect(Collectors.toList());
    }

    private static boolean hasDescendants(TypeNode category, Filter<? super TypeNode> filter) {
        // A null filter is treated as "no filtering", so any branch passes. Otherwise the branch
        // passes only if at least one of its descendants is accepted.
        return filter == null || !getFilteredCategoryDescendants(category, filter).isEmpty();
    }

    /* Public */

    /**
     * Check if a type node has sub categories matching the passed filter.
     *
     * @param category    The category to examine.
     * @param itemsFilter The filter to apply. May be {@code null}, in which case no filtering is applied.
     *
     * @return {@code true} if the category has sub categories, {@code false} otherwise.
     */
    public static boolean hasSubCategories(TypeNode category, Filter<? super TypeNode> itemsFilter) {
        // Only non-leaf children are considered. With a filter, a branch whose descendants are all
        // rejected does not count.
        return getChildrenItems(category).stream()
                .filter(TypeNodeHelper::nonLeafNode)
                .anyMatch(typeNode -> hasDescendants(typeNode, itemsFilter));
    }

    /**
     * Check if a type node has sub categories.
     *
     * @param category The category to examine.
     *
     * @return {@code true} if the category has sub categories, {@code false} otherwise.
     */
    public static boolean hasSubCategories(TypeNode category) {
        return hasSubCategories(category, null);
    }

    /**
     * Get the type node's sub categories. If the type node contains no sub categories, then an empty list is
     * returned.
     *
     * @param category The category to examine.
     *
     * @return The type node's sub categories, or an empty list if the type node contains no sub categories or is
     * a leaf node.
     */
    public static List<TypeNode> getSubCategories(TypeNode category) {
        return getSubCategories(category, null);
    }

    /**
     * Returns the non-leaf direct children in their original order. With a non-null filter,
     * branches with no accepted descendant are dropped.
     */
    public static List<TypeNode> getSubCategories(TypeNode category, Filter<? super TypeNode> filter) {
        return getChildrenItems(category).stream()
                .filter(TypeNodeHelper::nonLeafNode)
                .filter(typeNode -> hasDescendants(typeNode, filter))
                .collect(Collectors.toList());
    }

    /**
     * Get the parent node's child nodes that are also leaf nodes. If the category contains no leaf items, then an empty
     * list is returned.
     *
     * Searching is performed recursively, which means that every leaf node underneath the parent category will be found.
     *
     * @param category The category to examine.
     *
     * @return The parent categories child nodes that are leaf nodes. If the category contains no leaf nodes, an emty
     * list is returned.
     */
    public static List<TypeNode> getLeafCategoryDescendants(TypeNode category) {
        // Direct leaves come first, then the leaves found under each child. Recursing into a leaf
        // adds nothing. For A with leaf L1 and branch B(L2), the result is L1, L2.
        return Stream.concat(
                getDirectLeafItems(category).stream(),
                getChildrenItems(category).stream()
                        .map(TypeNodeHelper::getLeafCategoryDescendants)
                        .flatMap(Collection::stream)
        ).collect(Collectors.toList());
    }

    /**
     * Get all descendants for a node, given an items filter.
     *
     * For example, if a category contains a nested sub category with several leafitems, but applying the filter on that
     * sub category would effectively remove all its leaf nodes, then the sub category will <b>not</b> be returned. In
     * other words, it will appear to the caller as if the sub category was empty, even though it is not.
     *
     * @param currentCategory The current category being examined.
     * @param itemsFilter     The filter to apply. May not be {@code null}.
     *
     * @return A list of all the category's descendants. If no descendant is returned, either the category passed in
     * was empty or no items passed the filter.
     */
    public static List<TypeNode> getFilteredCategoryDescendants(TypeNode currentCategory,
                                                                Filter<? super TypeNode> itemsFilter) {
        // The filter is applied to every descendant, branches as well as leaves. A null filter
        // throws NullPointerException when the method reference is created.
        return getAllCategoryDescendants(currentCategory).stream()
                .filter(itemsFilter::accept)
                .collect(Collectors.toList());
    }
}
