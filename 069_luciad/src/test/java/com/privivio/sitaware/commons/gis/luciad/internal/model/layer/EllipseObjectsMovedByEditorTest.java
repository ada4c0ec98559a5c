/*
 * Drags an ellipse, an arc and an aiming area in the editor, and checks that every point stored in
 * the model object moves by the same offset. Each test subclasses the adapter, overriding
 * getEllipsoid and getCenter, so the editor appears to have left the centre at the shared center
 * field. It then calls objectModifiedByEditor, which writes the moved points back through
 * setPoints. The expected points are the originals shifted by +0.2 latitude and +0.1 longitude.
 * For example, (55.8, 12.5) becomes (56.0, 12.6).
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * An ellipse, an arc and an aiming area dragged in the map editor are stored with all their points moved by the drag.
 */
class EllipseObjectsMovedByEditorTest {

    /** Where the editor leaves the dragged centre, 0.2 degrees north and 0.1 degrees east of the first point. */
    private final TLcdLonLatPoint center = new TLcdLonLatPoint(12.6, 55.9);

    @Test
    void aDraggedEllipseIsStoredAtItsNewPlace() {
        // GisPoint takes latitude first, whereas TLcdLonLatPoint in the center field takes
        // longitude first.
        SymbolModelObject ellipse = shape(Map.of(), new GisPoint(55.7, 12.5), new GisPoint(55.8, 12.5), new GisPoint(55.7, 12.6));
        new EllipseObjectToLuciadObjectAdapter(ellipse, standIn(SymbolLayerModel.class, null)) {
            @Override
            public ILcdEllipsoid getEllipsoid() {
                return TLcdEllipsoid.DEFAULT;
            }

            @Override
            public ILcdPoint getCenter() {
                return center;
            }
        }.objectModifiedByEditor();
        // All three points shift by the same offset, so the first point (55.7, 12.5) lands on the
        // centre (55.9, 12.6).
        assertMoved(List.of(new GisPoint(55.9, 12.6), new GisPoint(56.0, 12.6), new GisPoint(55.9, 12.7)), ellipse.getPoints());
    }

    @Test
    void aDraggedArcIsStoredAtItsNewPlace() {
        // The bearings run from 300 to 30 degrees, which crosses north. The points still move by
        // the plain offset, independent of the bearings.
        SymbolModelObject arc = shape(Map.of(SymbolProperty.START_BEARING, 300.0, SymbolProperty.END_BEARING, 30.0),
                new GisPoint(55.7, 12.5), new GisPoint(55.8, 12.5), new GisPoint(55.7, 12.6));
        new ArcEllipseObjectToLuciadObjectAdapter(arc, standIn(SymbolLayerModel.class, null)) {
            @Override
            public ILcdEllipsoid getEllipsoid() {
                return TLcdEllipsoid.DEFAULT;
            }

            @Override
            public ILcdPoint getCenter() {
                return center;
            }
        }.objectModifiedByEditor();
        assertMoved(List.of(new GisPoint(55.9, 12.6), new GisPoint(56.0, 12.6), new GisPoint(55.9, 12.7)), arc.getPoints());
    }

    @Test
    void aDraggedAimingAreaIsStoredAtItsNewPlace() {
        // The aiming area has a fourth point, (55.6, 12.5), which must move too, to (55.8, 12.6).
        SymbolModelObject area = shape(Map.of(), new GisPoint(55.7, 12.5), new GisPoint(55.8, 12.5), new GisPoint(55.7, 12.6),
                new GisPoint(55.6, 12.5));
        new AimingAreaObjectToLuciadObjectAdapter(area, standIn(SymbolLayerModel.class, null)) {
            @Override
            public ILcdEllipsoid getEllipsoid() {
                return TLcdEllipsoid.DEFAULT;
            }

            @Override
            public ILcdPoint getCenter() {
                return center;
            }
        }.objectModifiedByEditor();
        assertMoved(List.of(new GisPoint(55.9, 12.6), new GisPoint(56.0, 12.6), new GisPoint(55.9, 12.7), new GisPoint(55.8, 12.6)),
                area.getPoints());
    }

    /**
     * Sizes are compared first, so a dropped or added point fails the test before any index is
     * read.
     */
    private static void assertMoved(List<GisPoint> expected, List<GisPoint> points) {
        assertEquals(expected.size(), points.size());
        for (int i = 0; i < expected.size(); i++) {
            // The 1e-9 tolerance absorbs floating-point error in sums such as 55.7 + 0.2.
            assertEquals(expected.get(i).latitude, points.get(i).latitude, 1e-9);
            assertEquals(expected.get(i).longitude, points.get(i).longitude, 1e-9);
        }
    }

    /** A shape object holding its points and the given properties. */
    private static SymbolModelObject shape(Map<SymbolProperty, Object> properties, GisPoint... points) {
        // The list is kept in a one-element array because the lambda cannot reassign a captured
        // local. setPoints replaces the array's content, and later getPoints calls return the new
        // list.
        Object[] held = {List.of(points)};
        return (SymbolModelObject) Proxy.newProxyInstance(SymbolModelObject.class.getClassLoader(), new Class<?>[] {SymbolModelObject.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getPoints" -> held[0];
                    case "setPoints" -> held[0] = args[0];
                    case "getSymbolProperty" -> properties.get(args[0]);
                    // Every other method returns null.
                    default -> null;
                });
    }
}
