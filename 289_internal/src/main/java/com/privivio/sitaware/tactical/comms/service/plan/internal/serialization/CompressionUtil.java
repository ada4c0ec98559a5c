package com.privivio.sitaware.tactical.comms.service.plan.internal.serialization;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.framework.utility.io.TLVEncoder;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressionException;

import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class serves as the central gateway to compressing and decompressing plans.
 * <p/>
 */
public class CompressionUtil {

    // Name of file that contains metaInf
    public static final Path META_INF_FILE_NAME = Paths.get("META-INF/metadata.xml");
    private static final Logger logger = LoggerFactory.getLogger(CompressionUtil.class);


    static {
        // The highest compression level is 9.
        ZipCompressionUtil.GZIP_PARAMETERS.setCompressionLevel(Deflater.BEST_COMPRESSION);
    }

    /**
     * Given a byte[] representing a .zip archive, split the files into 4 categories and return these.
     * <p/>
     *
     * @param bytes A byte[] representing a .zip archive containing a plan.
     * @return A set containing the 'MetaInf' file and all other files from the package separated into 4 categories;
     * plan overlays, task organisation files, html files and other files.
     * @throws MessageAttachmentCompressionException If files are malformed or no 'MetaInf' file is found.
     */
    public static FileCategorySplitResult readZipArchiveAndSplitFilesIntoCategories(byte[] bytes) throws MessageAttachmentCompressionException {

        // Read the files from the byte[]
        Map<String, byte[]> planFiles = ZipCompressionUtil.readFilesFromZipArchive(bytes);

        // Read metadata.xml and remove it from the list
        FileCategorySplitResult result = new FileCategorySplitResult();
        // The meta-inf entry is taken out of the map before categorising, so it can never also
        // land in one of the four file lists.
        result.setMetaInf(findAndRemoveMetaInfFile(planFiles));

        //Prepare MimeMap
        Map<Path, String> files;
        // Without metadata, the categorising below still runs on an empty map, so every entry is
        // sorted as File before the exception further down is thrown.
        if (result.getMetaInf() != null) {
            files = createFileMimeTypeMap(result.getMetaInf().getFile());
        } else {
            files = Collections.emptyMap();
        }

        // Place the rest of the files in categories
        for (Map.Entry<String, byte[]> entry : planFiles.entrySet()) {
            // Lookup is by exact Path, so an archive entry name must match a PlanFile file name
            // from the metadata to get anything but File.
            FileCategory category = resolveFileCategory(files, entry.getKey());
            switch (category) {
                case PlanLayer:
                    result.getPlanOverlays().add(entry);
                    break;
                case TaskOrg:
                    result.getTaskOrgs().add(entry);
                    break;
                case Html:
                    result.getHtmlFiles().add(entry);
                    break;
                // resolveFileCategory never returns Unknown; it shares a branch with File so any
                // such value still ends up in the other files.
                case Unknown:
                case File:
                    result.getOtherFiles().add(entry);
                    break;
                default:
                    logger.error("Unexpected file category value: {}", category);
                    break;
            }
        }

        // Ensuring that a plan actually exists
        if (result.getMetaInf() == null) {
            // A plan without META-INF/metadata.xml is rejected only here, after the whole archive
            // has been read and categorised.
            throw new MessageAttachmentCompressionException("No META-INF file found.");
        }

        return result;
    }

