package com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.format.raster.ILcdTile;
import com.luciad.format.raster.ILcdTileDecoder;
import com.luciad.format.raster.TLcdBufferedTile;
import com.luciad.format.raster.TLcdMultilevelRaster;
import com.luciad.format.raster.TLcdRaster;
import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ILcdModel;
import com.luciad.model.ILcdModelDecoder;
import com.luciad.model.ILcdModelReference;
import com.luciad.model.ILcdModelReferenceParser;
import com.luciad.model.TLcdVectorModel;
import com.luciad.reference.ILcdGridReference;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.reference.format.TLcdEPSGReferenceParser;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape3D.TLcdXYZBounds;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.transformation.TLcdGeoReference2GeoReference;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.util.TLcdSharedBuffer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.MultilevelRasterModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfo;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfo.LayerInfo;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfoParser;

import java.awt.Dimension;
import java.awt.image.ColorModel;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decoder for ClipNShip2 maps. Used by Luciad to create layers from sources.
 */
public class ClipNShip2MapModelDecoder implements ILcdModelDecoder {

	private static final String DISPLAY_NAME = "Multilevel Raster";
	private static final double INCH_PER_METER = 39.37007874015748;

	@Override
	public String getDisplayName() {
		return DISPLAY_NAME;
	}

	/**
	 * Method which decides whether the parser is capable of decoding the specified
	 * source. This method allows a very simple check without having to read (part
	 * of) the source (like for example the file header). More thorough checking
	 * can then be deferred to the actual {@linkplain #decode} method. However,
	 * implementations of this method must be efficient since it will be called to
	 * check whether this parser is capable of handling a specified source.
	 *
	 * @param source The source to check. Can't be {@code null}.
	 *
	 * @return {@code true} if this parser thinks it is able to decode the specified
	 * source, {@code false} if it's sure that it isn't.
	 */
	@Override
	public boolean canDecodeSource(String source) {
		// Accepts every source without looking at it, so an unreadable or foreign source fails
		// only later, inside decode.
		return true;
	}

	/**
	 * Decodes the given source.
	 *
	 * @param source: The source to decode
	 * @return A decoded model
	 */
	@Override
	public ILcdModel decode(String source) throws IOException {

		ClipNShip2MapInfoParser parser = new ClipNShip2MapInfoParser();
		ClipNShip2MapInfo mapInfo = parser.parse(source);

		ILcdModelReference modelReference = getModelReference(mapInfo);
		// The overall bounds come from the first layer as listed by the parser, before the layers
		// are sorted by scale.
		ILcdBounds bounds = getiLcdBounds(mapInfo, modelReference, mapInfo.getLayerInfos().get(0));

		// The layers come back sorted by descending scale, and both the ranges and the rasters
		// below rely on that same order.
		RasterLayer[] rasterLayers = createCompactCacheRasters(mapInfo, modelReference);
		// Has one entry fewer than there are layers, so a single layer gives an empty array.
		long[] ranges = calculateEdgeScales(rasterLayers);

		TLcdVectorModel model = new TLcdVectorModel(modelReference, new MultilevelRasterModelDescriptor("", "MultiRaster", "", ranges));

		TLcdMultilevelRaster multilevelRaster = new TLcdMultilevelRaster(bounds, getRasters(rasterLayers));

		model.addElement(multilevelRaster, 0);

		return model;
	}

	/**
	 * Extract only rasters from the rasterLayers array.
	 *
	 * @param rasterLayers raster layers
	 * @return rasters from raster layers
	 */
	private ILcdRaster[] getRasters(RasterLayer[] rasterLayers) {
		ILcdRaster[] rasters = new ILcdRaster[rasterLayers.length];
		for (int i = 0; i < rasterLayers.length; i++) {
			rasters[i] = rasterLayers[i].getRaster();
		}
		return rasters;
	}

	/**
	 * @param rasterLayers Raster layers
	 * @return the long array containing RasterLayers' scale values
	 */
	private long[] getScales(RasterLayer[] rasterLayers) {
		long[] scales = new long[rasterLayers.length];

		for (int i = 0; i < rasterLayers.length; i++) {
			// The cast drops any fraction, so a scale of 24999.9 becomes 24999.
			scales[i] = (long) rasterLayers[i].getScale();
		}
		return scales;
	}

