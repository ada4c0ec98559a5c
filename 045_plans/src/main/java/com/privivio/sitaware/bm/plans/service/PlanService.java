package com.privivio.sitaware.bm.plans.service;

import com.privivio.sitaware.bm.plans.manager.internal.layerwrapper.ImportedLayerWrapper;
import com.privivio.sitaware.bm.plans.manager.internal.validation.ValidationException;
import com.privivio.sitaware.bm.symbollibrary.SymbolService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.text.Document;

/**
 * The Common Data Model Plan Service allows storing plans and layers that are sent between the Battle
 * Managers to files in the platform user data path.
 * It provides a friendly abstraction of the underlying {@link Plan} model data structure, for application logic use.
 * <p>
 * Basic usage of the service is via the methods in {@link #createPlan(String, String, String, String, String)},
 * {@link #changePlanProperties(Id, String, String, String, String, String, Set)},
 * {@link #addPlanLayer(Id, String, String, String, boolean)},
 * {@link #storePlan(java.io.File, String, boolean)},
 * {@link #renamePlanLayer(PlanInfo, PlanLayerInfo)},
 * {@link #deletePlan(Id)},
 * {@link #deleteLayer(PlanLayerId)} and
 * {@link #transitionPlanToOrder(PlanInfo)}, which manipulate single plans and order info.
 * <p>
 * This API manipulates the {@link Plan} and {@link PlanLayer} model classes,
 * and makes sure that the higher level semantics is persisted to the file system, by the
 * {@link #storePlan(java.io.File, String, boolean)} and
 * {@link #deletePlan(Id)} and {@link #deleteLayer(PlanLayerId)} methods.
 * <p>
 * Plans can be converted into orders by calling {@link #transitionPlanToOrder(PlanInfo)}, and there are similar methods
 * for converting layers to order layer components.
 * <p>
 * The method {@link #getPlanInfoById(Id)} and {@link #getPlanInfoByFile(File)} can be used to get information about a
 * specific plans, and {@code getLayers} on the plan info retrieve the layers for a plan
 */
public interface PlanService extends SymbolService {
    /**
     * Creates a new plan.
     * This will create an {@link PlanInfo} object and create an in-memory {@link Plan}
     * with the given name and originator.
     * <p>
     * To persist it to the file system, call {@link #storePlan(java.io.File, String, boolean)}.
     * <p>
     * To add layers to the Plan, call {@link #addPlanLayer(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id, java.lang.String, java.lang.String, java.lang.String, boolean) }.
     *
     * @param name           The name of the plan.
     * @param originator     The originator of the plan, use Call Sign from User Information, like "MCJ:BDEDIV:R1".
     * @param classification The security classification of the plan, like "SECRET" or "CONFIDENTIAL".
     * @param type           The type of the message, like "type".
     * @param description    The description of the message.
     * @return A {@link PlanInfo} wrapping an in-memory {@link Plan} object.
     * @throws ValidationException If the plan could not be saved due to any of the aforementioned reasons
     *                             {@link Plan}, {@link Plan#planName}, {@link Plan#originator}, {@link Plan#classification}
     *                             , or {@link Plan#orderType} attribute does not meet the requirements given
     *                             by the Plan XML Schema.
     */
    PlanInfo createPlan(String name,
                        String originator,
                        String classification,
                        String type,
                        String description) throws ValidationException;

    /**
     * Creates a new plan from scratch. This will create an {@link PlanInfo} object and create an in-memory {@link Plan}
     * with the given name and originator. For each {@link LayerWrapper} specified in {@code sourceLayers}, this will
     * add a plan layer to the created in-memory {@link Plan} object. The plan layers are sorted in the order of the
     * {@code sourceLayers} collection.
     * <p>
     * To persist it to the file system, call {@link #storePlan(java.io.File, String, boolean)}.
     * <p>
     * To add layers to the Plan, call {@link #addPlanLayer(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id, java.lang.String, java.lang.String, java.lang.String, boolean) }.
     *
     * @param name           The name of the plan.
     * @param originator     The originator of the message, use Call Sign from OCC, like <code>MCJ:BDEDIV:R1</code>.
     * @param classification The security classification of the message, like <code>SECRET</code> or <code>
     *                       CONFIDENTIAL</code>.
     * @param sourceLayers   List of SymbolLayers to add to the newly created plan.
     * @param description    The description of the message.
     * @return A <code>PlanInfo</code> wrapping an in-memory <code>Plan</code> object.
     * @throws ValidationException If the plan could not be saved due to any of the aforementioned reasons
     *                             {@link Plan}, {@link Plan#planName}, {@link Plan#originator}, {@link Plan#classification}
     *                             , or {@link Plan#orderType} attribute does not meet the requirements given
     *                             by the Plan XML Schema.
     */
    PlanInfo createPlan(String name,
                        String originator,
                        String classification,
                        List<ImportedLayerWrapper> sourceLayers,
                        String description) throws ValidationException;

