/*
 * Connects the search field and clear button of an FXML view to a CategoryItemsSearcher over a
 * filtered list of TypeNode items. Each new value typed into the field is handed to the searcher,
 * but only once setSearchableItems has created one; edits before that are dropped. Clearing
 * empties the field and then tells the searcher to clear its search.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.beans.value.ChangeListener;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

/**
 * Controller of category search FXML file. Handles search functionality.
 */
@SuppressWarnings("javadoc")
public class CategorySearchController {
    private static final ResourceManager RM = new ResourceManager(CategorySearchController.class);
    
    @FXML
    private TextField searchField;
    @FXML
    private Button clearSearch;
    
    /**
     * Stays null until setSearchableItems is called.
     */
    private CategoryItemsSearcher itemsSearcher;

    @FXML
    private void initialize() {
        // Fires for every value change, including the null set by clearFilter.
        searchField.valueProperty().addListener((ChangeListener<String>) (observable, oldText, newText) -> {
            filterItems(newText);
        });
        
        // The button text is the localized clear label, upper-cased.
        clearSearch.setText(RM.getString("Label.Clear").toUpperCase());
    }

    @FXML
    private void clearFilter() {
        // With a searcher set, this passes null to searchBy through the listener before
        // clearSearch runs.
        searchField.setValue(null);
        itemsSearcher.clearSearch();
    }

    private void filterItems(String filter) {
        if (itemsSearcher != null) {
            itemsSearcher.searchBy(filter);
        }
    }

    /**
     * Creates a searcher over the given items list. Allows searching in those items.
     * 
     * @param searchableItems Items list to search in.
     */
    void setSearchableItems(FilteredList<TypeNode> searchableItems) {
        // Replaces any earlier searcher; the field's current text is not reapplied to the new
        // list.
        itemsSearcher = new CategoryItemsSearcher(searchableItems);
    }
}
