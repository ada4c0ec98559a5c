/*
 * Represents a 2D line by slope, offset and a direction tag, so that vertical lines, which have no
 * finite slope, keep their x position in offset instead. Lines are built from two map or screen
 * points, or from given values. perpendicular yields a line with offset 0 that moveTo then shifts
 * through a chosen point, and intersect, getY, getX and getPoint evaluate or step along a line.
 * Operations return new instances; fields are final.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;

import java.awt.Point;

/**
 * Mathematical methods for lines.
 */
public class LineEquation {

	/**
	 * For vertical lines this is 0 and ignored.
	 */
	public final double slope;
	/**
	 * The y-intercept for horizontal and normal lines, but the x position for vertical lines.
	 */
	public final double offset;
	private final Direction direction;

	public LineEquation(double slope, double offset, Direction direction) {
		this.slope = slope;
		this.offset = offset;
		this.direction = direction;
	}

	public LineEquation(double slope, double offset, boolean isVertical) {
		// A zero slope that is not flagged vertical is tagged HORIZONTAL.
		this(slope, offset, isVertical ? Direction.VERTICAL : slope == 0 ? Direction.HORIZONTAL : Direction.NORMAL);
	}

	public LineEquation(ILcdPoint p1, ILcdPoint p2) {
		double xDiff = p1.getX() - p2.getX();
		if (xDiff == 0) {
			// exactly vertical
			offset = p1.getX();
			slope = 0;
			direction = Direction.VERTICAL;
		} else {
			// Example: (1,2) and (3,6) give slope (2-6)/(1-3) = 2 and offset 2 - 2*1 = 0, so y =
			// 2x.
			slope = (p1.getY() - p2.getY()) / xDiff;
			direction = slope == 0.0 ? Direction.HORIZONTAL : Direction.NORMAL;
			offset = p1.getY() - slope * p1.getX();
		}
	}
	
	public LineEquation(Point p1, Point p2) {
		double xDiff = p1.getX() - p2.getX();
		if (xDiff == 0) {
			// exactly vertical
			offset = p1.getX();
			slope = 0;
			direction = Direction.VERTICAL;
		} else {
			slope = (p1.getY() - p2.getY()) / xDiff;
			direction = slope == 0.0 ? Direction.HORIZONTAL : Direction.NORMAL;
			offset = p1.getY() - slope * p1.getX();
		}
	}

	/**
	 * The result has offset 0 and is not placed yet, so callers follow with moveTo; a normal slope
	 * m becomes -1/m, e.g. 2 becomes -0.5.
	 */
	public LineEquation perpendicular() {
		if (isVertical()) {
			return new LineEquation(0, 0, Direction.HORIZONTAL);
		} else if (isHorizontal()) {
			return new LineEquation(0, 0, Direction.VERTICAL);
		} else {
			return new LineEquation(-1 / slope, 0, Direction.NORMAL);
		}
	}

	private boolean isVertical() {
		return direction == Direction.VERTICAL;
	}

	/**
	 * Keeps direction and slope and recomputes only the offset so the line passes through p.
	 */
	public LineEquation moveTo(ILcdPoint p) {
		if (isVertical()) {
			return new LineEquation(0, p.getX(), Direction.VERTICAL);
		} else if (isHorizontal()) {
			return new LineEquation(0, p.getY(), Direction.HORIZONTAL);
		} else {
			return new LineEquation(this.slope, p.getY() - this.slope * p.getX(), Direction.NORMAL);
		}
	}
	
	private boolean isHorizontal() {
		return direction == Direction.HORIZONTAL;
	}
	
	public LineEquation moveTo(Point p) {
		if (isVertical()) {
			return new LineEquation(0, p.getX(), Direction.VERTICAL);
		} else if (isHorizontal()) {
			return new LineEquation(0, p.getY(), Direction.HORIZONTAL);
		} else {
			return new LineEquation(this.slope, p.getY() - this.slope * p.getX(), Direction.NORMAL);
		}
	}

	/**
	 * Throws IllegalArgumentException for parallel or equal lines. Example: y = 2x and y = -x + 3
	 * give x = (3-0)/(2-(-1)) = 1, then y = 2.
	 */
	public ILcdPoint intersect(LineEquation that) {
		// parallel or same
		if (this.isHorizontal() && that.isHorizontal() || this.isVertical() && that.isVertical() || direction == Direction.NORMAL && this.slope == that.slope)
			throw new IllegalArgumentException();
		double x = this.isVertical() ? this.offset : that.isVertical() ? that.offset : (that.offset - this.offset) / (this.slope - that.slope);
		// evaluate y on the line that is not vertical
		double y = this.isVertical() ? that.getY(x) : this.getY(x);
		return new TLcdXYPoint(x, y);
	}

	/**
	 * Evaluate y coordinate for given x coordinate.
	 *
	 * @param x
	 * @return y
	 */
	public double getY(double x) {
		// A vertical line has no single y for an x.
		if (this.isVertical()) {
			throw new IllegalArgumentException();
		} else if (this.isHorizontal()) {
			return this.offset;
		} else {
			return slope * x + offset;
		}
	}

	/**
	 * Evaluate x coordinate for given y coordinate.
	 *
	 * @param y
	 * @return x
	 */
	public double getX(double y) {
		// A horizontal line has no single x for a y.
		if (this.isHorizontal()) {
			throw new IllegalArgumentException();
		} else if (this.isVertical()) {
			return this.offset;
		} else {
			return (y - offset) / slope;
		}
	}
	
	/**
	 * Get roll point on the line from the startPoint and length of the roll
	 * 
	 * @param startPoint
	 * @param length
	 * @return roll end point
	 */

	public Point getPoint(Point startPoint, double length) {
		// atan keeps the angle between -90 and 90 degrees, so normal lines always step toward +x.
		// Example: slope 1 and length 10 give x = y ≈ 7.07, each rounded to 7.
		double angle = Math.atan(slope);
		Double x = 0.0;
		Double y = 0.0;
		if (this.isHorizontal()) {
			x = length;
		} else if (this.isVertical()) {
			y = length;
		} else {
			x = (length * Math.cos(angle));
			y = (length * Math.sin(angle));
		} 
		// Offsets are rounded to whole pixels before being added.
		return new Point(startPoint.x + (int) Math.round(x), startPoint.y + (int) Math.round(y)); 
	}

	@Override
	public String toString() {
		// Horizontal lines print in the slope form with slope 0.
		return (isVertical() ? "x = " + offset : "y = " + slope + " * x + " + offset);
	}

	private enum Direction {
		VERTICAL, HORIZONTAL, NORMAL
	}
}
