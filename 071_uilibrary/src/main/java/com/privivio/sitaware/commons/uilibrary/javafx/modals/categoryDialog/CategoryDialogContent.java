package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNodeHelper;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.ObservableSet;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Contains the UI component for displaying a {@link CategoryDialog}
 *
 */
class CategoryDialogContent extends HBox {
    private static final ResourceManager RM = new ResourceManager(CategoryDialogContent.class);

    @FXML
    private VBox leftPanel;
    @FXML
    private VBox rightPanel;

    @FXML
    private CategoryBackMenuController backMenuController;
    @FXML
    private CategorySearchController searchController;

    @FXML
    private ScrollListView<TypeNode> categoryList;
    @FXML
    private ScrollListView<TypeNode> itemsList;

    private final TypeNode rootCategory;
    private final TypeNode selectedItemsCategory;
    /**
     * The items list is bound to this list. setLeafItems replaces the contents of its source, and
     * the search sets its predicate.
     */
    private final FilteredList<TypeNode> leafItems;
    /**
     * The insertion order is kept and duplicates are ignored. The set keeps items from every
     * category, not only those currently listed.
     */
    private final ObservableSet<TypeNode> selectedItems;
    private final Filter<? super TypeNode> itemsFilter;
    private final int maxSelectedItemsCount;
    private final SelectionMode selectionMode;


    /**
     * Constructs the UI component that will be displayed in the category dialog.
     *
     * @param rootCategoryDialogTitle the title to be displayed in the root category in the category dialog
     * @param categories the categories in which items will be grouped in the category dialog
     * @param selectedItemsCategoryName the name for the category in which the selected items will be displayed
     * @param itemsFilter a filter to be used for controlling which category nodes are selectable
     * @param maxSelectedItemsCount the maximum selected items
     * @param selectionMode determines whether multiple selections shall be supported
     */
    CategoryDialogContent(String rootCategoryDialogTitle, List<TypeNode> categories,
                          String selectedItemsCategoryName, Filter<TypeNode> itemsFilter, int maxSelectedItemsCount, SelectionMode selectionMode) {
        this.itemsFilter = itemsFilter;
        this.maxSelectedItemsCount = maxSelectedItemsCount;
        this.selectionMode = selectionMode;
        // setLeafItems casts getSource() to ObservableList, so the source must stay an observable
        // list.
        this.leafItems = new FilteredList<>(FXCollections.observableArrayList());
        this.selectedItems = FXCollections.observableSet(new LinkedHashSet<>());
        this.rootCategory = new DummyRootCategory(rootCategoryDialogTitle, categories);
        // This reads selectionMode, so it must come after that field is assigned. The result is
        // null unless the mode is MULTIPLE and a name is given.
        this.selectedItemsCategory = createSelectedItemsCategory(selectedItemsCategoryName);

        // Loading the FXML calls initialize, which reads every field above, so it has to be the
        // last step.
        FXUtils.loadFx(this,"category-dialog-content");
    }

