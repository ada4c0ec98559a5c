/*
 * Reads and writes a plan's metadata inside the plan folder's META-INF subfolder. Reading prefers
 * the v2 metadata file and falls back to the v1 file, then adds the matching extensions file only
 * if it exists; both metadata files are parsed with the same PlanV2Mapper. Writing always produces
 * both layouts: the same converted metadata goes to metadata.xml and metadata-v2.xml, plus a v1
 * and a v2 extensions file, so either read path finds a full plan. Every read and write goes
 * through the single XmlFileUtil created in the constructor.
 */
package com.privivio.sitaware.mobile.common.framework.plan;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.mobile.common.framework.plan.internal.converter.PlanConverter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.plan.PlanExtensionsV1Mapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.plan.PlanExtensionsV2Mapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.plan.PlanV2Mapper;
import com.privivio.sitaware.mobile.common.services.plan.model.PlanInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;

import java.io.File;

/**
 * Parser for plans of every type. Supports reading metadata-extensions for v1 and v2 plans.
 * Writes the metadata both as v1 and as v2.
 */
public class PlanParser {
    /**
     * Built with the platform separator, so each path below is relative to the plan folder; on a
     * Unix-like system META_INF_PATH is "META-INF/metadata.xml".
     */
    private static final String META_INF = "META-INF" + File.separator;
    private static final String META_INF_PATH = META_INF + "metadata.xml";
    private static final String META_INF_EXT_PATH = META_INF + "metadata-extensions.xml";
    private static final String META_INF_PATH_V2 = META_INF + "metadata-v2.xml";
    private static final String META_INF_EXT_V2_PATH = META_INF + "metadata-extensions-v2.xml";

    private final XmlFileUtil fileUtil;

    public PlanParser() {
        fileUtil = new XmlFileUtil();
    }

    /**
     * Reads a plan from a folder
     * @param planFolder the plan folder to read from
     * @return A {@link PlanInfo} instance describing the Plan folder
     * @throws XmlException Unable to parse/read/convert plan
     */
    public PlanInfo readPlan(File planFolder) throws XmlException {
        // Both candidate files are only constructed here; existence is tested below and nothing is
        // read yet.
        File metaDataFile = new File(planFolder, META_INF_PATH);
        File metaV2DataFile = new File(planFolder, META_INF_PATH_V2);


        // v2 is tested first, so a folder holding both layouts, as writePlan leaves it, is always
        // read through the v2 files and the v1 files are ignored.
        if(metaV2DataFile.exists()) {
            return convertPlanExtensionV2(planFolder, metaV2DataFile);
        } else if (metaDataFile.exists()) {
            return convertPlanExtensionV1(planFolder, metaDataFile);

        } else {
            // This is an unchecked exception, not an XmlException, so a caller that catches only
            // the declared XmlException will not catch a folder with neither metadata file.
            throw new IllegalArgumentException("Folder does not appear to be a valid plan folder: " +
                planFolder + " Missing meta data");
        }
    }

    /**
     * Read plan, assume plan extensions V1
     */
    private PlanInfo convertPlanExtensionV1(File planFolder, File metaDataFile) throws XmlException {
        // The v1 metadata file is read with PlanV2Mapper, the same mapper writePlanMeta uses when
        // writing metadata.xml.
        PlanV2 planMeta = fileUtil.readFromFile(metaDataFile,
                new PlanV2Mapper());

        File metaExtensionDataFile = new File(planFolder, META_INF_EXT_PATH);
        // The extensions file is optional; without it the plan is built from the metadata alone.
        if (!metaExtensionDataFile.exists()) {
            return PlanConverter.convert(planMeta);
        }


        PlanExtensionsV1 planExtensionsV1 =
                fileUtil.readFromFile(metaExtensionDataFile,
                        new PlanExtensionsV1Mapper());
        return PlanConverter.convert(planMeta, planExtensionsV1);
    }

    /**
     * Read plan, assume plan extensions V2
     */
    private PlanInfo convertPlanExtensionV2(File planFolder, File metaV2DataFile) throws XmlException {
        PlanV2 planMetaV2 = fileUtil.readFromFile(metaV2DataFile, new PlanV2Mapper());
        File metaExtensionV2DataFile = new File(planFolder, META_INF_EXT_V2_PATH);

        // Same optional handling as the v1 path, but only the v2 extensions file is looked for.
        if (!metaExtensionV2DataFile.exists()) {
            return PlanConverter.convert(planMetaV2);
        }

        PlanExtensionsV2 planExtensionsV2 =
                fileUtil.readFromFile(metaExtensionV2DataFile,
                        new PlanExtensionsV2Mapper());
        return PlanConverter.convert(planMetaV2, planExtensionsV2);
    }

    /**
     * Writes a Plan to disk
     * @param planFolder the folder to write plan to
     * @param planInfo the {@link PlanInfo} to write to disk
     * @throws XmlException error parsing/writing plan
     */
    public void writePlan (File planFolder, PlanInfo planInfo) throws XmlException {
        // v1 is written before v2; if any v1 write throws, the v2 files are not written.
        writePlanV1(planFolder, planInfo);
        writePlanV2(planFolder, planInfo);
    }

    private void writePlanV1(File planFolder, PlanInfo planInfo) throws XmlException {
        writePlanMeta(planFolder, planInfo, META_INF_PATH);

        File metaDataExtension = FileUtils.createFileFolders(planFolder, META_INF_EXT_PATH);
        fileUtil.writeToFile(metaDataExtension, new PlanExtensionsV1Mapper(), PlanConverter.convertExtension(planInfo));
    }

    private void writePlanV2(File planFolder, PlanInfo planInfo) throws XmlException {
        writePlanMeta(planFolder, planInfo, META_INF_PATH_V2);

        File metaDataExtensionV2 = FileUtils.createFileFolders(planFolder, META_INF_EXT_V2_PATH);
        fileUtil.writeToFile(metaDataExtensionV2, new PlanExtensionsV2Mapper(), PlanConverter.convertExtensionV2(planInfo));
    }

    /**
     * Shared by both versions: the metadata content is identical and only the target path differs.
     */
    private void writePlanMeta(File planFolder, PlanInfo planInfo, String metaInfPath) throws XmlException {
        File metaData = FileUtils.createFileFolders(planFolder, metaInfPath);
        fileUtil.writeToFile(metaData, new PlanV2Mapper(), PlanConverter.convert(planInfo));
    }
}
