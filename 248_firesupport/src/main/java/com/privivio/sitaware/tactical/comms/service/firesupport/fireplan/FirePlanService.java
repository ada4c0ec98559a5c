/*
 * Declares the web service operations on fire plans. Callers can read every plan or only the
 * changes since a token, read one plan by id, and create a plan. The commands on existing plans
 * answer with a transaction id, whose outcome is later read among the transaction results.
 * createFirePlan and updateOwnFirePlan instead answer at once with a boolean.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.fireplan;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import javax.jws.WebMethod;
import javax.jws.WebParam;

/**
 * The fire plan part of the fire support web service. The commands on existing fire plans return
 * the id of the transaction whose result tells whether they were carried out.
 */
public interface FirePlanService {

    /**
     * Full read, the starting point for later incremental reads through getFirePlansSince.
     */
    @WebMethod(operationName = "getFirePlans")
    FirePlanChangeSet getFirePlans();

    /**
     * Incremental read: the token marks the point after which changes are wanted.
     */
    @WebMethod(operationName = "getFirePlansSince")
    FirePlanChangeSet getFirePlansSince(@WebParam(name = "token", mode = WebParam.Mode.IN) long token);

    @WebMethod(operationName = "getFirePlanById")
    FirePlan getFirePlanById(@WebParam(name = "id", mode = WebParam.Mode.IN) Id id);

    /**
     * The only operation here declared to throw FireSupportServiceException, so it can refuse a
     * request by exception instead of by its result.
     */
    @WebMethod(operationName = "createFirePlan")
    boolean createFirePlan(@WebParam(name = "firePlan", mode = WebParam.Mode.IN) FirePlan firePlan,
            @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator) throws FireSupportServiceException;

    /**
     * The returned id does not mean ownership was granted; that is known only from the matching
     * transaction result.
     */
    @WebMethod(operationName = "requestFirePlanOwnership")
    TransactionId requestFirePlanOwnership(@WebParam(name = "id", mode = WebParam.Mode.IN) Id id,
            @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Takes the plan both as the caller changed it and as it was before. Unlike updateFirePlan, it
     * answers with a boolean, not a transaction id.
     */
    @WebMethod(operationName = "updateOwnFirePlan")
    boolean updateOwnFirePlan(@WebParam(name = "originator", mode = WebParam.Mode.IN) String originator,
            @WebParam(name = "newFirePlan", mode = WebParam.Mode.IN) FirePlan newFirePlan,
            @WebParam(name = "originalFirePlan", mode = WebParam.Mode.IN) FirePlan originalFirePlan);

    /**
     * Only the new plan is given, and the outcome arrives as a transaction result.
     */
    @WebMethod(operationName = "updateFirePlan")
    TransactionId updateFirePlan(@WebParam(name = "originator", mode = WebParam.Mode.IN) String originator,
            @WebParam(name = "newFirePlan", mode = WebParam.Mode.IN) FirePlan newFirePlan);

    /**
     * The only command here that takes no originator.
     */
    @WebMethod(operationName = "discardFirePlan")
    TransactionId discardFirePlan(@WebParam(name = "id", mode = WebParam.Mode.IN) Id id);
}
