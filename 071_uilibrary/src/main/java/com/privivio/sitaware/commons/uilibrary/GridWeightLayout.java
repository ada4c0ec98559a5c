package com.privivio.sitaware.commons.uilibrary;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid layout which allow to adjust the width and height of grid cells and set fix width or height
 * on specific rows or columns. Everything has weight 1 by default which means it will all sizes will
 * be equally large. Insets and weights can be specified. If fix width or height is set the space will
 * be subtracted from the weights.
 * <br>
 * <br> Rows/Columns with weight 0 will be hidden.
 */
public class GridWeightLayout extends GridLayout {

    /** Stores weight for columns. */
    private int[] xweights = new int[]{1};

    /** Stores weight for rows. */
    private int[] yweights = new int[]{1};

    /** Stores fixed widths for rows or columns. */
    private Map<Integer, Integer> fixedWidths = new HashMap<>();

    /** Stores fixed heights for rows or columns. */
    private Map<Integer, Integer> fixedHeights = new HashMap<>();

    /** The insets for this layout. Takes precedence over insets on container if set. */
    private Insets insets;

    /**
     * Each column is as wide as its widest child and each row as tall as its tallest, unless a
     * fixed size is set for it.
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = getInsets(parent);
        int ncomponents = parent.getComponentCount();
        int nrows = getRows();
        int ncols = getColumns();

        if (nrows > 0) {
            // As in GridLayout, rows take precedence and columns are derived, e.g. 7 components in
            // 3 rows gives (7 + 2) / 3 = 3 columns.
            ncols = (ncomponents + nrows - 1) / nrows;
        } else {
            // With zero rows the column count must be positive. GridLayout rejects setting both to
            // zero.
            nrows = (ncomponents + ncols - 1) / ncols;
        }

        int[] totalWidths = new int[ncols];
        int[] totalHeights = new int[nrows];

        // Step 1: get the preferred widths for each row and column.
        for (int comp = 0; comp < ncomponents; comp++) {
            int c = comp % ncols;
            int r = comp / ncols;
            Integer fWidth = fixedWidths.get(c);
            Integer fHeight = fixedHeights.get(r);
            Dimension childPreferredSize = parent.getComponent(comp).getPreferredSize();

            // A fixed width replaces the children's preferred widths instead of competing with
            // them.
            if (fWidth != null) {
                totalWidths[c] = fWidth;
            } else if (totalWidths[c] < childPreferredSize.width) {
                totalWidths[c] = childPreferredSize.width;
            }

            if (fHeight != null) {
                totalHeights[r] = fHeight;
            } else if (totalHeights[r] < childPreferredSize.height) {
                totalHeights[r] = childPreferredSize.height;
            }
        }

        // Step 2: Sum the widths and heights
        int totalWidth = 0;
        int totalHeight = 0;

        for (int i : totalWidths) {
            totalWidth += i;
        }

        for (int i : totalHeights) {
            totalHeight += i;
        }

        // Step 3: calculate size
        return new Dimension(
                insets.left + insets.right + totalWidth + (ncols - 1) * getHgap(),
                insets.top + insets.bottom + totalHeight + (nrows - 1) * getVgap());
    }

    /**
     * Set the insets for this layout. This takes precedence over the setting of the container if set.
     *
     * @param insets insets
     */
    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    /**
     * Set widths for the columns. The number of parameters must match the number of columns.
     *
     * @param widths widths
     */
    public void setWidths(int... widths) {
        fixedWidths = new HashMap<>();
        xweights = new int[getColumns()];
        assert widths.length == xweights.length;
        System.arraycopy(widths, 0, xweights, 0, xweights.length);
    }

    /**
     * Set heights for rows. The number of parameters must match the number of rows.
     *
     * @param heights heights
     */
    public void setHeights(int... heights) {
        fixedHeights = new HashMap<>();
        yweights = new int[getRows()];
        assert heights.length == yweights.length;
        System.arraycopy(heights, 0, yweights, 0, yweights.length);
    }

