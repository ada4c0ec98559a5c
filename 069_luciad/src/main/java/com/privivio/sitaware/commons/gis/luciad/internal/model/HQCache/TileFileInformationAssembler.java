package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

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
        // Each distinct x value is one column, in ascending order.
        List<Long> columnXs = tileFileInfos.stream().map(TileFileInformation::getX).distinct().sorted()
                .collect(Collectors.toList());
        int columns = columnXs.size();

        // Make an array in ascending order
        Collections.sort(tileFileInfos, new TileFileInformationComparator());
        TileFileInformation[][] tileInformation = new TileFileInformation[rows][columns];
        // The sorted list is laid out row-major. A new row starts whenever the y value changes, and
        // each tile goes to the column of its x, so a row without a tile leaves that cell empty.
        int row = -1;
        Long currentY = null;
        for (TileFileInformation tfi : tileFileInfos) {
            Long y = tfi.getY();
            if (currentY == null || !currentY.equals(y)) {
                row++;
                currentY = y;
            }
            tileInformation[row][columnXs.indexOf(tfi.getX())] = tfi;
        }
        return new Matrix<>(tileInformation);
    }
}
