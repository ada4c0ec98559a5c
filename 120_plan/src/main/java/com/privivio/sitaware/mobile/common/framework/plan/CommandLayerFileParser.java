package com.privivio.sitaware.mobile.common.framework.plan;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.mobile.common.framework.plan.internal.converter.CommandLayerConverter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.layer.CommandLayerMapper;
import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.model.CommandLayerInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;

import java.io.File;

public class CommandLayerFileParser {
    private final XmlFileUtil fileUtil;

    public CommandLayerFileParser() {
        fileUtil = new XmlFileUtil();
    }

    /**
     * Reads a command layer from a file
     * @param clFile file to read the command layer from
     * @return the command layer
     * @throws XmlException
     */
    public CommandLayerInfo readCommandLayer(File clFile) throws XmlException {
        // The cast assumes CommandLayerMapper yields a CommandLayer root. Any other root type
        // fails here with a ClassCastException, not an XmlException.
        CommandLayer commandLayer = fileUtil.readFromFile(clFile, new CommandLayerMapper());

        // A null read result becomes a null CommandLayerInfo, because this converter returns null
        // for null input.
        return CommandLayerConverter.convert(commandLayer);
    }

    /**
     * Writes command layer to a file
     * @param clFile file to write the command layer to
     * @param commandLayerInfo command layer to write
     * @throws XmlException
     */
    public void writeCommandLayer(File clFile, CommandLayerInfo commandLayerInfo) throws XmlException {
        // The conversion runs before the file is touched, so a conversion error leaves clFile
        // unchanged.
        CommandLayer commandLayer = CommandLayerConverter.convert(commandLayerInfo);

        fileUtil.writeToFile(clFile, new CommandLayerMapper(), commandLayer);
    }
}