    /**
     * Creates a new plan from scratch. This will create an {@link PlanInfo} object and create an in-memory {@link Plan}
     * with the given name and originator. For each {@link ImportedLayerWrapper} specified in {@code sourceLayers}, this
     * will add a plan layer to the created in-memory {@link Plan} object. The plan layers are sorted in the order of the
     * {@code sourceLayers} collection.
     * <p>
     * To persist it to the file system, call {@link #storePlan(java.io.File, String, boolean)}.
     * <p>
     * <b>Remember to add layers to the Plan, call {@link #addPlanLayer(
     * com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id, String, String, String, boolean) }.</b>
     *
     * @param name           The name of the plan.
     * @param originator     The originator of the message, use Call Sign from OCC, like "MCJ:BDEDIV:R1".
     * @param classification The security classification of the message, like "SECRET" or "CONFIDENTIAL".
     * @param layers         List of {@link ImportedLayerWrapper}s to add to the newly created plan.
     * @param description    The description of the message.
     * @param type           The type of the message, like "type".
     * @param taskOrgList    the required taskOrg list, its length should be the same as taskOrgStrings.
     * @param htmlDoc        the required html doc for text conversion
     * @return A <code>PlanInfo</code> wrapping an in-memory <code>Plan</code> object.
     * @throws ValidationException If the plan could not be saved due to any of the aforementioned reasons
     *                             {@link Plan}, {@link Plan#planName}, {@link Plan#originator}, {@link Plan#classification}
     *                             , or {@link Plan#orderType} attribute does not meet the requirements given
     *                             by the Plan XML Schema.
     * @throws IOException         on write error.
     */
    PlanInfo createPlan(String name, String originator, String classification, String type, String description,
                        Collection<ImportedLayerWrapper> layers, Collection<String> taskOrgList, Document htmlDoc)
            throws ValidationException, IOException;

    /**
     * Changes the properties of the plan.
     * This modifies the fields of the in-memory Plan object that are passed in, so if other objects are referencing the
     * object they will be affected by the change.
     * <p>
     * Execute this method to make sure changes are also persisted to the file system.
     *
     * @param planId         The id of the plan to change properties on.
     * @param name           The new name of the plan.
     * @param originator     The new originator of the message, use Call Sign from OCC, like "MCJ:BDEDIV:R1".
     * @param classification The new security classification of the message, like "SECRET" or "CONFIDENTIAL".
     * @param type           The new type of the plan.
     * @param description    The new description of the plan.
     * @param layerIds       The IDs of the plan layers.
     * @throws ValidationException If the plan could not be saved due to any of the aforementioned reasons
     *                             {@link Plan}, {@link Plan#planName}, {@link Plan#originator}, {@link Plan#classification}
     *                             , or {@link Plan#orderType} attribute does not meet the requirements given
     *                             by the Plan XML Schema.
     */
    void changePlanProperties(Id planId, String name, String originator, String classification, String type, String description, Set<PlanLayerId> layerIds)
            throws ValidationException;

    /**
     * Adds a layer to a existing plan.
     * This method only modifies the in-memory model objects, and will not store the changes to file.
     *
     * @param planId         The ID of the plan.
     * @param layerName      The name of the new layer.
     * @param originator     The originator of the message, use Call Sign from OCC, like "MCJ:BDEDIV:R1".
     * @param classification The security classification of the message, like "SECRET" or "CONFIDENTIAL".
     * @param editable       Whether this layer should be editable.
     * @return A {@link PlanLayerInfo} that has been added to the plan matching the planId, or null if no such plan exists
     */
    PlanLayerInfo addPlanLayer(Id planId, String layerName, String originator, String classification, boolean editable);

    /**
     * Renames the given plan layer.
     * <p>
     * No changes will be persisted to file until the plan is stored again.
     *
     * @param planInfo  the info object associated with the plan
     * @param layerInfo the info object for the plan layer to be renamed
     */
    void renamePlanLayer(PlanInfo planInfo, PlanLayerInfo layerInfo);

    /**
     * Adds the given layers to the given plan.
     * Any layers not from the existing plan or previously imported will be added as a new child of the
     * plan element (action or task etc.) that is associated with the IDs in the layers.
     * <p>
     * No changes will be persisted to file until the plan is stored again.
     *
     * @param planInfo     info for the target plan
     * @param layersToImport list of layers to be imported into the given plan
     * @return a list of the IDs of the imported layers
     * @throws NullPointerException     if any of the arguments are null
     * @throws IllegalArgumentException if any of the supplied layers has an associated plan element ID, but
     *                                  that ID is not present in the plan with the given {@code planInfo}
     */
    List<PlanLayerId> importPlanLayers(PlanInfo planInfo, List<ImportedLayerWrapper> layersToImport);

    /**
     * Finds the plan that contains the given plan layer ID.
     *
     * @param planLayerId id of the plan layer for which the plan info is required
     * @return the planInfo object associated with the plan
     */
    PlanInfo getPlanFromLayerId(PlanLayerId planLayerId);

