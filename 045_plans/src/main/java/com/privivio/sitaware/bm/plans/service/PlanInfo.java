package com.privivio.sitaware.bm.plans.service;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.text.html.HTMLDocument;

/**
 * All the non-model specific (i.e. non DOM related) properties for a plan. The idea with this class is to keep the
 * {link @PlanService} implementation of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan}
 * clean from additional properties that are needed to support processing of a plan that's not written to the
 * data model. When adding new properties only do it in response to new necessity, as this class really *increases* coupling.
 */
public interface PlanInfo {
    /**
     * Gets the file that stores the plan information.
     *
     * @return The file that stores the plan information.
     */
    File getFile();

    /**
     * Gets the name of the plan.
     *
     * @return The name of the plan.
     */
    String getName();

    /**
     * Gets the ID of the plan.
     *
     * @return The ID of the plan.
     */
    Id getPlanId();

    /**
     * Checks if the plan is in the form of an order, or a plan.
     *
     * @return {@code true} if the plan is considered an order, {@code false} otherwise.
     */
    boolean isOrder();

    /**
     * Sets type - is order or plan attribute.
     *
     * @param isOrder boolean value for order/plan indication
     */
    void setOrder(boolean isOrder);

    /**
     * Gets a list of plan layers.
     *
     * @return The list of plan layers.
     */
    List<PlanLayerInfo> getLayers();

    /**
     * Gets the last time this plan was modified.
     *
     * @return The last time this plan was modified.
     */
    Date getLastModificationTime();

    /**
     * Gets the originator of this plan.
     *
     * @return The originator of this plan.
     */
    String getOriginator();

    /**
     * Checks if the plan is editable.
     *
     * @return {@code true} if the plan is editable, {@code false} otherwise.
     */
    boolean isEditable();

    /**
     * Sets if the plan is editable
     *
     * @param editable {@code true} if the plan is editable, {@code false} otherwise.
     */
    void setEditable(boolean editable);

    /**
     * Checks if the plan is deletable.
     *
     * @return {@code true} if the plan is deletable, {@code false} otherwise.
     */
    boolean isDeletable();

    /**
     * Sets if the plan is deletable.
     *
     * @param deletable {@code true} if the plan is deletable, {@code false} otherwise.
     */
    void setDeletable(boolean deletable);

    /**
     * Gets the security classification of this plan, like SECRET, CONFIDENTIAL.
     *
     * @return The security classification of this plan.
     */
    String getClassification();

    /**
     * Gets the underlying model plan object.
     *
     * @return The underlying model plan object.
     */
    Plan getPlan();

    /**
     * Gets the underlying model plan object.
     *
     * @return The underlying model plan object.
     */
    PlanV2 getNewPlan();

   /**
     * Gets the type of the plan.
     *
     * @return The type of the plan.
     */
    String getType();

    /**
     * Sets the file that contains the plan.
     *
     * @param file The file that contains the plan.
     */
    void setFile(File file);

    /**
     * Get the list of HTMLDocument associated with the plan.
     * @return the HTMLDocument list.
     */
    List<HTMLDocument> getTextDocumentsList();

    /**
     * Set the list of HTMLDocument associated with the plan.
     * @param textDocumentsList the plan HTMLDocument list.
     */
    void setTextDocumentsList(List<HTMLDocument> textDocumentsList);

    /**
     * Get the list of TaskOrganization associated with the plan.
     * @return the TaskOrganization list.
     */
    List<TaskOrganisation> getTaskOrgList();

    /**
     * Set the list of TaskOrganization associated with the plan.
     * @param taskOrgList the TaskOrganization list.
     */
    void setTaskOrgList(List<TaskOrganisation> taskOrgList);

    /**
     * Gets plan extensions.
     *
     * @return plan extensions
     */
    PlanExtensionsV1 getPlanExtensions();

    /**
     * Set plan extensions.
     *
     * @param planExtensions plan extensions to set
     */
    void setPlanExtensions(PlanExtensionsV1 planExtensions);
}
