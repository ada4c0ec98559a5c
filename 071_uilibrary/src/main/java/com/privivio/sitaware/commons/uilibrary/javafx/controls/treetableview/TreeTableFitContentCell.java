package com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview;

import javafx.scene.control.skin.TreeTableCellSkin;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.scene.control.Skin;

/**
 * TreeTableFitContentCell is special {@code TreeTableCell} which change the column width of the table to be same as
 * the width of the cell. Content of all cells in a certain column need to be the same length, if not this may
 * cause rendering problem as layering problems.
 */
public class TreeTableFitContentCell<S, T> extends TreeTableSpannableCell<S, T> {

	public TreeTableFitContentCell() {
		getProperties().put("deferToParentPrefWidth", Boolean.TRUE);
	}

	public TreeTableFitContentCell(String... styleClasses) {
		this();
		FXUtils.addStyles(this, styleClasses);
	}

	@Override
	protected Skin<?> createDefaultSkin() {
		return new FitContentCellSkin();
	}

	private class FitContentCellSkin extends TreeTableCellSkin<S, T> {
		FitContentCellSkin() {
			super(TreeTableFitContentCell.this);
		}

		@Override
		protected double computePrefWidth(double height, double topInset, double rightInset,
				double bottomInset, double leftInset) {
			double cellPrefWidth = super.computePrefWidth(height, topInset, rightInset, bottomInset, leftInset);

			// The column's minimum width records the widest cell seen so far, so the column only
			// ever grows.
			double oldColumnWidth = getTableColumn().getMinWidth();
			double newColumnWidth = Math.max(oldColumnWidth, cellPrefWidth);

			// Setting min, pref and max to the same value fixes the column at that width.
			getTableColumn().setMinWidth(newColumnWidth);
			getTableColumn().setPrefWidth(newColumnWidth);
			getTableColumn().setMaxWidth(newColumnWidth);

			notifyTableAboutColumnWidthChange(oldColumnWidth, newColumnWidth);

			return newColumnWidth;
		}

		private void notifyTableAboutColumnWidthChange(double oldWidth, double newWidth) {
			// The table is told only about a real change. It must be this package's TreeTableView,
			// or the cast fails.
			if (Double.compare(oldWidth, newWidth) != 0) {
				((TreeTableView) getTreeTableView()).columnsWidthProperty().set(newWidth);
			}
		}
	}
}
