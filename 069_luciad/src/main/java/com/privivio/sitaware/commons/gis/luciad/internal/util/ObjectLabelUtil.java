package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.ALcdLabelLocations;
import com.luciad.view.ILcdView;
import com.luciad.view.TLcdLabelLocation;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditableLabelsLayer;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYLabelPainter2;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYContext;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.GisLayerInternal;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Utility class containing functionality for querying the label associated with the supplied object.
 */
public final class ObjectLabelUtil {

    /**
     * The label index used for the objects in this module.
     */
    private static final int ICON_LABEL_INDEX = 0;

    /**
     * The mode used when querying the label painter.
     */
    private static final int ICON_MODE = 17;

    private ObjectLabelUtil() {
        // Disable instantiation of utility class
    }

    /**
     * Gets the label location for the supplied object.
     *
     * @param gisObject the object for which to get the label location
     * @param layer     the layer containing the object
     * @param view      the view that contains the object
     * @return the location of the object's label
     */
    public static Point getLabelLocation(GisModelObject gisObject, GisLayer<?> layer, ILcdGXYView view) {
        // Both conversions give null when the layer is not of the internal Luciad-backed type.
        Object luciadObject = convertToLuciadObject(gisObject, layer);
        ILcdGXYLayer luciadLayer = convertToLuciadLayer(layer);

        // The casts in setupAndGetLabelPainter depend on this check: the painter must be an
        // ILcdGXYLabelPainter2 and the layer an ILcdGXYEditableLabelsLayer.
        if (luciadLayer == null || !isLabeledObject(luciadObject, luciadLayer)) {
            return null;
        }

        // The context is built here because this overload receives a view and layer rather than a
        // ready-made context.
        TLcdGXYContext context = new TLcdGXYContext(view, luciadLayer);
        ILcdGXYLabelPainter2 labelPainter = setupAndGetLabelPainter(luciadObject, context);

        return getLabelAnchorPoint(labelPainter, context);
    }

    /**
     * Gets the bounds of the label for a supplied object.
     *
     * @param luciadObject  the Luciad representation of the object for which to get the label bounds
     * @param context       the context that contains the object
     * @return the bounds of the object's label
     */
    public static Rectangle getLabelBounds(Object luciadObject, ILcdGXYContext context) {
        if (!isLabeledObject(luciadObject, context.getGXYLayer())) {
            return null;
        }

        ILcdGXYLabelPainter2 labelPainter = setupAndGetLabelPainter(luciadObject, context);

        return getLabelBounds(labelPainter, context);
    }

    /**
     * Checks if the label for the supplied object is touched.
     *
     * @param luciadObject  the Luciad representation of the object for which to check if the label is touched
     * @param context       the context that contains the object
     *
     * @return whether or not the object label is touched
     */
    public static boolean isLabelTouched(Object luciadObject, ILcdGXYContext context) {
        if (!isLabeledObject(luciadObject, context.getGXYLayer())) {
            return false;
        }

        ILcdGXYLabelPainter2 labelPainter = setupAndGetLabelPainter(luciadObject, context);

        // ICON_MODE is the same mode used for anchor and bounds queries, so the touch test is made
        // against the same label geometry.
        return labelPainter.isLabelTouched(context.getGXYView().getGraphics(), ICON_MODE, context);
    }

    /**
     * Precondition: isLabeledObject returned true for this object and layer. Otherwise the two
     * casts throw ClassCastException.
     */
    private static ILcdGXYLabelPainter2 setupAndGetLabelPainter(Object luciadObject, ILcdGXYContext context) {
        ILcdGXYEditableLabelsLayer labelsLayer = (ILcdGXYEditableLabelsLayer) context.getGXYLayer();
        ILcdGXYLabelPainter2 labelPainter = (ILcdGXYLabelPainter2) labelsLayer.getGXYLabelPainter(luciadObject);

        labelPainter.setObject(luciadObject);
        labelPainter.setLabelIndex(ICON_LABEL_INDEX);
        labelPainter.setSubLabelIndex(0);
        // getLabelLocation reads the object and indices back from the painter, so it must run
        // after the three setters above.
        labelPainter.setLabelLocation(getLabelLocation(labelPainter, labelsLayer, context.getGXYView()));

        return labelPainter;
    }

    /**
     * Fills a new location object from the layer's stored label locations for the painter's
     * current object, label index and sub-label index.
     */
    private static TLcdLabelLocation getLabelLocation(ILcdGXYLabelPainter2 labelPainter,
            ILcdGXYEditableLabelsLayer labelsLayer, ILcdView view) {
        ALcdLabelLocations locations = labelsLayer.getLabelLocations();
        TLcdLabelLocation workLocation = locations.createLabelLocation();

        locations.getLabelLocationSFCT(labelPainter.getObject(), labelPainter.getLabelIndex(),
                labelPainter.getSubLabelIndex(), view, workLocation);

        return workLocation;
    }

    /**
     * Returns null when the painter throws TLcdNoBoundsException, because no anchor can be
     * computed for the label.
     */
    private static Point getLabelAnchorPoint(ILcdGXYLabelPainter2 labelPainter, ILcdGXYContext context) {
        try {
            Point anchorPoint = new Point();
            labelPainter.labelAnchorPointSFCT(context.getGXYView().getGraphics(), ICON_MODE, context, anchorPoint);
            return anchorPoint;
        } catch (TLcdNoBoundsException exception) {
            return null;
        }
    }

    /**
     * Returns null when the painter throws TLcdNoBoundsException instead of returning an empty
     * rectangle.
     */
    private static Rectangle getLabelBounds(ILcdGXYLabelPainter2 labelPainter, ILcdGXYContext context) {
        try {
            Rectangle bounds = new Rectangle();
            labelPainter.labelBoundsSFCT(context.getGXYView().getGraphics(), ICON_MODE, context, bounds);
            return bounds;
        } catch (TLcdNoBoundsException exception) {
            return null;
        }
    }

    private static Object convertToLuciadObject(GisModelObject gisObject, GisLayer<?> layer) {
        return (layer instanceof GisLayerInternal ?
                ((GisLayerInternal) layer).getLuciadObjectFromDomainObject(gisObject) : null);
    }

    private static ILcdGXYLayer convertToLuciadLayer(GisLayer<?> layer) {
        return (layer instanceof ILcdGXYLayer ? ((ILcdGXYLayer) layer) : null);
    }

    private static boolean isLabeledObject(Object luciadObject, ILcdGXYLayer layer) {
        ILcdGXYLabelPainter labelPainter = layer.getGXYLabelPainter(luciadObject);
        return isLabelPainter2(labelPainter) && isEditableLayer(layer);
    }

    private static boolean isLabelPainter2(ILcdGXYLabelPainter labelPainter) {
        return labelPainter instanceof ILcdGXYLabelPainter2;
    }

    private static boolean isEditableLayer(Object layer) {
        return layer instanceof ILcdGXYEditableLabelsLayer;
    }
}
