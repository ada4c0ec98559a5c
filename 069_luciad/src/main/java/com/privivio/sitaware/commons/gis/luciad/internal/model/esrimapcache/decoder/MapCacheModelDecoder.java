package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.decoder;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.format.raster.ILcdTile;
import com.luciad.format.raster.ILcdTileDecoder;
import com.luciad.format.raster.TLcdBufferedTile;
import com.luciad.format.raster.TLcdMultilevelRaster;
import com.luciad.format.raster.TLcdRaster;
import com.luciad.model.ILcdModel;
import com.luciad.model.ILcdModelDecoder;
import com.luciad.model.ILcdModelReference;
import com.luciad.model.TLcdVectorModel;
import com.luciad.reference.ILcdGridReference;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.shape2D.TLcdLonLatBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdSharedBuffer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.MultilevelRasterModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.MapCacheConfigUtils;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model.CacheInfo;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model.EnvelopeN;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model.LODInfo;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model.TileOrigin;

import java.awt.image.ColorModel;
import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class decodes a model by reading an ESRI map cache and creating a Luciad raster.
 */
public class MapCacheModelDecoder implements ILcdModelDecoder {
    private static final String DISPLAY_NAME = "Multilevel Raster";

    @Override
    public String getDisplayName() {
        return DISPLAY_NAME;
    }

    /*
     * Map cache is of arbitrary size, so we cannot verify anything about the directory before trying to read it.
     */
    @Override
    public boolean canDecodeSource(String source) {
        return true;
    }

    @Override
    public ILcdModel decode(String source) throws IOException {
        // First read the map cache meta-information as well as information about the bounds of the map and create
        // a model reference from the spatial reference.
        CacheInfo mapCacheInfo = MapCacheConfigUtils.readMapCacheInfo(source);
        EnvelopeN mapBounds = MapCacheConfigUtils.readMapBoundsInfo(source);
        ILcdModelReference modelReference = MapCacheConfigUtils.getModelReference(mapCacheInfo);

        ILcdBounds bounds;
        //Create bounds according to Luciad model reference.
        if(modelReference instanceof ILcdGridReference) {
            bounds = new TLcdXYBounds(mapBounds.getXMin(), mapBounds.getYMin(),
                    mapBounds.getXMax() - mapBounds.getXMin(),
                    mapBounds.getYMax() - mapBounds.getYMin());
        } else {
            bounds = new TLcdLonLatBounds(mapBounds.getXMin(), mapBounds.getYMin(),
                    mapBounds.getXMax() - mapBounds.getXMin(),
                    mapBounds.getYMax() - mapBounds.getYMin());
        }

        // Create array of ILcdRaster object for each level of detail (LOD).
        List<LODInfo> lodInfos = mapCacheInfo.getTileCacheInfo().getLODInfos().getLODInfo();
        String layerBase = MapCacheConfigUtils.getLayersDirectory(source);
        // At least one level is required; otherwise the ranges array gets length -1 and
        // construction throws.
        ILcdRaster[] rasters = new ILcdRaster[lodInfos.size()];
        // The number of image levels is one less than the number of levels.
        long[] ranges = new long[lodInfos.size()-1];
        String storageFormat = mapCacheInfo.getCacheStorageInfo().getStorageFormat();
        if("esriMapCacheStorageModeExploded".equals(storageFormat)) {     // Exploded cache
            createExplodedCacheRasters(mapCacheInfo, lodInfos, layerBase, rasters, ranges, modelReference);
        } else if("esriMapCacheStorageModeCompact".equals(storageFormat)) {   // Compact cache
            createCompactCacheRasters(mapCacheInfo, lodInfos, layerBase, rasters, ranges, modelReference);
        } else {
            // Only the exploded and compact storage formats are supported.
            throw new RuntimeException("Unknown map cache storage format: " + storageFormat);
        }

        // Construct a multilevel raster from the array of ILcdImages and return the result as an ILcdModel.
        TLcdVectorModel model = new TLcdVectorModel(modelReference, new MultilevelRasterModelDescriptor("", "MultiRaster", "", ranges));
        TLcdMultilevelRaster multilevelRaster = new TLcdMultilevelRaster(bounds, rasters);
        // The model holds exactly one element: the multilevel raster covering all levels.
        model.addElement(multilevelRaster, 0);
        return model;
    }

