/*
 * Converts a FreehandDrawing to and from XML as a series of repeated Strokes elements, each
 * holding one Line handled by LineMapper. Reading adds to the list rather than replacing it, so
 * several Strokes tags build up the drawing one line at a time. Writing emits one Strokes element
 * per stroke.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;

/**
 * XML mapper for freehand symbol location entities.
 */
public class FreehandMapper implements XmlMapper<FreehandDrawing> {
    @Override
    public FreehandDrawing fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<FreehandDrawing> elementReader = XmlElementReader.create(reader, new FreehandDrawing());
        elementReader.onTag("Strokes", (r, f) -> {
            // Each Strokes tag appends one Line to the list from getStrokes(), so that list must
            // already exist and accept additions on a new FreehandDrawing. For example, three
            // Strokes elements give a list of three lines.
            f.getStrokes().add(r.read(new LineMapper()));
        });
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, FreehandDrawing object) throws XmlException {
        // An empty strokes list writes no Strokes element at all.
        for (Line stroke : object.getStrokes()) {
            writer.write("Strokes", new LineMapper(), stroke);
        }
    }
}
