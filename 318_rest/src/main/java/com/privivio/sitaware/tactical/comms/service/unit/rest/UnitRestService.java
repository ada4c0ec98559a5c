package com.privivio.sitaware.tactical.comms.service.unit.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingReport;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingTemplate;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Holdings;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingsDownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.OrganizationalReference;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.StatusConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitChanges;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST interface for the Unit service.
 */
@Api(tags = "Unit")
@SwaggerDefinition(tags = {
        @Tag(name = "Unit", description = "Service providing and updating information about Units in the"
                + " network.")})
@Path("/v1/unit-service")
@JapiAnnotations.SDKProvidedService
public interface UnitRestService {
    /**
     * Returns the units that were updated or deleted since the token, or all units if no token is specified.
     *
     * @param token the token the changes should be retrieved from.
     * @return UnitChanges
     */
    @GET
    @Path("/units")
    @ApiOperation(
            value = "Returns the updated/deleted units with the specified token or all units if no token is specified.",
            response = UnitChanges.class,
            notes = "The token in the returned UnitChanges DTO can be used for subsequent calls from that token. "
                    + "The complete unit is returned even though only a part may have changed (e.g. "
                    + "status is returned even if it has not changed).")
    @Produces(MediaType.APPLICATION_JSON)
    UnitChanges getUnits(
            @ApiParam(value = "The token that the changes should be retrieved from.", required = true)
            @QueryParam("token") final Long token);

    /**
     * Updates a single unit and distributes it to the network.
     *
     * @param unit the unit to update.
     * @return the updated unit.
     */
    @PUT
    @Path("/units")
    @ApiOperation(
            value = "Updates the unit and distributes it through the network. "
                    + "Returns the updated unit.",
            response = Unit.class)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    Unit updateUnit(
            @ApiParam(value = "The unit to update.", required = true)
            final Unit unit)
            throws IllegalArgumentException;

    /**
     * Deletes a single unit. If this unit has subordinate units these are not deleted.
     * 
     * @param unit the unit to delete.
     */
    @DELETE
    @Path("/units")
    @ApiOperation(
            value = "Deletes the specified unit from the units available in the system.",
            notes = "If this unit has subordinate units these are not deleted.")
    @Consumes(MediaType.APPLICATION_JSON)
    void deleteUnit(
            @ApiParam(value = "The unit to delete.", required = true)
            final Unit unit)
            throws IllegalArgumentException;

    /**
     * Clears the current unit organisation picture.
     */
    @POST
    @Path("/units/clear")
    @ApiParam("Clears the current Unit Organisation picture.")
    void clearUnits()
            throws IllegalArgumentException;

    /**
     * Gets the status configuration.
     *
     * @return the status configuration.
     */
    @GET
    @Path("/status-configuration")
    @ApiOperation(
            value = "Get the status configuration that this server is running with.",
            response = StatusConfiguration.class)
    @Produces(MediaType.APPLICATION_JSON)
    StatusConfiguration getStatusConfiguration();

    /**
     * Get the last downloaded holdings report for the specified OrganizationalReference or null if none
     * has been downloaded. Returns the DTO Holdings, or null if the report is unavailable.
     *
     * @param reference the reference for which to get the report.
     * @return the last downloaded holdings report for the specified reference or null if unavailable.
     */
    @POST
    @Path("/units/current-holdings/last-downloaded")
    @ApiOperation(
            value = "Returns the last downloaded holdings report for the specified OrganizationalReference.",
            notes = "Null is returned if no holdings has ever been downloaded for this unit. See "
                    + "/unit-service/units/current-holdings/newest.",
            response = Holdings.class)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    Holdings getCurrentHoldingsReportForUnit(
            @ApiParam(value = "The reference for which to get the last downloaded holdings report.", required =
                    true)
            final OrganizationalReference reference)
            throws IllegalArgumentException;

    /**
     * Check if a newer holdings report is available for download for the specified reference.
     * 
     * @param reference the reference to check for.
     * @return AvailableHoldingsForUnit information about latest holdings report availability.
     */
    @POST
    @Path("/units/current-holdings/newest")
    @ApiOperation(
            value = "Checks if a newer holdings report is available for download for the specified reference. "
                    + "Returns an AvailableHoldingsForUnit DTO.",
            response = AvailableHoldingsForUnit.class,
            notes = "This will never return null.")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    AvailableHoldingsForUnit isNewerHoldingsReportAvailableForUnit(
            @ApiParam(value = "The reference to check for.", required = true)
            final OrganizationalReference reference)
            throws IllegalArgumentException;

