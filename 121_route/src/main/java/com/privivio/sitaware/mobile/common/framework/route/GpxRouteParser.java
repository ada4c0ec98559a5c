package com.privivio.sitaware.mobile.common.framework.route;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.mobile.common.framework.route.internal.converter.GpxConverter;
import com.privivio.sitaware.mobile.common.framework.route.internal.mapper.GpxMapper;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.GpxObject;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Read routes from and write routes to GPX files.
 */
public class GpxRouteParser {

    /**
     * Appended after a dot when writing and matched exactly when reading, so files are always
     * looked up as "<name>.gpx" with this lowercase extension.
     */
    private static final String GPX_EXTENSION = "gpx";

    private final XmlFileUtil fileUtil = new XmlFileUtil();

    private final GpxMapper gpxMapper = new GpxMapper();

    /**
     * Read route points from GPX file.
     *
     * @param fileName GPX file name without file extension
     * @param gpxFolder Folder containing the GPX file
     * @return List of symbols
     * @throws XmlException Exception that may occur when reading gpx file
     */
    public List<Symbol> readGpxFile(String fileName, File gpxFolder) throws XmlException {

        // Throws IllegalArgumentException when the folder or the exact file name is absent, so a
        // missing file never reaches the XML reader.
        File gpxFile = getFile(fileName, gpxFolder);
        GpxObject gpxObject = fileUtil.readFromFile(gpxFile, gpxMapper);
        // A null result from the reader yields an empty list instead of an error.
        if (gpxObject != null) {
            // Must run before conversion, because the converter copies each point's route type as
            // it stands.
            updatePointRouteType(gpxObject);
            return GpxConverter.convertToSymbols(gpxObject);
        }
        return Collections.emptyList();
    }

    /**
     * Reads the trace data from the given route and returns a list of HonestyTraces.
     *
     * @param gpxFile the file to be parsed for traces.
     * @return A list of given traces.
     * @throws XmlException if the file cannot be read.
     * @throws ParseException if the given time input cannot be parsed.
     */
    public List<HonestyTrace> readHonestyTraceGpxFile(File gpxFile) throws XmlException, ParseException {
        GpxObject gpxObject = fileUtil.readFromFile(gpxFile, gpxMapper);
        if (gpxObject != null) {
            // Every trace read from this file gets the file's base name, for example "patrol.gpx"
            // gives "patrol".
            String fileName = FilenameUtils.removeExtension(gpxFile.getName());
            return GpxConverter.convertToHonestyTraces(gpxObject, fileName);
        }
        return Collections.emptyList();
    }

    /**
     * Write route to GPX file.
     *
     * @param gpxFolder Folder to put GPX file in
     * @param symbol Symbol to write
     * @param fileName File name, without file extension
     * @return the GPX folder
     * @throws XmlException if the route cannot be written
     */
    public File writeRoute(File gpxFolder, Symbol symbol, String fileName) throws XmlException {

       try {
           // An existing file with the same name is replaced. An IOException from creating it
           // surfaces as IllegalArgumentException rather than XmlException.
           File file = createFileFolder(gpxFolder, fileName);
           fileUtil.writeToFile(file, new GpxMapper(), GpxConverter.convert(symbol));
           return gpxFolder;
        } catch (IOException ioException) {
            throw new IllegalArgumentException("Folder does not appear to be a valid  folder. Etc folder or gpx file missing");
        }
    }

    /**
     *  Creates folder with gpx route file
     *
     * @param gpxFolder gpx Folder
     * @param fileName Name of file
     * @return gpx file
     */
    private File createFileFolder(File gpxFolder, String fileName) throws IOException {
        // mkdir creates only the last folder level, so the parent of gpxFolder must already exist.
        if (!gpxFolder.exists()) {
            boolean folderCreated = gpxFolder.mkdir();
            if (!folderCreated) {
                throw new IllegalArgumentException("Gpx folder creation failed.");
            }
        }
        String filePath = gpxFolder + File.separator + fileName + "." + GPX_EXTENSION;
        File file = new File(FileUtils.normalizeFileName(filePath));
        // Deleting first keeps createNewFile from returning false for a file that is already
        // there.
        if (file.exists() ) {
            boolean fileDeleted = file.delete();
            if (!fileDeleted) {
                throw new IllegalArgumentException("Deleting gpx file failed.");
            }
        }
        boolean fileCreated = file.createNewFile();
        if (!fileCreated) {
            throw new IllegalArgumentException("Gpx file creation failed.");
        }
        return file;
    }

    /**
     * Gets file from gpx folder
     *
     * @param fileName Name of gpx file
     * @param gpxFolder gpx folder containing gpx file(s)
     * @return the gpx file
     */
    private File getFile(String fileName, File gpxFolder) {

        if (gpxFolder.exists()) {
            // Compared with equals, so the match is case sensitive and needs the exact extension.
            String gpxFileName = String.format("%s.%s", fileName, GPX_EXTENSION);

            FilenameFilter filter = (dir, name) -> name.equals(gpxFileName);

            File[] gpxFiles = gpxFolder.listFiles(filter);

            // listFiles returns null when the folder cannot be listed. That case and an empty
            // match both count as a missing file.
            if (gpxFiles != null && gpxFiles.length != 0) {
                return gpxFiles[0];
            } else {
                throw new IllegalArgumentException("Gpx file is missing");
            }
        } else {
            throw new IllegalArgumentException("Gpx folder is missing");
        }

    }

    /**
     * Converts given honesty trace to a GPX file and encodes all of its data into a trk fragment.
     *
     * @param name        of the GPX file.
     * @param gpxFolder   root folder of the GPX file-system.
     * @param honestyTrace an honesty trace to be exported to a GPX file.
     * @return a file object of the stored honesty trace.
     * @throws XmlException if the file cannot be created or if the parse has returned incorrect mapping.
     */
    public File exportHonestyTracesAsGpx(String name, File gpxFolder, HonestyTrace honestyTrace) throws XmlException {
        try {
            // Same replace-on-write rule as writeRoute, but this method returns the written file.
            File file = createFileFolder(gpxFolder, name);
            fileUtil.writeToFile(file, new GpxMapper(), GpxConverter.convert(honestyTrace));
            return file;
        } catch (IOException ioException) {
            throw new IllegalArgumentException("Folder does not appear to be a valid  folder " + ioException.getMessage());
        }
    }

    /**
     * Update route point type for all route points except start point
     *
     * @param gpxObject Gpx object
     */
    private void updatePointRouteType(GpxObject gpxObject) {
        // The first point of each rte is the start and keeps its type. Any later named point
        // without a type becomes "followRoute". Unnamed points and points that already have a type
        // stay unchanged.
        gpxObject.getRteList().stream()
                .forEach(rte ->
                        rte.getRteptList().stream().skip(1).forEach((point) -> {
                            if (point.getRouteType() == null && point.getName() != null) {
                                point.setRouteType("followRoute");
                            }
                        }));
    }
}
