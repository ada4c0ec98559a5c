/*
 * Label painter decorator for MIL-STD-2525b editable shapes. Before such a shape reaches the
 * wrapped label painter, it is swapped for a clone whose text modifiers a subclass fills from the
 * linked GIS object. Any other model passes through unchanged. The symbol code of the last
 * adapter-backed shape is kept for subclasses.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ILcdEditableMS2525bShape;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525TacticalGraphicToLuciadObjectAdapter;

/**
 * AbstractShapeLabelPainter is responsible for allowing label-modifiers for ILcdEditableMS2525bShape painters
 */
public abstract class AbstractShapeLabelPainter extends AbstractLabelPainterDecorator {
    private final ApplicationSettingsComponent appSettings;
    /**
     * Set only when the shape is one of the two adapter types. Other models leave the previous
     * value in place, and it is null before the first such shape.
     */
    protected String symbolCode;

    AbstractShapeLabelPainter(ILcdGXYLabelPainter decoratedPainter, ApplicationSettingsComponent appSettings) {
        super(decoratedPainter);
        this.appSettings = appSettings;
    }

    @Override
    public void setObject(Object model) {
        // The clone goes to the wrapped painter, so modifiers are applied to it rather than to the
        // model the caller passed.
        Object alteredModel = isEditableShape(model) ? setEditableTextModifiers(model) : model;
        super.setObject(alteredModel);
    }

    private boolean isEditableShape(Object model) {
        return model instanceof ILcdEditableMS2525bShape;
    }

    private Object setEditableTextModifiers(Object model) {
        ILcdEditableMS2525bShape shape = cloneShape(model);
        ShapeModelObject gisObject = getGisObject(shape);

        // A shape that is neither adapter type is still passed on as a clone, just without
        // modifiers.
        if (gisObject == null) {
            return shape;
        }

        symbolCode = gisObject.getSymbolCode().getSymbolCode();

        setTextModifiers(shape, gisObject);

        return shape;
    }

    private ShapeModelObject getGisObject(ILcdEditableMS2525bShape shape) {
        if (shape instanceof M2525TacticalGraphicToLuciadObjectAdapter) {
            return ((M2525TacticalGraphicToLuciadObjectAdapter) shape).getGisObject();
        } else if (shape instanceof M2525ObjectToLuciadObjectAdapter) {
            return ((M2525ObjectToLuciadObjectAdapter) shape).getGisObject();
        } else {
            return null;
        }
    }

    protected abstract void setTextModifiers(final ILcdEditableMS2525bShape editableShape, final ShapeModelObject gisObject);

    /**
     * Creates a clone of the provided "Object" model and casts it to a shape
     *
     * @param model symbol parameter
     * @return cloned shape
     */
    private ILcdEditableMS2525bShape cloneShape(Object model) {
        // The cast cannot fail, because this is only reached after the instanceof check in
        // setObject.
        ILcdEditableMS2525bShape shape = ((ILcdEditableMS2525bShape) model);
        return (ILcdEditableMS2525bShape) shape.clone();
    }
}
