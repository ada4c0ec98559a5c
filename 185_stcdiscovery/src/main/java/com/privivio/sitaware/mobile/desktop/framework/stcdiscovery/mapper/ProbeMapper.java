package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Probe;

import static com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper.Namespaces.WS_WSD;

/**
 * Maps an {@link Probe} object to xml. It only implements the writing to xml, because the probe object has no data.
 */
public class ProbeMapper implements XmlMapper<Probe> {
    /**
     * Any Probe element reads as an empty Probe, and its content is not parsed.
     */
    @Override
    public Probe fromXml(XmlReader xmlReader) throws XmlException {
        /*
         * Empty root  can be returned here. The reading implementation could
         * be added if the mapper was to be used for other implementations
         */
        return new Probe();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Probe probe) throws XmlException {
        // Writes an empty wsd:Probe element; the probe argument is never used, so no types or
        // scopes are sent.
        xmlWriter.startTag("Probe", WS_WSD);
        xmlWriter.endTag("Probe", WS_WSD);
    }
}
