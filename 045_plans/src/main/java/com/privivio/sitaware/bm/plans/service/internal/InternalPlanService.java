package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

/**
 * The service interface for the Plan Service.
 * This is internal and should only be used by manager bundles and not other services.
 */
public interface InternalPlanService extends PlanService {

    /**
     * Reads PlanInfo from the given path. This implementation will verify the plan against the XSD, and note
     * that large plans will consume time and memory. Partial plans will result in containing no data,
     * in which case they will be read by the legacy reader instead.
     *
     * @param pathToPlan the file path to read the plan from
     * @return the plan info of the plan at the location, or null if it could not be read
     */
    PlanInfo readPlanInfo(Path pathToPlan);

    /**
     * Stores the plan to storage. Note that the in-memory {@link #createPlan plan objects} are not updated by this
     * method, and is up to the caller to perform modifications to the plan before calling this method to store it.
     * <p>
     * Note: Layers are not copied by this method, and the underlying {@code PlanLayer} object will be included
     * in the stored plan file.
     *
     * @throws IOException              if writing the plan object fails for some reason
     * @throws IllegalArgumentException if the plan is of <code>order</code> type and is ready to be stored, while has not all task organizations in the plan
     * @param planInfo    the plan file to store
     * @param fileName    the name of the file to store to
     * @param overwrite   whether an existing file may be overwritten
     * @param keepTempIds whether temporary IDs are kept
     * @return the stored plan
     */
    PlanV2 storePlan(File planInfo, String fileName, boolean overwrite, boolean keepTempIds) throws IOException, IllegalArgumentException;
}
