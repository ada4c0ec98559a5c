package com.privivio.sitaware.tactical.comms.service.sit.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolChangesRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolDeletionRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolMissionIdRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.SymbolRestModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * The REST interface for the SIT service.
 */
@Api(tags = {"Sit"})
@SwaggerDefinition(tags = {
    @Tag(name = "Sit", description = "Deprecated, please migrate to sit/v2 endpoints instead. Service providing access to the Situational picture.")
})
@Path("/v1/sit")
@JapiAnnotations.SDKProvidedService
@Deprecated
public interface SitRestService {

    /**
     * Returns a symbol changes object that contains information on the deleted,
     * created and updated symbols together with a token that is to be used for
     * subsequent calls.
     * <p>
     * Symbols are retrieved as a change set from a given snapshot time
     * represented by a token. Using a token value of 0 will return all
     * available symbols and deletions in the given mission. If the token value
     * of a previous call is used in a subsequent call then only the change
     * since the last call will be returned. Thus changes can be fetched
     * incrementally.
     *
     * @param missionId the id of the mission to retrieve the symbols for
     * @param token the token that the changes should be retrieved from
     * @return symbol changes object that contains information on every symbol
     * change since the last call
     * @throws IllegalArgumentException thrown if any of the arguments are
     * illegal, e.g. if the change token is negative or if the mission id is
     * illegal or null
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/missions/{missionId}/symbols")
    @ApiOperation(value = "Returns a symbol changes object that contains information "
            + "on the deleted, created and updated symbols together with a "
            + "token that is to be used for subsequent calls.",
            notes = "Symbols are retrieved as a change set from a given snapshot "
                    + "time represented by a token. Using a token value of 0 will return all "
                    + "available symbols and deletions in the given mission. If the token value "
                    + "of a previous call is used in a subsequent call then only the change "
                    + "since the last call will be returned. Thus changes can be fetched "
                    + "incrementally.",
            response = SymbolChangesRest.class)
    @ApiResponses({
        // The token is a boxed Long, so the query parameter may be left out entirely, while
        // missionId is a primitive int taken from the path. Incremental fetching depends on the
        // caller passing back the token from the previous response; a token of 0 returns the full
        // set again. These response entries only feed the generated API description. Keep them in
        // step with the Javadoc above.
        @ApiResponse(code = 500, message = "Thrown if any of the arguments are illegal, e.g. if the "
                + "change token is negative or if the mission id is illegal or null.")
    })
    @Deprecated
    SymbolChangesRest getSymbols(@ApiParam(value = "The id of the mission to retrieve the symbols for.",
            required = true) @PathParam("missionId") int missionId,
            @ApiParam("The token that the changes should be retrieved from.") @QueryParam("token") Long token);

    /**
     * Add or update symbols for a mission.
     * <p>
     * If the symbols are already added for distribution they will be updated if
     * they are newer according to the symbol timestamp.
     * <p>
     * It is the callers responsibility to update the symbol timestamp.
     * <p>
     * All symbols are validated before they are being processed, and an
     * internal server error is returned if an invalid symbol is found. None of
     * the symbols will be added or updated if one of the symbols is invalid.
     * The internal server error is returned in case an invalid symbol holds
     * textual information for the first invalid symbol.
     * <p>
     * To validate symbols before adding or updating them the
     * {@code sit/symbols/validate} call can be used on each individual symbol.
     *
     * @param missionId the ID of the mission receiving the added or updated
     * symbols
     * @param symbols a collection of symbols to add or update
     * @throws IllegalArgumentException returned if any of the arguments are
     * illegal, e.g. if the mission id or symbol collection is null. Also
     * returned if one of the symbols are invalid. The error message will
     * provide information on the specific argument problem
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/missions/{missionId}/symbols")
    @ApiOperation(value = "Add or update symbols to a mission for distribution.",
            notes = "If the symbols are already added for distribution they will be "
                    + "updated if they are newer according to the symbol timestamp. "
                    + "It is the callers responsibility to update the symbol timestamp. "
                    + "All symbols are validated before they are being processed, and an "
                    + "internal server error is returned if an invalid symbol is found. None of "
                    + "the symbols will be added or updated if one of the symbols is invalid. "
                    + "The internal server error is returned in case an invalid symbol holds "
                    + "textual information for the first invalid symbol. "
                    + "To validate symbols before adding or updating them the "
                    + "sit/symbols/validate call can be used on each individual symbol.")
    @ApiResponses({
        // The method is void, so JAX-RS answers a successful call with 204 and no body. Validation
        // is all-or-nothing: one invalid symbol rejects the whole collection, and the message
        // describes only the first invalid symbol. A stored symbol is replaced only by one with a
        // newer timestamp. A resend with an unchanged timestamp therefore also gets 204 but alters
        // nothing.
        @ApiResponse(code = 204, message = "No content."),
        @ApiResponse(code = 500, message = "Returned if any of the arguments are illegal, e.g. if the "
                + "mission id or symbol collection is null. Also returned if one of the symbols are invalid. "
                + "The error message will provide information on the specific argument problem.")
    })
    @Deprecated
    void addOrUpdateSymbols(@ApiParam(value = "The id of the mission receiving the added or updated symbols.",
            required = true) @PathParam("missionId") int missionId,
            @ApiParam(value = "A collection of symbols to add or update.", required = true) Collection<SymbolRestModel> symbols)
            throws IllegalArgumentException;

    /**
     * Removes symbols from a mission if the deletion timestamp is newer than
     * the existing symbol in the server. If a symbol is not found it is
     * ignored.
     *
     * @param missionId the id of the mission to remove the symbols from
     * @param symbolDeletions a collection of symbol deletions representing the
     * symbols to remove
     * @throws IllegalArgumentException thrown if any of the arguments are
     * illegal, e.g. if the mission id or symbolDeletions is null
     */
    @DELETE
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/missions/{missionId}/symbols")
    @ApiOperation(value = "Removes symbols from a mission if the deletion timestamp "
            + "is newer than the existing symbol in the server.",
            notes = "If a symbol is not found it is ignored.")
    @ApiResponses({
        // The method is void, so success is 204 with no body. A 204 does not confirm that anything
        // was removed. Unknown symbols are ignored, and a deletion whose timestamp is not newer
        // than the stored symbol leaves that symbol in place.
        @ApiResponse(code = 204, message = "No content."),
        @ApiResponse(code = 500, message = "Thrown if any of the arguments are illegal, "
                + "e.g. if the mission id or symbolDeletions is null.")
    })
    @Deprecated
    void removeSymbols(@ApiParam(value = "The id of the mission to remove the symbols from.",
            required = true) @PathParam("missionId") int missionId,
            @ApiParam(value = "A collection of symbol deletions representing the symbols to remove.",
                    required = true) Collection<SymbolDeletionRest> symbolDeletions)
            throws IllegalArgumentException;

