/*
 * Declares the JAX-RS resource under /gpx through which the client lists, imports, renames,
 * recolors, deletes and exports GPX routes and honesty traces, and manages the own trace. Every
 * method path is relative to /gpx, so readRoutesAndTraces answers GET /gpx/files. JSON bodies map
 * onto FileDto, HonestyTraceFilter, HonestyTraceInfo and Symbol, and under JAX-RS the void methods
 * answer with 204 No Content.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.FileDto;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceFilter;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * GPX routes and honesty traces: the GPX files and traces that can be imported, their import as
 * symbols and traces, and the export of routes and traces as GPX files.
 */
@Path("/gpx")
public interface GpxClientService {

    @GET
    @Path("/files")
    @Produces(MediaType.APPLICATION_JSON)
    List<FileDto> readRoutesAndTraces();

    /**
     * Takes the chosen files as a JSON array and answers with the symbols made from them.
     */
    @POST
    @Path("/routes/import")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<Symbol> importRoutes(FileDto[] filesInfo);

    @GET
    @Path("/honesty-traces")
    @Produces(MediaType.APPLICATION_JSON)
    List<HonestyTraceInfo> getHonestyTracesInfo();

    /**
     * Two overloads share this name and differ by path: this one selects traces through a filter,
     * the next one by a bare array of ids.
     */
    @POST
    @Path("/honesty-traces/import")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<HonestyTraceInfo> importHonestyTraces(HonestyTraceFilter honestyTraceFilter);

    @POST
    @Path("/honesty-traces/import-ids")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<HonestyTraceInfo> importHonestyTraces(UUID[] ids);

    /**
     * This GET and the DELETE further down share /honesty-traces/{id}; the HTTP method alone picks
     * which of the two runs.
     */
    @GET
    @Path("/honesty-traces/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    HonestyTraceInfo importHonestyTrace(@PathParam("id") UUID id);

    @POST
    @Path("/own-trace/import")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    HonestyTraceInfo importOwnTrace(HonestyTraceFilter honestyTraceFilter);

    /**
     * PUT with no body; the refreshed own trace comes back as JSON.
     */
    @PUT
    @Path("/own-trace/refresh")
    @Produces(MediaType.APPLICATION_JSON)
    HonestyTraceInfo refreshOwnTrace();

    @DELETE
    @Path("/own-trace")
    @Produces(MediaType.APPLICATION_JSON)
    HonestyTraceInfo deleteOwnTrace();

    @DELETE
    @Path("/honesty-traces/{id}")
    void deleteHonestyTrace(@PathParam("id") UUID traceId);

    @DELETE
    @Path("/honesty-traces")
    void deleteAllHonestyTraces();

    @PUT
    @Path("/honesty-traces/name")
    @Consumes(MediaType.APPLICATION_JSON)
    void renameHonestyTrace(HonestyTraceInfo honestyTraceInfo);

    @PUT
    @Path("/honesty-traces/color")
    @Consumes(MediaType.APPLICATION_JSON)
    void changeTraceColor(HonestyTraceInfo honestyTraceInfo);

    @POST
    @Path("/honesty-traces/export")
    @Consumes(MediaType.APPLICATION_JSON)
    void exportHonestyTraces(HonestyTraceFilter honestyTraceFilter);

    /**
     * The file name comes from the query string and the route symbol from the JSON body.
     */
    @POST
    @Path("/routes/export")
    @Consumes(MediaType.APPLICATION_JSON)
    void exportRouteAsGpx(@QueryParam("fileName") String fileName, Symbol symbol);

    /**
     * Answers with plain text rather than JSON, so the path arrives without quotes.
     */
    @POST
    @Path("/routes/export-path")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.TEXT_PLAIN)
    String getExportPath(Symbol routeSymbol);

    /**
     * Both values come from the query string; a parameter left out reaches the method as null.
     */
    @GET
    @Path("/files/exists")
    @Produces(MediaType.APPLICATION_JSON)
    Boolean verifyIfFileExists(@QueryParam("fileName") String fileName, @QueryParam("path") String path);

    /**
     * An offset or limit left out reaches the method as 0, the JAX-RS default for an absent
     * primitive query parameter.
     */
    @GET
    @Path("/gpx-files")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FileMeta> readAllGPXFiles(@QueryParam("offset") int offset, @QueryParam("limit") int limit) throws IOException;

    @PUT
    @Path("/gpx-files/open")
    void openGpxFile(String filePath);

    @GET
    @Path("/gpx-files/count")
    @Produces(MediaType.APPLICATION_JSON)
    int getAvailableFilesNumber() throws IOException;
}
