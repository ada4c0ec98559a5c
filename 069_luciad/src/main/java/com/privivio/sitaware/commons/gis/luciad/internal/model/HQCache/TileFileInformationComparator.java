package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import java.util.Comparator;

/**
 * Orders tiles row by row: by ascending y, then by ascending x within a row.
 */
public class TileFileInformationComparator implements Comparator<TileFileInformation> {

    @Override
    public int compare(TileFileInformation o1, TileFileInformation o2) {
        int byRow = Long.compare(o1.getY(), o2.getY());
        return byRow != 0 ? byRow : Long.compare(o1.getX(), o2.getX());
    }
}
