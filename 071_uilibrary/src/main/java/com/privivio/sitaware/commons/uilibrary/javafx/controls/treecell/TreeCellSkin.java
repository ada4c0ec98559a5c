package com.privivio.sitaware.commons.uilibrary.javafx.controls.treecell;

/**
 * Skin of the TreeCell, that lays out its children before the first preferred width computation.
 */
class TreeCellSkin<T> extends javafx.scene.control.skin.TreeCellSkin<T> {

	private boolean firstRun = true;

	TreeCellSkin(TreeCell<T> control) {
		super(control);
	}

	@Override
	protected double computePrefWidth(double height, double topInset, double rightInset, double bottomInset, double leftInset) {
		// Perform layout on first run to ensure correct computation
		layoutChildrenOnFirstRun();

		// 3 extra pixels of width
		return super.computePrefWidth(height, topInset, rightInset, bottomInset, leftInset) + 3;
	}

	/**
	 * Lays out the children once, before super.computePrefWidth() is called the first time.
	 */
    private void layoutChildrenOnFirstRun() {
        // The flag makes this layout happen once per skin. Later width computations rely on the
        // normal layout.
        if (firstRun) {
            double x = snappedLeftInset();
            double y = snappedTopInset();
			// The cell's current size, less its insets, is used; before the first layout this may
			// be zero.
			double w = snapSize(getSkinnable().getWidth()) - x - snappedRightInset();
			double h = snapSize(getSkinnable().getHeight()) - y - snappedBottomInset();

			layoutChildren(x, y, w, h);

			firstRun = false;
        }
    }
}
