package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.text.html.HTMLDocument;

/**
 * Implementation of {@link PlanInfo} with getters and setters.
 */

public class PlanInfoImpl implements PlanInfo {

    private File file;
    private final Id id;
    private boolean order;
    private boolean isEditable;
    private final Plan plan;
    private final PlanV2 newPlan;
    private List<PlanLayerInfo> planLayerList;
    private List<TaskOrganisation> taskOrgList;
    private List<HTMLDocument> textDocuments;
    private PlanExtensionsV1 planExtensions;

    /**
     * Constructor.
     * @param file The plan file.
     * @param isOrder true if this plan is an order, false otherwise.
     * @param editable true if this plan is editable, false otherwise.
     * @param plan The plan data.
     * @param newPlan The new plan data.
     * @param planLayerList The plan layer list.
     * @param planExtensions the plan extensions
     */
    public PlanInfoImpl(File file, boolean isOrder, boolean editable, Plan plan, PlanV2 newPlan, List<PlanLayerInfo> planLayerList, PlanExtensionsV1 planExtensions) {
        this.file = file;
        // newPlan must not be null. The id is fixed here for the object's lifetime and is the sole
        // basis of equals and hashCode.
        this.id =  newPlan.getId();
        this.order = isOrder;
        this.plan = plan;
        this.newPlan = newPlan;
        this.isEditable = editable;
        this.planLayerList = planLayerList;
        this.planExtensions = planExtensions;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public List<HTMLDocument> getTextDocumentsList() {
        // Never returns null: a null list, including one set through the setter, is replaced by an
        // empty list on first access.
        if (this.textDocuments == null) {
            this.textDocuments = new ArrayList<>();
        }
        return textDocuments;
    }

    @Override
    public void setTextDocumentsList(List<HTMLDocument> textDocuments) {
        this.textDocuments = textDocuments;
    }

    @Override
    public List<TaskOrganisation> getTaskOrgList() {
        return taskOrgList;
    }

    @Override
    public void setTaskOrgList(List<TaskOrganisation> taskOrgList) {
        this.taskOrgList = taskOrgList;
    }

    @Override
    public Id getPlanId() {
        return id;
    }

    @Override
    public boolean isOrder() {
        return order;
    }

    @Override
    public void setOrder(boolean order) {
        this.order = order;
    }

    @Override
    public String getName() {
        return newPlan.getName();
    }

    @Override
    public List<PlanLayerInfo> getLayers() {
        return planLayerList;
    }

    @Override
    public Date getLastModificationTime() {
        // Requires lastModified to be set on newPlan; unlike PlanLayerInfoImpl, there is no null
        // check here.
        return newPlan.getLastModified().toGregorianCalendar().getTime();
    }

    @Override
    public String getOriginator() {
        // Requires newPlan to have an owner.
        return newPlan.getOwner().getName();
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public void setDeletable(boolean isDeletable) {
        // Plans are always deletable, so this setting is ignored.
    }

    @Override
    public String getClassification() {
        return newPlan.getSecurityClassification() != null ? newPlan.getSecurityClassification().value() : null;
    }

    @Override
    public Plan getPlan() {
        return plan;
    }

    @Override
    public PlanV2 getNewPlan() {
        return newPlan;
    }

    @Override
    public PlanExtensionsV1 getPlanExtensions() {
        return planExtensions;
    }

    @Override
    public void setPlanExtensions(PlanExtensionsV1 planExtensions) {
        this.planExtensions = planExtensions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The getClass check means a subclass instance never equals a PlanInfoImpl.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        PlanInfoImpl planInfo = (PlanInfoImpl) o;
        // Only the plan id counts, so infos for different files of the same plan are equal.
        return this.id.equals(planInfo.id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return newPlan.getName() + "[" + id + "]" + file;
    }

    @Override
    public String getType() {
        return this.newPlan.getType() != null ? this.newPlan.getType().value() : null;
    }

    /**
     * Creates a PlanInfoImpl without plan layers for the given plan.
     *
     * @param plan the plan data
     * @return a new PlanInfoImpl with no planlayers
     */
    public static PlanInfoImpl createEmptyPlanInfo(Plan plan) {
        // No file, not an order, and editable. The plan data is the given plan, newPlan is a new
        // PlanV2, and the layer list is empty.
        return new PlanInfoImpl(null,
                false,
                true,
                plan,
                new PlanV2(), new ArrayList<>(),
                new PlanExtensionsV1(new PlanExtensionsV1.TaskProperties("", null, null, null, null, null, null, null), null, null, null));
    }

    /**
     * Creates the PlanInfoImpl
     * @param planFile The plan file.
     * @param order Defines if this plan is and order.
     * @param isOwner Defines if the plan is owner.
     * @param newPlan The new plan data.
     * @param planLayerList List of plan layers.
     * @param planExtensions the plan extensions
     * @return a PlanInfoImpl
     */
    public static PlanInfoImpl createPlanInfo(File planFile, boolean order, boolean isOwner, PlanV2 newPlan, List<PlanLayerInfo> planLayerList,
                                              PlanExtensionsV1 planExtensions) {
        // Editable only when owner and not an order: owner=true with order=true gives false. The
        // old Plan data is always null here.
        return new PlanInfoImpl(planFile,
                order,
                isOwner && !order,
                null,
                newPlan, planLayerList, planExtensions);
    }

}