    /**
     * Given a set containing the 'MetaInf' file and the four file (plan overlays, task organisation, html and
     * other files) categories, return a list of tuples, each representing one encoded file.
     * <p/>
     *
     * @param fileCategories A set containing the 'MetaInf' file and all other files from the package
     *                       separated into 4 categories.
     * @return All the files as tuples - each containing a type-code, representing the file category, and a byte[]
     * representing the actual file.
     * @throws MessageAttachmentCompressionException If a file could not be encoded.
     */
    public static List<TLVEncoder.TLVTuple> encodeFiles(FileCategorySplitResult fileCategories, boolean trimHtml) throws MessageAttachmentCompressionException {
        // Create a list of Java binary objects for encoding
        List<TLVEncoder.TLVTuple> tuples = new ArrayList<>();

        // Add metaInf and encode
        ByteBuffer encodedMetaInf = encodeMetaInf(fileCategories.getMetaInf());
        // MetaInf is always the first tuple and, unlike every other category, carries no file-name
        // prefix; decodeFiles reads it as a bare PlanV2 encoding.
        tuples.add(new TLVEncoder.TLVTuple(FileCategory.MetaInf.getTypeKey(), encodedMetaInf));

        // Plan layers and task organisations are parsed from XML and re-encoded in binary, so
        // malformed or schema-invalid XML fails the whole encoding.
        for (Map.Entry<String, byte[]> entry : fileCategories.getPlanOverlays()) {
            ByteBuffer encodedPlanLayer = encodePlanLayer(entry.getValue());
            encodedPlanLayer = encodeFile(entry.getKey(), encodedPlanLayer);
            tuples.add(new TLVEncoder.TLVTuple(FileCategory.PlanLayer.getTypeKey(), encodedPlanLayer));
        }

        for (Map.Entry<String, byte[]> entry : fileCategories.getTaskOrgs()) {
            ByteBuffer encodedTaskOrg = encodeTaskOrg(entry.getValue());
            encodedTaskOrg = encodeFile(entry.getKey(), encodedTaskOrg);
            tuples.add(new TLVEncoder.TLVTuple(FileCategory.TaskOrg.getTypeKey(), encodedTaskOrg));
        }

        // Encode and put the files
        for (Map.Entry<String, byte[]> entry : fileCategories.getHtmlFiles()) {
            // HTML content is sent byte for byte; only the name prefix is added.
            byte[] fileNameAndContent = entry.getValue();
            ByteBuffer encodedHtmlFile = ByteBuffer.wrap(fileNameAndContent);
            encodedHtmlFile = encodeFile(entry.getKey(), encodedHtmlFile);
            tuples.add(new TLVEncoder.TLVTuple(FileCategory.Html.getTypeKey(), encodedHtmlFile));
        }

        // Put plain files
        for (Map.Entry<String, byte[]> entry : fileCategories.getOtherFiles()) {
            // Other files are sent untouched under the File type key, including files whose
            // category was Unknown.
            byte[] fileNameAndContent = entry.getValue();
            ByteBuffer encodedHtmlFile = ByteBuffer.wrap(fileNameAndContent);
            encodedHtmlFile = encodeFile(entry.getKey(), encodedHtmlFile);
            tuples.add(new TLVEncoder.TLVTuple(FileCategory.File.getTypeKey(), encodedHtmlFile));
        }
        return tuples;
    }