    /**
     * Get the status of the download. See
     * {@link #getCurrentHoldingsReportForUnit(OrganizationalReference reference)} to get the report.
     * 
     * @param select FilterType.DOWNLOAD or FilterType.STATUS.
     * @param reference the reference for which the download status should be retrieved.
     * @return HoldingsDownloadStatus information about download availability.
     */
    @POST
    @Path("/units/current-holdings/downloads")
    @ApiOperation(
            value = "Get the status of the download.",
            notes = "Select has two possible values: "
                    + "FilterType.STATUS returns the status for downloads in progress for the latest available "
                    + "holdings report for the specified reference. Calling this endpoint will not trigger a "
                    + "download to occur if none are in progress. "
                    + "FilterType.DOWNLOAD initiates a download of the latest available holdings report for the "
                    + "specified reference. If it is already downloaded or downloading, this does nothing. If "
                    + "the download has failed earlier this endpoint will trigger the download to be retried. "
                    + "If no holdings report is available then nothing is done.",
            response = HoldingsDownloadStatus.class)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    HoldingsDownloadStatus getHoldingDownloadStatusForUnit(
            @ApiParam(value = "Should be FilterType.DOWNLOAD or FilterType.STATUS", required = true)
            @QueryParam("select") final String select,
            @ApiParam(value = "The reference for which the download status should be retrieved.")
            final OrganizationalReference reference)
            throws IllegalArgumentException;

    /**
     * Sends a holdings report for the specified reference.
     *
     * @param holdingReport the holdings report to send.
     */
    @POST
    @Path("/units/current-holdings")
    @ApiOperation(
            value = "Send a holdings report for the specified reference.")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    void sendHoldingsReport(
            @ApiParam(value = "The holdings report to send.", required = true)
            final HoldingReport holdingReport)
            throws IllegalArgumentException;

    /**
     * Get the last downloaded holdings template for the specified reference or null if none has been
     * downloaded. Returns the DTO Holdings, or null if the template is unavailable.
     *
     * @param reference the reference for which to get the holdings template.
     * @return the last downloaded holdings template for the specified reference or null if unavailable.
     */
    @POST
    @Path("/units/templates/last-downloaded")
    @ApiOperation(
            value = "Returns the last downloaded holdings template for the specified reference.",
            notes = "Null is returned if no holdings template has ever been downloaded for this unit. See"
                    + " /unit-service/units/templates/downloads and /unit-service/units/templates/newest.",
            response = Holdings.class)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    Holdings getCurrentTemplateForUnit(
            @ApiParam(value = "Reference for which to get the last downloaded holdings template.", required = true)
            final OrganizationalReference reference)
            throws IllegalArgumentException;

    /**
     * Check if a newer holdings template is available for download for the specified reference.
     * 
     * @param reference the reference to check for.
     * @return AvailableHoldingsForUnit information about latest template availability for download.
     */
    @POST
    @Path("/units/templates/newest")
    @ApiOperation(
            value = "Checks if a newer holdings template is available for download for the specified reference. "
                    + "Returns an AvailableHoldingsForUnit DTO.",
            notes = "This endpoint will never return null.",
            response = AvailableHoldingsForUnit.class)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    AvailableHoldingsForUnit isNewerTemplateAvailableForUnit(
            @ApiParam(value = "The reference to check for.", required = true)
            final OrganizationalReference reference)
            throws IllegalArgumentException;

    /**
     * Returns the status of the download.
     * See {@link #getCurrentTemplateForUnit(OrganizationalReference reference)} to get the template.
     * 
     * @param select FilterType.DOWNLOAD or FilterType.STATUS.
     * @param reference the reference for which the download status should be retrieved.
     * @return HoldingsDownloadStatus information about download availability.
     */
    @POST
    @Path("/units/templates/downloads")
    @ApiOperation(
            value = "Returns the status of the download.",
            notes = "Select has two possible values: "
                    + "FilterType.STATUS returns the status for downloads in progress for the latest available "
                    + "holdings template for the specified reference. Calling this endpoint will not trigger a "
                    + "download to occur if none are in progress. "
                    + "FilterType.DOWNLOAD initiates a download of the latest available holdings template for "
                    + "the specified reference. If it is already downloaded or downloading, this does nothing. If "
                    + "the download has failed earlier this endpoint will trigger the download to be retried. "
                    + "If no holdings template is available then nothing is done.",
            response = HoldingsDownloadStatus.class)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    HoldingsDownloadStatus downloadTemplateForUnit(
            @ApiParam(value = "Should be FilterType.DOWNLOAD or FilterType.STATUS.", required = true)
            @QueryParam("select") final String select,
            @ApiParam(value = "The reference for which to download the holdings report.", required = true)
            final OrganizationalReference reference)
            throws IllegalArgumentException;

    /**
     * Sends a holdings template to the specified references.
     *
     * @param holdingTemplate the holdings template to send.
     */
    @POST
    @Path("/units/templates")
    @ApiOperation(
            value = "Send a holdings template to the specified references.")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    void sendTemplateToUnits(
            @ApiParam(value = "The holdings template to send.", required = true)
            final HoldingTemplate holdingTemplate)
            throws IllegalArgumentException;
}
