/*
 * Describes a GenericShape symbol with sixteen styling attributes at indexes 151 to 166. Colours,
 * line cap, line join, dash array, font family, font style, font weight and fill pattern are
 * strings. The opacities, stroke width, miter limit and dash offset are floats. The second
 * constructor lets subclasses supply their own id and GenericShape subtype and still inherit all
 * sixteen attributes.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class GenericShapeDescriptor extends SymbolDescriptor {

    private final Attribute stroke = new ClassDescriptor.Attribute(this, 151, "stroke", AttributeType.STRING);
    private final Attribute strokeOpacity = new ClassDescriptor.Attribute(this, 152, "strokeOpacity", AttributeType.FLOAT);
    private final Attribute strokeWidth = new ClassDescriptor.Attribute(this, 153, "strokeWidth", AttributeType.FLOAT);
    /**
     * The name passed is strokeLineCap, camel-cased differently from the Java field, and the same
     * holds for the join, miter limit, dash array and dash offset fields below. The string
     * argument, not the field name, is what the descriptor receives.
     */
    private final Attribute strokeLinecap = new ClassDescriptor.Attribute(this, 154, "strokeLineCap", AttributeType.STRING);
    private final Attribute strokeLinejoin = new ClassDescriptor.Attribute(this, 155, "strokeLineJoin", AttributeType.STRING);
    private final Attribute strokeMiterlimit = new ClassDescriptor.Attribute(this, 156, "strokeMiterLimit", AttributeType.FLOAT);
    private final Attribute strokeDasharray = new ClassDescriptor.Attribute(this, 157, "strokeDashArray", AttributeType.STRING);
    private final Attribute strokeDashoffset = new ClassDescriptor.Attribute(this, 158, "strokeDashOffset", AttributeType.FLOAT);
    private final Attribute fill = new ClassDescriptor.Attribute(this, 159, "fill", AttributeType.STRING);
    private final Attribute fillOpacity = new ClassDescriptor.Attribute(this, 160, "fillOpacity", AttributeType.FLOAT);
    private final Attribute fontColor = new ClassDescriptor.Attribute(this, 161, "fontColor", AttributeType.STRING);
    private final Attribute fontFamily = new ClassDescriptor.Attribute(this, 162, "fontFamily", AttributeType.STRING);
    private final Attribute fontOpacity = new ClassDescriptor.Attribute(this, 163, "fontOpacity", AttributeType.FLOAT);
    private final Attribute fontStyle = new ClassDescriptor.Attribute(this, 164, "fontStyle", AttributeType.STRING);
    private final Attribute fontWeight = new ClassDescriptor.Attribute(this, 165, "fontWeight", AttributeType.STRING);
    private final Attribute fillPattern = new ClassDescriptor.Attribute(this, 166, "fillPattern", AttributeType.STRING);
    /**
     * Protected so that subclasses can read it; every index declared in this class lies below 300.
     */
    protected final int GENERIC_SHAPE_RESERVED_INDEXES = 300;

    public GenericShapeDescriptor() {
        super(DescriptorConstants.GENERIC_SHAPE_SYMBOL_ID, GenericShape.class);
    }

    /**
     * Either constructor leaves the sixteen styling attributes to be initialised after the super
     * call, so a subclass keeps them while choosing its own id and type.
     */
    public GenericShapeDescriptor(long id, Class<? extends GenericShape> objectFactory) {
        super(id, objectFactory);
    }
}
