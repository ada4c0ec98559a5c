package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.manager.internal.PlanConverter;
import com.privivio.sitaware.bm.plans.manager.internal.layerwrapper.ImportedLayerWrapper;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Document;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Owner;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Paragraph;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanElementDevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains some utility methods that help create various plan-related
 * objects.
 */
public class PlanCreationUtils {
    private final Logger logger = LoggerFactory.getLogger(PlanCreationUtils.class);

    private final UserInformation userInformation;

    /**
     * Main Part element name used in the created plans.
     */
    private static final String MAIN_PART_DEFAULT_NAME = "MainPart";

    public PlanCreationUtils(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    /**
     * Creates a new plan layer file object.
     *
     * @param planLayerInfo The plan layer info to populate the file object.
     * @return The newly created plan layer file.
     */
    public PlanFile createPlanLayerFile(PlanLayerInfo planLayerInfo) {
        // The entry name is the layer name, while the stored file name comes from the layer's
        // file; the layer's development state is converted to the plan file enum.
        return createPlanFile(planLayerInfo.getFile(),
                planLayerInfo.getName(),
                PlanConverter.convert(planLayerInfo.getPlanLayer().getDevelopmentState()),
                PlanConstants.PLAN_LAYER_MIME_TYPE);
    }

    /**
     * Creates the plan file object.
     *
     * @param file                The source file.
     * @param fileName            The name of the file entry.
     * @param developmentState    The development state of the file.
     * @param mimeType            The mime type of the file.
     * @return The newly created plan file.
     */
    public PlanFile createPlanFile(File file, String fileName,
                                   PlanElementDevelopmentState developmentState, String mimeType) {
        PlanFile planFile = new PlanFile();
        planFile.setName(fileName);
        planFile.setFileName(file.getName());
        planFile.setFileRef(""); // empty
        // Size is the length in bytes as a decimal string; File.length gives 0 for a file that
        // does not exist.
        planFile.setSize(Long.toString(file.length()));
        planFile.setMimeType(mimeType);
        planFile.setDevelopmentState(developmentState);
        return planFile;
    }

    /**
     * Creates an owner.
     *
     * @return The owner.
     */
    public Owner createOwner() {
        Owner owner = new Owner();

        // Without a call sign the owner is returned with no name set.
        final CallSign callSign = userInformation.getCallSign();
        if (callSign != null) {
            owner.setName(callSign.getCallSignString());
            owner.setFullyQualifiedName(callSign.getCallSignString());
        }

        return owner;
    }

    /**
     * Serializes the plan layers of the given layer wrappers into a byte array.
     *
     * @param sourceLayers The layers to serialize.
     * @return The stream holding the serialized layers.
     * @throws IOException If a layer could not be serialized.
     */
    public ByteArrayOutputStream writeLayersToByteArray(List<ImportedLayerWrapper> sourceLayers) throws IOException {
        // The object stream is closed in finally so its buffered bytes reach the byte array before
        // the caller reads it. Layers are written in list order, one object each, and must be read
        // back in that order.
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            for (ImportedLayerWrapper planLayer : sourceLayers) {
                objectOutputStream.writeObject(planLayer.getLayer().getPlanLayer());
            }
            return byteArrayOutputStream;
        } finally {
            if (objectOutputStream != null) {
                objectOutputStream.close();
            }
        }
    }

    /**
     * Returns the full path to the plan storage folder.
     *
     * @return The full path to the plan storage folder.
     */
    public String getPlansStorageFolder() {
        return FileUtil.constructPath(DataType.USER_DATA, PlanConstants.PLANS_DIRECTORY, null);
    }

    /**
     * Adds a new or updates an existing paragraph in the main part of the specified plan.
     */
    public void addOrUpdatePlanParagraph(Plan plan, String paragraphText) {
        ObjectFactory of = new ObjectFactory();
        // Get main part of plan
        Document mainPart = plan.getMainPart();
        // A missing main part or paragraph container is created and attached, so this works on a
        // bare plan.
        if (mainPart == null) {
            mainPart = of.createDocument();
            mainPart.setName(MAIN_PART_DEFAULT_NAME);
            plan.setMainPart(mainPart);
        }

        // Get paragraphs
        Document.Paragraphs paragraphs = mainPart.getParagraphs();
        if (paragraphs == null) {
            paragraphs = of.createDocumentParagraphs();
            mainPart.setParagraphs(paragraphs);
        }

        Paragraph mainParagraph;

        // Plan has no existing main paragraph, create one
        if (paragraphs.getParagraph().isEmpty()) {
            mainParagraph = of.createParagraph();
            mainParagraph.setTitle(plan.getName());
            paragraphs.getParagraph().add(0, mainParagraph);
        } else {
            // Plan has an existing main paragraph
            mainParagraph = paragraphs.getParagraph().get(0);
        }

        // Update
        mainParagraph.setText(paragraphText);
    }

