/*
 * Converts a PlanFileExtension to and from XML as a FileName text and an Extension whose contents
 * PlanOrderableExtensionMapper handles. On reading, the file name passes through
 * FileUtils.sanitizeFolderPaths before it is stored, and writing emits the stored name as is.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.plan;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFileExtension;

public class PlanFileExtensionMapper implements XmlMapper<PlanFileExtension> {

    @Override
    public PlanFileExtension fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<PlanFileExtension> elementReader = XmlElementReader.create(reader, new PlanFileExtension());

        elementReader.onTag("FileName", (r, object) -> {
            // The result of sanitizeFolderPaths, not the raw element text, is what setFileName
            // stores, so getFileName later returns that processed form.
            String escapedPaths = FileUtils.sanitizeFolderPaths(reader.readText());
            object.setFileName(escapedPaths);
        });

        elementReader.onTag("Extension", (r, object) ->
                object.setExtension(r.read(new PlanOrderableExtensionMapper())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, PlanFileExtension extension) throws XmlException {
        // The name written is the value stored during reading, so reading and then writing
        // reproduces the original text only if sanitizing left it unchanged.
        writer.write("FileName", extension.getFileName());
        writer.write("Extension", new PlanOrderableExtensionMapper(), extension.getExtension());
    }
}
