package com.privivio.sitaware.mobile.common.services.hotbuttons.internal;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.mobile.common.services.hotbuttons.internal.mapper.HotButtonDescriptorListMapper;
import com.privivio.sitaware.mobile.common.services.hotbuttons.models.HotButtonDescriptorList;

import java.io.InputStream;

/**
 * This class parses Hot buttons configuration file.
 */
public class HotButtonsParser {
    private final XmlFileUtil xmlUtil = new XmlFileUtil();
    private final HotButtonDescriptorListMapper mapper = new HotButtonDescriptorListMapper();

    /**
     * Reads the configuration file for the Hot Buttons feature.
     *
     * @param fileStream stream for a configuration file we will parse.
     * @return parsed Hot Buttons, or an empty list if nothing was read.
     * @throws XmlException for all errors that occur during parsing.
     */
    public HotButtonDescriptorList readHotButtonsConfiguration(InputStream fileStream) throws XmlException {
        // The returned value may be null, for example when the stream holds no root element the
        // mapper produces.
        HotButtonDescriptorList buttons = xmlUtil.readFromStream(fileStream, mapper);

        // Null is turned into an empty list so callers can always call getHotButtonDescriptor
        // without a null check.
        if (buttons == null) {
            return new HotButtonDescriptorList();
        }

        return buttons;
    }
}
