/*
 * Writes a tactical graphic that carries a rectangular target symbol code as a Symbol element;
 * reading is not implemented and fromXml returns null. toXml wraps writeSymbolContent between the
 * base class's start and end calls. The content step writes a Location element in which the
 * point's extension (width, length, attitude) comes before its altitude, latitude and longitude.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension.SymbolExtensionPointMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.AltitudeMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ArrayOfCustomAttributesMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.IdMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ReportMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.SymbolCodeMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.W3Namespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;

/**
 * Mapper for {@link TacticalGraphic} for rectangular target symbol code.
 */
public class RectangularTargetMapper extends BaseSymbolMapper<TacticalGraphic> {

    @Override
    public TacticalGraphic fromXml(XmlReader xmlReader) throws XmlException {
        // Reading is not supported; this mapper is only used for writing.
        return null;
    }

    @Override
    public void toXml(XmlWriter writer, TacticalGraphic object) throws XmlException {
        super.writeSymbolStart(writer, object);
        writeSymbolContent(writer, object);
        super.writeSymbolEnd(writer);
    }

    /**
     * Replaces the base content with a fixed child order: optional CustomAttributes, Location,
     * optional Priority, Name, Report, SymbolCode, StaffComments, Id, Timestamp and Extension. The
     * location is cast to Point, so any other location type fails with a ClassCastException.
     */
    @Override
    protected void writeSymbolContent(XmlWriter writer, TacticalGraphic symbol) throws XmlException {
        // Custom attributes are skipped both when absent and when their entry list is empty, so no
        // empty CustomAttributes element is written.
        if (symbol.getCustomAttributes() != null && !symbol.getCustomAttributes().getCustomAttributeEntry().isEmpty()) {
            writer.write("CustomAttributes", new ArrayOfCustomAttributesMapper(), symbol.getCustomAttributes());
        }
        writeLocation((Point) symbol.getLocation(), writer);
        if (symbol.getPriority() != null) {
            writer.write("Priority", symbol.getPriority().value());
        }
        // A missing name is written as an empty string rather than passed on as null.
        writer.write("Name", symbol.getName() != null ? symbol.getName() : "");
        writer.write("Report", new ReportMapper(), symbol.getReport());
        writer.write("SymbolCode", new SymbolCodeMapper(), symbol.getSymbolCode());
        writer.write("StaffComments", symbol.getStaffComments());
        writer.write("Id", new IdMapper(), symbol.getId());
        writer.write("Timestamp", symbol.getTimestamp());
        writer.write("Extension", new SymbolExtensionPointMapper(), symbol.getSymbolExtensionPoint());
    }

    private void writeLocation(Point location, XmlWriter writer) throws XmlException {
        writer.startTag("Location");
        // The xsi:type attribute is the runtime class's simple name, so a plain Point gives type
        // Point and a subclass gives its own name.
        writer.addAttribute("type", location.getClass().getSimpleName(), W3Namespace.XSI);
        // The extension child comes before the position values inside Location, and
        // location.getExtension() must be non-null, or dereferencing it throws a
        // NullPointerException.
        writePointExtension(location, writer);
        writePosition(location, writer);
        writer.endTag("Location");
    }

    private static void writePosition(Point location, XmlWriter writer) throws XmlException {
        writer.write("Altitude", new AltitudeMapper(), location.getAltitude());
        writer.write("Latitude", location.getLatitude());
        writer.write("Longitude", location.getLongitude());
    }

    private static void writePointExtension(Point location, XmlWriter writer) throws XmlException {
        writer.startTag("Extension");
        writer.write("Width", location.getExtension().getWidth());
        writer.write("Length", location.getExtension().getLength());
        writer.write("Attitude", location.getExtension().getAttitude());
        writer.endTag("Extension");
    }
}
