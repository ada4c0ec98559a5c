package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.SelectionDialog;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.Collection;
import java.util.List;

import javafx.scene.control.SelectionMode;

/**
 * Dialog that uses a tree to allow selecting one or multiple items from a deep hierarchy.
 */
public class CategorySelection extends SelectionDialog<TypeNode> {
    private final CategoryDialogContent dialogContent;

    /**
     * Creates new Category Selection dialog.
     *
     * @param header                     String with dialog header visible in dialog top bar.
     * @param rootCategories             List of categories displayed in tree.
     * @param rootCategoryName           Name of root category for whole hierarchy.
     * @param selectedItemsCategoryName  Name of placeholder category for selected items. Check {@link CategoryDialogContent#CategoryDialogContent} for details.
     * @param itemsFilter                Filter used to filter out items in tree
     * @param maxSelectedItemCount       Maximum amount of items user is able to select.
     * @param width Initial width of the dialog.
     * @param height Initial height of the dialog.
     * @param selectionMode Selection mode for the category selection.
     */
    public CategorySelection(String header, List<TypeNode> rootCategories, String rootCategoryName, String selectedItemsCategoryName, Filter<TypeNode> itemsFilter, int maxSelectedItemCount, int width, int height, SelectionMode selectionMode) {
        // The content is null here because the tree content can only be built after the super
        // call. It is set afterwards through setContent.
        super(header, null, selectionMode);
        dialogContent = new CategoryDialogContent(rootCategoryName, rootCategories, selectedItemsCategoryName, itemsFilter, maxSelectedItemCount, selectionMode);
        // Only single selection reports each picked item straight to the dialog. In other modes
        // the dialog reads the selection from the content through getSelection.
        if(SelectionMode.SINGLE.equals(selectionMode)) {
            dialogContent.setOnItemSelected(this::setSelectedItem);
        }       
        setContent(dialogContent);
        setDialogSize(width, height);
    }
    
    private void setDialogSize(int width, int height) {
        dialogContent.setMinWidth(DisplayUtils.getDefaultModalWidth());
        // The bounds scale with the screen. On a screen 1080 pixels high the content is 432 to 540
        // pixels high, and it is at most 80% of the screen width.
        dialogContent.setMinHeight(DisplayUtils.getScreenHeightPixels() * 0.40);
        dialogContent.setMaxWidth(DisplayUtils.getScreenWidthPixels() * 0.80);
        dialogContent.setMaxHeight(DisplayUtils.getScreenHeightPixels() * 0.50);
        // The requested size is only a preference, and layout keeps it within the bounds set
        // above.
        dialogContent.setPrefSize(width, height);
    }

    @Override
    protected Collection<TypeNode> getSelection() {
        // Only leaf items count as the selection, not the categories above them.
        return dialogContent.getSelectedLeafItems();
    }

    /**
     * Sets the selection of the category selection.
     *
     * @param selection the selected types
     */
    @Override
    public void setSelection(Collection<TypeNode> selection) {
        dialogContent.setSelectedLeafItems(selection);
    }
}
