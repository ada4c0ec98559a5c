/*
 * Holds one layer of a plan together with the information needed to show and handle it. Its id
 * pairs the owning plan's id with the layer's own id, and equality and hashing rest on that pair
 * alone. The layer name comes from the PlanLayer, while the plan name and modification time are
 * read live from the containing PlanV2 each time they are asked for. Editable and deletable flags,
 * originator and classification are fixed at construction, and only the backing file can change
 * afterwards.
 */
package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;

import java.io.File;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Implementation of the PlanLayerInfo interface.
 */
public class PlanLayerInfoImpl implements PlanLayerInfo {

    private final PlanLayerId id;
    private final PlanLayer planLayer;
    private final boolean isEditable;
    private final String originator;
    private final String classification;
    private File file;
    private PlanV2 planV2;

    /**
     * Constructor.
     * @param planLayer The plan layer.
     * @param planLayerFile The plan layer file.
     * @param planId The id of the plan owning this layer.
     * @param isEditable True if this plan layer is editable or not.
     * @param originator The originator for this plan layer.
     * @param classification The plan layer classification level.
     * @param planV2 The plan containing this layer.
     */
    public PlanLayerInfoImpl(PlanLayer planLayer, File planLayerFile, Id planId, boolean isEditable, String originator, String classification, PlanV2 planV2) {
        this.planV2 = planV2;
        // Both Ids are converted to UUIDs by PlanLayerIdImpl, so planLayer must not be null and
        // must carry an id.
        this.id = new PlanLayerIdImpl(planId, planLayer.getId());
        this.planLayer = planLayer;
        this.isEditable = isEditable;
        this.file = planLayerFile;
        this.originator = originator;
        this.classification = classification;
    }

    @Override
    public String getClassification() {
        return classification;
    }

    @Override
    public PlanLayer getPlanLayer() {
        return planLayer;
    }

    @Override
    public String getPlanName() {
        // Reads from planV2 on each call, so a null planV2 makes this throw.
        return planV2.getName();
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
    public PlanLayerId getId() {
        return id;
    }

    @Override
    public Date getLastModificationTime() {
        XMLGregorianCalendar timestamp = planV2.getLastModified();
        // Returns null when the plan carries no timestamp; toString then prints "null" for it.
        return timestamp != null ? timestamp.toGregorianCalendar().getTime() : null;
    }

    @Override
    public String getName() {
        return planLayer.getName();
    }

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public boolean isDeletable() {
        // Deleting a layer is allowed exactly when editing it is.
        return isEditable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlanLayerInfoImpl)) {
            return false;
        }

        PlanLayerInfoImpl that = (PlanLayerInfoImpl) o;

        // Only the composite id is compared. Two instances for the same plan and layer are equal
        // even when their files, flags or originators differ.
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the same id; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PlanLayerInfoImpl[" + id + ","
                + getName() + ","
                + getOriginator() + ","
                + getLastModificationTime() + ","
                + getClassification() + "]";
    }
}
