package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlNamespace;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension.SymbolExtensionPointMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location.LocationMapperFactory;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ArrayOfCustomAttributesMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.IdMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ReportMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.SymbolCodeMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.W3Namespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;

/**
 * Base XML mapper for symbol objects.
 * <p>
 * This base mapper should be extended to construct symbol object mappers. Endcoding will include symbol properties for the base class. Binding extending
 * classes that encode only symbols will also use this to create symbol nodes.
 *
 * @param <T> Symbol base class.
 */
public abstract class BaseSymbolMapper<T extends Symbol> implements XmlMapper<T> {

    /**
     * Adds all symbol sub parts to an element reader.
     *
     * @param reader - The XML reader to read the symbol sub parts from.
     * @param symbol - The symbol to return as output of the reader.
     *
     * @return An XML element reader loaded with symbol base classes for custom attributes, ID, name, priority, location, symbolCode, report, extension point,
     * timestamp and staff comments.
     */
    protected XmlElementReader<T> getSymbolReader(XmlReader reader, T symbol) {
        // The reader fills the given symbol in place, so subclasses create the concrete type, add
        // their own tags to the returned reader and then call read().
        XmlElementReader<T> elementReader = XmlElementReader.create(reader, symbol);
        elementReader.onTag("CustomAttributes", (r, s) -> s.setCustomAttributes(r
               .read(new ArrayOfCustomAttributesMapper())));
        elementReader.onTag("Id", (r, s) -> s.setId(r.read(new IdMapper())));
        elementReader.onTag("Name", (r, s) -> s.setName(r.readText()));
        // Priority travels as its text value; fromValue here mirrors value() in
        // writeSymbolContent.
        elementReader.onTag("Priority", (r, s) -> s.setPriority(Priority.fromValue(r.readText())));
        // The location mapper is picked by the factory from the reader at this tag, not from the
        // symbol, so the concrete Location type comes from the XML.
        elementReader.onTag("Location", (r, s)->s.setLocation((Location)r.read(LocationMapperFactory.createLocationMapper(r))));
        elementReader.onTag("SymbolCode",(r,s)->s.setSymbolCode(r.read(new SymbolCodeMapper())));
        elementReader.onTag("Report", (r,s)->s.setReport(r.read(new ReportMapper())));
        elementReader.onTag("Extension", (r, s) -> s.setSymbolExtensionPoint(r.read(new SymbolExtensionPointMapper())));
        elementReader.onTag("Timestamp", (r, s) -> s.setTimestamp(r.readCalendar()));
        elementReader.onTag("StaffComments", (r, s) -> s.setStaffComments(r.readText()));

        return elementReader;
    }

    /**
     * Writes start object element of symbol.
     *
     * @param writer The XML writer to write symbol to.
     * @param symbol The symbol to write to XML.
     *
     * @throws XmlException
     */
    protected void writeSymbolStart(XmlWriter writer, T symbol) throws XmlException {
        // The xsi namespace is declared before the Symbol tag so that the xsi:type attribute below
        // can be written on it.
        writer.addNamespaces(new XmlNamespace[]{W3Namespace.XSI});
        writer.startTag("Symbol");
        // xsi:type holds the runtime class's simple name, e.g. "BattlePosition" for a
        // BattlePosition, even when T is a base type such as Symbol.
        writer.addAttribute("type", symbol.getClass().getSimpleName(), W3Namespace.XSI);
    }

    /**
     * Writes content for symbol.
     *
     * @param writer The XML writer to write symbol to.
     * @param symbol The symbol to write to XML.
     *
     * @throws XmlException
     */
    protected void writeSymbolContent(XmlWriter writer, T symbol) throws XmlException {
        // Custom attributes are left out when null or when the entry list is empty, so no empty
        // CustomAttributes element is written.
        if (symbol.getCustomAttributes() != null && !symbol.getCustomAttributes().getCustomAttributeEntry().isEmpty()) {
            writer.write("CustomAttributes", new ArrayOfCustomAttributesMapper(), symbol.getCustomAttributes());
        }

        // Location is always written, and writeLocation calls methods on it, so every symbol
        // written here needs a location.
        writeLocation(symbol.getLocation(), writer);

        if (symbol.getPriority() != null) {
            writer.write("Priority", symbol.getPriority().value());
        }

        // A null name is written as an empty Name element, so Name is always present.
        writer.write("Name", symbol.getName() != null ? symbol.getName() : "");

        writer.write("Report", new ReportMapper(), symbol.getReport());

        writer.write("SymbolCode", new SymbolCodeMapper(), symbol.getSymbolCode());

        writer.write("StaffComments", symbol.getStaffComments());

        writer.write("Id", new IdMapper(), symbol.getId());

        writer.write("Timestamp", symbol.getTimestamp());

        writer.write("Extension", new SymbolExtensionPointMapper(),symbol.getSymbolExtensionPoint());
    }

    /**
     * Writes end element of symbol.
     *
     * @param writer The XML Writer to write symbol to.
     *
     * @throws XmlException
     */
    protected void writeSymbolEnd(XmlWriter writer) throws XmlException {
        // Closes the tag opened by writeSymbolStart; subclasses write their own elements between
        // writeSymbolContent and this call.
        writer.endTag("Symbol");
    }


    /**
     * Writes a specific location type.
     * <p>
     * The location mapper is chosen by the location's type, and the type name is written as an attribute of the location element.
     *
     * @param location - location to add to XML writer.
     * @param writer   - XML writer to add location to.
     *
     * @throws XmlException
     */
    private void writeLocation(Location location, XmlWriter writer) throws XmlException {
        // The mapper is chosen from the runtime type of the location; the cast assumes the factory
        // returns a mapper for that same type.
        XmlMapper<Location> mapper = (XmlMapper<Location>) LocationMapperFactory.createLocationMapper(location);
        writer.startTag("Location");
        // Uses the same xsi:type scheme as the Symbol element, recording the concrete location
        // class's simple name.
        writer.addAttribute("type", location.getClass().getSimpleName(), W3Namespace.XSI);
        mapper.toXml(writer, location);
        writer.endTag("Location");
    }

}
