package com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the map information of a Clip'n'Ship 2 map: a folder holding {@value #MAP_INFO_FILE},
 * <pre>
 * &lt;mapinfo name="..." version="2" wkid="4326" nwx=".." nwy=".." sex=".." sey=".."&gt;
 *   &lt;layer path="L0" scale="50000" rows="4" columns="4" resolution="0.001"
 *          minx=".." miny=".." maxx=".." maxy=".." nwx=".." nwy=".." sex=".." sey=".."/&gt;
 * &lt;/mapinfo&gt;
 * </pre>
 * Layer paths are relative to the map folder; missing numbers read as 0.
 */
public class ClipNShip2MapInfoParser {

    public static final String MAP_INFO_FILE = "mapinfo.xml";

    /**
     * @param path the map folder or its map information file
     * @return whether the path is a Clip'n'Ship 2 map
     */
    public boolean isClipNShip2Map(String path) {
        File file = new File(path);
        return file.isDirectory() ? new File(file, MAP_INFO_FILE).isFile() : file.isFile() && MAP_INFO_FILE.equals(file.getName());
    }

    /**
     * @param path the map folder or its map information file
     * @throws ParsingException when the file cannot be read
     */
    public ClipNShip2MapInfo parse(String path) {
        File file = new File(path);
        File mapInfoFile = file.isDirectory() ? new File(file, MAP_INFO_FILE) : file;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mapInfoFile).getDocumentElement();
            ClipNShip2MapInfo mapInfo = new ClipNShip2MapInfo(root.getAttribute("name"), (int) number(root, "version"),
                    (int) number(root, "wkid"), corners(root));
            NodeList layers = root.getElementsByTagName("layer");
            for (int i = 0; i < layers.getLength(); i++) {
                Element layer = (Element) layers.item(i);
                double[] extent = {number(layer, "minx"), number(layer, "miny"), number(layer, "maxx"), number(layer, "maxy")};
                mapInfo.getLayerInfos().add(new ClipNShip2MapInfo.LayerInfo(
                        new File(mapInfoFile.getAbsoluteFile().getParentFile(), layer.getAttribute("path")).getPath(),
                        (int) number(layer, "scale"), (int) number(layer, "rows"), (int) number(layer, "columns"),
                        number(layer, "resolution"), extent, corners(layer)));
            }
            return mapInfo;
        } catch (Exception e) {
            throw new ParsingException("Cannot read the map information " + mapInfoFile, e);
        }
    }

    private static double[] corners(Element element) {
        return new double[]{number(element, "nwx"), number(element, "nwy"), number(element, "sex"), number(element, "sey")};
    }

    private static double number(Element element, String name) {
        String value = element.getAttribute(name);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
