package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;

import java.util.List;

import javafx.scene.layout.VBox;

/**
 * Factory class responsible for creating content categories.
 */
public class ContentCategoriesFactory {

    /**
     * Creates category with buttons displayed in multiple columns.
     * 
     * @param name the name of the category
     * @param columnsNum number of columns
     * @param buttons buttons to display
     * @return the multiple column content category
     */
    public static SidePanelContentCategory createMultiColumnCategory(String name, int columnsNum, List<MenuButton> buttons) {
        // columnsNum must be at least 1. With zero, the category's modulo and division throw
        // ArithmeticException, even for an empty button list.
        return new MultiColumnContentCategory(name, columnsNum, buttons);
    }

    /**
     * Creates custom category from given contents.
     * 
     * @param name category name
     * @param contents category contents
     * @return custom content category
     */
    public static SidePanelContentCategory createCustomCategory(String name, VBox contents) {
        return new CustomContentCategory(name, contents);
    }
}
