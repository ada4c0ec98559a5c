package com.privivio.sitaware.bm.plans.manager;

import com.privivio.sitaware.bm.plans.manager.internal.layerwrapper.ImportedLayerWrapper;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlanTextTreeItem;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlansSidePanel;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelUpdater;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.File;
import java.util.List;

/**
 * Interface for the manager of the Plans feature.
 */
public interface PlanManager {

    /**
     * Creates a new plan.
     */
    void createNewPlan();

    /**
     * Gets the list of plans.
     *
     * @return info which contain a list of plans
     */
    List<PlanInfo> getListOfPlans();

    /**
     * Changes the visibility of the specified layer.
     *
     * @param planLayerInfo Plan layer information to set visibility for.
     * @param visible       Visibility value to be set.
     */
    void setLayerVisible(PlanLayerInfo planLayerInfo, boolean visible);

    /**
     * Changes the visibility of the specified layer.
     *
     * @param planLayerId Plan layer ID to set visibility for.
     * @param visible     Visibility value to be set.
     */
    void setLayerVisible(PlanLayerId planLayerId, boolean visible, boolean clearSelection);


    /**
     * Changes the visibility of the given editable layer.
     *
     * @param layer   editable layer
     * @param visible Visibility value to be set.
     */
    void setLayerVisible(SymbolLayer layer, boolean visible);

    /**
     * Set editable plan layer.
     *
     * @param planLayerId plan layer Id
     * @throws IllegalArgumentException If the specified plan layer id is null.
     */
    void setCurrentlyEditablePlanLayer(PlanLayerId planLayerId) throws IllegalArgumentException;

    /**
     * Gets currently editable plan layer id.
     */
    PlanLayerId getCurrentlyEditablePlanLayerId();

    /**
     * Opens plan located at (URI) from file system.
     */
    void openFile(File file);

    /**
     * Transitions a plan to the state of an order.
     *
     * @param plan the plan to transition to order.
     */
    void transitionPlanToOrder(PlanInfo plan);

    /**
     * Opens TreeOrg-panel with existing TreeOrg from plan
     *
     * @param plan               information about plan to open TreeOrg for
     * @param administrativeInfo Details of administrative information to used to TreeOrg Title
     * @param topic              Plan topic used to TreeOrg Top label
     */
    void openTreeOrgPanel(PlanInfo plan, String administrativeInfo, String topic);

    /**
     * Set as selected in plan tree list
     *
     * @param planInfo the plan to refresh
     */
    void refreshPlanTree(PlanInfo planInfo);

    /**
     * delete plan
     *
     * @param planId ID of the plan to delete
     * @return a boolean which states if plan deleted or not
     */
    boolean deletePlan(Id planId);

    /**
     * delete layer
     *
     * @param layerId ID of the layer to delete
     * @return a boolean which states if layer deleted or not
     */
    boolean deleteLayer(PlanLayerId layerId);

    /**
     * Checks if a plan layer is visible.
     *
     * @param planLayerInfo Plan layer information to check.
     * @return True if layer is visible.
     */
    boolean isLayerVisible(PlanLayerInfo planLayerInfo);

    /**
     * Returns GisLayer for plan layer.
     *
     * @param planLayerInfo Plan layer information for retrieving corresponding layer.
     * @return GisLayer
     */
    GisLayer getLayer(PlanLayerInfo planLayerInfo);

    /**
     * Returns SymbolLayerModelUpdater for specified plan layer.
     *
     * @param planLayerId Plan Layer ID for retrieving SymbolLayerModelUpdater.
     * @return SymbolLayerModelUpdater.
     */
    SymbolLayerModelUpdater getSymbolLayerUpdater(PlanLayerId planLayerId);

    /**
     * Passes the selected external plan layers for importing into the application as internal layers.
     *
     * @param selectedLayerWrappers List of selected external plan layers
     * @param planInfo              Plan for the layers
     */
    void importLayers(List<ImportedLayerWrapper> selectedLayerWrappers, PlanInfo planInfo);

    /**
     * Adds plan manager listeners.
     */
    void addPlanManagerListener(PlanManagerListener listener);

    /**
     * Removes plan manager listeners.
     */
    void removePlanManagerListener(PlanManagerListener listener);

    /**
     * It finds the plan to which this plan layer is formed with
     *
     * @param planLayerId plan layer id
     * @return planInfo which belong to this plan
     */
    PlanInfo extractPlanInfo(PlanLayerId planLayerId);

    /**
     * Sets Plan side panel.
     *
     * @param planSidePanel plan side panel
     */
    void setPlansSidePanel(PlansSidePanel planSidePanel);

    /**
     * Delete all plan plans and layers
     */
    void deleteAllPlans();

    /**
     * Shows the plan text panel
     *
     * @param title            title for the plan text panel
     * @param document         document text for the plan text panel
     * @param editable editable true show the save S/B button and make the panel editable
     * @param saveTextAction   the save action to be performed if editable is true
     * @param planInfo         - corresponding plan to update it with the new edited information
     */
    void showPlanTextPanel(String title, String document, boolean editable,
        PlanTextTreeItem.SavePlanTextAction saveTextAction, PlanInfo planInfo);

    /**
     * Opens the select recipients dialog.
     */
    void selectRecipients();

    /**
     * Send planInfo object(s) over the network to a remote endpoint.
     *
     * @param planInfo the planInfo to send
     */
    void sendPlan(PlanInfo planInfo);

    /**
     * Set all Plan's Layers or as Selected or as Unselected
     * @param planInfo - corresponding plan to update it with the new edited information
     */
    void setAllPlanLayersSelected(PlanInfo planInfo);


    /**
     * Checks if given object is in the editable layer
     *
     * @param shapeModelObject Object to check
     *
     * @return True or false depending on whether the object is in the editable layer or not
     */
    @CallFromEDT
    boolean isObjectInEditedLayer(ShapeModelObject shapeModelObject);

    /**
     * Select an active layer from a plan
     *
     * @param layerId  that we want to select as an active
     * @param selected to set the selection to true or false
     */
    void selectLayer(PlanLayerId layerId, boolean selected);

    /**
     * The <code>PlanManagerListener</code> provides information
     * about the plan manager.
     */
    interface PlanManagerListener {
        /**
         * Called when a new plan layer has been activated.
         *
         * @param layerInfo   The plan layer information of the plan layer which was activated.
         */
        void layerActivated(PlanLayerInfo layerInfo);
    }
}
