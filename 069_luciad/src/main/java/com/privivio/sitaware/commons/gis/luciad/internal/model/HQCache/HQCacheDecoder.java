/*
 * Builds one multilevel raster model from a directory whose numbered subdirectories each hold the
 * GeoTIFF tiles of one zoom level. decode lists the levels, sorts them with the largest number
 * first, derives scale thresholds and calls createRaster for each level. createRaster arranges
 * that level's tiles into a grid through TileFileInformationAssembler. It takes the georeference
 * from the tile in the last row and first column and the pixel size from tile (0,0), then wraps
 * every file in a buffered tile decoded by ColorCompensatingTIFFImageDecoder. The level rasters'
 * bounds are united, and the multilevel raster becomes the only element of a vector model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.format.raster.ILcdTile;
import com.luciad.format.raster.TLcdBufferedTile;
import com.luciad.format.raster.TLcdGeoTIFFImageDecoder;
import com.luciad.format.raster.TLcdGeoTIFFModelDecoder;
import com.luciad.format.raster.TLcdMultilevelRaster;
import com.luciad.format.raster.TLcdRaster;
import com.luciad.model.ILcdModel;
import com.luciad.model.ILcdModelDecoder;
import com.luciad.model.ILcdModelReference;
import com.luciad.model.TLcd2DBoundsIndexedModel;
import com.luciad.model.TLcdVectorModel;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.shape3D.TLcdXYZBounds;
import com.luciad.util.ILcdBuffer;
import com.luciad.util.TLcdSharedBuffer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.MultilevelRasterModelDescriptor;

import java.awt.image.ColorModel;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A decoder for HQ_CACHE map data. All available TIF-files are used to create a single multilevel raster.
 */
public class HQCacheDecoder implements ILcdModelDecoder {

    private final Logger logger = LoggerFactory.getLogger(HQCacheDecoder.class);
    private final String displayName;
    /**
     * Used only to read one tile's bounds and model reference per zoom level; strict mode is
     * switched on in the constructor.
     */
    private TLcdGeoTIFFModelDecoder modelDecoder = new TLcdGeoTIFFModelDecoder();
    /**
     * Decodes every tile's pixels into 3-band, 24-bit RGB bytes, which matches the 24 bits per
     * pixel and default RGB colour model declared in createTiles.
     */
    private TLcdGeoTIFFImageDecoder imageDecoder = new ColorCompensatingTIFFImageDecoder();
    /**
     * Shared buffer used only by the sample tile; createTiles fetches the shared instance again
     * for each tile.
     */
    private ILcdBuffer lcdBuffer;

