/*
 * Reads a four whiskey grid from XML: a PimCell text, an integer cell count, a double cell size
 * and direction, and a list of assignment pairs that FourWhiskeyGridAssignmentPairMapper parses.
 * Writing is not performed, because toXml only logs a warning, so this mapping is read-only.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FourWhiskeyGrid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps four whiskey grids
 */
public class FourWhiskeyGridMapper implements XmlMapper<FourWhiskeyGrid> {
    private static final Logger logger = LoggerFactory.getLogger(FourWhiskeyGridMapper.class);

    @Override
    public FourWhiskeyGrid fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<FourWhiskeyGrid> elementReader =
                XmlElementReader.create(reader, new FourWhiskeyGrid());

        elementReader.onTag("PimCell", (r, p) -> p.setPimCell(r.readText()));
        // NumberOfCells is read as an integer while CellSize uses a double, so fractional cell
        // sizes are kept.
        elementReader.onTag("NumberOfCells", (r, p) -> p.setNumberOfCells(r.readInteger()));
        elementReader.onTag("CellSize", (r, p) -> p.setCellSize(r.readDouble()));
        elementReader.onTag("direction", (r, p) -> p.setDirection(r.readDouble()));
        // Each UnitAssignmentsList element yields one pair appended to the grid's list, so several
        // such elements build the list in document order.
        elementReader.onTag("UnitAssignmentsList", (r, p) ->
            p.getUnitAssignmentsList().add(r.read(new FourWhiskeyGridAssignmentPairMapper())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, FourWhiskeyGrid object) throws XmlException {
        // Nothing is written for the grid, including its assignment list. Each call logs one
        // warning.
        logger.warn("Tried to map FourWhiskeyGrid which is not supported. Ignoring");
    }

}
