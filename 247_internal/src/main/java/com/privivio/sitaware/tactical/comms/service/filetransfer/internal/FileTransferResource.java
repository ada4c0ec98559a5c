/*
 * Defines the REST contract under /v1/filetransfer, where each file is addressed by a group and a
 * file name path segment. Upload takes a raw octet-stream body and answers in JSON, download
 * returns the bytes as an octet stream, and delete answers in JSON.
 */
package com.privivio.sitaware.tactical.comms.service.filetransfer.internal;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The FileTransferResource interface for uploading, downloading and deletion of files.
 */
@Path("/v1/filetransfer")
public interface FileTransferResource {
    /**
     * The unannotated InputStream parameter receives the request body.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_OCTET_STREAM)
    @Path(value = "/{group}/{fileName}")
    public Response upload(@PathParam("group") String group,
                           @PathParam("fileName") String fileName,
                           InputStream file);

    /**
     * Shares its path with upload and delete, so only the HTTP method selects the operation.
     */
    @GET
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @Path(value = "/{group}/{fileName}")
    public Response download(@PathParam("group") String group,
                             @PathParam("fileName") String fileName);

    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Path(value = "/{group}/{fileName}")
    public Response delete(@PathParam("group") String group,
                           @PathParam("fileName") String fileName);
}