    /**
     * Defines plan service specific callback functionality.
     * In case of success stores the file reference.
     */
    public static class PlanServiceCallback implements BackgroundOperationCallback {
        private final Logger logger = LoggerFactory.getLogger(PlanServiceCallback.class);

        /**
         * Only the latest error and file are kept; a later success does not clear hasError.
         */
        private Throwable error = null;

        private File file = null;

        @Override
        public void error(Throwable error) {
            this.error = error;
            logger.error("Error saving to storage.", error);
        }

        @Override
        public void success(File file) {
            this.file = file;
        }

        public boolean hasError() {
            return error != null;
        }

        public File getFile() {
            return file;
        }

        public Throwable getError() {
            return error;
        }
    }

    /**
     * Creates a new {@link PlanLayerInfoImpl} object from an XML PlanLayer entry.
     *
     * @param planLayer                       The XML plan layer structure.
     * @param file                            The layer file.
     * @param planInfo                        The plan object to map properties from.
     * @return The new {@link PlanLayerInfo} object.
     */
    public PlanLayerInfo createPlanLayerInfo(PlanLayer planLayer, File file, PlanInfo planInfo) {
        // The layer takes its plan id, editability, originator and classification from the plan,
        // not from the layer.
        return new PlanLayerInfoImpl(planLayer, file, planInfo.getPlanId(), planInfo.isEditable(),
                planInfo.getOriginator(), planInfo.getClassification(), planInfo.getNewPlan());
    }

    /**
     * Gets the extension of the supplied file name.
     *
     * @param fileName the file name to check
     * @return the extension of the file name, or empty string if no extension, including the dot (.) character
     */
    public static String getFileExtension(String fileName) {
        // A dot before the last separator is not an extension: "a/b.TXT" gives ".txt",
        // "dir.v2/file" and "file" give "". A null name throws.
        int dotIndex = fileName.lastIndexOf('.');
        int separatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (dotIndex > separatorIndex) {
            return fileName.substring(dotIndex).toLowerCase();
        } else {
            return "";
        }
    }

    /**
     * Create directory if it does not already exist.
     *
     * @param directoryPath in which the file should be placed.
     */
    public void createDirectoriesIfNotExist(Path directoryPath) {
        try {
            // Failure is only logged, so callers must not assume the directory exists afterwards.
            if (!directoryPath.toFile().exists()) {
                Files.createDirectories(directoryPath);
            }
        } catch (IOException ex) {
            logger.error("Cannot create directory: " + directoryPath);
        }
    }

    /**
     * Delete file if it exists.
     *
     * @param filePath path to file to delete.
     */
    public void deleteFileIfExists(Path filePath) {
        try {
            // A missing file is not an error; other I/O failures are only logged.
            Files.deleteIfExists(filePath);
        } catch (IOException ex) {
            logger.error("Cannot delete file", ex);
        }
    }

    /**
     * Transitions a plan to an order by updating the state of the plan.
     *
     * @param planInfoToConvert plan to transition to order
     * @return the transitioned plan, or null if the plan is not owned by the current user
     */
    public PlanV2 transitionPlanToOrder(PlanInfo planInfoToConvert) {
        PlanV2 originPlan = planInfoToConvert.getNewPlan();
        // Only the owner, matched by call sign string, may issue the plan; otherwise nothing
        // changes and null is returned.
        final CallSign callSign = userInformation.getCallSign();
        final String ownerName = originPlan.getOwner().getName();
        if (callSign == null || ownerName == null || !ownerName.equals(callSign.getCallSignString())) {
            // You cannot transition a plan you have not created
            return null;
        }

        // Both the model state and the info's order flag are set; nothing is written to disk here.
        originPlan.setState(PlanState.ISSUED);
        planInfoToConvert.setOrder(true);
        return originPlan;
    }

