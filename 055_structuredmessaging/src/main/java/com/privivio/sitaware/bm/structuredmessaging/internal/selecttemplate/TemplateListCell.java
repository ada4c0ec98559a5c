/*
 * Renders one template row in the selection dialog as three fixed-width labels: basic template
 * name, description, and either the last-used time in Zulu or a "Never" text for dates at or
 * before a cutoff. The row layout is built once per cell, and only the label texts change as
 * JavaFX reuses the cell for different items.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal.selecttemplate;

import com.privivio.sitaware.bm.structuredmessaging.internal.util.TemplateItem;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Date;
import java.util.GregorianCalendar;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

/**
 * This class displays one cell template list items (name, description and last used)
 */
public class TemplateListCell extends ListCell<ModalListItem> {

    private final Label name;
    private final Label description;
    private final Label lastUsed;
    private final ResourceManager rbr = new ResourceManager(TemplateListCell.class);

    public TemplateListCell() {
        FXUtils.addStyles(this, "simpleListItem");
        HBox hBox = new HBox();
        hBox.setAlignment(Pos.CENTER_LEFT);

        // Min, max and preferred widths are equal so each column has the same width in every row
        // and the columns line up.
        name = new Label();
        FXUtils.addStyles(name, "simpleListItem-Label");
        name.setMaxWidth(140);
        name.setMinWidth(140);
        name.setPrefWidth(140);

        description = new Label();
        FXUtils.addStyles(description, "simpleListItem-Label");
        description.setMaxWidth(230);
        description.setMinWidth(230);
        description.setPrefWidth(230);

        lastUsed = new Label();
        FXUtils.addStyles(lastUsed, "simpleListItem-Label");
        lastUsed.setMaxWidth(150);
        lastUsed.setMinWidth(150);
        lastUsed.setPrefWidth(150);

        hBox.getChildren().addAll(name, description, lastUsed);
        hBox.setMinWidth(500);
        setGraphic(hBox);
    }

    @Override
    protected void updateItem(ModalListItem item, boolean empty) {
        // The super call keeps the cell's own item and empty state in step; afterwards only label
        // texts change, since the graphic was set once in the constructor.
        super.updateItem(item, empty);
        if (item != null) {
            TemplateItem templateItem = ((TemplateModalListItem) item).getTemplate();
            name.setText(templateItem.getBasicTemplate());
            description.setText(templateItem.getDescription());
            Date lastUsedDate = templateItem.getLastUsed();
            // Dates before this cutoff mean the template has never been used
            if (lastUsedDate.after(new GregorianCalendar(2010, 1, 2).getTime())) {
                lastUsed.setText(DateUtil.showDateInZulu(lastUsedDate));
            } else {
                lastUsed.setText(rbr.getString("template.cell.never", "Never"));
            }
        } else {
            // Clearing the texts keeps a recycled cell from showing the previous item's values.
            name.setText(null);
            description.setText(null);
            lastUsed.setText(null);
        }
    }
}