    /**
     * Returns the PlanInfo objects associated with the files in the Plans directory.
     *
     * @return The list of PlanInfo
     */
    List<PlanInfo> getListOfPlans();

    /**
     * Stores the plan to storage. Note that the in-memory {@link #createPlan plan objects} are not updated by this
     * method, and is up to the caller to perform modifications to the plan before calling this method to store it.
     * <p>
     * Note: Layers are not copied by this method, and the underlying {@code PlanLayer} object will be included
     * in the stored plan file.
     *
     * @throws IOException              if writing the plan object fails for some reason
     * @throws IllegalArgumentException if the plan is of <code>order</code> type and is ready to be stored, while has not all task organizations in the plan
     * @param plan      the plan file to store
     * @param fileName  the name of the file to store to
     * @param overwrite whether an existing file may be overwritten
     * @return the stored plan
     */
    PlanV2 storePlan(File plan, String fileName, boolean overwrite) throws IOException, IllegalArgumentException;

    /**
     * Transitions a plan to an order, by updating the {@code state} attribute of the plan and making an equivalent XSLT
     * file with a new extension. The state of the order changes from whatever it was to {@code Issued}. The original plan
     * file is deleted from the file system, and only an order file is stored in its place.
     *
     * @param planInfoToConvert plan to transition to order
     * @throws NullPointerException     if the plan do not have all task organizations loaded
     */
    void transitionPlanToOrder(PlanInfo planInfoToConvert);

    /**
     * Deletes the plan from the system, will delete the persisted plan file from file system if it exists.
     *
     * @param planId The id of the plan to delete
     * @return {@code true} if the plan is deleted, {code false} otherwise.
     */
    boolean deletePlan(Id planId);

    /**
     * Deletes the plan layer from the plan.
     *
     * @param layerId The id of the layer to delete
     * @return {@code true} if the layer is deleted, {code false} otherwise.
     */
    boolean deleteLayer(PlanLayerId layerId);

    /**
     * Adds a listener that is notified when a plan or layer is deleted, or saved.
     *
     * @param listener The call back API to get the events.
     */
    void addPlanServiceListener(PlanServiceListener listener);

    /**
     * Removes a listener from being notified of plan or layer deletions, or saves.
     *
     * @param listener The call back API to get the events.
     */
    void removePlanServiceListener(PlanServiceListener listener);

    /**
     * Gets a {@link PlanInfo} for the given plan ID.
     *
     * @param id The plan ID to find.
     * @return The plan digest if it exists in the plans, {@code null} otherwise.
     */
    PlanInfo getPlanInfoById(Id id);

    /**
     * Get plan information from a file.
     *
     * @param file The file to get plan information from.
     * @return The plan information.
     */
    PlanInfo getPlanInfoByFile(File file);

    /**
     * Generates the plan folder name from the plan. This can be used to ensure that the same name is used across
     * storage and transfer (orders and plans).
     *
     * @param plan The plan to get folder name from.
     * @return The folder name created from the input plan.
     */
    String getPlanFolderNameFromPlan(PlanV2 plan);

    /**
     * Creates the plan file based on plan info. Note that the path does not exist, and need to be created if it does not
     * exist yet.
     *
     * @param planInfoToConvert input plan to be turned to a file
     * @return file for the plan
     */
    File createPlanFile(PlanInfo planInfoToConvert);

    /**
     * Creates the old plan file based on plan info. Note that the path does not exist, and need to be created if it does not
     * exist yet. Used to create an old folder structure for convenience.
     *
     * @param planInfoToConvert input plan to be turned to a folder
     * @return folder for the old plan
     */
    File createOldFormatPlanFile(PlanInfo planInfoToConvert);

    /**
     * Gets the path of the given plan. If the path is not present in the filesystem, it will be created.
     *
     * @param planInfoToGetPathFrom which plan to return the path of
     * @return path to the directory containing the plan
     */
    String getPlanFolderPath(PlanInfo planInfoToGetPathFrom);

    /**
     * Gets the metadata file of the given plan.
     *
     * @param planPath which plan to return the metadata of
     * @return file for the root of the metadata directory
     */
    File getMetadataFile(File planPath);

    /**
     * Gets an existing taskOrg, or creates a new one if no existing one could be found with the given name,
     * checking the taskorgs in the plans directory
     *
     * @param taskOrgName        The name of the taskOrg list to look for
     * @param targetTaskOrgType  the required task organization type, either <code>friendly</code> or <code>enemy</code>
     * @return The corresponding or new taskOrg
     */
    TaskOrganisation getTaskOrg(String taskOrgName, String targetTaskOrgType);

    /**
     * Updates the plan to have its html content renewed.
     *
     * @param planId id of the plan to be updated
     * @param doc    focus on its body
     */
    void updatePlanTextDocument(Id planId, Document doc);
}
