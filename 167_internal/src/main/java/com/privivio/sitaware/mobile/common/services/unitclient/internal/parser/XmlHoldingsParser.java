package com.privivio.sitaware.mobile.common.services.unitclient.internal.parser;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.mapper.HoldingsTypeObjectMapper;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.model.HoldingsTypeObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

/**
 * XML parser for the holdings file. Contains the list
 * of known engine names and their categories.
 *
 */
public class XmlHoldingsParser {
    private final XmlFileUtil fileUtil;

    private final HoldingsTypeObjectMapper holdingsTypeObjectMapper;

    public XmlHoldingsParser() {
        this.fileUtil = new XmlFileUtil();
        this.holdingsTypeObjectMapper = new HoldingsTypeObjectMapper();
    }

    /**
     * Reads holding types from the specified file
     *
     * @param holdingTypes the XML file to read
     * @return the list of holding types
     * @throws FileNotFoundException If the file does not exist
     * @throws XmlException          If the XML file is ill-formed
     */
    public List<HoldingType> readHoldingFile(File holdingTypes) throws FileNotFoundException, XmlException {
        // A missing file yields an empty list instead of FileNotFoundException, which can then
        // only come from the read itself.
        if (holdingTypes.exists()) {
            HoldingsTypeObject holdingsTypeObject = fileUtil.readFromFile(holdingTypes, holdingsTypeObjectMapper);
            // A null parse result also maps to the empty list, so callers never receive null.
            if(holdingsTypeObject != null) {
                return holdingsTypeObject.getHoldingTypes();
            }
        }

        // This list is immutable, so callers that add to the result must copy it first.
        return Collections.emptyList();
    }
}