    /**
     * Returns a single Symbol instance with the provided mission id or null.
     *
     * @param firstLong part of id
     * @param secondLong part of id
     * @param includeMissionId Indicates whether the response will contain
     * missionId, if false is given the response will contain a missionID with
     * the value -1.
     * @return single symbol with the provided id
     * @throws IllegalArgumentException thrown if the firstLong and secondLong
     * combination is invalid
     */
    @GET
    @Path("/symbols/{firstLong}/{secondLong}")
    @ApiOperation(value = "Returns a single Symbol instance with the provided mission id or null.",
            response = SymbolMissionIdRest.class)
    @ApiResponses({
        // The id is split over two path segments, each parsed as a long, so both parts must be
        // numeric. includeMissionId is a primitive boolean query parameter, and JAX-RS gives it
        // false when the caller leaves it out. A plain request such as symbols/5/7 therefore
        // returns a missionId of -1. Only includeMissionId=true returns the real mission id.
        @ApiResponse(code = 500, message = "Symbol can not be found or is invalid")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Deprecated
    SymbolMissionIdRest getSymbolWithMissionId(@ApiParam(value = "First long of id.",
            required = true) @PathParam("firstLong") long firstLong,
            @ApiParam(value = "Second long of id.",
                    required = true) @PathParam("secondLong") long secondLong,
            @ApiParam("Indicates whether the response will contain missionId, "
                    + "if false is given the response will contain a missionID with the value -1.")
            @QueryParam("includeMissionId") boolean includeMissionId)
            throws IllegalArgumentException;

    /**
     * Validates a single symbol. If the symbol is invalid an internal server
     * error is returned with a message that describes the first validation
     * problem.
     *
     * @param symbol the symbol to validate
     * @throws IllegalArgumentException thrown if the symbol is invalid. The
     * exception message will describe the first error encountered.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/symbols/validate")
    @ApiOperation(value = "Validates a single symbol.",
            notes = "If the symbol is invalid an internal server error is returned with a message "
                    + "that describes the first validation problem.")
    @ApiResponses({
        // The method is void, so a valid symbol gets 204 with no body. Only the first problem is
        // reported, so fixing one error and resubmitting may expose the next. This is the
        // per-symbol check that the addOrUpdateSymbols documentation points callers to before a
        // batch upload.
        @ApiResponse(code = 204, message = "No content."),
        @ApiResponse(code = 500, message = "Thrown if the symbol is invalid. "
                + "The exception message will describe the first error encountered.")
    })
    @Deprecated
    void validateSymbol(@ApiParam(value = "A symbol to validate.", required = true) SymbolRestModel symbol)
            throws IllegalArgumentException;

    /**
     * Returns a token that represents the SIT service start time. May be used
     * by a caller to detect server restart.
     *
     * @return start time token.
     */
    @GET
    @Path("/start-token")
    @ApiOperation(value = "Returns a token that represents the SIT service start time.",
            notes = "May be used by a caller to detect server restart.",
            response = long.class)
    @Produces(MediaType.APPLICATION_JSON)
    @Deprecated
    long getServerStartToken();
}
