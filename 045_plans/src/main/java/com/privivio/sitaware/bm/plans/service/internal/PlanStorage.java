/*
 * Stores battle-management plans as folders under "Plans" in user-data persistence storage, and
 * reads them back, using JAXB marshalling with an XSD schema for each document type. A plan folder
 * holds META-INF/metadata.xml and metadata-extensions.xml, .spl layer files, .stf task
 * organisations and HTML text documents; old-format .spf exports go to a shared Tmp folder. Saves
 * follow one sequence: delete or truncate the old file, drop the affected entries from the
 * PlanMapping caches, write through a PlanServiceCallback, then refresh the cache. Layer updates
 * are handed to an executor, and every file or folder name is first reduced to a legal, unique
 * base name.
 */
package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.internal.DefaultPlanTextStyledDocumentBuilder;
import com.privivio.sitaware.bm.plans.manager.internal.PlanConverter;
import com.privivio.sitaware.bm.plans.manager.internal.PlanToPlanV2;
import com.privivio.sitaware.bm.plans.manager.internal.layerwrapper.ImportedLayerWrapper;
import com.privivio.sitaware.bm.plans.manager.internal.utils.PlanUtils;
import com.privivio.sitaware.bm.plans.manager.internal.validation.ValidationException;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.framework.utilityjse.io.FileTools;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;

import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every field is final and the schemas and JAXB contexts are built once, so each read or write
 * only creates a fresh marshaller or unmarshaller from shared objects.
 */
class PlanStorage {

    private final Logger logger = LoggerFactory.getLogger(PlanStorage.class);
    private final PersistenceStorage persistenceStorage;
    /**
     * Holds the plan and layer caches and the id mappings; most writes below invalidate an entry
     * here before writing and call updateCache afterwards.
     */
    private final PlanMapping planMapping;
    /**
     * Supplies the plans storage folder on disk, schema URLs and the PlanFile/PlanLayerInfo
     * factories used throughout.
     */
    private final PlanCreationUtils planCreationUtils;
    
    // Constants
    private static final String invalidCharactersInWindowsRegex = "[\\\\/:\\*\\?\"<>\\|]+"; // Replace all special characters Windows and more
    /**
     * Compared against the whole lower-cased base name only, so "Con" gets "_" appended but
     * "console" is left unchanged.
     */
    private static final List<String> illegalFileNames = Arrays.asList("con", "clock$", "nul", "prn", "aux", "lpt0", "lpt1", "lpt2",
            "lpt3", "lpt4", "lpt5", "lpt6", "lpt7", "lpt8", "lpt9", "com0", "com1", "com2", "com3", "com4", "com5", "com6", "com7",
            "com8", "com9");

    // Schema resources for saving and reading plans and layers
    private static final String BM_PLAN_V2_XSD_RESOURCE = "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/PlanSchema-v2.xsd";
    /**
     * Each resource below is paired with the JAXB context of the same document type; the plain
     * plan schema serves the old-format .spf files, the overlay schema the .spl layers.
     */
    private static final String BM_PLAN_EXTENSION_XSD_RESOURCE = "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/PlanMetadataExtensionsSchema.xsd";
    private static final String BM_PLAN_XSD_RESOURCE = "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/PlanSchema.xsd";
    private static final String BM_PLAN_LAYER_XSD_RESOURCE = "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/PlanOverlay.xsd";
    private static final String BM_TASK_ORG_XSD_RESOURCE = "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/TaskOrganisation.xsd";

    /**
     * Each schema is always handed to JaxbUtilities together with the context of the same type
     * when a marshaller or unmarshaller is created.
     */
    private final Schema planV2Schema;
    private final Schema planExtensionSchema;
    private final Schema planSchema;
    private final Schema planLayerSchema;
    private final Schema taskOrgSchema;

    private final JAXBContext planV2JaxbContext;
    private final JAXBContext planExtensionJaxbContext;
    private final JAXBContext planJaxbContext;
    private final JAXBContext planLayerJaxbContext;
    private final JAXBContext taskOrgJaxbContext;

    /**
     * Receives UpdatePlanLayerTask instances, so asynchronous layer saves run on its threads
     * instead of the caller's.
     */
    private final ExecutorService planLayerUpdater;

    PlanStorage(PersistenceStorage pStorage, PlanCreationUtils pUtili, PlanMapping pMapper, ExecutorService layerUpdater) {
        // Must be assigned before the schema lookups below, which call
        // planCreationUtils.getSchemaUrl; moving it later would fail with a NullPointerException.
        this.planCreationUtils = pUtili;
        this.planV2Schema = JaxbUtilities.getSchema(planCreationUtils
                .getSchemaUrl(getClass(),BM_PLAN_V2_XSD_RESOURCE));
        this.planExtensionSchema = JaxbUtilities.getSchema(planCreationUtils
                .getSchemaUrl(getClass(), BM_PLAN_EXTENSION_XSD_RESOURCE));
        this.planSchema = JaxbUtilities.getSchema(planCreationUtils
                .getSchemaUrl(getClass(), BM_PLAN_XSD_RESOURCE));
        this.planLayerSchema = JaxbUtilities.getSchema(planCreationUtils
                .getSchemaUrl(getClass(),BM_PLAN_LAYER_XSD_RESOURCE));
        this.taskOrgSchema = JaxbUtilities.getSchema(planCreationUtils
                .getSchemaUrl(getClass(),BM_TASK_ORG_XSD_RESOURCE));
        this.planV2JaxbContext = JaxbUtilities.getJaxbContext(
                PlanV2.class);
        this.planExtensionJaxbContext = JaxbUtilities.getJaxbContext(
                PlanExtensionsV1.class);
        this.planJaxbContext = JaxbUtilities.getJaxbContext(
                Plan.class);
        this.planLayerJaxbContext = JaxbUtilities.getJaxbContext(
                PlanLayer.class);
        this.taskOrgJaxbContext = JaxbUtilities.getJaxbContext(
                TaskOrganisation.class);

        this.persistenceStorage = pStorage;
        this.planMapping = pMapper;
        this.planLayerUpdater = layerUpdater;
    }

   /**
    * Always stamps a new lastModified; only the old-format conversion uses the private overload to
    * keep the original timestamp.
    */
   boolean savePlan(PlanV2 plan, String folderName, PlanExtensionsV1 planExtensions) {
       return savePlan(plan, folderName, true, planExtensions);
   }

    private boolean savePlan(PlanV2 plan, String folderName, boolean updateTimeStamp, PlanExtensionsV1 planExtensions) {
        if (updateTimeStamp) {
            // Set before writing so the stored metadata.xml carries the new time.
            plan.setLastModified(DomainObjectFactory.createXmlGregorianCalendar());
        }

        try {
            // findPlan may yield null for a plan never saved, which the two-argument delete treats
            // as nothing to delete. Passing false keeps cache removal to the explicit call below,
            // and a failed delete aborts the save.
            deletePlanMetadataFromStorage(planMapping.findPlan(plan.getId()), false);
        } catch (IOException ignored) {
            // File could not be deleted, so the plan is not updated
            return false;
        }

        planMapping.removeFromPlanCache(plan);

        // Collects errors reported by persistence storage while a stream is opened or written.
        PlanCreationUtils.PlanServiceCallback planServiceCallback = new PlanCreationUtils.PlanServiceCallback();

        if (!savePlanToFile(plan, folderName, planServiceCallback, planExtensions)) {
            return false;
        }
        planMapping.updateCache();
        // The callback is read again after the cache refresh, so any error it recorded during
        // either write still makes the save report false.
        return !planServiceCallback.hasError();
    }

