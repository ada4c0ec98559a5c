package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationDataExtensionsExtension;

/**
 * Mapper for TaskOrganisationDataExtensionsExtension
 */
public class TaskOrganisationDataExtensionsExtensionMapper implements XmlMapper<TaskOrganisationDataExtensionsExtension> {
        
    public TaskOrganisationDataExtensionsExtensionMapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public TaskOrganisationDataExtensionsExtension fromXml(XmlReader reader) throws XmlException {
        // No tag handlers are registered, so no field of the new instance is set from the XML
        // content.
        XmlElementReader<TaskOrganisationDataExtensionsExtension> xmlReader = XmlElementReader.create(reader, new TaskOrganisationDataExtensionsExtension());
        return xmlReader.read();
    }

    /**
     * Writes the object to XML
     * @param writer
     *            writer
     * @param taskOrganisationDataExtensionsExtension the extension object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public void toXml(XmlWriter writer, TaskOrganisationDataExtensionsExtension taskOrganisationDataExtensionsExtension) throws XmlException {
        // Writing this type is not supported: every call throws, so callers must not route this
        // type through an XmlWriter with this mapper.
        throw new UnsupportedOperationException("Not implemented");
    }

}
