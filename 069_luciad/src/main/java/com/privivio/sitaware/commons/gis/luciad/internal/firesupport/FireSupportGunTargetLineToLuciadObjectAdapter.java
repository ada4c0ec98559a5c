package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PointObjectToLuciadObjectAdapter;

import java.util.HashMap;

/**
 * Helper class to parse attribute values from models into gis point objects.
 */
public class FireSupportGunTargetLineToLuciadObjectAdapter extends PointObjectToLuciadObjectAdapter {
	private final SymbolLayerModel layerModel;
	private final GisViewControl viewControl;

	// Parsed attributes
	private HashMap<String, String> attributes;
	private boolean hasCarrierShell;
	private boolean hasDirectionLine;
	private boolean hasSafeDistance;
	private DirectionLine directionLine;
	private SafeDistance safeDistance;
	private CarrierShell carrierShell;
	private BasePlateFan basePlate;
	private ILcdBounds bounds;

	public FireSupportGunTargetLineToLuciadObjectAdapter(SymbolModelObject object, SymbolLayerModel layerModel,
			GisViewControl gisViewControl) {
		super(object, layerModel);
		this.layerModel = layerModel;
		this.viewControl = gisViewControl;
		// The optional parts and their bounds are parsed here, so getBounds has a value as soon as
		// the adapter exists.
		initializeGtlFields(object);
	}

	@Override
	public void setUpdatedGisObject(ShapeModelObject gisObject) {
		super.setUpdatedGisObject(gisObject);
		// Re-parse after each update so the parsed shapes and the bounds follow the new object's
		// EXT2 attributes.
		initializeGtlFields(gisObject);
	}

	private void initializeGtlFields(ShapeModelObject gisObject) {
		// EXT2 must hold a HashMap of attribute names to "|"-separated values.
		this.attributes = getGisObjectAttributes(gisObject);

		// Only the presence of a key is recorded here; the value is parsed by the read methods
		// below.
		hasCarrierShell = attributes.containsKey("CARRIER_SHELL_IMPACT_ZONE");
		hasSafeDistance = attributes.containsKey("SAFE_DISTANCE");
		hasDirectionLine = attributes.containsKey("GUN_DIRECTION_LINE");

		if (hasDirectionLine) {
			directionLine = readDirectionLine();
		}
		// A carrier shell takes precedence: when both keys exist, SAFE_DISTANCE is not read.
		// BASE_PLATE is read only here, so its key must be present whenever
		// CARRIER_SHELL_IMPACT_ZONE is.
		if (hasCarrierShell) {
			carrierShell = readCarrierShell();
			basePlate = readBasePlate();
		} else if (this.hasSafeDistance) {
			safeDistance = readSafeDistance();
		}

		// Must run last because it reads the fields parsed above.
		bounds = calculateBounds();
	}

	/**
	 * Get all additional attribute fields from the target line object.
	 */
	private HashMap<String, String> getGisObjectAttributes(ShapeModelObject gisObject) {
		return (HashMap<String, String>) gisObject.getSymbolProperty(SymbolProperty.EXT2);
	}

	@Override
	public synchronized ILcdBounds getBounds() {
		return bounds;
	}

	/**
	 * Calculate the bounds for this view.
	 * The resulting bounding box includes the direction line and either the
	 * carrier shell with base plate or the safe distance field.
	 *
	 * @return the new bounds, containing all of the graphics
	 */
	private ILcdBounds calculateBounds() {
		// The bounds start at a point of the first part, not at the origin, so they span only the
		// object's own parts. The parts were parsed by initializeGtlFields.
		ILcdPoint start = hasDirectionLine ? directionLine.a
				: hasCarrierShell ? carrierShell.centre : hasSafeDistance ? safeDistance.centre : new TLcdXYPoint(0, 0);
		ILcd2DEditableBounds bounds = new TLcdXYBounds(start.getX(), start.getY(), 0, 0);
		TLcdGeodeticDatum datum = new TLcdGeodeticDatum();

		if (hasDirectionLine) {
			directionLine = readDirectionLine();
			// include direction line
			bounds.setToIncludePoint2D(directionLine.a);
			bounds.setToIncludePoint2D(directionLine.b);
		}

		// Uses the same precedence as initializeGtlFields, so only the shape that was parsed is
		// included.
		if (hasCarrierShell) {
			addCarrierShellBounds(bounds);
		} else if (hasSafeDistance) {
			addSafeDistanceBounds(bounds, datum);
		}

		return bounds;
	}