    /**
     * Returns the directory of the layer file relative to the plans storage folder. Example:
     * storage "/data/Plans" has 2 names and "/data/Plans/Alpha/sub/r.spl" has 5, so subpath(2, 4)
     * gives "Alpha/sub". Without a file, the plan folder name is used.
     */
    private String getPlanLayerPathInTree(File planLayerFile, PlanInfo planInfo) {
        if (planLayerFile != null) {
            final Path filePath = planLayerFile.toPath();

            // Get subpath by removing the plan folder name
            return filePath.subpath(Paths.get(planCreationUtils.getPlansStorageFolder()).normalize().getNameCount(), filePath.getNameCount() - 1).toString();
        } else {
            return getPlanFolderName(planInfo);
        }
    }

    private boolean savePlanToFile(PlanV2 plan, String folderName, PlanCreationUtils.PlanServiceCallback planServiceCallback, PlanExtensionsV1 planExtensions) {
        boolean savedSuccessfully = true;
        // The relative directory handed to persistence storage, e.g. folder "Alpha" gives
        // Plans/Alpha/META-INF; both metadata files share it.
        String path = "Plans" + File.separator + folderName + File.separator + "META-INF";

        try (OutputStream outputStream = persistenceStorage.createOutputStream(
                DataType.USER_DATA,
                path,
                "metadata.xml",
                planServiceCallback
        )) {

            // Storage can flag a failed open through the callback instead of throwing, so it is
            // checked before anything is marshalled.
            if (planServiceCallback.hasError()) {
                logger.error("The plan '" + plan.getName() + "' could not be saved to storage");
                savedSuccessfully = false;

            } else {

                Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(planV2JaxbContext, planV2Schema);
                marshaller.marshal(plan, outputStream);
            }
        } catch (JAXBException | IOException e) {
            logger.error("The plan '" + plan.getName() + "' could not be saved to storage", e);
            savedSuccessfully = false;
        }

        // The extensions file is only attempted after metadata.xml was written; if the second
        // write fails, metadata.xml stays written and false is returned.
        if (!savedSuccessfully) {
            return false;
        }

        try (OutputStream outputStream = persistenceStorage.createOutputStream(
                DataType.USER_DATA,
                path,
                "metadata-extensions.xml",
                planServiceCallback)) {

            if (planServiceCallback.hasError()) {
                logger.error("The plan extension of '" + plan.getName() + "' could not be saved to storage");
                savedSuccessfully = false;

            } else {

                Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(planExtensionJaxbContext, planExtensionSchema);
                marshaller.marshal(planExtensions, outputStream);
            }
        } catch (JAXBException | IOException e) {
            logger.error("The plan extension of '" + plan.getName() + "' could not be saved to storage", e);
            savedSuccessfully = false;
        }

        return savedSuccessfully;
    }

    /**
     * Deletes the layer's current file, drops the plan from the cache and writes the layer under a
     * fresh name derived from its own name. The plan's new lastModified lives only in memory until
     * the plan itself is saved, and null means the delete or the write failed.
     */
    private File savePlanLayer(PlanLayer planLayer, String planFolderName, PlanV2 plan) {
        plan.setLastModified(DomainObjectFactory.createXmlGregorianCalendar());
        try {
            deletePlanLayerFromStorage(planLayer, planMapping.findPlan(plan.getId()), false);
        } catch (IOException ignored) {
            // File could not be deleted, so the layer is not updated
            return null;
        }
        planMapping.removeFromPlanCache(plan);
        return savePlanLayer(planLayer, planFolderName, planLayer.getName());
    }

    String savePlanToZipFile(PlanInfo planInfo) {
        // Example: folder "Alpha" gives <storage>/Tmp/Alpha.zip; any earlier zip there is deleted
        // first, so each call rebuilds the archive from scratch.
        Path targetPath = Paths.get(planCreationUtils.getPlansStorageFolder(), "Tmp",getPlanFolderName(planInfo) + ".zip");
        planCreationUtils.createDirectoriesIfNotExist(targetPath.getParent());
        planCreationUtils.deleteFileIfExists(targetPath);
        File zipFile = new File(targetPath.toString());

        // Resources close in reverse order, so the zip stream finishes the archive before the file
        // stream is closed.
        try (FileOutputStream fileOut = new FileOutputStream(zipFile);
             ZipArchiveOutputStream zip = new ZipArchiveOutputStream(fileOut)) {

            File planPath = Paths.get(planCreationUtils.getPlansStorageFolder(), getPlanFolderName(planInfo)).toFile();
            FileTools.addFolderToZip(planPath, zip);

        } catch (IOException e) {
            logger.error("The plan '" + getPlanFolderName(planInfo) + "' could not be saved to storage", e);
            // An empty string, not null, signals failure to callers; success returns the full zip
            // path.
            return "";
        }

        return targetPath.toString();
    }

    /**
     * Exports the plan in the old format to Plans/Tmp/<folder>.spf and returns that path, or "" on
     * failure. An existing export is reused when it is at least as new as the plan.
     */
    String savePlanToFile(Plan plan, PlanCreationUtils.PlanServiceCallback planServiceCallback) {

        String fileName = getPlanFolderName(planMapping.getFromPlanIdToPlanInfoMapping(plan.getId()));
        String filePath = Paths.get(planCreationUtils.getPlansStorageFolder(), "Tmp",fileName + ".spf").toString();
        File savedFile = new File(filePath);

        if(savedFile.exists()) {
            // The old-plan cache avoids parsing the file again; an unreadable file makes
            // readOldPlanFromFile throw IllegalArgumentException out of this method.
            Plan savedOldFormatPlan = planMapping.getFromOldPlanCache(plan);
            if (savedOldFormatPlan == null) {
                savedOldFormatPlan = readOldPlanFromFile(savedFile);
            }

            // Example: export stamped 10:00 and plan modified 09:59 returns the existing path
            // unchanged; a plan modified at 10:01 deletes the export and writes a new one.
            if (savedOldFormatPlan.getLastModified().toGregorianCalendar().getTimeInMillis() >= plan.getLastModified().toGregorianCalendar().getTimeInMillis()) {
                planMapping.addToOldPlanCache(plan);
                return savedFile.getPath();
            } else {
                try {
                    // Delete old plan
                    persistenceStorage.deleteFile(DataType.USER_DATA, "Plans" + File.separator + "Tmp", fileName + ".spf");
                } catch (IOException e) {
                    // A failed delete is only logged; the write below still opens the same name.
                    logger.error("Could not delete plan", e);
                }
            }
        }

        try (OutputStream outputStream = persistenceStorage.createOutputStream(
                DataType.USER_DATA,
                "Plans" + File.separator + "Tmp",
                fileName + ".spf",
                planServiceCallback
        )) {

            Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(planJaxbContext, planSchema);
            marshaller.marshal(plan, outputStream);

        } catch (JAXBException | IOException e) {
            e.printStackTrace();
            logger.error("The plan '" + fileName + "' could not be saved to storage", e);
            return "";
        }

        // Recorded only after a successful marshal, so a failed export leaves the cache as it was.
        planMapping.addToOldPlanCache(plan);

        return filePath;
    }

    /**
     * Picks a legal name for the layer file that is unused in the plan folder, then writes it;
     * null if the name lookup hits an I/O error.
     */
    private File savePlanLayer(PlanLayer planLayer, String folderName, String preferredFileName) {
        String fileName;
        try {
            fileName = getNewPlanLayerFilename(folderName, preferredFileName);
        } catch (IOException ignored) {
            // File name could not be determined, so the layer is not saved
            return null;
        }

        return savePlanLayer(fileName, folderName, planLayer);
    }