	/**
	 * Calculate edge values for RasterLayers.
	 *
	 * @param rasterLayers Raster layers
	 * @return the long array containing edge scales. Array length will be 1 lower than RasterLayer array, because this values represent scales where
	 * raster level changes.
	 */
	private long[] calculateEdgeScales(RasterLayer[] rasterLayers) {
		long[] scales = getScales(rasterLayers);
		long[] edgeScales = new long[rasterLayers.length - 1];
		for (int i = 0; i < edgeScales.length; i++) {
			// Each edge is the integer midpoint of two neighbouring scales. For example, 50000 and
			// 25000 give 37500, and 3 and 4 give 3. Equal scales give an edge equal to both.
			edgeScales[i] = (scales[i] + scales[i + 1]) / 2;
		}
		return edgeScales;
	}

	/**
	 * Retrieves {@link ILcdModelReference} of the map, based on the EPSG WKID from the map information.
	 *
	 * @param mapInfo Cache information
	 * @return Model reference of the map
	 */
	private ILcdModelReference getModelReference(ClipNShip2MapInfo mapInfo) {

		// The WKID is used as a bare EPSG code. An unparseable code surfaces as
		// IllegalArgumentException, not IOException.
		String epsgCode = "EPSG:" + mapInfo.getWKID();
		ILcdModelReferenceParser epsgReferenceParser = new TLcdEPSGReferenceParser();
		try {
			return epsgReferenceParser.parseModelReference(epsgCode);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Error while parsing model reference: " + epsgCode, e);
		}
	}

	/**
	 * Creates {@link TLcdRaster} instances to be used in the Multilevel Raster model, together with their scale information.
	 *
	 * @param mapInfo        Cache information
	 * @param modelReference Model reference of the map
	 * @return Array of the TLcdRaster raster layers themselves and their scale information, sorted by descending scale
	 */
	private RasterLayer[] createCompactCacheRasters(ClipNShip2MapInfo mapInfo, ILcdModelReference modelReference) {

		List<RasterLayer> rasters = new ArrayList<>();
		for (LayerInfo layerInfo : mapInfo.getLayerInfos()) {

			// Every layer uses the same fixed 256 x 256 pixel tiles.
			Dimension tileDimensions = new Dimension(256, 256);
			int tileWidth = tileDimensions.width;
			int tileHeight = tileDimensions.height;

			ClipNShip2TileDecoder tileDecoder = new ClipNShip2TileDecoder(tileWidth, tileHeight);

			//
			// Create a TLcdTile of appropriate size
			//
			ILcdTile[][] tiles = new ILcdTile[1][1];
			// One buffered tile spans the whole layer, with columns * 256 by rows * 256 pixels.
			// For example, 4 columns and 3 rows give 1024 x 768. The tile decoder then reads the
			// individual sub-tiles from the layer path.
			tiles[0][0] = createTempICSBufferedTile(layerInfo, tileDecoder, tileWidth, tileHeight);

			ILcdBounds bounds = getiLcdBounds(mapInfo, modelReference, layerInfo);

			rasters.add(new RasterLayer(layerInfo, new TLcdRaster(bounds, tiles, layerInfo.getResolution(), 0, null)));
		}

		return sort(rasters);
	}

	/**
	 * @param rasters Raster layers, unordered
	 * @return Raster layers ordered after scale, from the biggest to the lowest
	 */
	private RasterLayer[] sort(List<RasterLayer> rasters) {
		RasterLayer[] sorted = rasters.toArray(new RasterLayer[rasters.size()]);
		//
		// Sort the raster layers by descending scale
		//
		Arrays.sort(sorted, (o1, o2) -> Double.compare(o2.getScale(), o1.getScale()));
		return sorted;
	}

	private ILcdBounds getiLcdBounds(ClipNShip2MapInfo mapInfo, ILcdModelReference modelReference, LayerInfo layerInfo) {

		// Without a projected extent, meaning no layer info or a zero-width X range, the bounds
		// are built from the lon/lat corner coordinates instead.
		if (layerInfo == null || layerInfo.getMinX() == layerInfo.getMaxX()) {
			return createBoundsFromGeoCoordinates(mapInfo, modelReference, layerInfo);
		}

		double minX = layerInfo.getMinX();
		double minY = layerInfo.getMinY();
		double maxX = layerInfo.getMaxX();
		double maxY = layerInfo.getMaxY();

		// Growing the bounds from the min point to include the max point also gives valid bounds
		// when the two are given in either order.
		TLcdXYZBounds tLcdXYZBounds = new TLcdXYZBounds(new TLcdXYZPoint(minX, minY, 0));
		tLcdXYZBounds.setToIncludePoint2D(maxX, maxY);

		return tLcdXYZBounds;
	}