    /**
     * Constructor.
     *
     * @param displayName Source data name
     */
    public HQCacheDecoder(String displayName) {
        this.lcdBuffer = TLcdSharedBuffer.getBufferInstance();
        this.displayName = displayName;
        modelDecoder.setStrictMode(true);
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns <code>true</code> if the specified source can be decoded or
     * <code>false</code> otherwise.
     *
     * @param aSource source directory to check.
     */
    public boolean canDecodeSource(String aSource) {
        // Any existing directory is accepted, so decode can still fail later if the subdirectory
        // or file names do not follow the zoom-level and tile naming.
        File file = new File(aSource);
        return file.isDirectory();
    }

    /**
     * Decodes a LuciadLightspeed compatible multi-level raster-based model raster data from the source map
     * directory.
     */
    @Override
    public ILcdModel decode(String aSource) throws IOException {

        // Get and check the source dir
        File baseDir = new File(aSource);

        if (!baseDir.isDirectory()) {
            throw new IllegalArgumentException("Expected a directory as input: " + aSource);
        }

        // Get all zoom levels
        List<ZoomLevelInformation> zoomLevelInformations = new ArrayList<>();
        // Plain files in the base directory are skipped, but every subdirectory needs an all-digit
        // name, or ZoomLevelInformation.create throws IllegalArgumentException.
        for (File dir : baseDir.listFiles()) {
            if (dir.isDirectory()) {
                zoomLevelInformations.add(ZoomLevelInformation.create(dir));
            }
        }

        // The scale is the average of two zoom-levels
        Collections.sort(zoomLevelInformations, new ZoomLevelInformationComparator());
        // Sorting ascending and then reversing puts the largest level number first, and
        // rasterInfos, mapScales and the chosen model reference all follow this order.
        Collections.reverse(zoomLevelInformations);

        if (zoomLevelInformations.isEmpty()) {
            throw new IllegalArgumentException("No zoom level directories found in " + aSource);
        }

        // n levels give n-1 thresholds, each the integer average of two neighbouring levels; e.g.
        // levels 100000, 50000 and 25000 give 75000 and 37500, and a single level gives an empty
        // array.
        long[] mapScales = new long[zoomLevelInformations.size() - 1];
        for (int i = 0; i < zoomLevelInformations.size(); i++) {
            if (i > 0) {
                mapScales[i - 1] = ((zoomLevelInformations.get(i).getZoomLevel() + zoomLevelInformations.get(i - 1).getZoomLevel()) / 2);
            }
        }

        // Create rasters
        List<RasterInformation> rasterInfos = new ArrayList<>();
        for (ZoomLevelInformation zoomlevelInfo : zoomLevelInformations) {
            rasterInfos.add(createRaster(zoomlevelInfo));
        }

        // The union starts from the first level's bounds, so it does not stretch to the origin.
        ILcdBounds firstBounds = rasterInfos.get(0).getRaster().getBounds();
        TLcdXYZBounds totalBounds = new TLcdXYZBounds(firstBounds.getLocation(), firstBounds.getWidth(), firstBounds.getHeight(), 0);
        List<ILcdRaster> lcdRasters = new ArrayList<>(rasterInfos.size());
        for (RasterInformation rasterInfo : rasterInfos) {
            ILcdRaster raster = rasterInfo.getRaster();
            totalBounds.setTo2DUnion(rasterInfo.getRaster().getBounds());
            lcdRasters.add(raster);
        }

        TLcdMultilevelRaster multilevelRaster = new TLcdMultilevelRaster(totalBounds, lcdRasters.toArray(new TLcdRaster[lcdRasters.size()]));
        // The whole model uses the model reference of the first, largest-numbered level, so every
        // level's tiles are expected to share that reference.
        ILcdModel model = new TLcdVectorModel(rasterInfos.get(0).getModelReference(), new MultilevelRasterModelDescriptor("", "MultiRaster", "", mapScales));
        model.addElement(multilevelRaster, 0);

        return model;
    }

    /**
     * Creates a raster for a zoom level by joining all TIF-files for this zoom level.
     *
     * @param zoomLevelInformation The zoom level information
     * @return The raster
     */
    private RasterInformation createRaster(ZoomLevelInformation zoomLevelInformation) throws IOException {

        logger.info("Getting TIF-files for HQ CACHE for zoom-level: " + zoomLevelInformation.getZoomLevel());
        File[] tifs = zoomLevelInformation.getDirectory().listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".tif");
            }
        });

        // The filter keeps only names ending in lowercase .tif, and each of these must also match
        // the s<scale>x<x>y<y>.tif pattern, or TileFileInformation.create throws.
        logger.info("Found HQ CACHE Tif-files: " + tifs.length);

        if (tifs.length == 0) {
            throw new IllegalArgumentException("No tifs found in " + zoomLevelInformation.getDirectory());
        }

        // Order the rows and columns correctly
        TileFileInformationAssembler assembler = new TileFileInformationAssembler();
        for (File tif : tifs) {
            assembler.add(TileFileInformation.create(tif));
        }

        Matrix<TileFileInformation> tileFileInformationMatrix = assembler.getMatrix();

        // Create a model descriptor from an tiff in lower left corner
        TileFileInformation lowerLeftTile = tileFileInformationMatrix.getItem(tileFileInformationMatrix.getRows() - 1, 0);
        // This tile's decoded model must be bounds-indexed; any other model rejects the whole zoom
        // level.
        ILcdModel lowerLeftModel = modelDecoder.decode(lowerLeftTile.getFileName());

        if (!(lowerLeftModel instanceof TLcd2DBoundsIndexedModel)) {
            throw new IllegalArgumentException("Could not get proper bounds model of " + lowerLeftTile.getFile());
        }

        TLcd2DBoundsIndexedModel lowerLeftModelBoundsIndexedModel = (TLcd2DBoundsIndexedModel) lowerLeftModel;
        ILcdBounds lowerLeftBounds = lowerLeftModelBoundsIndexedModel.getBounds();
        ILcdModelReference modelReference = lowerLeftModelBoundsIndexedModel.getModelReference();

        // The level's bounds repeat this tile's extent across the column and row counts, so they
        // are correct only when every tile covers the same extent; e.g. 1.0 by 1.0 tiles in 3
        // columns and 2 rows give 3.0 by 2.0 from this tile's location.
        ILcdBounds allTilesBounds = new TLcdXYZBounds(lowerLeftBounds.getLocation(), lowerLeftBounds.getWidth() * tileFileInformationMatrix.getColumns(), lowerLeftBounds.getHeight() * tileFileInformationMatrix.getRows(), 0);

        // Tile (0,0) serves as the pixel-size sample, and its width and height are reused for
        // every tile of the level.
        ILcdTile lcdTile = createSingleTileSample(tileFileInformationMatrix.getItem(0, 0));
        double allTilesPixelWidth = lcdTile.getWidth() * tileFileInformationMatrix.getColumns();
        double allTilesPixelHeight = lcdTile.getHeight() * tileFileInformationMatrix.getRows();
        // Pixels per unit area, the horizontal density times the vertical one; e.g. 2 columns of
        // 256-pixel tiles over a width of 2.0 and 1 row of 256 pixels over a height of 1.0 give
        // 256 × 256 = 65536.
        double pixelDensity = (allTilesPixelWidth / allTilesBounds.getWidth() * (allTilesPixelHeight / allTilesBounds.getHeight()));

        Matrix<ILcdTile> lcdTileMatrix = createTiles(tileFileInformationMatrix, lcdTile.getWidth(), lcdTile.getHeight());
        // Each tile's model width and height come from the georeference tile, and the tile array
        // keeps the assembler's row and column order.
        ILcdRaster raster = new TLcdRaster(allTilesBounds, lowerLeftBounds.getBounds().getWidth(), lowerLeftBounds.getBounds().getHeight(), lcdTileMatrix.get2DArray(), pixelDensity, 0, null);

        return new RasterInformation(raster, modelReference);
    }

    private Matrix<ILcdTile> createTiles(Matrix<TileFileInformation> matrix, int width, int height) throws MalformedURLException {
        ILcdTile[][] lcdTiles = new ILcdTile[matrix.getRows()][matrix.getColumns()];
        for (int row = 0; row < matrix.getRows(); row++) {
            for (int column = 0; column < matrix.getColumns(); column++) {
                // Each buffered tile names its file and is given the sample's pixel size, the
                // colour-compensating decoder, 24 bits per pixel and the default RGB colour model.
                lcdTiles[row][column] = new TLcdBufferedTile(matrix.getItem(row, column).getFileName(), 0, width, height, 0, 0, imageDecoder, TLcdSharedBuffer.getBufferInstance(), 24, 0, ColorModel.getRGBdefault());
            }
        }
        return new Matrix<>(lcdTiles);
    }

    private ILcdTile createSingleTileSample(TileFileInformation tileInfo) throws MalformedURLException {
        return new TLcdBufferedTile(tileInfo.getFileName(), 0, imageDecoder, lcdBuffer);
    }
}