    /**
     * Given a list of tuples representing one or many encoded files, decodes the files and returns the four file categories.
     * <p/>
     *
     * @param tuples A list of tuples, each representing one encoded file.
     * @return The 'MetaInf' file and the decoded files separated into the four file categories.
     * @throws MessageAttachmentCompressionException If there is not exactly one 'MetaInf' file or a file could not be decoded.
     */
    public static FileCategorySplitResult decodeFiles(List<TLVEncoder.TLVTuple> tuples) throws MessageAttachmentCompressionException {
        FileCategorySplitResult result = new FileCategorySplitResult();

        // Maps keyed by file path: a second file with the same path replaces the first, and each
        // category's order in the result follows HashMap iteration, not tuple order.
        Map<String, byte[]> planFiles = new HashMap<>();
        Map<String, byte[]> taskOrgs = new HashMap<>();
        Map<String, byte[]> htmlFiles = new HashMap<>();
        Map<String, byte[]> otherFiles = new HashMap<>();

        // Sort out the different types and add them to the file categories
        for (TLVEncoder.TLVTuple tuple : tuples) {

            // Find the type
            FileCategory type = FileCategory.createCategoryFromKey(tuple.getType());

            switch (type) {
                case MetaInf:
                    // A second MetaInf tuple fails at once instead of silently replacing the
                    // first.
                    if (result.getMetaInf() != null) {
                        throw new MessageAttachmentCompressionException("GZip contained more than one meta-inf file.");
                    }
                    result.setMetaInf(ClassDescriptorEncoder.decodePlanV2(tuple.getValue().array()));
                    break;
                case PlanLayer:
                    DecodedFile decodedPlanOverlayFile = decodeFile(tuple.getValue());
                    PlanLayer planLayer = ClassDescriptorEncoder.decodePlanOverlay(decodedPlanOverlayFile.fileContent);
                    // Decoded layers and task organisations are marshalled back to XML, so the
                    // bytes may differ from the XML originally compressed even when the content is
                    // the same.
                    byte[] planLayerAsBytes = XmlMarshaller.marshallPlanLayer(planLayer);
                    planFiles.put(decodedPlanOverlayFile.filePath, planLayerAsBytes);
                    break;
                case TaskOrg:
                    DecodedFile decodedTaskOrgFile = decodeFile(tuple.getValue());
                    TaskOrganisation taskOrganisation = ClassDescriptorEncoder.decodeTaskOrg(decodedTaskOrgFile.fileContent);
                    byte[] taskOrganisationAsBytes = XmlMarshaller.marshallTaskOrg(taskOrganisation);
                    taskOrgs.put(decodedTaskOrgFile.filePath, taskOrganisationAsBytes);
                    break;
                case Html:
                    DecodedFile decodedHtmlFile = decodeFile(tuple.getValue());
                    htmlFiles.put(decodedHtmlFile.filePath, decodedHtmlFile.fileContent);
                    break;
                // File, Unknown and any type key this enum does not know are all decoded as plain
                // files.
                default:
                    DecodedFile decodedFile = decodeFile(tuple.getValue());
                    otherFiles.put(decodedFile.filePath, decodedFile.fileContent);
            }
        }

        // Checked after the loop so that a MetaInf tuple may appear at any position in the list.
        if (result.getMetaInf() == null) {
            throw new MessageAttachmentCompressionException("GZip contained no meta-inf file.");
        }
        result.getPlanOverlays().addAll(planFiles.entrySet());
        result.getTaskOrgs().addAll(taskOrgs.entrySet());
        result.getHtmlFiles().addAll(htmlFiles.entrySet());
        result.getOtherFiles().addAll(otherFiles.entrySet());

        return result;
    }

    /**
     * Given a Map containing the files from a plan, find the file ending with META-INF/metadata.xml, remove it from the
     * Map, and return it parsed as a PlanV2. If more than one such file exists, only the first one found is used.
     * <p/>
     *
     * @param planFiles A Map containing one or many files from the plan.
     * @return PlanV2 object already parsed, or null if no metadata file was found.
     */
    private static PlanV2 findAndRemoveMetaInfFile(Map<String, byte[]> planFiles) throws MessageAttachmentCompressionException {
        // Find the metadata file among the byte entries and store the name
        String nameOfKey = null;
        byte[] metaInfBytes = null;
        // Only the first match in the map's iteration order is used. The loop breaks before the
        // entry is removed, because removing it while iterating over keySet would break the
        // iteration.
        for (String key : planFiles.keySet()) {
            // Backslashes are turned into slashes so Windows-style entry names such as
            // "plan\\META-INF\\metadata.xml" also match.
            Path path = Paths.get(key.replace("\\", "/"));
            // Path.endsWith compares whole name elements: "x/META-INF/metadata.xml" matches,
            // "xMETA-INF/metadata.xml" does not.
            if (path.endsWith(META_INF_FILE_NAME)) {
                nameOfKey = key;
                metaInfBytes = planFiles.get(key);
                break;
            }
        }

        // Only proceed if metadata was found
        if (metaInfBytes == null) {
            // Returning null lets the caller finish categorising before it rejects the plan.
            logger.error("No meta-inf.xml file found in the plan. Cannot compress.");
            return null;
        }

        // Remove the metadata bytes
        planFiles.remove(nameOfKey);

        // Instantiate the metadata.xml as a PlanV2
        return XmlMarshaller.unMarshallPlanV2(metaInfBytes);
    }

