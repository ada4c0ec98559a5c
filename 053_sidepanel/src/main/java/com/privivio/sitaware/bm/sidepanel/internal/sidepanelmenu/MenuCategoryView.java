/*
 * Shows one menu category as a title above a grid of menu elements, built from the "MenuCategory"
 * FXML. Elements are collected through addMenuElement and laid out only when updateView runs with
 * the needsUpdate flag set, which addMenuElement, clearElements and requestUpdate all set. When a
 * category holds more elements than its limits allow, the grid ends with a More button and the
 * surplus goes into a second, lazily created MenuCategoryView whose own More button is disabled.
 * The last grid row is padded with blank elements.
 */
package com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategory;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

class MenuCategoryView extends VBox {

    private final MoreButtonCreator moreButtonCreator;
    private final MenuCategory menuCategory;
    private final List<MenuElement> menuElements;
    /**
     * Lazily created overflow view. It is reused across rebuilds and refilled from scratch each
     * time overflow is detected.
     */
    private MenuCategoryView moreView;
    private MenuElement moreButton;
    /**
     * Starts true so the first updateView call builds the grid.
     */
    private boolean needsUpdate = true;
    private boolean moreButtonEnabled = true;

    @FXML
    private Label categoryTitle;

    @FXML
    private GridPane menuElementGrid;

    MenuCategoryView(MoreButtonCreator moreButtonCreator, MenuCategory menuCategory) {
        this(moreButtonCreator, menuCategory, new ArrayList<>());
    }

    @CallFromFxThread
    MenuCategoryView(MoreButtonCreator moreButtonCreator, MenuCategory menuCategory, List<MenuElement> menuElements) {

        this.moreButtonCreator = moreButtonCreator;
        this.menuCategory = menuCategory;
        this.menuElements = menuElements;

        FXUtils.loadFx(this, "MenuCategory");
    }

    /**
     * JavaFX calls this initialize hook after injecting categoryTitle and menuElementGrid, so the
     * setup steps can use both fields.
     */
    @FXML
    private void initialize() {
        setupCategoryTitle();
        setupColumnConstraints();
        setupVisibility();
        setupRTL();
    }

    private void setupCategoryTitle() {
        categoryTitle.setText(menuCategory.getName());
        // Binding managed to visible means a hidden title takes no layout space, not just an empty
        // gap.
        categoryTitle.managedProperty().bind(categoryTitle.visibleProperty());
    }

    private void setupColumnConstraints() {
        int columnCount = menuCategory.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ColumnConstraints constraints = new ColumnConstraints();
            // Each column gets an equal share; for example, 3 columns get 33.33% each.
            constraints.setPercentWidth(100d / columnCount);
            menuElementGrid.getColumnConstraints().add(constraints);
        }
    }

    private void setupVisibility() {
        // An empty category stays hidden until addMenuElement makes it visible.
        setVisible(!menuElements.isEmpty());
    }

    private void setupRTL() {
        if (DisplayUtils.isRTL()) {
            setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    @CallFromFxThread
    void showTitle() {
        categoryTitle.setVisible(true);
    }

    @CallFromFxThread
    void hideTitle() {
        categoryTitle.setVisible(false);
    }

    MenuCategory getMenuCategory() {
        return menuCategory;
    }

    @CallFromFxThread
    void addMenuElement(MenuElement element) {

        // Elements are deduplicated by identifier, so adding the same element twice is ignored.
        if (!isMenuElementExisting(element.getIdentifier())) {
            needsUpdate = true;
            menuElements.add(element);
            setVisible(true);
        }
    }

    @CallFromFxThread
    MenuCategoryView getMoreView() {
        return moreView;
    }

    @CallFromFxThread
    void updateView() {

        if (needsUpdate) {
            needsUpdate = false;
            // Sorting by index before relayout makes the grid order follow element indexes, not
            // insertion order.
            menuElements.sort(Comparator.comparingInt(MenuElement::getIndex));
            menuElementGrid.getChildren().clear();
            updateMenuElements();
        }
    }

    @CallFromFxThread
    void clearElements() {
        needsUpdate = true;
        menuElements.clear();
        setVisible(false);
    }

    @CallFromFxThread
    void setMoreButtonEnabled(boolean moreButtonEnabled) {
        this.moreButtonEnabled = moreButtonEnabled;
    }

    void requestUpdate() {
        needsUpdate = true;
    }

    /**
     * Places elements in order until overflow is detected. From then on, remaining elements go to
     * moreView and are not placed in this grid.
     */
    private void updateMenuElements() {
        
        int addedCount = 0;
        boolean addToMore = false;
        for (MenuElement element : menuElements) {
            if (addToMore) {
                moreView.addMenuElement(element);
            } else {
                addElementToGrid(addedCount++, element);
                
                // Minus 1 for More Button
                if (moreButtonEnabled && menuElements.size() > addedCount && addedCount >= (menuCategory.getMaxVisibleElementCount()-1) &&
                        menuCategory.getMaxVisibleRowsCount() * menuCategory.getColumnCount() < menuElements.size()) {
                    addToMore = true;
                    if (moreView == null) {
                        moreButton = moreButtonCreator.getMoreButton(menuCategory.getId());
                        FXUtils.addStyles(moreButton, menuElements.get(0).getStyleClass());
                        // moreView gets no creator, because its More button is disabled on the
                        // next line.
                        moreView = new MenuCategoryView(null, menuCategory);
                        moreView.setMoreButtonEnabled(false);
                    }
                    // More button should be always the last
                    addElementToGrid(addedCount++, moreButton);

                    // Clearing here drops the elements moreView held from the previous rebuild,
                    // before this pass refills it.
                    moreView.clearElements();
                }
            }
        }

        if (addToMore) {
            moreView.updateView();
        }

        int columnCount = menuCategory.getColumnCount();
        if (addedCount % columnCount != 0) {
            // Add "blank" elements to keep all elements on the left hand side of the screen.
            int blankButtonsToBeAdded = columnCount - addedCount % columnCount;
            for (int i = 0; i < blankButtonsToBeAdded; i++) {
                MenuElement blankButton = new BlankButton();
                if (menuElements.size() > 0) {
                    FXUtils.addStyles(blankButton, menuElements.get(0).getStyleClass());
                }
                addElementToGrid(addedCount, blankButton);
                addedCount++;
            }
        }
    }

    private void addElementToGrid(int index, MenuElement element) {

        int columnCount = menuCategory.getColumnCount();
        // Fills the grid row by row; for example, index 4 with 3 columns lands at column 1, row 1.
        menuElementGrid.add(element, index % columnCount, index / columnCount);
    }

    @CallFromFxThread
    int getItemsSize() {
        return menuElements.size();
    }

    private class BlankButton extends MenuElement {

        BlankButton() {
            super("BlankButton", "", 0, null);
        }
    }

    private boolean isMenuElementExisting(String identifier) {

        for (MenuElement existingElement : menuElements) {
            if (identifier.equals(existingElement.getIdentifier())) {
                return true;
            }
        }

        return false;
    }
}
