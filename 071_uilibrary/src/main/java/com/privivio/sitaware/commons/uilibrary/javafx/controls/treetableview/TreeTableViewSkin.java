package com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.scene.control.TreeTableRow;
import javafx.scene.control.skin.VirtualFlow;
import javafx.scene.layout.StackPane;
import javafx.util.Callback;

import org.controlsfx.glyphfont.Glyph;

/**
 * Skin for the TreeTableView which replaces the disclosure node of each row with a glyph chosen by the
 * layout direction.
 *
 * @param <T> tree table view type
 */
class TreeTableViewSkin<T> extends javafx.scene.control.skin.TreeTableViewSkin<T> {

    /**
     * Creates a new TreeTableViewSkin instance.
     *
     * @param treeTableView TreeTableView for which this is a skin.
     */
    TreeTableViewSkin(TreeTableView<T> treeTableView) {
        super(treeTableView);
        // Changes of the column widths lay the table out again.
        registerChangeListener(treeTableView.columnsWidthProperty(), observable -> getSkinnable().requestLayout());
        // Each row the base skin creates gets the glyph disclosure node.
        Callback<VirtualFlow<TreeTableRow<T>>, TreeTableRow<T>> rowFactory = getVirtualFlow().getCellFactory();
        getVirtualFlow().setCellFactory(flow -> createCell(rowFactory.call(flow)));
    }

    private TreeTableRow<T> createCell(TreeTableRow<T> rowCell) {
        StackPane disclosureNode = new StackPane();

        // Existing styles are removed first so only tree-disclosure-node applies.
        FXUtils.clearStyles(disclosureNode);

        FXUtils.addStyles(disclosureNode, "tree-disclosure-node");
        // The node and its glyph do not take mouse events themselves.
        disclosureNode.setMouseTransparent(true);

        Glyph disclosureGlyph = GlyphReader.instance().getGlyph(getDisclosureGlyph());
        FXUtils.addStyles(disclosureGlyph, "glyph");
        disclosureNode.getChildren().add(disclosureGlyph);

        rowCell.setDisclosureNode(disclosureNode);

        return rowCell;
    }

    private char getDisclosureGlyph() {
        // The direction is read each time a row is created, so a later change only affects rows
        // created afterwards.
        return DisplayUtils.isRTL() ? '\ue67a' : '\ue6e3';
    }
}
