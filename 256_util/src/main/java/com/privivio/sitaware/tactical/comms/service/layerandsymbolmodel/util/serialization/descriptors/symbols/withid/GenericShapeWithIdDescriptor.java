/*
 * Describes how a GenericShape is serialized: sixteen styling attributes for stroke, fill and font
 * sit at indexes 151 to 166, and the symbol id sits at 10001. The second constructor lets a
 * GenericShape subtype be described with its own symbol id and class while keeping all of these
 * attributes.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.SymbolIdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolDescriptor;

/**
 * Class descriptor for GenericShape (extends SymbolDescriptor) objects. Includes the symbol id of the object.
 */
public class GenericShapeWithIdDescriptor extends SymbolDescriptor {

    /**
     * Stroke, fill and font colours, line cap, line join, dash array, font family, font style,
     * font weight and fill pattern are strings. The opacities, stroke width, miter limit and dash
     * offset are floats.
     */
    private final Attribute stroke = new Attribute(this, 151, "stroke", AttributeType.STRING);
    private final Attribute strokeOpacity = new Attribute(this, 152, "strokeOpacity", AttributeType.FLOAT);
    private final Attribute strokeWidth = new Attribute(this, 153, "strokeWidth", AttributeType.FLOAT);
    /**
     * The name string differs in case from the field name (strokeLinecap versus "strokeLineCap").
     * The two are independent, so renaming the field leaves the name passed to the Attribute
     * unchanged.
     */
    private final Attribute strokeLinecap = new Attribute(this, 154, "strokeLineCap", AttributeType.STRING);
    private final Attribute strokeLinejoin = new Attribute(this, 155, "strokeLineJoin", AttributeType.STRING);
    private final Attribute strokeMiterlimit = new Attribute(this, 156, "strokeMiterLimit", AttributeType.FLOAT);
    private final Attribute strokeDasharray = new Attribute(this, 157, "strokeDashArray", AttributeType.STRING);
    private final Attribute strokeDashoffset = new Attribute(this, 158, "strokeDashOffset", AttributeType.FLOAT);
    private final Attribute fill = new Attribute(this, 159, "fill", AttributeType.STRING);
    private final Attribute fillOpacity = new Attribute(this, 160, "fillOpacity", AttributeType.FLOAT);
    private final Attribute fontColor = new Attribute(this, 161, "fontColor", AttributeType.STRING);
    private final Attribute fontFamily = new Attribute(this, 162, "fontFamily", AttributeType.STRING);
    private final Attribute fontOpacity = new Attribute(this, 163, "fontOpacity", AttributeType.FLOAT);
    private final Attribute fontStyle = new Attribute(this, 164, "fontStyle", AttributeType.STRING);
    private final Attribute fontWeight = new Attribute(this, 165, "fontWeight", AttributeType.STRING);
    private final Attribute fillPattern = new Attribute(this, 166, "fillPattern", AttributeType.STRING);

    private final Attribute id = new Attribute(this, 10001, "id", new SymbolIdConverter());

    /**
     * Set to 300, above the highest index used here, 166, which leaves 167 to 300 unassigned in
     * this class. The id at 10001 lies beyond this value.
     */
    protected final int GENERIC_SHAPE_RESERVED_INDEXES = 300;

    public GenericShapeWithIdDescriptor() {
        super(DescriptorConstants.GENERIC_SHAPE_SYMBOL_ID, GenericShape.class);
    }

    /**
     * Accepts any GenericShape subtype class, so a subtype descriptor still inherits all sixteen
     * styling attributes and the id.
     */
    public GenericShapeWithIdDescriptor(long symbolID, Class<? extends GenericShape> symbolClass) {
        super(symbolID, symbolClass);
    }
}