    /**
     * Read an exploded map cache.
     */
    private void createExplodedCacheRasters(CacheInfo cacheInfo, List<LODInfo> levelInfos, String source, ILcdRaster[] rasters, long[] ranges, ILcdModelReference modelReference) {
        ExplodedCacheTileDecoder explodedCacheTileDecoder = new ExplodedCacheTileDecoder(cacheInfo.getTileCacheInfo().getTileRows(), cacheInfo.getTileCacheInfo().getTileCols());

        for (int levelIndex = 0; levelIndex < levelInfos.size(); levelIndex++) {
            LODInfo level = levelInfos.get(levelIndex);

            //Set level range
            if (levelIndex > 0) {
                // The switch scale between two neighbouring levels is the midpoint of their
                // scales, for example (500000 + 1000000) / 2 = 750000. Each scale is cast to long
                // before adding, so fractions are dropped. Entry levelIndex - 1 holds the switch
                // between level levelIndex - 1 and level levelIndex.
                ranges[levelIndex - 1] = ((long) levelInfos.get(levelIndex).getScale() + (long) levelInfos.get(levelIndex - 1).getScale()) / 2;
            }
            // Get directory that contains the information for this level of details.
            int levelId = level.getLevelID();

            File[] rowLocations = getRows(source, levelId, new FileFilter() {
                @Override
                public boolean accept(File pathName) {
                    return MapCacheConfigUtils.isExplodedMapCacheRow(pathName);
                }
            });

            // Create an empty list to store the images of the current layer.
            List<List<ILcdTile>> rows = new ArrayList<>(rowLocations.length);
            // Tracks the smallest first column over all rows; it sets the raster's left edge.
            int firstColumn = Integer.MAX_VALUE;
            for (File rowLocation: rowLocations) {

                // Read in the column directories from the root directory.
                File[] columnLocations = rowLocation.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return MapCacheConfigUtils.isColumn(name);
                    }
                });

                //Handle row in array.
                List<ILcdTile> row = new ArrayList<>(columnLocations.length);
                rows.add(row);

                // Sort the files to ensure order.
                Arrays.sort(columnLocations);
                //Get index of first column.
                int firstColNumber = Integer.parseInt(columnLocations[0].getName().substring(1, columnLocations[0].getName().indexOf('.')), 16);
                //Set first column.
                firstColumn = firstColNumber < firstColumn ? firstColNumber : firstColumn;

