/*
 * Converts a SymbolExtensionPoint6 to and from XML: an updated location, a circular and a sector
 * range fan, a direction, and a nested point 7 extension. Reading registers one handler per child
 * tag on an XmlElementReader that fills a new object. Writing emits the children in a fixed order:
 * location, circular fan, sector fan, direction, extension. The nested extension goes to
 * SymbolExtensionPoint7Mapper, which passes its own child on to the point 8 mapper. Locations are
 * polymorphic, so both directions get their mapper from LocationMapperFactory.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location.LocationMapperFactory;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.RangeFanCircularMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.RangeFanSectorMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.W3Namespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;

/**
 * Class for mapping XML to Symbol Extension Point 6,
 * or from Symbol Extension Point 6 to XML.
 */
public class SymbolExtensionPoint6Mapper implements XmlMapper<SymbolExtensionPoint6> {
    //**************************************************************************
    // Constants
    //**************************************************************************
    private static final String EXTENSION = "Extension";
    private static final String RANGE_FAN_CIRCULAR = "RangeFanCircular";
    private static final String RANGE_FAN_SECTOR = "RangeFanSector";
    private static final String UPDATED_LOCATION = "UpdatedLocation";
    private static final String DIRECTION = "Direction";

    //**************************************************************************
    // First  level constructors
    //**************************************************************************

    /**
     * Class constructor.
     */
    public SymbolExtensionPoint6Mapper() {
    }

    //**************************************************************************
    // Interface: XmlMapper
    //**************************************************************************
    /**
     * {@inheritDoc }
     */
    @Override
    public SymbolExtensionPoint6 fromXml(XmlReader reader) throws XmlException {

        // Every handler below writes into this new empty object, and read() returns it, so a field
        // whose tag is absent keeps the value the constructor gave it.
        XmlElementReader<SymbolExtensionPoint6> elementReader = XmlElementReader.create(reader, new SymbolExtensionPoint6());

        elementReader.onTag(EXTENSION, (extensionReader, extensionObject) -> {
            extensionObject.setExtension(extensionReader.read(new SymbolExtensionPoint7Mapper()));
        });

        elementReader.onTag(RANGE_FAN_CIRCULAR, (extensionReader, extensionObject) -> {
            extensionObject.setRangeFanCircular(extensionReader.read(new RangeFanCircularMapper()));
        });

        elementReader.onTag(RANGE_FAN_SECTOR, (extensionReader, extensionObject) -> {
            extensionObject.setRangeFanSector(extensionReader.read(new RangeFanSectorMapper()));
        });

        elementReader.onTag(UPDATED_LOCATION, (extensionReader, extensionObject) -> {

            // The concrete Location subtype is not known in advance, so the factory picks the
            // mapper from the reader on this element rather than from an object, as toXml does.
            XmlMapper<? extends Location> locationMapper = LocationMapperFactory.createLocationMapper(extensionReader);

            extensionObject.setUpdatedLocation(extensionReader.read(locationMapper));
        });

        elementReader.onTag(DIRECTION, (extensionReader, extensionObject) -> {
            extensionObject.setDirection(extensionReader.readDouble());
        });

        return elementReader.read();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void toXml(XmlWriter writer, SymbolExtensionPoint6 object) throws XmlException {

        // Updated location
        if (object.getUpdatedLocation() != null) {
            // The null check is needed because writeUpdatedLocation uses the location to pick its
            // mapper and class name; the other fields are passed straight to writer.write.
            writeUpdatedLocation(object.getUpdatedLocation(), writer);
        }

        // Range fan circular
        writer.write(RANGE_FAN_CIRCULAR, new RangeFanCircularMapper(), object.getRangeFanCircular());

        // Range fan sector
        writer.write(RANGE_FAN_SECTOR, new RangeFanSectorMapper(), object.getRangeFanSector());

        // Direction
        writer.write(DIRECTION, object.getDirection());

        // Extension
        writer.write(EXTENSION, new SymbolExtensionPoint7Mapper(), object.getExtension());
    }

    /**
     * Write the provided location to the writer, tagged with its XSI type.
     */
    private void writeUpdatedLocation(Location location, XmlWriter writer) throws XmlException {

        // The factory returns a mapper for some unknown Location subtype; the unchecked cast lets
        // it accept a plain Location, and the mapper was chosen from this same object.
        @SuppressWarnings("unchecked")
        XmlMapper<Location> mapper = (XmlMapper<Location>) LocationMapperFactory.createLocationMapper(location);

        writer.startTag(UPDATED_LOCATION);
        // The attribute must come after startTag opens the element and before the mapper writes
        // its children. It holds only the simple class name, so a subclass named Foo in any
        // package is written as type Foo.
        writer.addAttribute("type", location.getClass().getSimpleName(), W3Namespace.XSI);
        mapper.toXml(writer, location);
        writer.endTag(UPDATED_LOCATION);
    }
}