    @FXML
    private void initialize() {
        // divide the width of the parent in two panels and consider the spacing that occurs between them
        leftPanel.prefWidthProperty().bind(this.widthProperty().subtract(this.spacingProperty()).divide(2));
        rightPanel.prefWidthProperty().bind(this.widthProperty().subtract(this.spacingProperty()).divide(2));

        // Going back in the menu shows the category that is now on top of the back menu stack.
        backMenuController.addCategoryChangedListener(this::setCurrentCategory);

        // The search filters the same list the items list is bound to, so the shown leaf items
        // narrow to the matches.
        searchController.setSearchableItems(leafItems);

        //non selectable categories
        categoryList.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        categoryList.setCellFactory(listView -> new CategoryItemListCell(itemsFilter));
        // navigate into the selected category
        categoryList.getSelectionModel().selectedItemProperty().addListener((ChangeListener<TypeNode>) (observable,
                                                                                                        oldCategory,
                                                                                                        newCategory) -> {
            setCurrentCategory(newCategory);
        });
        categoryList.addEventFilter(MouseEvent.MOUSE_PRESSED, FXUtils::refireMouseEventWithCtrlDown);
        categoryList.addEventFilter(MouseEvent.MOUSE_RELEASED, FXUtils::refireMouseEventWithCtrlDown);

        //single or multiple selectable items
        itemsList.getSelectionModel().setSelectionMode(selectionMode);
        itemsList.setCellFactory(listView -> new CategoryLeafItemListCell());
        // The items list follows the filtered leaf items and must not be changed directly.
        Bindings.bindContent(itemsList.getItems(), leafItems);
        // Every change to the shown items scrolls back to the top and reapplies the stored
        // selection.
        itemsList.getItems().addListener((InvalidationListener)observable -> itemsList.scrollTo(0));
        itemsList.getItems().addListener((InvalidationListener)observable -> updateSelectionOnLeafItems());
        itemsList.getSelectionModel().getSelectedItems().addListener(new SelectionChangeListener());

        // Deferred like every category change, so the root appears on a later pulse.
        setCurrentCategory(rootCategory);
    }

    /**
     * Get the selected leaf items, this is the list of all items that will be applied on the dialog in case of OK press
     */
    Collection<TypeNode> getSelectedLeafItems() {
        // A read-only view of the live set, so later selection changes show through it.
        return Collections.unmodifiableCollection(selectedItems);
    }

    /**
     * Set the items that should be selected
     */
    void setSelectedLeafItems(Collection<TypeNode> selection) {
        selectedItems.clear();
        selectedItems.addAll(selection);
        // The stored selection is replaced first and then marked in the items list.
        updateSelectionOnLeafItems();
    }

    private TypeNode createSelectedItemsCategory(String categoryName) {
        return selectionMode == SelectionMode.MULTIPLE && categoryName != null
                ? registerSelectedItemsCategory(new SelectedItemsCategory(categoryName))
                : null;
    }

    private TypeNode registerSelectedItemsCategory(SelectedItemsCategory selectedItemsCategory) {
        // The children of this category follow the selected items set.
        Bindings.bindContent(selectedItemsCategory.childrenSet(), selectedItems);
        return selectedItemsCategory;
    }

    private void setCurrentCategory(TypeNode category) {
        // deferred so that the items are not updated inside the mouse event handler
        Platform.runLater(() -> {
            // without a given category, the current category of the back menu is used
            final TypeNode currentCategory = category != null ? category : backMenuController.getCurrentCategory();

            // Only categories with subcategories replace the category list and go on the back menu
            // stack. A category that only has leaves keeps the current list but still shows its
            // items.
            if(TypeNodeHelper.hasSubCategories(currentCategory, itemsFilter)) {
                setCategoryListItems(retrieveSubCategories(currentCategory));
                backMenuController.setCurrentCategory(currentCategory);
            }
            // with a filter, show the matching descendants, except for the selected items category
            if (itemsFilter != null && !currentCategory.equals(selectedItemsCategory)) {
                // The selected items category always shows its leaf descendants unfiltered.
                setLeafItems(TypeNodeHelper.getFilteredCategoryDescendants(currentCategory, itemsFilter));
            } else {
                setLeafItems(TypeNodeHelper.getLeafCategoryDescendants(currentCategory));
            }
        });
    }

    private void setCategoryListItems(List<TypeNode> categories) {
        // This sorts the given list in place. List.sort is stable, so equal categories keep their
        // original order.
        categories.sort(new CategoryItemComparator(itemsFilter));
        // do not reset the list when the items are unchanged
        if(!categoryList.getItems().equals(categories)) {
            categoryList.setItems(FXCollections.observableArrayList(categories));
        }
    }

    @SuppressWarnings("unchecked")
    private void setLeafItems(List<TypeNode> leafItems) {
        // This cast relies on the observable array list that the constructor creates.
        ObservableList<TypeNode> source = (ObservableList<TypeNode>) this.leafItems.getSource();
        source.setAll(leafItems);
    }