                // Each row directory needs at least one column file. The first sorted name, hex
                // between the first character and '.', gives its column, for example
                // "C0000001a.png" gives 26.
                for(File columnLocation : columnLocations) {
                    TLcdBufferedTile bufferedTile = createExplodedCacheBufferedTile(cacheInfo, columnLocation.getAbsolutePath(), explodedCacheTileDecoder);
                    //Create tile from the file location.
                    row.add(bufferedTile);
                }
            }
            // Pad each row with blank tiles so that tile index i holds column firstColumn + i.
            for (List<ILcdTile> row : rows) {
                for (int i = 0; i < row.size(); i++) {
                    String name = new File(((TLcdBufferedTile) row.get(i)).getFileName()).getName();
                    if (Integer.parseInt(name.substring(1, name.indexOf('.')), 16) > firstColumn + i) {
                        row.add(i, createExplodedCacheBufferedTile(cacheInfo, "", explodedCacheTileDecoder));
                    }
                }
            }
            //Exploded cache always have one image per view.
            int lastRow = Integer.parseInt(rowLocations[rowLocations.length - 1].getName().substring(1), 16) + 1;
            // lastRow is one past the highest row directory, for example a last directory
            // "R0000000f" gives 16.
            TLcdRaster raster = createRaster(cacheInfo, level, rows, firstColumn, lastRow, modelReference);
            rasters[levelIndex] = raster;
        }
    }

    private void createCompactCacheRasters(CacheInfo cacheInfo, List<LODInfo> levelInfos, String source, ILcdRaster[] rasters, long[] ranges, ILcdModelReference modelReference) {
        int packetSize = cacheInfo.getCacheStorageInfo().getPacketSize();
        CompactCacheTileDecoder compactCacheTileDecoder = new CompactCacheTileDecoder(packetSize, cacheInfo.getTileCacheInfo().getTileRows(), cacheInfo.getTileCacheInfo().getTileCols());

        for (int levelIndex = 0; levelIndex < levelInfos.size(); levelIndex++) {
            LODInfo level = levelInfos.get(levelIndex);

            //Set level range
            if (levelIndex > 0) {
                // Same midpoint switch scale as in the exploded case, for example (250000 +
                // 500000) / 2 = 375000.
                ranges[levelIndex - 1] = ((long) levelInfos.get(levelIndex).getScale() + (long) levelInfos.get(levelIndex - 1).getScale()) / 2;
            }
            // Get directory that contains the information for this level of details.
            int levelId = level.getLevelID();

            //Get all row files of this level.
            File[] rowLocations = getRows(source, levelId, MapCacheConfigUtils::isCompactMapCacheRow);

            // Create an empty list to store the images of the current layer.
            List<List<ILcdTile>> rows = new ArrayList<>(rowLocations.length);
            //Map for storing each range of row with the files corresponding to them.
            Map<String, List<File>> rowNameToFilesMap = new LinkedHashMap<>();

            for (File rowLocation : rowLocations) {
                if (rowLocation.getName().endsWith(".bundle")) {
                    // Bundles of the same row range share the prefix before 'C', for example
                    // "R0080" for "R0080C0100.bundle".
                    String rowName = rowLocation.getName().substring(0, rowLocation.getName().indexOf('C'));

                    //Get rows file or create new list if there is none.
                    List<File> rowFiles = rowNameToFilesMap.computeIfAbsent(rowName, k -> new LinkedList<>());
                    rowFiles.add(rowLocation);

                    // Sort the files to ensure order.
                    rowFiles.sort(Comparator.comparing(File::getName));
                }
            }

            int firstColumn = Integer.MAX_VALUE;
            int lastColumn = 0;
            int lastRow = 0;
            Set<Map.Entry<String, List<File>>> entries = rowNameToFilesMap.entrySet();
            List<Map.Entry<String, List<File>>> sortedEntries = new ArrayList<>(entries);
            // Keys are ordered as strings, not numerically.
            sortedEntries.sort(Comparator.comparing(Map.Entry::getKey));
            int currentRowNumber;

            for (Map.Entry<String, List<File>> entry : sortedEntries) {
                currentRowNumber = addMissingRowsToArray(cacheInfo, rows, lastRow, entry);
                //Create list of tiles for this range of rows and add it to the image array.
                ArrayList<ILcdTile> tiles = new ArrayList<>();
                rows.add(tiles);

                for (File rowLocation: entry.getValue()) {
                    String absolutePath = rowLocation.getAbsolutePath();
                    // The tile is given the bundle path without its extension.
                    String columnLocation = absolutePath.substring(0, absolutePath.lastIndexOf('.'));
                    //Get the file where column information can be found in index.
                    tiles.add(createCompactCacheBufferedTile(cacheInfo, columnLocation, compactCacheTileDecoder));

                    String fileName = rowLocation.getName();
                    // The column is the hex text between 'C' and '.', for example
                    // "R0080C0100.bundle" gives 256.
                    String column = fileName.substring(fileName.indexOf('C') + 1, fileName.indexOf('.'));
                    int columnNumber = Integer.parseInt(column, 16);
                    firstColumn = columnNumber < firstColumn ? columnNumber : firstColumn;
                    lastColumn = columnNumber > lastColumn ? columnNumber : lastColumn;
                }

                lastRow = currentRowNumber;
            }

            addMissingColumnToArray(rows, cacheInfo, compactCacheTileDecoder, firstColumn, lastColumn);
            TLcdRaster raster = createRaster(cacheInfo, level, rows, firstColumn, lastRow, modelReference);
            rasters[levelIndex] = raster;
        }
    }

    private int addMissingRowsToArray(CacheInfo cacheInfo, List<List<ILcdTile>> rows, int lastRow, Map.Entry<String, List<File>> entry) {
        /* Adding the correct number of empty rows for each range of rows that has no bundle.
         */
        //Find range of current row.
        int currentRowNumber = Integer.parseInt(entry.getKey().substring(1), 16);
        int packageSize = cacheInfo.getCacheStorageInfo().getPacketSize();

        // Adds one empty row per missing packet between the previous bundle row and this one. For
        // example, with packet size 128, previous 128 and current 512, it adds two rows, for 256
        // and 384. The first entry (no rows yet) never adds rows.
        for (;lastRow + packageSize < currentRowNumber && !rows.isEmpty(); lastRow+=packageSize) {
            //Add empty rows to images array corresponding to the gap between the rows.
            rows.add(new ArrayList<>());
        }
        // The returned value is the start row of this bundle, not one past it.
        return currentRowNumber;
    }

    /*
     * Add empty image to the appropriate place in the image array if there is no suitable image.
     */
    void addMissingColumnToArray(List<List<ILcdTile>> rows, CacheInfo cacheInfo, ILcdTileDecoder compactCacheTileDecoder, int firstColumn, int lastColumn) {
        List<String> allCols = new LinkedList<>();
        // Expected bundle columns step by packet size, for example first 0, last 256 and packet
        // 128 give "0", "128", "256". A packet size of 0 never advances this loop.
        for (int i = firstColumn; i <= lastColumn; i += cacheInfo.getCacheStorageInfo().getPacketSize()) {
            allCols.add(String.valueOf(i));
        }

        addMissingTiles(rows, cacheInfo, compactCacheTileDecoder, allCols);
    }

    private void addMissingTiles(List<List<ILcdTile>> rows, CacheInfo cacheInfo, ILcdTileDecoder compactCacheTileDecoder, List<String> allCols) {
        String col;
        for (List<ILcdTile> row : rows) {
            // Inserting at i shifts the remaining tiles right, so the next comparison sees the
            // shifted tile. Blank tiles get an empty file name.
            for (int i = 0; i < allCols.size(); i++) {
                //If the image is missing or is of a wrong column
                if (row.size() <= i) {
                    //Add blank to image array.
                    row.add(i, createCompactCacheBufferedTile(cacheInfo, "", compactCacheTileDecoder));
                } else {
                    ILcdTile iLcdTile = row.get(i);
                    // The column is compared as a decimal string, so leading zeros in the hex name
                    // do not matter: "0100" becomes "256".
                    col = String.valueOf(Integer.parseInt(getColFromFileName((TLcdBufferedTile) iLcdTile), 16));
                    if (!col.equals(allCols.get(i))) {
                        //Add blank to image array.
                        row.add(i, createCompactCacheBufferedTile(cacheInfo, "", compactCacheTileDecoder));
                    }
                }
            }
        }
    }

    private String getColFromFileName(TLcdBufferedTile iLcdTile) {
        String filename = getFileNameFromTile(iLcdTile);

        // The name still starts with the separator and has no extension, so everything after 'C'
        // is the hex column.
        return filename.substring(filename.indexOf('C') + 1);
    }

    private String getFileNameFromTile(TLcdBufferedTile iLcdTile) {
        String path = iLcdTile.getFileName();
        // The substring keeps the leading separator.
        return path.substring(path.lastIndexOf(File.separatorChar));
    }

    private TLcdRaster createRaster(CacheInfo cacheInfo, LODInfo lodInfo, List<List<ILcdTile>> rows, int firstColumn, int lastRow, ILcdModelReference modelReference) {
        int packetSize = cacheInfo.getCacheStorageInfo().getPacketSize();
        // Rows can differ in length, so the extent uses the widest row.
        int numberOfColumns = getMaxNumberColumns(rows);
        int numberOfRows = rows.size();
        ILcdTile[][] tiles = convertTilesToArray(rows);

        TileOrigin tileOrigin = cacheInfo.getTileCacheInfo().getTileOrigin();
        double resolution = lodInfo.getResolution();
        double width = resolution * cacheInfo.getTileCacheInfo().getTileCols();
        double height = resolution * cacheInfo.getTileCacheInfo().getTileRows();

        // width is one cache tile in map units, for example resolution 2 times 256 columns = 512.
        // So firstColumn 128 gives xmin = originX + 65536.
        double xmin = tileOrigin.getX() + (firstColumn * width);
        // Rows count downward from the tile origin, so the bottom edge lies one packet below the
        // last row start. For example, lastRow 256, packet 128 and height 512 give originY - 384 *
        // 512. This uses the packet size before the zero-to-one substitution below.
        double ymin = tileOrigin.getY() - ((lastRow + packetSize) * height);

        // A packet size of 0 is treated as 1 for the extent only, so each column still spans at
        // least one tile width.
        packetSize = (packetSize != 0) ? packetSize : 1;
        ILcdBounds rasterBounds;
        //Create bounds according to Luciad model reference.
        if(modelReference instanceof ILcdGridReference) {
            rasterBounds = new TLcdXYBounds(xmin, ymin, numberOfColumns * packetSize * width, numberOfRows * packetSize * height);
        } else {
            rasterBounds = new TLcdLonLatBounds(xmin, ymin, numberOfColumns * packetSize * width, numberOfRows * packetSize * height);
        }

        double pixelDensity = lodInfo.getResolution();
        return new TLcdRaster(rasterBounds, tiles, pixelDensity, 0, null);
    }

    private int getMaxNumberColumns(List<List<ILcdTile>> rows) {
        int max = 0;
        for (List<ILcdTile> row: rows) {
            if(row.size() > max) {
                max = row.size();
            }
        }
        return max;
    }

    private File[] getRows(String source, int levelId, FileFilter fileFilter) {
        File levelLocation = new File(MapCacheConfigUtils.getLevelDirectory(source, levelId));
        //Get row directories from the level directory.
        File[] rows = levelLocation.listFiles(fileFilter);
        // Files sort by path name, not by numeric value. If the level directory does not exist,
        // listFiles returns null and this throws.
        Arrays.sort(rows);
        return rows;
    }

    private ILcdTile[][] convertTilesToArray(List<List<ILcdTile>> rows) {
        int numberOfRows = rows.size();
        ILcdTile[][] tiles = new ILcdTile[numberOfRows][];

        for (int r = 0; r < numberOfRows; r++) {
            List<ILcdTile> row = rows.get(r);
            int numberOfColumns = row.size();
            tiles[r] = new ILcdTile[numberOfColumns];
            for (int c = 0; c < numberOfColumns; c++) {
                tiles[r][c] = row.get(c);
            }
        }
        return tiles;
    }

    private TLcdBufferedTile createCompactCacheBufferedTile(CacheInfo cacheInfo, String fileLocation, ILcdTileDecoder tileDecoder) {
        int packetSize = cacheInfo.getCacheStorageInfo().getPacketSize();
        // A compact tile spans a whole bundle, tile size times packet size on each side, and is
        // read in sub-tiles of one cache tile each.
        return new TLcdBufferedTile(fileLocation, 0, cacheInfo.getTileCacheInfo().getTileRows() * packetSize, cacheInfo.getTileCacheInfo().getTileCols() * packetSize, cacheInfo.getTileCacheInfo().getTileRows(), cacheInfo.getTileCacheInfo().getTileCols(), tileDecoder, TLcdSharedBuffer.getBufferInstance(), 32, 0, ColorModel.getRGBdefault());
    }

    private TLcdBufferedTile createExplodedCacheBufferedTile(CacheInfo cacheInfo, String fileLocation, ILcdTileDecoder tileDecoder) {
        // An exploded tile is one image file with no sub-tiles.
        return new TLcdBufferedTile(fileLocation, 0, cacheInfo.getTileCacheInfo().getTileRows(), cacheInfo.getTileCacheInfo().getTileCols(), 0, 0, tileDecoder, TLcdSharedBuffer.getBufferInstance(), 32, 0, ColorModel.getRGBdefault());
    }
}