    /**
     * Information about a resource in a bundle.
     *
     * @param serviceClass        The class from where to get the class loader.
     * @param schemaResourceName  The resource to get the path from.
     * @return The resource URL - can be null if the resource was not found.
     */
    public URL getSchemaUrl(Class serviceClass, String schemaResourceName) {
        Bundle bundle = FrameworkUtil.getBundle(serviceClass);
        // Inside an OSGi framework the resource comes from the class's bundle; otherwise the class
        // loader is used.
        if (bundle != null) {
            return bundle.getResource(schemaResourceName);
        }

        return serviceClass.getClassLoader().getResource(schemaResourceName);
    }

    public void generateMissingIds(PlanV2 newPlan, int pseudoPlanID, Map<Id, PlanInfo> planInfoMap) {
        int counter = 0;

        Id planId = newPlan.getId();
        // A plan without an id gets a temporary one with first long 0 and second long
        // pseudoPlanID.
        if (planId == null) {
            planId = new TempId();
            planId.setFirstLong(0);
            planId.setSecondLong(pseudoPlanID);
            newPlan.setId(planId);
        }

        // Layers are looked up by the plan id after it may have been assigned; with no map entry,
        // no layer or symbol ids are generated.
        for (PlanLayer layer : getLayersFromPlan(planInfoMap.get(newPlan.getId()))) {
            if (layer.getId() == null) {
                // One counter numbers layers and symbols together in iteration order and only
                // advances when an id is assigned. Example: pseudoPlanID 7, one id-less layer with
                // two id-less symbols gives (7,0), (7,1), (7,2).
                layer.setId(getTempId(planId, counter++));
            }

            for (Symbol symbol : layer.getSymbols().getSymbol()) {
                if (symbol.getId() == null) {
                    symbol.setId(getTempId(planId, counter++));
                }
            }
        }
    }

    public void generateMissingIds(PlanLayer planLayer) {
        int counter = 0;
        // Ids derive from a fresh TempId parent and each call restarts the counter at 0, so ids
        // from separate calls can repeat.
        TempId id = new TempId();
        if (planLayer.getId() == null) {
            planLayer.setId(getTempId(id, counter++));
        }

        for (Symbol symbol : planLayer.getSymbols().getSymbol()) {
            if (symbol.getId() == null) {
                symbol.setId(getTempId(id, counter++));
            }
        }
    }

    public List<PlanLayer> getLayersFromPlan(PlanInfo planInfoToConvert) {
        List<PlanLayer> layers = new ArrayList<>();
        if (planInfoToConvert == null) {
            return layers;
        }

        for (PlanLayerInfo layerInfo : planInfoToConvert.getLayers()) {
            layers.add(layerInfo.getPlanLayer());
        }

        return layers;
    }

    /**
     * Removes file from plan by file name.
     *
     * @param planInfo plan from which a file is removed
     * @param fileName file name of removed file
     */
    static void removePlanFileByFileName(PlanInfo planInfo, String fileName) {
        List<PlanFile> planFiles = planInfo.getNewPlan().getFile();

        // Only the first entry with a matching file name is removed; the loop stops at once
        // because iterating a list after removing from it can throw
        // ConcurrentModificationException.
        for (PlanFile planFile : planFiles) {
            if (planFile.getFileName().equals(fileName)) {
                planInfo.getNewPlan().getFile().remove(planFile);
                break;
            }
        }
    }

    /**
     * The child's first long is the parent's second long and its second long is the counter, e.g.
     * parent (0,7) with counter 3 gives (7,3).
     */
    private Id getTempId(Id tempParent, long counter) {
        TempId id = new TempId();
        id.setFirstLong(tempParent.getSecondLong());
        id.setSecondLong(counter);
        return id;
    }

    /**
     * TempId marks generated ids: on XML output the adapter maps it to null so it is not written,
     * and reading one back throws.
     */
    @XmlJavaTypeAdapter(TempIdMustNotBePresisted.class)
    private static class TempId extends Id {
    }

    private static class TempIdMustNotBePresisted extends XmlAdapter<Id, TempId> {

        @Override
        public TempId unmarshal(Id v) throws Exception {
            throw new IllegalStateException("TempId must never be persisted and should therefore never be unmarshaled");
        }

        @Override
        public Id marshal(TempId v) throws Exception {
            return null;
        }
    }
}