    private void updateSelectionOnLeafItems() {
        // make selection after the items list is updated
        selectedItems.forEach(item -> Platform.runLater(() -> itemsList.getSelectionModel().select(item)));
    }

    private List<TypeNode> retrieveSubCategories(TypeNode currentCategory) {
        final List<TypeNode> subCategories = TypeNodeHelper.getSubCategories(currentCategory, itemsFilter);

        // The selected items category is added only at the root, before sorting.
        if(rootCategory.equals(currentCategory) && selectedItemsCategory != null) {
            subCategories.add(selectedItemsCategory);
        }
        return subCategories;
    }

    /**
     * Register listener for selected item in the items list
     *
     * @param itemSelectedAction
     *          The action in case of item selection
     */
    void setOnItemSelected(Consumer<TypeNode> itemSelectedAction) {
        // Every call adds one more listener. When the selection is cleared, the action receives
        // null.
        itemsList.getSelectionModel().selectedItemProperty().addListener((ChangeListener<TypeNode>) (observable,
                                                                                                     oldSelection,
                                                                                                     newSelection) -> {
            // deferred so that the action is not run inside the mouse event handler
            Platform.runLater(() -> itemSelectedAction.accept(newSelection));
        });
    }

    /**
     * The change listener on the {@link #itemsList} selection observable, it checks whether all rules are not breached
     * on the selection and handles response in case of such.
     */
    private class SelectionChangeListener implements ListChangeListener<TypeNode> {
        @Override
        public void onChanged(ListChangeListener.Change<? extends TypeNode> change) {
            while (change.next()) {
                // Holds newly selected items not yet stored. Wrapped nodes are unwrapped first so
                // they compare equal to stored items.
                List<TypeNode> latestSelection = itemsList.getSelectionModel().getSelectedItems().stream()
                        .map(this::convertToSpecificTypeNode)
                        .filter(typeNode -> !selectedItems.contains(typeNode))
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());

                if (isMaxSelectedItemsLimitBreached(latestSelection)) {
                    ModalDialogFrame dialogFrame = ConfirmDialogFactory.getInstance().createConfirmDialog(RM.getString("CategoryDialogContent.MaxSymbols.Header"),
                        RM.format("CategoryDialogContent.MaxSymbols", maxSelectedItemsCount), true, false,
                            ConfirmDialogFactory.ConfirmDialogType.error, 185);
                    dialogFrame.show();

                    // Only the item at the selected index is deselected. The return skips any
                    // remaining parts of this change.
                    int index = itemsList.getSelectionModel().getSelectedIndex();
                    itemsList.getSelectionModel().clearSelection(index);
                    return;
                }

                // An item leaves the stored selection only if it was deselected while shown. Items
                // that drop out of the list because the category changed stay selected.
                selectedItems.addAll(latestSelection);
                change.getRemoved().stream()
                        .filter(leafItems::contains)
                        .forEach(selectedItems::remove);
            }
        }

        /**
         * Checks if the number of the newly selected items added with the previously selected items is above the maximum
         * allowed selected items count, in such case it breaches the limit and it must be prohibited by dialog.
         */
        private boolean isMaxSelectedItemsLimitBreached(List<TypeNode> latestSelection) {
            // For example, with a maximum of 5, 4 stored and 2 new gives 6, which breaches the
            // limit. Reaching exactly 5 is allowed.
            if (selectedItems.size() + latestSelection.size() > maxSelectedItemsCount) {
                return true;
            }

            return false;
        }

        /*
        Unwraps a SelectedItemNode so that it can be compared with the other selected items.
        */
        private TypeNode convertToSpecificTypeNode(TypeNode item) {
            return item instanceof SelectedItemNode ? ((SelectedItemNode)item).getWrappedNode() : item;
        }
    }
}
