/*
 * Converts a PlanFile to and from XML, with the name held in an attribute and the file name, MIME
 * type, size, file reference and development state held in child elements. Reading fills a new
 * PlanFile through per-tag handlers; writing adds the attribute first and then the children in a
 * fixed order.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanElementDevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;

/**
 * Mapper for the PlanFile type
 */
public class PlanFileMapper implements XmlMapper<PlanFile> {

	@Override
	public PlanFile fromXml(XmlReader reader) throws XmlException {

        PlanFile file = new PlanFile();

        AttributeReader attributeReader = new AttributeReader();
        // The name attribute is read before the element reader walks the children.
        attributeReader.readAttributes(reader);
        String name = attributeReader.getString("name");
        file.setName(name);

        XmlElementReader<PlanFile> elementReader = XmlElementReader.create(reader, file);
        // Only reading passes the file name through FileUtils.sanitizeFolderPaths; toXml writes
        // the stored value as is.
        elementReader.onTag("FileName", (r, f) -> f.setFileName(FileUtils.sanitizeFolderPaths(r.readText())));
        elementReader.onTag("MimeType", (r, f) -> f.setMimeType(r.readText()));
        elementReader.onTag("Size", (r, f) -> f.setSize(r.readText()));
        elementReader.onTag("FileRef", (r, f) -> f.setFileRef(r.readText()));
        // If no DevelopmentState element is present, this handler does not run and the state is
        // not set here.
        elementReader.onTag("DevelopmentState", (r, f) -> f.setDevelopmentState(PlanElementDevelopmentState.fromValue(r.readText())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, PlanFile file) throws XmlException {
        writer.addAttribute("name", file.getName());
        writer.writeRequired("FileName", file.getFileName());
        writer.writeRequired("MimeType", file.getMimeType());
        writer.writeRequired("Size", file.getSize());
        writer.writeRequired("FileRef", file.getFileRef());
        // A null state is written as the DRAFT value, so write never receives null for this
        // element.
        writer.write("DevelopmentState", file.getDevelopmentState() != null ? file.getDevelopmentState().value() : PlanElementDevelopmentState.DRAFT.value());
    }
}