    /**
     * Maps each PlanFile name to its mime type. A null list gives an empty map, and for duplicate
     * names the last entry wins.
     */
    private static Map<Path,String> createFileMimeTypeMap(List<PlanFile> planFiles) {
        Map<Path,String> fileMimeTypeMap = new HashMap<>();
        if (planFiles != null) {
            for (PlanFile planFile : planFiles) {
                fileMimeTypeMap.put(Paths.get(planFile.getFileName()), planFile.getMimeType());
            }
        }
        return fileMimeTypeMap;
    }

    /**
     * Given a file name, look up its mime type and place the file in one of the categories Html, PlanLayer or TaskOrg.
     * Files with an unknown or missing mime type are categorised as File.
     * <p/>
     *
     * @param fileMimeTypeMap The mime types of the plan files, by path.
     * @param fileName The name of the file in question.
     * @return The FileCategory of the file.
     */
    private static FileCategory resolveFileCategory(Map<Path, String> fileMimeTypeMap, String fileName) {
        String mimeType = fileMimeTypeMap.get(Paths.get(fileName));
        // Files not listed in the metadata, or listed without a mime type, are treated as plain
        // files.
        if(mimeType == null) {
            return FileCategory.File;
        }
        switch (mimeType){
            case "text/html" : return FileCategory.Html;
            case "application/layer+xml" : return FileCategory.PlanLayer;
            case "application/taskorg+xml" : return FileCategory.TaskOrg;
            default: return FileCategory.File;
        }
    }

    /**
     * Encodes the raw TaskOrg (as bytes) into a binary encoded TaskOrg and returns the resulting ByteBuffer.
     * <p/>
     *
     * @param taskOrg A TaskOrg in the form of a byte[].
     * @return The resulting ByteBuffer of the binary encoded TaskOrg.
     * @throws MessageAttachmentCompressionException If the TaskOrg could not be marshalled or encoded properly.
     */
    private static ByteBuffer encodeTaskOrg(byte[] taskOrg) throws MessageAttachmentCompressionException {
        return ByteBuffer.wrap(ClassDescriptorEncoder.encode(XmlMarshaller.unMarshallTaskOrg(taskOrg)));
    }

    /**
     * Encodes the raw PlanOverlay (as bytes) into a binary encoded PlanOverlay and returns the resulting ByteBuffer.
     * <p/>
     *
     * @param planOverlay A PlanOverlay in the form of a byte[].
     * @return The resulting ByteBuffer of the binary encoded PlanOverlay.
     * @throws MessageAttachmentCompressionException If the PlanOverlay could not be marshalled or encoded properly.
     */
    private static ByteBuffer encodePlanLayer(byte[] planOverlay) throws MessageAttachmentCompressionException {
        return ByteBuffer.wrap(ClassDescriptorEncoder.encode(XmlMarshaller.unMarshallPlanLayer(planOverlay)));
    }

    /**
     * Encodes the raw PlanV2 into a binary encoded PlanV2 and returns the resulting ByteBuffer.
     * <p/>
     *
     * @param metaInf A PlanV2.
     * @return The resulting ByteBuffer of the binary encoded PlanV2.
     * @throws MessageAttachmentCompressionException If the PlanV2 could not be marshalled or encoded properly.
     */
    private static ByteBuffer encodeMetaInf(PlanV2 metaInf) throws MessageAttachmentCompressionException {
        return ByteBuffer.wrap(ClassDescriptorEncoder.encode(metaInf));
    }

