package com.privivio.sitaware.mobile.common.framework.plan;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.mobile.common.framework.plan.internal.converter.LayerConverter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.layer.LayerMapper;
import com.privivio.sitaware.mobile.common.services.plan.model.LayerInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;

import java.io.File;
import java.io.InputStream;

/**
 * Parser for layer and symbols files
 */
public class LayerFileParser {
    private final XmlFileUtil fileUtil;

    public LayerFileParser() {
        fileUtil = new XmlFileUtil();
    }

    /**
     * Reads a Layer from a file
     * @param filePath The file path to the layer file
     * @return The {@link LayerInfo} represented the layer file
     * @throws XmlException unable to read/parse/convert layer
     */
    public LayerInfo readLayerFile(File filePath) throws XmlException {
        // The cast assumes LayerMapper yields a Layer root. Any other root type fails with a
        // ClassCastException, not an XmlException.
        Layer layer = fileUtil.readFromFile(filePath, new LayerMapper());
        // There is no null check here; a null layer fails inside the converter.
        return LayerConverter.convertLayerInfo(layer);
    }

    /**
     * Reads a Layer from a InputStream
     * @param inputStream The input stream to read the layer from
     * @return The {@link LayerInfo} represented the layer file
     * @throws XmlException unable to read/parse/convert layer
     */
    public LayerInfo readLayerFile(InputStream inputStream) throws XmlException {
        // This shares the mapper and converter with the file variant, so both sources give the
        // same LayerInfo for the same XML.
        Layer layer = fileUtil.readFromStream(inputStream, new LayerMapper());
        return LayerConverter.convertLayerInfo(layer);
    }

    /**
     * Write a layer to a file with a given filepath
     * @param planFolder The plan folder to write the layer file into
     * @param path The file and folder path relative to the plan folder
     * @param layerInfo The {@link LayerInfo} to write into a file
     * @return The {@link File} file the layer has been written to
     * @throws XmlException error parsing/converting layer to file
     */
    public File writeLayerFile(File planFolder, String path, LayerInfo layerInfo) throws XmlException {
        // Missing folders under planFolder are created before conversion starts. A conversion or
        // write error can therefore leave new, empty folders behind.
        File layerFile = FileUtils.createFileFolders(planFolder, path);

        Layer layer = LayerConverter.convertLayer(layerInfo);
        fileUtil.writeToFile(layerFile, new LayerMapper(), layer);
        // The returned file is path resolved against planFolder, so callers learn the final
        // location without rebuilding it.
        return layerFile;
    }

}
