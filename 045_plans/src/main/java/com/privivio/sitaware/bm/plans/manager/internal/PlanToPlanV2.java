package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Document;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;

import java.util.ArrayList;

/**
 * Convenience class that holds a PlanV2 and its associated layers and documents. 
 *
 */
public class PlanToPlanV2 {
    private final PlanV2 plan;
    private final TaskOrganisation taskOrganisation;
    private final ArrayList<PlanLayer> planLayers;
    private final ArrayList<Document> documents;
    
    /**
     * Construct a PlanToPlanV2 containing a PlanV2 and its associated layers and documents. 
     * 
     * @param plan - the PlanV2 
     * @param taskOrganisation - the taskOrganisation 
     * @param planLayers - the PlanV2 layers
     * @param documents - any associated documents
     */
    public PlanToPlanV2(PlanV2 plan, TaskOrganisation taskOrganisation, ArrayList<PlanLayer> planLayers, 
            ArrayList<Document> documents) {
        this.plan = plan;
        this.taskOrganisation = taskOrganisation;
        // Null layer or document lists become empty lists, so these getters never return null.
        // Non-null lists are kept as given and returned as the same mutable instances, so changes
        // are shared with the caller. The plan and task organisation may still be null.
        this.planLayers = planLayers != null ? planLayers : new ArrayList<>();
        this.documents = documents != null ? documents : new ArrayList<>();
    }

    public PlanV2 getPlan() {
        return plan;
    }

    public TaskOrganisation getTaskOrganisation() {
        return taskOrganisation;
    }
    
    public ArrayList<PlanLayer> getPlanLayers() {
        return planLayers;
    }
    
    public ArrayList<Document> getDocuments() {
        return documents;
    }
}
