package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories;

import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.addCSS;
import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.addStyles;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.DoubleBinding;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;

/**
 * Multi-column content category which displays buttons in multiple columns.
 */
class MultiColumnContentCategory extends GridPane implements SidePanelContentCategory {

    private final String name;
    private final int columnsNum;

    /**
     * Constructor of the multi-column content category.
     *
     * @param name name of the category
     * @param columnsNum number of columns in the category
     * @param buttons list of buttons to be displayed
     */
    @CallFromFxThread
    MultiColumnContentCategory(String name, int columnsNum, List<MenuButton> buttons) {
        this.name = name;
        this.columnsNum = columnsNum;
        
        addStyles(this, "menuViewContent");

        for (int i = 0; i < buttons.size(); i++) {
            MenuButton menuButton = buttons.get(i);
            Button button = createButton(menuButton);

            // Buttons fill the grid row by row. With 3 columns, button index 4 goes to column 1,
            // row 1.
            add(button, i % columnsNum, i / columnsNum);
        }

        if(buttons.size() % columnsNum != 0) {
            //fill the remaining cells of the last row with blank buttons
            for (int i = 0; i < columnsNum - buttons.size() % columnsNum; i++) {
                int position = buttons.size() + i;
                add(getBlankButton(), position % columnsNum, position / columnsNum);
            }
        }

        addCSS(MultiColumnContentCategory.class.getClassLoader(), this, "sidepanel-content-category");
    }

    private Button createButton(MenuButton menuButton) {
        Button button = menuButton.getPresentation();

        GridPane.setHgrow(button, Priority.ALWAYS);
        // A zero preferred width stops a button's text from widening its column, so only Hgrow and
        // the max width below set the size.
        button.setPrefWidth(0);
        // Each button gets an equal share of the inner width. For example, width 300, padding
        // 10+10 and hgap 5 with 3 columns gives (300-20-10)/3 = 90.
        button.maxWidthProperty().bind(this.widthProperty()
                .subtract(leftRightInsets())
                .subtract(allHgaps())
                .divide(columnsNum));

        addStyles(button, "menuElement");

        return button;
    }

    private DoubleBinding allHgaps() {
        return this.hgapProperty().multiply(columnsNum - 1);
    }

    private DoubleBinding leftRightInsets() {
        // This depends on paddingProperty, so the max widths update when padding changes.
        return Bindings.createDoubleBinding(() -> this.getPadding().getLeft() + this.getPadding().getRight(), this.paddingProperty());
    }

    /**
     * Returns a button with no content.
     * @return a button with no content
     */
    private Button getBlankButton() {
        Button button = new Button();
        addStyles(button, "menuElement");
        return button;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Pane getContents() {
        return this;
    }
}