	private ILcdBounds createBoundsFromGeoCoordinates(ClipNShip2MapInfo mapInfo, ILcdModelReference modelReference, LayerInfo layerInfo) {
		double nwx = 0.0;
		double nwy = 0.0;
		double sex = 0.0;
		double sey = 0.0;

		// Version 1 keeps the corners on the map itself. Other versions keep them per layer.
		if (mapInfo.getVersion() == 1) {
			nwx = mapInfo.getNorthWestX();
			nwy = mapInfo.getNorthWestY();
			sex = mapInfo.getSouthEastX();
			sey = mapInfo.getSouthEastY();
		} else {
			nwx = layerInfo.getNorthWestX();
			nwy = layerInfo.getNorthWestY();
			sex = layerInfo.getSouthEastX();
			sey = layerInfo.getSouthEastY();
		}

		// All four corners must be valid geographic values before any transformation. A value out
		// of range aborts decoding with IllegalArgumentException.
		verifyLongitude(nwx);
		verifyLatitude(nwy);
		verifyLongitude(sex);
		verifyLatitude(sey);

		// For a projected (grid) reference, the lon/lat corners are transformed from the default
		// geodetic datum into grid coordinates.
		if (modelReference instanceof ILcdGridReference) {
			//
			// The transformation is a GeoReference to GridReference transformation
			//
			TLcdGeoReference2GeoReference transformation = new TLcdGeoReference2GeoReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()),
					(ILcdGridReference) modelReference);
			//
			// Create the source and the destination points
			//
			ILcdPoint nwPoint = new TLcdLonLatPoint(nwx, nwy);
			ILcdPoint sePoint = new TLcdLonLatPoint(sex, sey);
			TLcdXYZPoint nwPointTransformed = new TLcdXYZPoint();
			TLcdXYZPoint sePointTransformed = new TLcdXYZPoint();

			try {
				transformation.sourcePoint2destinationSFCT(nwPoint, nwPointTransformed);
				transformation.sourcePoint2destinationSFCT(sePoint, sePointTransformed);
			} catch (TLcdOutOfBoundsException e) {
				// A corner outside the projection's domain aborts decoding.
				throw new IllegalArgumentException("Map could not be fit into bounds", e);
			}
			//
			// Setting the bounds to the transformed coordinates.
			//
			TLcdXYZBounds bounds = new TLcdXYZBounds(nwPointTransformed);
			bounds.setToIncludePoint2D(sePointTransformed);

			return bounds;
		}

		//
		// The transformation is a GeoReference to GeoReference transformation so the
		// coordinates need no
		// transformation. Setting the bounds is basically just creating a bounds object
		// from the (stored) raw data.
		//
		ILcdPoint nwPoint = new TLcdLonLatPoint(nwx, nwy);
		ILcdPoint sePoint = new TLcdLonLatPoint(sex, sey);

		TLcdLonLatBounds lonLatBounds = new TLcdLonLatBounds(nwPoint);
		lonLatBounds.setToIncludePoint2D(sePoint);

		return lonLatBounds;
	}

	private void verifyLongitude(double x) {
		// The limits are inclusive, so exactly -180 and 180 are accepted.
		if (x < -180.0 || x > 180.0) {
			throw new IllegalArgumentException("Illegal longitude found: " + x);
		}
	}

	private void verifyLatitude(double y) {
		if (y < -90.0 || y > 90.0) {
			throw new IllegalArgumentException("Illegal latitude found: " + y);
		}
	}

	/**
	 * Creates a temporary ICS buffered tile for initializing {@link TLcdRaster} instance.
	 */
	private TLcdBufferedTile createTempICSBufferedTile(LayerInfo layerInfo, ILcdTileDecoder tileDecoder, int tileWidth, int tileHeight) {
		// Create a TLcdBufferedTile of appropriate size
		return new TLcdBufferedTile(layerInfo.getPath(), 0,
				layerInfo.getColumns() * tileWidth, layerInfo.getRows() * tileHeight,
				tileWidth, tileHeight, tileDecoder, TLcdSharedBuffer.getBufferInstance(), 24, 0,
				ColorModel.getRGBdefault());
	}
}
