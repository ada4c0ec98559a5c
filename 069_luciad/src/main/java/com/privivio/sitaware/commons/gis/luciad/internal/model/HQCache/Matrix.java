/*
 * Holds a 2D array and reports its size, with the column count taken from the first row.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

/**
 * A simple wrapper around matrices.
 */
public class Matrix<T> {

    private T[][] items;
    private int rows;
    private int columns;

    /**
     * Constructor.
     *
     * @param items The matrix items
     */
    public Matrix(T[][] items) {
        this.items = items;
        rows = items.length;
        // With no rows there is no first row to measure, so the column count is 0.
        columns = items.length > 0 ? items[0].length: 0;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public T getItem(int row, int column) {
        return items[row][column];
    }

    public T[][] get2DArray() {
        return items;
    }
}
