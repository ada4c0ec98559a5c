/*
 * Reads an Installation by handing a new instance to the parent's two-argument fromXml, and leaves
 * writing entirely to the inherited toXml.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;

/**
 * Symbol mapper used for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation}.
 *
 */
public class InstallationMapper extends BaseInstallationMapper<Installation> {

    @Override
    public Installation fromXml(XmlReader xmlReader) throws XmlException {
        // Passing a fresh Installation gives each call its own target object.
        return super.fromXml(xmlReader, new Installation());
    }
}