	private void addSafeDistanceBounds(ILcd2DEditableBounds bounds, TLcdGeodeticDatum datum) {
		TLcdLonLatEllipse safeDistanceCircle = new TLcdLonLatEllipse(safeDistance.centre,
				safeDistance.major, safeDistance.minor, safeDistance.direction, datum.getEllipsoid());
		bounds.setTo2DUnion(safeDistanceCircle.getBounds());
	}

	private void addCarrierShellBounds(ILcd2DEditableBounds bounds) {
		TLcdLonLatCircle carrierShellCircle = new TLcdLonLatCircle(carrierShell.centre,
				carrierShell.radius, new TLcdEllipsoid());
		bounds.setTo2DUnion(carrierShellCircle.getBounds());

		BasePlateFan basePlate = basePlate();
		// A high trajectory covers a full circle of the base-plate radius; otherwise only the fan
		// sector is included.
		if (isTrajectoryHigh()) {
			addBasePlateCircleBounds(bounds, basePlate);
		} else {
			addBasePlateFanBounds(bounds, basePlate);
		}
	}

	private void addBasePlateFanBounds(ILcd2DEditableBounds bounds, BasePlateFan basePlate) {
		// An inner radius of 0 makes the band a filled sector from the centre out to the radius.
		TLcdLonLatArcBand basePlateFan = new TLcdLonLatArcBand(basePlate.centre, 0, basePlate.radius,
				basePlate.startAngle, basePlate.fanAngle, new TLcdEllipsoid());
		bounds.setTo2DUnion(basePlateFan.getBounds());
	}

	private void addBasePlateCircleBounds(ILcd2DEditableBounds bounds, BasePlateFan basePlate) {
		TLcdLonLatCircle basePlateCircle = new TLcdLonLatCircle(basePlate.centre,
				basePlate.radius, new TLcdEllipsoid());
		bounds.setTo2DUnion(basePlateCircle.getBounds());
	}

	public SymbolLayerModel layerModel() {
		return layerModel;
	}

	public GisViewControl viewControl() {
		return viewControl;
	}

	/**
	 * Check if the target line object has a line from the guns position to a
	 * point behind the target. The arrow head originates from this line.
	 *
	 * @return true if the gun direction line is present
	 */
	public boolean hasDirectionLine() {
		return hasDirectionLine;
	}

	public DirectionLine gunDirectionLine() {
		return directionLine;
	}

	/**
	 * Reads the line from the gun centre to the direction of the target.
	 * The value holds point a, point b and the direction, separated by "|".
	 *
	 * @return the direction line if found otherwise zero values on the line
	 */
	private DirectionLine readDirectionLine() {
		String gunDirectionLine = attributes.get("GUN_DIRECTION_LINE");
		String[] split = gunDirectionLine.split("\\|");
		// Expects "lat,lon|lat,lon|direction". Any other field count gives a line from the origin
		// to the origin with direction 0 rather than failing.
		if (split.length != 3) {
			return new DirectionLine(new TLcdXYPoint(0, 0),
					new TLcdXYPoint(0, 0), 0);
		}
		return new DirectionLine(toGisPoint(split[0]), toGisPoint(split[1]),
				FireSupportPainterUtil.toDouble(split[2]));
	}

	/**
	 * Check if a carrier shell is present.
	 *
	 * @return true if carrier shell exist
	 */
	public boolean hasCarrierShell() {
		return hasCarrierShell;
	}

	public CarrierShell carrierShellImpactZone() {
		return carrierShell;
	}

	private CarrierShell readCarrierShell() {
		String gunDirectionLine = attributes.get("CARRIER_SHELL_IMPACT_ZONE");
		String[] split = gunDirectionLine.split("\\|");
		// Expects "lat,lon|radius" with an integer radius. A wrong field count gives radius 0 at
		// the origin.
		if (split.length != 2) {
			return new CarrierShell(new TLcdXYPoint(), 0);
		}
		return new CarrierShell(toGisPoint(split[0]), toInt(split[1]));
	}
	/**
	 * @return true if the trajectory of the gun is high
	 */
	public boolean isTrajectoryHigh() {
		// True only for the text "true", ignoring case. A missing key gives false.
		return Boolean.valueOf(attributes.get("TRAJECTORY_HIGH"));
	}

