package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Stack;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.DoubleBinding;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Controller for the back menu in the category dialog. The controller maintains a stack of categories and shows the
 * previous category and the chevron icons according to the depth of this stack.
 */
public class CategoryBackMenuController {
    // 70% width constraint for current category
    private static final double CURRENT_CATEGORY_MIN_WIDTH_RATIO = 0.7;

    @FXML
    private HBox backMenuPanel;
    @FXML
    private Label previousCategory;
    @FXML
    private Label beforePreviousCategoryChevron;
    @FXML
    private Label previousCategoryChevron;
    @FXML
    private Label currentCategory;
    /**
     * The top of the stack is the current category and the entry below it is the previous one. The
     * stack depth decides which labels and chevrons are shown.
     */
    private final Stack<TypeNode> categoryStack;
    private final Collection<CategoryChangedListener> categoryChangedListeners;

    @FXML
    private void initialize() {
        beforePreviousCategoryChevron.setGraphic(GlyphReader.instance().getGlyph('\ue6e3'));
        previousCategoryChevron.setGraphic(GlyphReader.instance().getGlyph('\ue6e3'));

        // the label of the current category takes at most 70% of the width left by the fixed size content
        currentCategory.minWidthProperty().bind(
                Bindings.min(textWidthProperty(currentCategory),
                    backMenuPanel.widthProperty().subtract(fixedSizeContentWidthProperty()).multiply(CURRENT_CATEGORY_MIN_WIDTH_RATIO)));

        // the label of the previous category cannot grow for more than the remaining width of the menu
        previousCategory.minWidthProperty().bind(Bindings.min(textWidthProperty(previousCategory),
                                                     backMenuPanel.widthProperty()
                                                             .subtract(currentCategory.minWidthProperty())
                                                             .subtract(fixedSizeContentWidthProperty())));

        // hidden labels do not take up space in the layout
        currentCategory.managedProperty().bindBidirectional(currentCategory.visibleProperty());
        previousCategory.managedProperty().bindBidirectional(previousCategory.visibleProperty());
        previousCategoryChevron.managedProperty().bindBidirectional(previousCategoryChevron.visibleProperty());
        beforePreviousCategoryChevron.managedProperty().bindBidirectional(beforePreviousCategoryChevron.visibleProperty());
        // One-way binding: this chevron is shown exactly when the previous category label is, so
        // updateLabelsVisibility only needs to set the label.
        previousCategoryChevron.visibleProperty().bind(previousCategory.visibleProperty());

        // mirror the chevrons in case the layout is in RTL mode
        setupRTLSupport();
    }

    {
        // These are created in the instance initializer, so the final fields exist before
        // FXMLLoader calls initialize and before any listener is registered.
        categoryStack = new Stack<>();
        categoryChangedListeners = new ArrayList<>();
    }

    /**
     * Binding to the preferred width of the label, updated when its text changes.
     */
    private DoubleBinding textWidthProperty(Label label) {
        // prefWidth(-1) asks for the width without a height constraint. The binding is recomputed
        // only when the text changes, not when the font or style does.
        return Bindings.createDoubleBinding(() -> label.prefWidth(-1), label.textProperty());
    }

    /**
     * Width of the content of the back menu that does not shrink: the horizontal padding, the chevrons and the
     * spacing between the children of the menu.
     */
    private DoubleBinding fixedSizeContentWidthProperty() {
        final DoubleBinding leftRightPadding =
                Bindings.createDoubleBinding(() -> backMenuPanel.getInsets().getLeft() + backMenuPanel.getInsets().getRight(),
                                    backMenuPanel.insetsProperty());

        // Spacing is counted once per child, hidden ones included. For example, 5 children with
        // spacing 4 add 20 to the padding and the two chevron widths.
        return leftRightPadding.add(beforePreviousCategoryChevron.minWidthProperty())
                .add(previousCategoryChevron.minWidthProperty())
                .add(backMenuPanel.spacingProperty().multiply(Bindings.size(backMenuPanel.getChildren())));
    }

    private void setupRTLSupport() {
        // This runs after initialize has set the default glyphs and replaces them, so it must stay
        // after those calls.
        if(DisplayUtils.isRTL()) {
            beforePreviousCategoryChevron.setGraphic(GlyphReader.instance().getGlyph('\ue67a'));
            previousCategoryChevron.setGraphic(GlyphReader.instance().getGlyph('\ue67a'));
        }
    }


    @FXML
    void goBack() {
        // The current category is dropped, and the one below it becomes current and is passed to
        // the listeners.
        categoryStack.pop();
        updateLabels();

        notifyCategoryChanged(categoryStack.peek());
    }

    void setCurrentCategory(TypeNode category) {
        // A category already on the stack is never pushed twice. Setting the current category or
        // an ancestor again leaves the stack and the labels unchanged.
        if(!categoryStack.contains(category)) {
            categoryStack.push(category);
            updateLabels();
        }
    }

    TypeNode getCurrentCategory() {
        // Returns null while no category has been set.
        return categoryStack.empty() ? null : categoryStack.peek();
    }

    void addCategoryChangedListener(CategoryChangedListener listener) {
        categoryChangedListeners.add(listener);
    }

    private void updateLabels() {
        previousCategory.setText(getPreviousCategoryName());
        currentCategory.setText(getTopCategoryName());

        updateLabelsVisibility();
    }

    private String getTopCategoryName() {
        return categoryStack.empty() ? null : categoryStack.peek().getName();
    }

    private String getPreviousCategoryName() {
        String previousCategoryName = null;
        if (!categoryStack.empty()) {
            // The top is popped to read the entry below it and then pushed back, so the stack is
            // unchanged afterwards. With a single entry the result is null.
            TypeNode topCategory = categoryStack.pop();
            previousCategoryName = getTopCategoryName();
            categoryStack.push(topCategory);
        }

        return previousCategoryName;
    }

    private void updateLabelsVisibility() {
        // Depth 1 shows only the current label. Depth 2 adds the previous label and its chevron.
        // Depth 3 or more also shows the leading chevron.
        previousCategory.setVisible(categoryStack.size() > 1);
        beforePreviousCategoryChevron.setVisible(categoryStack.size() > 2);
    }

    private void notifyCategoryChanged(TypeNode newCategory) {
        // Listeners are called in the order they were added.
        categoryChangedListeners.forEach(listener -> listener.categoryChanged(newCategory));
    }

    interface CategoryChangedListener {
        void categoryChanged(TypeNode category);
    }
}
