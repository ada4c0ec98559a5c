package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog.CategorySelection;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.Collections;
import java.util.List;

import javafx.scene.control.SelectionMode;

/**
 * Creates a custom ModalCategoryDialog with customized size and content.
 */
public class ModalCategoryDialogBuilder extends BaseModalBuilder<ModalCategoryDialogBuilder> {

	/**
	 * Never null; a null passed to rootCategories becomes an empty list.
	 */
	private List<TypeNode> rootCategories = Collections.emptyList();
	private String selectedItemsCategoryName;
	private String rootCategoryName;
	private Filter<TypeNode> itemsFilter;
	/**
	 * Integer.MAX_VALUE leaves the selection count unbounded.
	 */
	private int maxSelectedItemCount = Integer.MAX_VALUE;
	private SelectionMode selectionMode = SelectionMode.MULTIPLE;

	public ModalCategoryDialogBuilder rootCategories(List<TypeNode> rootCategories) {
		this.rootCategories = rootCategories == null ? Collections.emptyList() : rootCategories;
		return this;
	}

	public ModalCategoryDialogBuilder rootCategoryName(String rootCategoryName) {
		this.rootCategoryName = rootCategoryName;
		return this;
	}

	public ModalCategoryDialogBuilder categoryWithSelectedItems(String name) {
		this.selectedItemsCategoryName = name;
		return this;
	}

	public ModalCategoryDialogBuilder itemsFilter(Filter<TypeNode> itemsFilter) {
		this.itemsFilter = itemsFilter;
		return this;
	}

	public ModalCategoryDialogBuilder maxSelectedItemCount(int count) {
		this.maxSelectedItemCount = count;
		return this;
	}

	/**
	 * Sets the SelectionMode for the selection. Default is multiple selection
	 * @param selectionMode selection mode for the selection
	 * @return this category dialog builder
	 */
	public ModalCategoryDialogBuilder selectionMode(SelectionMode selectionMode) {
		this.selectionMode = selectionMode;
		return this;
	}

	/**
	 * Creates the CategorySelection and sets width and height from properties
	 * @return the new CategorySelection based on the new properties and default values
	 */
	public ModalSelectionDialog<TypeNode> build() {

		// Non-positive sizes fill the screen. The resolved values are written back to the fields,
		// so a second build reuses them.
		width = width > 0 ? width : DisplayUtils.getScreenWidthPixels();
		height = height > 0 ? height : DisplayUtils.getScreenHeightPixels();
		// Falls back to the header when no root category name is given.
		rootCategoryName = rootCategoryName != null ? rootCategoryName : header;
		return createCategorySelection();
	}

	private ModalSelectionDialog<TypeNode> createCategorySelection() {

		CategorySelection dialog =  new CategorySelection(header, rootCategories, rootCategoryName, selectedItemsCategoryName, itemsFilter,
				maxSelectedItemCount, width, height, selectionMode);
		// The predicate always rejects, so no text field takes focus automatically when the dialog
		// is shown.
		dialog.setFocusCondition(input -> false);
		return dialog;
	}

}