    /**
     * Lays out the specified container using the GridLayout layout rules.
     *
     * @param parent
     * the specified component being laid out.
     */
    @Override
    public void layoutContainer(Container parent) {
        // Layout runs under the AWT tree lock so the component list cannot change midway.
        synchronized (parent.getTreeLock()) {
            Insets insets = getInsets(parent);
            int ncomponents = parent.getComponentCount();
            int nrows = getRows();
            int ncols = getColumns();
            boolean ltr = parent.getComponentOrientation().isLeftToRight();

            // An empty container is left untouched; this also avoids dividing by a zero component
            // count below.
            if (ncomponents == 0) {
                return;
            }

            if (nrows > 0) {
                ncols = (ncomponents + nrows - 1) / nrows;
            } else {
                nrows = (ncomponents + ncols - 1) / ncols;
            }

            int totalWidth = parent.getWidth();
            // Only the space inside the insets is shared out by weight.
            totalWidth = totalWidth - (insets.left + insets.right);
            int totalHeight = parent.getHeight();
            totalHeight = totalHeight - (insets.top + insets.bottom);

            int xmove = 0;
            int ymove = 0;

            int totalXWeight = 0;
            int totalYWeight = 0;

            for (int xweight : xweights) {
                totalXWeight += xweight;
            }

            for (int yweight : yweights) {
                totalYWeight += yweight;
            }

            // Fixed sizes are taken out first, so weights divide only what remains.
            for (Integer fixedWidth : fixedWidths.values()) {
                totalWidth -= fixedWidth;
            }
            // Gaps are counted from the configured column count, not the derived ncols.
            totalWidth -= getHgap() * (getColumns() - 1);

            for (Integer fixedHeight : fixedHeights.values()) {
                totalHeight -= fixedHeight;
            }
            totalHeight -= getVgap() * (getRows() - 1);

            if (ltr) {
                for (int c = 0, x = insets.left; c < ncols; c++) {
                    for (int r = 0, y = insets.top; r < nrows; r++) {
                        int i = r * ncols + c;

                        if (fixedWidths.get(c) != null) {
                            xmove = fixedWidths.get(c);
                        } else {
                            // Weighted share, truncated. For example, 600 px with weights {1, 2,
                            // 0} gives 200, 400 and 0. A weight of 0 hides the column, and
                            // rounding can leave a few pixels unused.
                            xmove = (int) (totalWidth * ((float) xweights[c] / (float) totalXWeight));
                        }

                        if (fixedHeights.get(r) != null) {
                            ymove = fixedHeights.get(r);
                        } else {
                            ymove = (int) (totalHeight * ((float) yweights[r] / (float) totalYWeight));
                        }

                        // Cells past the last component still advance the position, so later cells
                        // keep their grid slots.
                        if (i < ncomponents) {
                            parent.getComponent(i).setBounds(x, y, xmove, ymove);
                        }
                        y += ymove + getVgap();
                    }

                    // xmove depends only on c, so every row in a column has the same width.
                    x += xmove + getHgap();
                }
            } else {
                // Right-to-left starts at the right inner edge and places each cell to the left of
                // x.
                for (int c = 0, x = parent.getWidth() - insets.right; c < ncols; c++) {
                    for (int r = 0, y = insets.top; r < nrows; r++) {
                        int i = r * ncols + c;

                        if (fixedWidths.get(c) != null) {
                            xmove = fixedWidths.get(c);
                        } else {
                            xmove = (int) (totalWidth * ((float) xweights[c] / (float) totalXWeight));
                        }

                        if (fixedHeights.get(r) != null) {
                            ymove = fixedHeights.get(r);
                        } else {
                            ymove = (int) (totalHeight * ((float) yweights[r] / (float) totalYWeight));
                        }

                        if (i < ncomponents) {
                            parent.getComponent(i).setBounds(x - xmove, y, xmove, ymove);
                        }
                        y += ymove + getVgap();
                    }

                    x -= xmove + getHgap();
                }
            }
        }
    }

    /**
     * Get the insets to use.
     *
     * @param parent the parent to get insets from
     * @return the correct {@code Insets}.
     */
    private Insets getInsets(Container parent) {
        // Insets set on the layout override the container's own.
        if (insets != null) {
            return insets;
        } else {
            return parent.getInsets();
        }
    }

    @Override
    public void setColumns(int cols) {
        // Resets all column weights to 1 and clears fixed widths. Fixed widths must be set after
        // calling this.
        super.setColumns(cols);

        int[] params = new int[cols];

        for (int i = 0; i < cols; i++) {
            params[i] = 1;
        }

        // Despite the name, these values become weights, not pixel widths.
        setWidths(params);
    }

    @Override
    public void setRows(int rows) {
        super.setRows(rows);

        int[] params = new int[rows];

        for (int i = 0; i < rows; i++) {
            params[i] = 1;
        }

        setHeights(params);
    }


    /**
     * Get access to the specific column.
     *
     * @param col the column index
     * @return interface for the column.
     */
    public Column getColumn(final int col) {
        return new Column() {
            @Override
            public void setFixedWidth(int width) {
                fixedWidths.put(col, width);
                // Weight 0 removes the column from the weighted share. The index must be below the
                // column count, or the array access throws.
                xweights[col] = 0;
            }
        };
    }

    /**
     * Get access to the specific row.
     *
     * @param row the row index
     * @return interface for the row.
     */
    public Row getRow(final int row) {
        return new Row() {
            @Override
            public void setFixedHeight(int height) {
                fixedHeights.put(row, height);
                // Weight 0 removes the row from the weighted share. The index must be below the
                // row count.
                yweights[row] = 0;
            }
        };
    }

    /**
     * Set the fixed width for all columns in the grid.
     *
     * @param width fixed width
     */
    public void setFixedWidth(int width) {
        int cols = getColumns();

        for (int i = 0; i < cols; i++) {
            // Weights are left unchanged; fixed entries still take precedence during layout.
            fixedWidths.put(i, width);
        }
    }

    /**
     * Set the fixed height for all rows in the grid.
     *
     * @param height fixed height
     */
    public void setFixedHeight(int height) {
        int rows = getRows();

        for (int i = 0; i < rows; i++) {
            fixedHeights.put(i, height);
        }
    }

    /**
     * Access to a single column.
     */
    public interface Column {

        /**
         * Sets the fixed width.
         *
         * @param width the new fixed width
         */
        void setFixedWidth(int width);
    }

    /**
     * Access to a single row.
     */
    public interface Row {

        /**
         * Sets the fixed height.
         *
         * @param height the new fixed height
         */
        void setFixedHeight(int height);
    }
}
