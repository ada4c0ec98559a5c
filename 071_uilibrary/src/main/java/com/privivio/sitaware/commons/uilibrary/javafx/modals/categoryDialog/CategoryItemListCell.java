package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNodeHelper;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

/**
 * Renders the cell of the category list in the category dialog view, that is used to show any category node
 */
class CategoryItemListCell extends ListCell<TypeNode> {
    /**
     * One content node is made per cell and reused for every item the cell shows.
     */
    private final CellContent cellContent;
    private final Filter<? super TypeNode> itemsFilter;

    /**
     * Constructs the cell renderer for category node.
     *
     * @param itemsFilter used for checking whether a category can display others within
     */
    CategoryItemListCell(Filter<? super TypeNode> itemsFilter) {
        this.itemsFilter = itemsFilter;
        cellContent = new CellContent();
    }

    @Override
    protected void updateItem(TypeNode item, boolean empty) {
        super.updateItem(item, empty);
        // Empty cells get a null item, and the graphic is cleared so reused cells show nothing
        // stale.
        setGraphic(item == null ? null : renderCell(item));
    }

    private Node renderCell(TypeNode item) {
        cellContent.categoryName.setText(item.getName());
        // The arrow shows only for categories that have subcategories under the same filter used
        // by the dialog. When hidden it takes no space, because managed is bound to visible.
        cellContent.nextCategoryIcon.setVisible(TypeNodeHelper.hasSubCategories(item, itemsFilter));

        return cellContent;
    }

    /**
     * Contains the JavaFx representation of the category node
     */
    private static class CellContent extends HBox {

        @FXML
        private Label categoryName;
        @FXML
        private Label nextCategoryIcon;

        private CellContent() {
            FXUtils.loadFx(this, "categoryItemCell");
        }

        @FXML
        private void initialize() {
            // setupRTLSupport below replaces this glyph, so it must stay after this call.
            nextCategoryIcon.setGraphic(GlyphReader.instance().getGlyph('\ue6e3'));
            // this is needed so that the managed state of the label is updated when the visible property is set
            nextCategoryIcon.managedProperty().bindBidirectional(nextCategoryIcon.visibleProperty());

            // mirror the icon in case the layout is in RTL mode
            setupRTLSupport();
        }

        private void setupRTLSupport() {
            if(DisplayUtils.isRTL()) {
                nextCategoryIcon.setGraphic(GlyphReader.instance().getGlyph('\ue67a'));
            }
        }
    }
}