    /**
     * Encodes a generic entry from the plan containing the untouched file content, but with the file name prefixed to the
     * beginning of the content byte[].
     * <p/>
     *
     * @param fileName    The name of the file in question.
     * @param fileContent The untouched byte[] representing the file.
     * @return The resulting ByteBuffer of the encoded given file.
     */
    private static ByteBuffer encodeFile(String fileName, ByteBuffer fileContent) {
        // The name bytes use the platform default charset, the same one new String uses in
        // decodeFile; both ends must agree on it.
        ArgumentValidation.assertNotNull("args", fileName, fileContent);

        // The length counts bytes, not characters, and must fit the 16-bit prefix, so at most
        // 65535 bytes.
        int fileNameLength = fileName.getBytes().length;
        // Two length bytes, then the name, then the content up to its limit. Example: "a/b.xml" (7
        // bytes) with 100 content bytes gives a 109-byte buffer.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2 + fileNameLength + fileContent.limit());

        // Read the file content from its start
        fileContent.rewind();

        // Set length of the fileName in two bytes
        byteBuffer.put(BitArray.create(fileNameLength, false, 16).toByteArray());

        // Add the filePath as binaryString to the beginning of the ByteBuffer content
        byteBuffer.put(fileName.getBytes());

        // Put the full file content
        byteBuffer.put(fileContent);
        // Position back to 0 so the caller reads the whole frame, prefix included.
        byteBuffer.rewind();

        return byteBuffer;
    }

    /**
     * Given an encoded file ByteBuffer with a prefixed filePath, parse the filePath and return a DecodedFile holding the content.
     * <p/>
     *
     * @param byteBuffer The file to be handled, with content encoded as:
     *                   "16-bit fileNameLength + String fileName + byte contents",
     *                   i.e. the first two bytes are the fileName byte count, the following X are the filename followed
     *                   by the byte content of the file.
     * @return DecodedFile with the byte[] content and fileName.
     */
    private static DecodedFile decodeFile(ByteBuffer byteBuffer) {
        ByteBufferBitIterator iterator = new ByteBufferBitIterator(byteBuffer);

        // At least the two length bytes must be present; an empty buffer is rejected here.
        if (!iterator.hasNext(16)) {
            throw new IllegalArgumentException("Unable to decode file, as it contains too few bytes to be read.");
        }
        // The 16-bit prefix written by encodeFile, giving the name length in bytes.
        int fileNameByteLength = iterator.next(16).toInt(false);

        // Read the filePath using the length of the binary string
        byte[] fileNameBytes = new byte[fileNameByteLength];
        // The name bytes follow the two length bytes directly.
        byteBuffer.get(fileNameBytes);

        // Read the remainder as file content
        byte[] fileContent = new byte[byteBuffer.remaining()];
        // Everything after the name is the file content, which may be empty.
        byteBuffer.get(fileContent);

        return (new DecodedFile(new String(fileNameBytes), fileContent));
    }

    /**
     * Holds organised byte[] entries from a plan. You put all relevant content into a FileCategorySplitResult,
     * and you can expect the plan content to be categorized into the four given lists.
     * <p/>
     */
    public static class FileCategorySplitResult {
        public static int counter = 0;
        PlanV2 metaInf;
        List<Map.Entry<String, byte[]>> planOverlays;
        List<Map.Entry<String, byte[]>> taskOrgs;
        List<Map.Entry<String, byte[]>> htmlFiles;
        List<Map.Entry<String, byte[]>> otherFiles;

        /**
         * All four lists start empty and are filled by adding to the returned lists; metaInf stays
         * null until it is set.
         */
        public FileCategorySplitResult() {
            planOverlays = new ArrayList<>();
            taskOrgs = new ArrayList<>();
            htmlFiles = new ArrayList<>();
            otherFiles = new ArrayList<>();
        }

        public PlanV2 getMetaInf() {
            return metaInf;
        }

        public void setMetaInf(PlanV2 metaInf) {
            this.metaInf = metaInf;
        }

        public List<Map.Entry<String, byte[]>> getPlanOverlays() {
            return planOverlays;
        }

        public List<Map.Entry<String, byte[]>> getTaskOrgs() {
            return taskOrgs;
        }

        public List<Map.Entry<String, byte[]>> getHtmlFiles() {
            return htmlFiles;
        }

        public List<Map.Entry<String, byte[]>> getOtherFiles() {
            return otherFiles;
        }
    }

    /**
     * A helperclass used in decodeFile(ByteBuffer byteBuffer)
     */
    private static class DecodedFile {
        String filePath;
        byte[] fileContent;

        public DecodedFile(String filePath, byte[] fileContent) {
            this.filePath = filePath;
            this.fileContent = fileContent;
        }
    }
}
