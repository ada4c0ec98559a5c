/*
 * Wraps the tiles of a raster, or of each level of a multilevel raster, into ExtentTile objects
 * that also carry their right, lower-right and lower neighbours. It then rebuilds the raster as a
 * TLcdInterpolatedRaster with the original bounds, pixel density, default value and color model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.format.raster.ILcdMultilevelRaster;
import com.luciad.format.raster.ILcdRaster;
import com.luciad.format.raster.ILcdTile;
import com.luciad.format.raster.TLcdInterpolatedRaster;
import com.luciad.format.raster.TLcdMultilevelRaster;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.tiles.ExtentTile;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.tiles.NullTile;

class TileUtils {

    private static ILcdTile[][] extendBoundary(int rows, int cols, ILcdTile[][] tiles) {
        ILcdTile[][] extendedTiles = new ILcdTile[rows][cols];

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Neighbours past the last column or row are NullTile. Example: in a 2x2 grid,
                // tile [0][1] gets NullTile on the right and lower-right and [1][1] below, while
                // [1][1] gets three NullTiles.
                ILcdTile right = j + 1 < cols ? tiles[i][j + 1] : new NullTile();
                ILcdTile lowerRight = i + 1 < rows && j + 1 < cols ? tiles[i + 1][j + 1] : new NullTile();
                ILcdTile lower = i + 1 < rows ? tiles[i + 1][j] : new NullTile();

                extendedTiles[i][j] = new ExtentTile(tiles[i][j], right, lowerRight, lower);
            }
        }
        return extendedTiles;
    }

    static ILcdRaster createInterpolatedRaster(ILcdRaster raster) {
        int rows = raster.getTileRowCount();
        int cols = raster.getTileColumnCount();
        ILcdTile[][] tiles = new ILcdTile[rows][cols];

        // All tiles are fetched up front, row by row, so extendBoundary can reach any neighbour by
        // index.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                tiles[i][j] = raster.retrieveTile(i, j);
            }
        }
        ILcdTile[][] extendedTiles = extendBoundary(rows, cols, tiles);
        return new TLcdInterpolatedRaster(raster.getBounds(), extendedTiles, raster.getPixelDensity(), raster.getDefaultValue(), raster.getColorModel());
    }

    static ILcdMultilevelRaster createInterpolatedRaster(ILcdMultilevelRaster mRaster) {
        ILcdRaster[] rs = new ILcdRaster[mRaster.getRasterCount()];
        // Each level is converted on its own and kept at the same index, so level order and the
        // overall bounds are unchanged.
        for (int i=0; i<rs.length; ++i) {
            rs[i] = createInterpolatedRaster( mRaster.getRaster(i) );
        }
        return new TLcdMultilevelRaster(mRaster.getBounds(), rs);
    }
}
