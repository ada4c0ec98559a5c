/*
 * Maps a TextArea as a generic shape plus free text. Reading adds a Text handler to the base
 * symbol reader, and writing places Text after the base content and before the closing call.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;

/**
 * Mapper for {@link TextArea}.
 */
public class TextAreaMapper extends BaseGenericShapeMapper<TextArea> {
    @Override
    public TextArea fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<TextArea> textArea = super.getSymbolReader(reader, new TextArea());
        textArea.onTag("Text", (r, s) -> s.setText(r.readText()));
        return textArea.read();
    }

    @Override
    public void toXml(XmlWriter writer, TextArea textArea) throws XmlException {
        super.writeSymbolStart(writer, textArea);
        super.writeSymbolContent(writer, textArea);
        // Text is written after the inherited content, so it is the last child before the element
        // is closed.
        writer.write("Text", textArea.getText());
        super.writeSymbolEnd(writer);
    }
}