    private File savePlanLayer(String legalFileName, String folderName, PlanLayer planLayer) {
        // Evicted before writing so that updateCache afterwards rebuilds the entry from the new
        // file.
        planMapping.removeFromPlanLayerCache(planLayer);
        PlanCreationUtils.PlanServiceCallback planServiceCallback = new PlanCreationUtils.PlanServiceCallback();

        PlanLayer tempPlanLayer = planLayer;
        // Conversion works on a clone, so the caller's layer keeps its unconverted symbols in
        // memory while the stored file gets the converted form.
        if (SidePanelUtil.layerHasSpecialSymbolsToBeConvertedBeforeSave(planLayer)) {
            tempPlanLayer = (PlanLayer) planLayer.clone();
            SidePanelUtil.convertSpecialSymbolsBeforeSave(tempPlanLayer);
        }

        if (!savePlanLayerToFile(tempPlanLayer, folderName, legalFileName, planServiceCallback)) {
            return null;
        }
        planMapping.updateCache();

        if(planServiceCallback.hasError()) {
            return null;
        }

        // The callback carries the file that storage actually wrote.
        File file = planServiceCallback.getFile();

        try {
            if (file != null) {
                // Made canonical because updatePlanLayer decides whether a layer moved by
                // comparing path strings; on failure the non-canonical file is returned after
                // logging.
                file = file.getCanonicalFile();
            }
        } catch (IOException e) {
            logger.error("Not able to get canonical path for file: " + file, e);
        }

        return file;
    }

    private boolean savePlanLayerToFile(PlanLayer planLayer, String folderName, String fileName, PlanCreationUtils.PlanServiceCallback planServiceCallback) {
        boolean savedSuccessfully = true;

        try (OutputStream outputStream = persistenceStorage.createOutputStream(
                DataType.USER_DATA,
                "Plans" + File.separator + folderName,
                fileName,
                planServiceCallback)) {

            if (planServiceCallback.hasError()) {
                logger.error("The plan layer '" + fileName + "' could not be saved to storage");
                savedSuccessfully = false;

            } else {
                ObjectFactory objectFactory = new ObjectFactory();
                Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(planLayerJaxbContext, planLayerSchema);
                // Wrapped through ObjectFactory as a JAXBElement, the form readPlanLayer expects
                // when it unmarshals with PlanLayer.class as the declared type.
                marshaller.marshal(objectFactory.createPlanLayer(planLayer), outputStream);
            }
        } catch (JAXBException | IOException e) {
            logger.error("The plan layer '" + fileName + "' could not be saved to storage", e);
            savedSuccessfully = false;
        }
        return savedSuccessfully;
    }

    //------------------------------- Persistence operations ----------------------------------//

    PlanLayerInfo doAddPlanLayer(String layerName, String planFolderName, String classification, Id planId) {
        // Both bounds are inclusive; a name outside them throws IllegalArgumentException before
        // anything is created or saved.
        if (layerName.length() >= PlanUtils.MINIMUM_PLAN_LAYER_NAME_LENGTH && layerName.length() <= PlanUtils.MAXIMUM_PLAN_LAYER_NAME_LENGTH) {

            SecurityClassification validSecurityClassification = SecurityClassification.fromValue(classification);
            PlanInfo planInfo = planMapping.getFromPlanIdToPlanInfoMapping(planId);

            // A new layer starts empty with a random id, the current time and COMPLETE state.
            PlanLayer planLayer = new PlanLayer();
            planLayer.setName(layerName);
            planLayer.setSecurityClassification(validSecurityClassification);
            planLayer.setSymbols(new ArrayOfSymbol());
            planLayer.setId(DomainObjectFactory.createRandomId());
            planLayer.setTimestamp(DomainObjectFactory.createXmlGregorianCalendar());
            planLayer.setDevelopmentState(DevelopmentState.COMPLETE);
            // The combined plan and layer id is the key for both mappings updated below.
            PlanLayerId planLayerId = new PlanLayerIdImpl(planInfo.getNewPlan().getId(), planLayer.getId());

            // The layer id is not yet mapped, so the delete step inside savePlanLayer returns
            // early and only the write happens.
            File file = savePlanLayer(planLayer, planFolderName, planInfo.getNewPlan());
            if (file == null) {
                throw new IllegalStateException("Unable to save plan layer");
            } else {
                // Mappings are filled only after a successful save, so a failed save leaves no
                // entries for a layer that has no file.
                planMapping.putTolayerIdToPlanIdMapping(planLayerId, planInfo);
                planMapping.putToLayerIdToLayerMap(planLayerId, planLayer);
            }

            return planCreationUtils.createPlanLayerInfo(planLayer, file, planInfo);
        } else {
            throw new IllegalArgumentException("The name of the layer should be minimum 1 character and maximum 80 characters long.");
        }
    }

    /**
     * Change the plan properties. Update files, so they are linked to the updated plan. This changes the plan composite in the plan cache.
     *
     * @param planId                 unique id of the plan to update
     * @param title                  new name of the plan
     * @param planExtensions         new plan extensions
     * @param classification         new security classification level
     * @param type                   new OrderType
     * @param planLayerIds           plan layer to update
     * @throws ValidationException   if plan properties did not validate
     * @return plan to change
     */
    PlanV2 changePlanProperties(
            Id planId,
            String title,
            PlanExtensionsV1 planExtensions,
            String classification,
            String type,
            Set<PlanLayerId> planLayerIds) throws ValidationException {

        // Arguments are validated before anything is mutated, so a ValidationException leaves
        // plan, extensions and files unchanged.
        PlanUtils.validatePlanArguments(title, classification, type);

        PlanInfo planInfo = planMapping.getFromPlanIdToPlanInfoMapping(planId);
        // Every existing layer name is re-checked after trimming, not only the layers being
        // updated.
        for (PlanLayerInfo layer : planInfo.getLayers()) {
            PlanUtils.validateLayerArguments(layer.getName().trim());
        }

        // Update extensions
        planInfo.setPlanExtensions(planExtensions);

        // Load the plan from the cache
        PlanV2 plan = planMapping.loadAndGetPlanFromCache(planId).getNewPlan();

        // Set changes on plan
        plan.setName(title);
        // Plan metadata is not written here; the returned plan is changed only in memory and in
        // the cache.
        plan.setSecurityClassification(SecurityClassification.fromValue(classification));
        plan.setType(OrderType.fromValue(type));

        // Each listed layer must already have a file, since its name is read before saving.
        for (PlanLayerId planLayerId : planLayerIds) {

            PlanLayerInfo oldLayerInfoInPlan = planMapping.findLayerInfoInPlan(planId, planLayerId);
            PlanLayer planLayer = oldLayerInfoInPlan.getPlanLayer();
            String oldPlanLayerFileName = oldLayerInfoInPlan.getFile().getName();
            // Layers take over the plan's new classification and are saved again with it.
            planLayer.setSecurityClassification(SecurityClassification.fromValue(classification));

            if (savePlanLayer(planLayer, planMapping.getPlanFolderNameFromPlan(plan), plan) == null) {
                throw new IllegalStateException("Unable to save plan layer '" + planLayer.getName() + "'");
            }

            // Read after the save because the refreshed cache may now point at a different file
            // name, derived from the layer's current name.
            PlanLayerInfo newLayerInfoInPlan = planMapping.findLayerInfoInPlan(planId, planLayerId);
            String newPlanLayerFileName = newLayerInfoInPlan.getFile().getName();

            // Plan file entries that named the old layer file are repointed to the new file and
            // layer name, e.g. "Recon.spl" to "Scout.spl" after a rename.
            plan.getFile().stream()
                    .filter(p -> p.getFileName().equals(oldPlanLayerFileName))
                    .forEach(p -> {
                p.setFileName(newPlanLayerFileName);
                p.setName(planLayer.getName());
            });
        }

       return plan;
    }

