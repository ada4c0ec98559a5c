/*
 * Checks an ellipse's center and orientation directly, then checks the minor and major perimeter
 * points that NanoMapGeometryHelper derives from the ellipse. PointFactory turns both derived
 * points into coordinate arrays, which get the same point check as the center. Finally, each pair
 * among the center and the two perimeter points must be at distinct positions.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Ellipse;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.NanoMapGeometryHelper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

import dk.geonome.nanomap.geometry.EllipseGeometry;

/**
 * Validator for {@link C2Object} with {@link Ellipse}.
 */
public class EllipseValidator implements Validator<C2Object> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final Ellipse ellipse = (Ellipse) c2Object.getGeometry();
        final double[] center = ellipse.getCenter();
        ValidatorUtils.validatePoint(center, "center");
        ValidatorUtils.validateDirection(ellipse.getOrientation());

        // Orientation is checked before the geometry is built, so a bad angle is reported before
        // any derived point.
        final EllipseGeometry ellipseGeometry = NanoMapGeometryHelper.createEllipseGeometry(ellipse);

        final double[] semiMinorAxis = PointFactory.createCoordinates(ellipseGeometry.getMinorPerimeterPoint());
        ValidatorUtils.validatePoint(semiMinorAxis, "semiMinorAxis");

        final double[] semiMajorAxis = PointFactory.createCoordinates(ellipseGeometry.getMajorPerimeterPoint());
        ValidatorUtils.validatePoint(semiMajorAxis, "semiMajorAxis");

        // A perimeter point on the center means a zero-length semi-axis, and equal minor and major
        // points are rejected as well.
        ValidatorUtils.validatePointsNotAtSamePosition(center, semiMinorAxis, "center-semiMinorAxis");
        ValidatorUtils.validatePointsNotAtSamePosition(center, semiMajorAxis, "center-semiMajorAxis");
        ValidatorUtils.validatePointsNotAtSamePosition(semiMinorAxis, semiMajorAxis, "semiMinorAxis-semiMajorAxis");
    }
}
