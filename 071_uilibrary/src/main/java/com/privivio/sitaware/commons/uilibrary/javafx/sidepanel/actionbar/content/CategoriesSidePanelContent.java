package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content;

import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.addCSS;
import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.addStyles;
import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.createVerticalScrollPane;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * VBox that shows categories of content. Each categories is shown one after another.
 */
class CategoriesSidePanelContent extends VBox {

    private final List<SidePanelContentCategory> categories;
    
    /**
     * Constructor which initializes the content with categories. Categories are shown one after another
     * from the top. Side panel content is not enclosed with a scroll bar.
     *
     * @param categories List of categories to be shown
     */
    @CallFromFxThread
    CategoriesSidePanelContent(List<SidePanelContentCategory> categories) {
        this.categories = categories;
        addStyles(this, "white-background");
        addCSS(CategoriesSidePanelContent.class.getClassLoader(), this, "sidepanel-content-category");

        // This matches the two-argument constructor with false.
        initialize(false);
    }
    
    /**
     * Constructor which initializes the content with categories. Categories are shown one after another
     * from the top.
     *
     * @param categories List of categories to be shown
     * @param initWithScrollBar whether to initialize with vertical scroll bar to support content larger than the available space
     */
    @CallFromFxThread
    CategoriesSidePanelContent(List<SidePanelContentCategory> categories, boolean initWithScrollBar) {
        this.categories = categories;
        addStyles(this, "white-background");
        addCSS(CategoriesSidePanelContent.class.getClassLoader(), this, "sidepanel-content-category");
        
        initialize(initWithScrollBar);
    }

    /**
     * @param initWithScrollBar whether to initialize the content with a scroll bar
     */
    private void initialize(boolean initWithScrollBar) {
        // The categories sit in an inner VBox so the whole stack can be either wrapped in a scroll
        // pane or added directly.
        VBox content = new VBox();
        addStyles(content, "white-background");
        
        for (int i = 0; i < categories.size(); i++) {
            SidePanelContentCategory category = categories.get(i);

            //Add category name if present
            if (category.getName() != null) {
                // Only a null name skips the header; an empty string still adds an empty label.
                Label label = new Label(category.getName());
                addStyles(label, "subHeaderText");
                content.getChildren().add(label);
            }

            // Adding this pane makes it a child of this content. A JavaFX node has one parent, so
            // adding the same category's pane to another content moves it there.
            Pane contents = category.getContents();

            //Last category grows to fill the remaining height
            if (i == categories.size() - 1) {
                // Only the last category gets Vgrow ALWAYS. With an empty list nothing is added
                // and nothing grows.
                VBox.setVgrow(contents, Priority.ALWAYS);
            }

            content.getChildren().add(contents);
        }
        
        if (initWithScrollBar) {
            this.getChildren().add(createVerticalScrollPane(content));
        } else {
            this.getChildren().add(content);
        }                
    }
}