    /**
     * Returns false only for I/O errors; a folder that storage declines to delete is made
     * unreadable instead.
     */
    boolean deletePlanFile(String planFolderName) {
        RandomAccessFile randomAccessFile = null;

        try {
            // Try to delete plan folder
            if (!persistenceStorage.deleteFolder(DataType.USER_DATA, Paths.get("Plans", planFolderName).toString())) {

                // If delete returned false, we shall truncate file to at least make it unreadable.
                File file = new File(Paths.get(planCreationUtils.getPlansStorageFolder(), planFolderName, "META-INF", "metadata.xml").toString());
                // Truncating metadata.xml to zero length leaves a folder that can no longer be
                // parsed as a plan; if that file is absent the FileNotFoundException branch
                // returns false.
                randomAccessFile = new RandomAccessFile(file, "rw");
                randomAccessFile.setLength(0);
            }

            // Delete tmp plan files
            String tmpFilePath = Paths.get(planCreationUtils.getPlansStorageFolder(), "Tmp", planFolderName + ".spf").toString();
            File tmpFile = new File(tmpFilePath);
            // The Tmp export is removed if present; the result of delete is not checked.
            if (tmpFile.exists())
                tmpFile.delete();

        } catch(FileNotFoundException ex) {
            logger.error("Plan metadata file was not found.", ex);
            return false;
        } catch (IOException e) {
            logger.error("Error deleting plan.", e);
            return false;
        } finally {
            // Closed in finally so the truncation handle is released on every path.
            if(randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    logger.error("Error closing access.", e);
                }
            }
        }
        return true;
    }

    boolean deletePlanLayerFile(String planLayerFileName, String planFolderName) {
        try {
            // The result is false only when storage throws IOException.
            persistenceStorage.deleteFile(DataType.USER_DATA, Paths.get("Plans", planFolderName).toString(), planLayerFileName);
            return true;
        } catch (IOException e) {
            logger.error("Error deleting plan.", e);
            return false;
        }
    }

    List<PersistenceInfo> getListOfFilesRecursively(PersistenceId planDirectoryId, FilenameFilter filenameFilter){
        List<String> errorList = new ArrayList<>();
        // Errors are gathered into a list instead of thrown; one alert is shown if any occurred,
        // and whatever files were listed are still returned.
        List<PersistenceInfo> listOfFilesRecursively = persistenceStorage.getListOfFilesRecursively(
                planDirectoryId,
                filenameFilter,
                errorList);

        if (!errorList.isEmpty()){
            UIAlerts.showAlert(R.R.getString("ListFiles"), UIAlerts.ALERT_TYPE.ERROR);
        }
        return listOfFilesRecursively;
    }

    File getFileFromStorage(PersistenceInfo persistenceInfo) throws IOException {
        return persistenceStorage.getFile(persistenceInfo.getId());
    }

    /**
     * Reads a PlanV2 straight from a file on disk, not through persistence storage. Parse errors
     * and a missing file both become IllegalArgumentException, and unlike readPlan no missing ids
     * are generated.
     */
    PlanV2 readPlanFromFile(File planFile) throws IllegalArgumentException {
        InputStream inputStream = null;
        try {
            Unmarshaller unMarshaller = JaxbUtilities.getUnMarshaller(planV2JaxbContext, planV2Schema);
            inputStream = new FileInputStream(planFile);
            return (PlanV2) unMarshaller.unmarshal(inputStream);
        } catch (JAXBException e) {
            logger.error("Could not parse Plan from file", e);
            throw new IllegalArgumentException("Unable to read plan " + planFile, e);
        } catch (FileNotFoundException e) {
            logger.error("Plan not found", e);
            throw new IllegalArgumentException("Unable to read plan " + planFile, e);
        } finally {
            // Runs on every path, including after a failed parse.
            StreamUtilities.closeStream(inputStream);
        }
    }

    /**
     * Old-format counterpart of readPlanFromFile, used for the .spf exports.
     */
    Plan readOldPlanFromFile(File planFile) throws IllegalArgumentException {
        InputStream inputStream = null;
        try {
            Unmarshaller unMarshaller = JaxbUtilities.getUnMarshaller(planJaxbContext, planSchema);
            inputStream = new FileInputStream(planFile);
            return (Plan) unMarshaller.unmarshal(inputStream);
        } catch (JAXBException e) {
            logger.error("Could not parse Plan from file", e);
            throw new IllegalArgumentException("Unable to read plan " + planFile, e);
        } catch (FileNotFoundException e) {
            logger.error("Plan not found", e);
            throw new IllegalArgumentException("Unable to read plan " + planFile, e);
        } finally {
            StreamUtilities.closeStream(inputStream);
        }
    }

    PlanLayer readPlanLayer(String path, String fileName) {
        InputStream inputStream = null;
        String fullName = fileName;
        // Example: "Recon" is opened as "Recon.spl", while "Recon.spl" is used as given.
        if (!fullName.endsWith(".spl")) {
            fullName = fullName + ".spl";
        }

        try {
            inputStream = persistenceStorage.createInputStream(DataType.USER_DATA, path, fullName);

            Unmarshaller unmarshaller = JaxbUtilities.getUnMarshaller(planLayerJaxbContext, planLayerSchema);
            JAXBElement<PlanLayer> layerJAXBElement = unmarshaller.unmarshal(new StreamSource(inputStream), PlanLayer.class);
            PlanLayer planLayer = layerJAXBElement.getValue();
            // Ids absent from the file are filled in before the layer is returned.
            planCreationUtils.generateMissingIds(planLayer);
            // Symbols are post-processed by SidePanelUtil after reading, while savePlanLayer
            // converts them before saving.
            SidePanelUtil.convertSpecialSymbolsAfterReading(planLayer);
            return planLayer;
        } catch (JAXBException | IOException e) {
            logger.error("The plan '" + fileName + "' could not be read from storage", e);
        } finally {
            StreamUtilities.closeStream(inputStream);
        }

        // Null for any read or parse error; the error is logged, not thrown.
        return null;
    }

    /**
     * Unlike readPlanLayer, no extension is appended, so fileName must already be complete; null
     * on failure.
     */
    private TaskOrganisation readTaskOrg(String path, String fileName) {
        InputStream inputStream = null;

        try {
            inputStream = persistenceStorage.createInputStream(DataType.USER_DATA, path, fileName);

            Unmarshaller unmarshaller = JaxbUtilities.getUnMarshaller(taskOrgJaxbContext, taskOrgSchema);
            JAXBElement<TaskOrganisation> taskOrgJAXBElement = unmarshaller.unmarshal(new StreamSource(inputStream), TaskOrganisation.class);
            return taskOrgJAXBElement.getValue();

        } catch (JAXBException | IOException e) {
            logger.error("The plan '" + fileName + "' could not be read from storage", e);
        } finally {
            StreamUtilities.closeStream(inputStream);
        }

        return null;
    }

    PlanV2 readPlan(String path, String fileName, Map<Id, PlanInfo> planIdToPlanInfoMapping) {
        InputStream inputStream = null;
        String fullName = fileName;

        // Example: "metadata" becomes "metadata.xml".
        if(!fullName.endsWith(".xml")){
            fullName = fullName + ".xml";
        }

        try {
            inputStream = persistenceStorage.createInputStream(DataType.USER_DATA, path, fullName);

            Unmarshaller unmarshaller = JaxbUtilities.getUnMarshaller(planV2JaxbContext, planV2Schema);
            PlanV2 plan = (PlanV2) unmarshaller.unmarshal(inputStream);
            // The hash is taken from the name as passed, before the extension is added, so
            // "metadata" and "metadata.xml" give different values.
            planCreationUtils.generateMissingIds(plan, fileName.hashCode(), planIdToPlanInfoMapping);
            return plan;

         } catch (JAXBException | IOException e) {
            logger.error("The plan '" + fileName + "' could not be read from storage", e);
        } finally {
            StreamUtilities.closeStream(inputStream);
        }
        return null;
    }

    /**
     * A missing or unreadable extensions file is expected for plans that lack one, so the failure
     * is only logged at debug level.
     */
    PlanExtensionsV1 readPlanExtension(String metaInfPath) {
        // Try to read plan extension files
        InputStream inputStream = null;
        try {
            inputStream = persistenceStorage.createInputStream(DataType.USER_DATA, metaInfPath, "metadata-extensions.xml");
            if (inputStream != null) {
                Unmarshaller unmarshaller = JaxbUtilities.getUnMarshaller(planExtensionJaxbContext, planExtensionSchema);
                return ((PlanExtensionsV1) unmarshaller.unmarshal(inputStream));
            }

        } catch (JAXBException | IOException e) {
            logger.debug("The metadata-extension file located in '" + metaInfPath + "' could not be read from storage", e);
        } finally {
            StreamUtilities.closeStream(inputStream);
        }

        // Fallback extensions with an empty first task property and every other value null, so
        // callers always get an object.
        return new PlanExtensionsV1(
                new PlanExtensionsV1.TaskProperties("", null, null,
                        null, null, null,
                        null, null), null, null, null
        );
    }

    /**
     * Looks for metadata-extensions.xml in the directory that holds the given file.
     */
    PlanExtensionsV1 readPlanExtensionsFromFile(File file) {
        return readPlanExtension(file.getParentFile().getPath());
    }

    /**
     * Storage may return false instead of throwing; the layer file is then emptied so it cannot be
     * loaded again. A failed truncation is logged, not thrown.
     */
    private void deletePlanLayerFromStorage(PlanInfo oldPlanToDelete, String planFolderName, String planLayerFileName) throws IOException {
        if (!persistenceStorage.deleteFile(DataType.USER_DATA, Paths.get("Plans", planFolderName).toString(), planLayerFileName)) {

            // If delete returned false, we shall truncate file to at least make it unreadable.
            logger.warn("Could not delete " + oldPlanToDelete);

            File file = persistenceStorage.getFile(new PersistenceId(DataType.USER_DATA,
                    Paths.get("Plans", planFolderName).toString(), planLayerFileName));

            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                randomAccessFile.setLength(0);
            } catch(IOException ioEc){
                logger.error("Error truncating plan: " + file.getName(), ioEc);
            }
        }
    }

    private void deletePlanMetadataFromStorage(PlanInfo oldPlanToDelete) throws IOException {
        // Deletes the whole META-INF folder, which holds both metadata files; the fallback
        // truncates only metadata.xml.
        if (!persistenceStorage.deleteFolder(DataType.USER_DATA, Paths.get("Plans", getPlanFolderName(oldPlanToDelete), "META-INF").toString())) {

            // If delete returned false, we shall truncate file to at least make it unreadable.
            logger.warn("Could not delete " + oldPlanToDelete);

           File file = persistenceStorage.getFile(new PersistenceId(DataType.USER_DATA,
                    Paths.get("Plans", getPlanFolderName(oldPlanToDelete), "META-INF").toString(), "metadata.xml"));

            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                randomAccessFile.setLength(0);
            } catch(IOException ioEc){
                logger.error("Error truncating plan: " + file.getName(), ioEc);
            }
        }
    }

    /**
     * Resolved from the files on disk first, so a plan keeps its existing folder even after a
     * rename.
     */
    String getPlanFolderName(PlanInfo plan) {
        if (plan.getFile() != null) {
            // The plan file is <folder>/META-INF/metadata.xml, so its grandparent is the plan
            // folder.
            return plan.getFile().getParentFile().getParentFile().getName();
        }

        // A layer file lies directly in the plan folder, so its parent names it.
        if (plan.getLayers().size() > 0 && plan.getLayers().get(0).getFile() != null) {
            return plan.getLayers().get(0).getFile().getParentFile().getName();
        }

        try {
            // A plan with no files gets a name derived from its title that no existing folder
            // uses; on an I/O error the raw title is used.
            return getLegalBaseName(plan.getNewPlan().getName(), true);
        } catch (IOException e) {
            logger.error("Error getting legal name.", e);
            return plan.getNewPlan().getName();
        }
    }

    /**
     * Example: "Op: Alpha" loses the colon and becomes "Op Alpha"; if folder "op alpha" exists,
     * the result is "Op Alpha1".
     */
    String getLegalBaseName(String baseName, boolean checkDuplicatePlanNames) throws IOException {
        baseName = removeSpecialCharacters(baseName);
        baseName = preventIllegalFileName(baseName);

        if(checkDuplicatePlanNames) {
            // Dedup and reserved-name checks run twice because each can create the other's case:
            // "lpt" with folder "lpt" present becomes "lpt1", which is reserved, becomes "lpt1_",
            // and is checked for duplicates again.
            baseName = preventDuplicates(baseName);
            baseName = preventIllegalFileName(baseName);
            return preventDuplicates(baseName);
        } else {
            return baseName;
        }
    }

    private String getNewPlanLayerFilename(String planFolderName, String fileName) throws IOException {
        // Splits at the last ".spl" and keeps everything from there as the extension: "Recon.spl"
        // gives "Recon" and ".spl", "a.spl.bak" gives "a" and ".spl.bak", and "Recon" gets ".spl".
        int index = fileName.lastIndexOf(".spl");
        String ext = ".spl";
        String baseName = fileName;
        if (index != -1) {
            ext = fileName.substring(index);
            baseName = fileName.substring(0, index);
        }

        baseName = getLegalFileBaseName(planFolderName, baseName, ext);
        return baseName + ext;
    }

    /**
     * Accepts null, meaning no stored plan exists yet; cache removal is optional so callers can
     * evict entries themselves.
     */
    private void deletePlanMetadataFromStorage(PlanInfo oldPlanToDelete, boolean clearFromCache) throws IOException {
        if (oldPlanToDelete != null) {

            if (clearFromCache) {
                planMapping.removePlanFromCache(oldPlanToDelete);
            }

            deletePlanMetadataFromStorage(oldPlanToDelete);
        }
    }

    //--------------------------------- Plan layer operations ----------------------------------//

    /**
     * Copies layers from <code>sourceLayers</code> to the plan <code>targetPlan</code>.
     * The layers must be read from <code>layersByteArrayOutputStream</code>.
     *
     * @param layersByteArrayOutputStream A byte array stream, containing the layersToImport of the source plan to be imported
     * @param targetPlan                  The plan to import the layersToImport to
     * @param sourceLayers                The source layers to import
     * @return A new list of plan layers
     * @throws IOException If an I/O error occurs
     */
    List<PlanLayerInfo> writeLayersToPlan(final ByteArrayOutputStream layersByteArrayOutputStream,
                                          final PlanInfo targetPlan,
                                          final List<ImportedLayerWrapper> sourceLayers) throws IOException {
        //Infos of the imported layers
        final List<PlanLayerInfo> layers = new ArrayList<>();
        // The stream must hold one serialized PlanLayer per wrapper, in the same order as
        // sourceLayers, since each read is matched to the wrapper by position.
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new ByteArrayInputStream(layersByteArrayOutputStream.toByteArray()));
            final PlanV2 plan = targetPlan.getNewPlan();
            final String planFolderName = getPlanFolderName(targetPlan);
            //Read all layersToImport into the target plan
            for (ImportedLayerWrapper sourceLayer : sourceLayers) {
                try {
                    // Deserializing gives a copy independent of the source layer.
                    final PlanLayer cloneLayer = (PlanLayer) objectInputStream.readObject();

                    // Fresh ids for the layer and each of its symbols keep the imported copy from
                    // colliding with the source plan's ids.
                    final Id layerId = DomainObjectFactory.createRandomId();
                    cloneLayer.setId(layerId);
                    cloneLayer.setName(sourceLayer.getName());

                    final ArrayOfSymbol symbols = cloneLayer.getSymbols();
                    if (symbols != null) {
                        List<Symbol> symbolList = symbols.getSymbol();
                        // A null symbol list is treated as empty.
                        if (symbolList == null) {
                            symbolList = Collections.emptyList();
                        }
                        for (Symbol symbol : symbolList) {
                            symbol.setId(DomainObjectFactory.createRandomId());
                        }
                    }

                    //Save the layer into the destination plan
                    if (savePlanLayer(cloneLayer, planFolderName, plan) == null) {
                        // A failed save stops the whole import; a failed read only skips that
                        // layer and continues.
                        throw new IllegalStateException("Could not save plan layer '" + cloneLayer.getName() + "'");
                    }

                    //Generate the new layer info
                    final PlanLayerInfo planLayerInfo = planCreationUtils.createPlanLayerInfo(cloneLayer, null, targetPlan);

                    // The layer entry is added to the plan's file list only if the refreshed
                    // mapping already knows the saved layer.
                    PlanLayerInfo savedLayerInfo = planMapping.findLayerInfoInPlan(targetPlan.getPlanId(), planLayerInfo.getId());
                    if (savedLayerInfo != null) {
                        targetPlan.getNewPlan().getFile().add(planCreationUtils.createPlanLayerFile(savedLayerInfo));
                    }

                    //Add the layer to the destination plan
                    layers.add(planLayerInfo);
                } catch (IOException | ClassNotFoundException exception) {
                    //Failed to import the layer, log and continue importing the other layersToImport
                    logger.error("Error importing layer into plan [Plan Id: "
                            + plan.getId()
                            + "; Layer Id: "
                            + sourceLayer.getLayer().getId()
                            + "]", exception);
                }
            }

            //Save the plan
            if (!savePlan(targetPlan.getNewPlan(), planFolderName, targetPlan.getPlanExtensions())) {
                // Plan metadata is written once, after all layers, so its file list includes every
                // imported layer.
                throw new IllegalStateException("Could not save plan '" + targetPlan.getName() + "'");
            }
            return layers;
        } finally {
            if (objectInputStream != null) {
                objectInputStream.close();
            }
        }
    }

    /**
     * Update the plan layer related to the given layer id.
     * The operation is done asynchronously.
     *
     * @param layerId The id of the plan layer to update.
     */
    void updatePlanLayer(PlanLayerId layerId) {
        // Returns immediately; the save runs later on the executor, and a failure shows an alert.
        planLayerUpdater.submit(new UpdatePlanLayerTask(layerId));
    }

    private class UpdatePlanLayerTask implements Runnable {

        /**
         * The only state of the task, set once at construction.
         */
        PlanLayerId planLayerId;

        UpdatePlanLayerTask(PlanLayerId id) {
            this.planLayerId = id;
        }

        /**
         * Runs on a planLayerUpdater thread, resolves the owning plan through the layer mapping
         * and saves layer and plan together.
         */
        @Override
        public void run() {
            // Verify that the layer exists
            planMapping.checkIfLayerExists(planLayerId);

            // Get plan to change
            PlanInfo plan = planMapping.getFromlayerIdToPlanIdMapping(planLayerId);

            // Try to update plan and plan layer
            if (!updatePlanLayer(plan, planLayerId)) {
                UIAlerts.showAlert(R.R.getString("SavePlanLayer.Error"), UIAlerts.ALERT_TYPE.ERROR);
            }
        }
    }

    //-----------------------------------Text operations--------------------------------------//

    HTMLDocument createTextDocument(Document document, String planFolderName, PlanV2 plan, String fileName) {
        try {
            // The name shown for the document drops any directory and the ".html" suffix:
            // "docs/Brief.html" gives "Brief", and "Notes" stays "Notes".
            String documentName = fileName.substring(Math.max(fileName.lastIndexOf("/") + 1, 0), !fileName.contains(".html") ? fileName.length() : fileName.indexOf(".html"));
            planMapping.setTextDocumentName(((HTMLDocument) document), documentName);
            // The document is written under the plans storage folder on disk, not through
            // persistence storage.
            String filePath = Paths.get(planCreationUtils.getPlansStorageFolder(), planFolderName, fileName).toString();
            saveTextDocument(((HTMLDocument) document), filePath);
            // Any earlier entry for the same text file is removed before a new one is added, so
            // the plan lists the document once.
            removeTextDocumentFromPlan(plan, fileName);
            PlanFile planFile = planCreationUtils.createPlanFile(
                    new File(filePath),
                    PlanUtils.TEXT_PART,
                    PlanConverter.convert(DevelopmentState.COMPLETE),
                    "application/x-sw-fl-plantextdocument");
            planFile.setFileName(fileName);
            plan.getFile().add(planFile);
        } catch (IOException ex) {
            logger.error("Could not set text document text", ex);
        }

        // Returned even after an I/O error, which is only logged; in that case the plan's file
        // list may not have the new entry.
        return ((HTMLDocument) document);
    }

    /**
     * Re-write the old plan into new format.
     *
     * @param planToPlanV2Wrapper the plan to save.
     * @param oldPlan             old plan with all information.
     * @param folderName          plan folder name.
     * @param planDirectory       plan directory.
     * @throws IOException Error reading/writing new plans.
     */
    void saveOldPlanInNewFormat(PlanToPlanV2 planToPlanV2Wrapper, Plan oldPlan, String folderName, File planDirectory)
            throws IOException {
        // Build and store text document
        DefaultPlanTextStyledDocumentBuilder defaultPlanTextStyledDocumentBuilder = new DefaultPlanTextStyledDocumentBuilder();
        // Turns the old plan's paragraph text into a styled document that is stored as HTML.
        defaultPlanTextStyledDocumentBuilder.buildParagraphSection(oldPlan);

        // The cast requires the builder to produce an HTMLDocument.
        HTMLDocument htmlDocument = (HTMLDocument) defaultPlanTextStyledDocumentBuilder.getDocument();

        // Save the text document in the plan directory
        String htmlFilePath = Paths.get(planDirectory.getPath(), getPlanMainTextDocumentName(oldPlan.getName())).toString();
        // Named from the old plan name without a duplicate check, e.g. "Op: Alpha" gives "Op
        // Alpha.html".
        saveTextDocument(htmlDocument, htmlFilePath);

        if (planToPlanV2Wrapper.getTaskOrganisation() != null) { // Store task organisation
            // Stored as <name>.stf in the plan folder and listed in the new plan's files.
            File taskOrgFile = saveTaskOrganisation(planToPlanV2Wrapper.getTaskOrganisation(), folderName);
            planToPlanV2Wrapper.getPlan().getFile().add(planCreationUtils.createPlanFile(
                    taskOrgFile,
                    planToPlanV2Wrapper.getTaskOrganisation().getName(),
                    PlanConverter.convert(planToPlanV2Wrapper.getTaskOrganisation().getDevelopmentState()),
                    "application/taskorg+xml"));
        }

        // Loop layers and store them in new format with name being the same as the old layer
        for (PlanLayer planLayer : planToPlanV2Wrapper.getPlanLayers()) {
            // Each layer keeps its name; a layer that cannot be saved is logged and left out of
            // the plan's file list.
            handlePlanLayer(planToPlanV2Wrapper, folderName, planDirectory, planLayer);
        }

        // Add the text document to the plan files
        planToPlanV2Wrapper.getPlan().getFile().add(
                planCreationUtils.createPlanFile(
                        new File(htmlFilePath),
                        oldPlan.getName(),
                        PlanConverter.convert(DevelopmentState.COMPLETE),
                        "application/x-sw-fl-plantextdocument"));

        // The timestamp is kept so the converted plan shows its original modification time; it
        // gets empty default extensions.
        if (!savePlan(planToPlanV2Wrapper.getPlan(), folderName, false,
                new PlanExtensionsV1(
                        new PlanExtensionsV1.TaskProperties("", null, null,
                                null, null, null,
                                null, null), null, null, null
                )
        )) {
            throw new IOException("Could not save plan '" + folderName + "'");
        }
    }

    /**
     * Example: "Op: Alpha" gives "Op Alpha.html", and a name made only of stripped characters
     * gives "Plan.html"; the localized fallback is used only if getLegalBaseName throws.
     */
    String getPlanMainTextDocumentName(String planName) {
        try {
            return getLegalBaseName(planName, false) + ".html";
        } catch (IOException e) {
            return R.R.getString("Plan.TextLayer.Name") + ".html";
        }
    }

    List<HTMLDocument> getTextDocuments(String planFolder) {
        // Lists matching text files anywhere under the plan folder.
        List<PersistenceInfo> textDocumentList = persistenceStorage.getListOfFilesRecursively(
                new PersistenceId(DataType.USER_DATA,
                        "Plans" + File.separator + planFolder, null),
                PlanConstants.TEXT_DOCUMENT_FILTER);

        ArrayList<HTMLDocument> htmlDocuments = new ArrayList<>();

        try {
            for (PersistenceInfo persistenceInfo : textDocumentList) {
                HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
                HTMLDocument htmlDocument = (HTMLDocument) htmlEditorKit.createDefaultDocument();

                PersistenceId persistenceId = persistenceInfo.getId();
                // Rebuilds the absolute file path from the user-data root plus the stored path and
                // name, then reads the file from disk.
                String fileName = Paths.get(FileUtil.constructPath(
                        DataType.USER_DATA,
                        "",
                        null), persistenceId.getPath(),
                        persistenceId.getName()).toString();
                File file = new File(fileName);
                // Read as UTF-8, the encoding saveTextDocument writes.
                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    htmlEditorKit.read(reader, htmlDocument, 0);
                }
                // The document is named with the stored file name as returned by the persistence
                // id.
                planMapping.setTextDocumentName(htmlDocument, persistenceId.getName());
                htmlDocuments.add(htmlDocument);
            }
        } catch (IOException | BadLocationException e) {
            logger.error("Could not read text document", e);
        }
        // One failed file ends the loop, so the list holds only the documents read before it.
        return htmlDocuments;
    }

    List<TaskOrganisation> getTaskOrgList(String planFolder) {
        List<PersistenceInfo> taskOrgList = persistenceStorage.getListOfFilesRecursively(
                new PersistenceId(DataType.USER_DATA,
                        "Plans" + File.separator + planFolder, null),
                PlanConstants.TASK_ORG_FILTER);

        // An unreadable file yields a null element, because readTaskOrg returns null and the list
        // keeps it.
        return taskOrgList.stream()
                .map(persistenceInfo -> readTaskOrg(persistenceInfo.getId().getPath(), persistenceInfo.getId().getName()))
                .collect(Collectors.toList());
    }

    TaskOrganisation getTaskOrg(String path, String fileName) {
        return readTaskOrg(path, fileName);
    }

    private void removeTextDocumentFromPlan(PlanV2 plan, String path) {
        PlanFile planToRemove = null;
        for (PlanFile planFile : plan.getFile()) {
            // If several entries match, only the last one is removed; if none match, remove is
            // called with null and the list is left as it was.
            if (planFile.getMimeType().equals("application/x-sw-fl-plantextdocument") && planFile.getFileName().equals(path)) {
                planToRemove = planFile;
            }
        }

        plan.getFile().remove(planToRemove);
    }

    private File saveTaskOrganisation(TaskOrganisation taskOrganisation, String folderName) {
        PlanCreationUtils.PlanServiceCallback planServiceCallback = new PlanCreationUtils.PlanServiceCallback();

        // The file is named from the task organisation name plus ".stf", with no legal-name
        // processing.
        try (OutputStream outputStream = persistenceStorage.createOutputStream(
                DataType.USER_DATA,
                "Plans" + File.separator + folderName,
                taskOrganisation.getName() + ".stf",
                planServiceCallback
        )) {
            ObjectFactory objectFactory = new ObjectFactory();
            Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(taskOrgJaxbContext, taskOrgSchema);
            marshaller.marshal(objectFactory.createTaskOrganisation(taskOrganisation), outputStream);

        } catch (JAXBException | IOException e) {
            logger.error("The task organization '" + taskOrganisation.getName() + "' could not be saved to storage", e);
            return null;
        }

        planMapping.updateCache();
        // The returned path is built from the storage folder and the name, not taken from the
        // callback.
        return new File(planCreationUtils.getPlansStorageFolder() + File.separator + folderName, taskOrganisation.getName() + ".stf");
    }

    /**
     * Adds a number only when a plan folder already has the same name, ignoring case, and raises
     * it until no folder matches. Example: folders "Alpha" and "alpha1" with base name "ALPHA"
     * gives "ALPHA2".
     */
    private String preventDuplicates(String baseName) throws IOException {
        String appendix = "";
        int cnt = 0;
        String[] folders = persistenceStorage.getListOfFolders(DataType.USER_DATA, "Plans");
        if (folders != null) {
            for (int i = 0; i < folders.length; i++) {
                // Lower-cased copies make the contains check below case-insensitive.
                folders[i] = folders[i].toLowerCase();
            }
        }

        String[] listOfFoldersInPlanFolder = persistenceStorage.getListOfFolders(DataType.USER_DATA, "Plans");

        outerloop:
        if (listOfFoldersInPlanFolder != null) {
            for (String name : Arrays.asList(listOfFoldersInPlanFolder)) {
                if (name.toLowerCase().equals(baseName.toLowerCase())) {
                    while (Arrays.asList(folders).contains((baseName + appendix).toLowerCase())) {
                        appendix = "" + (++cnt);
                    }

                    // The labelled break leaves the whole labelled if, ending the scan at the
                    // first match.
                    break outerloop;
                }
            }
        }

        return baseName + appendix;
    }

    /**
     * The name must be non-empty, since the first character is read; callers pass names that
     * removeSpecialCharacters already made non-empty.
     */
    private String preventIllegalFileName(String baseName) {

        if(illegalFileNames.contains(baseName.toLowerCase())){
            baseName = baseName + "_";
        }

        // Partial improvement for avoiding more invalid names. Linux has all...
        if(baseName.substring(0,1).equals(".")){
            // Example: ".hidden" becomes "_.hidden".
            baseName = "_" + baseName;
        }

        // Example: "name." becomes "name._"; "..." passes both checks and becomes "_..._".
        if(baseName.substring(baseName.length() - 1).equals(".")){
            baseName = baseName + "_";
        }

        return baseName;
    }

    private String removeSpecialCharacters(String baseName) {

        // Matching characters are removed rather than replaced, so "a:b?c" becomes "abc".
        baseName = baseName.replaceAll(invalidCharactersInWindowsRegex, ""); // Remove invalid characters in Windows
        // Each run of tabs becomes one space, e.g. "a\t\tb" becomes "a b"; other whitespace is
        // kept.
        baseName = baseName.replaceAll("[\\t]+", " "); // Replace tabs with spaces

        // A name made entirely of removed characters, such as "???", falls back to "Plan".
        if(baseName.isEmpty()) {
            baseName = "Plan";
        }

        return baseName;
    }

    /**
     * Same steps and the same double pass as getLegalBaseName, but duplicates are checked against
     * files with the given extension inside the plan folder.
     */
    private String getLegalFileBaseName(String planFolderName, String baseName, String ext) throws IOException {

        baseName = removeSpecialCharacters(baseName);
        baseName = preventIllegalFileName(baseName);
        baseName = preventFileDuplicates(planFolderName, baseName, ext);
        baseName = preventIllegalFileName(baseName); // Run two times in case both is true together...
        return preventFileDuplicates(planFolderName, baseName, ext);
    }

    private String preventFileDuplicates(String planFolderName, String baseName, String ext) throws IOException {
        String appendix = "";
        int cnt = 0;
        // Example: if Recon.spl and Recon1.spl already exist, the loop stops at appendix 2 and
        // returns "Recon2".
        while (persistenceStorage.fileExists(DataType.USER_DATA, "Plans", planFolderName + File.separator + baseName + appendix + ext)) {
            appendix = "" + (++cnt);
        }
        return baseName + appendix;
    }

    private void deletePlanLayerFromStorage(PlanLayer planLayer, PlanInfo oldPlanToDelete, boolean clearFromCache) throws IOException {
        if (oldPlanToDelete != null) {
            // The combined id under which the layer's mapping entry is stored.
            PlanLayerId planLayerId = new PlanLayerIdImpl(oldPlanToDelete.getNewPlan().getId(), planLayer.getId());

            if (clearFromCache) {
                planMapping.removePlanLayerFromCache(planLayerId);
            }

            // A layer never mapped to a plan, such as one just created, has no stored file, so
            // nothing is deleted.
            if (planMapping.getFromlayerIdToPlanIdMapping(planLayerId) == null) {
                return;
            }

            // The file to delete is the one recorded in the layer info, which may differ from the
            // name the next save chooses.
            deletePlanLayerFromStorage(
                    oldPlanToDelete,
                    planMapping.getPlanFolderNameFromPlan(oldPlanToDelete.getNewPlan()),
                    planMapping.findLayerInfoInPlan(oldPlanToDelete.getPlanId(), planLayerId).getFile().getName());
        }
    }

    /**
     * Updates the plan layer related to the given layer id and saves the plan.
     *
     * @param planInfo The plan to change
     * @param planLayerId The id of the plan layer to update.
     * @return true if the layer and the plan were saved
     */
    private boolean updatePlanLayer(PlanInfo planInfo, PlanLayerId planLayerId) {
        // The layer must be mapped in the plan, since its info is read without a null check.
        PlanLayerInfo planLayerInfo = planMapping.findLayerInfoInPlan(planInfo.getNewPlan().getId(), planLayerId);
        File oldFile = planLayerInfo.getFile();
        PlanV2 plan = planInfo.getNewPlan();

        // Save file to tree in file system
        String path = getPlanLayerPathInTree(planLayerInfo.getFile(), planInfo);

        // Saved back into the directory it already occupied, so layers stored in subfolders stay
        // there.
        File file = savePlanLayer(planLayerInfo.getPlanLayer(), path, plan);
        if (file == null) {
            return false;
        } else if (oldFile == null || !file.getPath().equals(oldFile.getPath())) { // If the file is not set or relocated
            // Example: a layer renamed from "Recon" to "Scout" is written as Scout.spl, so the
            // plan entry for Recon.spl is replaced; an unchanged path leaves the entries alone.
            updateFileForPlanLayer(planInfo, planLayerInfo, oldFile, file);
        }

        // Plan metadata is saved afterwards so it records the new timestamp and any changed file
        // entry.
        return savePlan(plan, getPlanFolderName(planInfo), planInfo.getPlanExtensions());
    }

    private void updateFileForPlanLayer(PlanInfo planInfo, PlanLayerInfo planLayerInfo, File oldFile, File file) {
        // With no old file, the new name is removed first so that adding the entry again does not
        // duplicate it.
        String oldFileName = oldFile != null ? oldFile.getName(): file.getName(); // Use new filename if old is not set
        PlanCreationUtils.removePlanFileByFileName(planInfo, oldFileName);
        planLayerInfo.setFile(file);
        PlanFile planFile = planCreationUtils.createPlanLayerFile(planLayerInfo);
        planInfo.getNewPlan().getFile().add(planFile);
    }

    private void handlePlanLayer(PlanToPlanV2 planToPlanV2Wrapper, String folderName, File planDirectory, PlanLayer planLayer) {
        // Save plan layer with new format
        String fileName;
        try {
            // The layer name is the preferred file name; a lookup failure skips this layer after
            // logging.
            fileName = getNewPlanLayerFilename(folderName, planLayer.getName());
        } catch (IOException e) {
            logger.error("Could not get plan file name", e);
            return;
        }

        if (savePlanLayer(fileName, folderName, planLayer) == null) {
            logger.error("Could not save plan layer '" + fileName + "'");
            return;
        }

        // Update plan with files
        planToPlanV2Wrapper.getPlan().getFile().add(planCreationUtils.createPlanFile(
                new File(Paths.get(planDirectory.getPath(), fileName).toString()),
                planLayer.getName(),
                PlanConverter.convert(planLayer.getDevelopmentState()), "application/layer+xml"));
    }

    HTMLDocument updateTextDocument(Document paragraphText, PlanInfo planInfo) {
        String planFolderName = planMapping.getPlanFolderNameFromPlan(planInfo.getNewPlan());
        // The plan must have at least one text document; the first one's "doc-name" property picks
        // the file to replace.
        Object documentPathProperty = planInfo.getTextDocumentsList().get(0).getProperty("doc-name");
        String documentPath = documentPathProperty != null ? documentPathProperty.toString() :
                getPlanMainTextDocumentName(planFolderName);
        // The old file is removed first so createTextDocument writes the replacement under the
        // same name.
        deletePlanTextDocument(planFolderName, documentPath);
        return createTextDocument(paragraphText, planFolderName, planInfo.getNewPlan(), documentPath);
    }

    private void deletePlanTextDocument(String planFolderName, String filePath) {
        File textDocument = new File(Paths.get(planCreationUtils.getPlansStorageFolder(), planFolderName, filePath).toString());
        // A failed delete is only logged; the caller continues and writes over the file.
        if (textDocument.exists() && !textDocument.delete()) {
            logger.error("Could not delete text document: " + textDocument.getPath());
        }
    }

    private void saveTextDocument(HTMLDocument htmlDocument, String htmlFilePath) throws IOException {
        HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
        // Throws FileNotFoundException, an IOException, if the target directory does not exist.
        FileOutputStream fileOutputStream = new FileOutputStream(
                new File(htmlFilePath));

        try (OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8")) {
            // The whole document from offset 0 to its length is written as UTF-8; a
            // BadLocationException is logged and may leave a partly written file.
            htmlEditorKit.write(writer, htmlDocument, 0, htmlDocument.getLength());
        } catch (BadLocationException e) {
            logger.error("Could not insert plan html", e);
        }
    }
}
