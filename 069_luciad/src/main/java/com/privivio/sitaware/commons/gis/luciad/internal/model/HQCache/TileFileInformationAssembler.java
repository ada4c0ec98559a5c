package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Assembles a matrix of TileFileInformation instances based on a list of TileFileInformation instances.
 */
public class TileFileInformationAssembler {

    private List<TileFileInformation> tileFileInfos = new ArrayList<>();

    /**
     * Adds a single element for later assembling in the matrix.
     *
     * @param tileFileInformation The TileFileInformation
     */
    public void add(TileFileInformation tileFileInformation) {
        tileFileInfos.add(tileFileInformation);
    }

    /**
     * Assembles an ordered matrix from the file infos.
     *
     * @return The matrix
     */
    public Matrix<TileFileInformation> getMatrix() {

        // Find the number of rows and columns
        Map<Long, Set<TileFileInformation>> tileMap = new HashMap<>();

        for (TileFileInformation tfi : tileFileInfos) {
            // Tiles are grouped by y, so each distinct y value is one row.
            Set<TileFileInformation> rowSet = tileMap.get(tfi.getY());
            if (rowSet == null) {
                rowSet = new HashSet<>();
                tileMap.put(tfi.getY(), rowSet);
            }
            // TileFileInformation does not override equals here, so the set compares instances.
            rowSet.add(tfi);
        }

        int rows = tileMap.size();
        // The column count is the size of whichever row the map yields first. Row sizes are not
        // compared with each other.
        int columns = tileMap.size() > 0 ? tileMap.values().iterator().next().size() : 0;

        // Make an array in ascending order
        Collections.sort(tileFileInfos, new TileFileInformationComparator());
        TileFileInformation[][] tileInformation = new TileFileInformation[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // The sorted list is laid out row-major. For example, with 3 columns, row 1 and
                // column 2 take element 5.
                tileInformation[row][column] = tileFileInfos.get(column + row * columns);
            }
        }
        return new Matrix<>(tileInformation);
    }
}