	/**
	 * Get the base plate.
	 *
	 * @return the base plate fan
	 */
	public BasePlateFan basePlate() {
		return basePlate;
	}

	private BasePlateFan readBasePlate() {
		String basePlate = attributes.get("BASE_PLATE");
		String[] split = basePlate.split("\\|");
		// Expects "lat,lon|radius|angle|span". A wrong field count gives a zero fan at the origin.
		if (split.length != 4) {
			return new BasePlateFan(new TLcdXYPoint(), 0, 0, 0);
		}
		return new BasePlateFan(toGisPoint(split[0]), FireSupportPainterUtil.toDouble(split[1]),
				FireSupportPainterUtil.toDouble(split[2]), FireSupportPainterUtil.toDouble(split[3]));
	}

	/**
	 * Only used if there is no carrier shell representation.
	 *
	 * @return true if safe distance circles should be rendered
	 */
	public boolean hasSafeDistance() {
		return hasSafeDistance;
	}

	public SafeDistance safeDistance() {
		return safeDistance;
	}

	private SafeDistance readSafeDistance() {
		String safeDistance = attributes.get("SAFE_DISTANCE");
		String[] split = safeDistance.split("\\|");
		// Expects "lat,lon|major|minor|direction". A wrong field count gives a zero ellipse at the
		// origin.
		if (split.length != 4) {
			return new SafeDistance(new TLcdXYPoint(), 0, 0, 0);
		}
		return new SafeDistance(toGisPoint(split[0]), FireSupportPainterUtil.toDouble(split[1]),
				FireSupportPainterUtil.toDouble(split[2]), FireSupportPainterUtil.toDouble(split[3]));
	}

	static class DirectionLine {
		final ILcdPoint a;
		final ILcdPoint b;
		final double direction;

		DirectionLine(ILcdPoint a, ILcdPoint b, double direction) {
			this.a = a;
			this.b = b;
			this.direction = direction;
		}
	}

	static class SafeDistance {
		final ILcdPoint centre;
		final double major;
		final double minor;
		final double direction;

		SafeDistance(ILcdPoint centre, double safeDistanceMajor, double safeDistanceMinor, double direction) {
			this.centre = centre;
			this.major = safeDistanceMajor;
			this.minor = safeDistanceMinor;
			// The direction is stored already converted by toLcdAngle, not as given in the
			// attribute.
			this.direction = toLcdAngle(direction);
		}
	}

	static class CarrierShell {
		final ILcdPoint centre;
		final int radius;

		CarrierShell(ILcdPoint centre, int radius) {
			this.centre = centre;
			this.radius = radius;
		}
	}

	static class BasePlateFan {
		final ILcdPoint centre;
		final double radius;
		final double startAngle;
		final double fanAngle;

		BasePlateFan(ILcdPoint centre, double radius, double angle, double span) {
			this.centre = centre;
			this.startAngle = toLcdAngle(angle);
			// Only the start angle is converted; the span is kept as given.
			this.fanAngle = span;
			this.radius = radius;
		}
	}

	// Parses "y,x" into a point, falling back to the origin on malformed input
	private static ILcdPoint toGisPoint(String latlon) {
		String[] split = latlon.split(",");
		if (split.length != 2) {
			return new TLcdXYPoint(0, 0);
		}

		try {
			// The text is latitude first, but the point takes x as longitude. For example,
			// "10.0,20.0" gives x 20.0 and y 10.0.
			return new TLcdXYPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
		} catch (NumberFormatException e) {
			return new TLcdXYPoint(0, 0);
		}
	}

	/**
	 * Returns 0 for any unparsable value, including decimals: "12.5" gives 0.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double toLcdAngle(double degrees) {
		// Maps a bearing clockwise from north to an angle counter-clockwise from east: 0 becomes
		// 90, 30 becomes 60, and 180 becomes -90.
		return 90 - degrees;
	}

}
