/*
 * REST interface under /unit-holdings through which the UI reads and edits holdings reports. GET
 * endpoints return JSON: the report of the own unit and its subordinates, the holding types and
 * the template. PUT endpoints take JSON bodies for the template and the draft. POST endpoints with
 * no body send the template down, send the report up, or fetch the subordinates' reports again.
 */
package com.privivio.sitaware.mobile.common.services.unitclient;

import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsReport;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsTemplateItem;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The holdings (supplies) reports of the own unit and its subordinates.
 */
@Path("/unit-holdings")
public interface UnitHoldingsService {

    /**
     * @return the own unit's draft report and its subordinates' reports
     */
    @GET
    @Path("/report")
    @Produces(MediaType.APPLICATION_JSON)
    HoldingsReport getHoldings();

    /**
     * The holding types that template items and report entries refer to.
     */
    @GET
    @Path("/types")
    @Produces(MediaType.APPLICATION_JSON)
    List<HoldingType> getHoldingsTypes();

    @GET
    @Path("/templates")
    @Produces(MediaType.APPLICATION_JSON)
    List<HoldingsTemplateItem> getTemplates();

    /**
     * Takes the whole template as a JSON array of items, each a type with its two selection flags.
     */
    @PUT
    @Path("/templates")
    @Consumes(MediaType.APPLICATION_JSON)
    void setTemplate(HoldingsTemplateItem[] holdingsTemplateItems);

    @POST
    @Path("/templates/send")
    void sendTemplateToSubordinates();

    /**
     * @return the time the report was sent
     */
    @POST
    @Path("/report/send")
    @Produces(MediaType.APPLICATION_JSON)
    long sendReportToSuperior();

    @PUT
    @Path("/report/draft")
    @Consumes(MediaType.APPLICATION_JSON)
    void saveDraft(HoldingsReport currentDraft);

    /**
     * The loader test expects the next getHoldings answer to carry the subordinates' fetched
     * entries after this call.
     */
    @POST
    @Path("/report/download")
    void reDownloadSubordinateReports();
}
