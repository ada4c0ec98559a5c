package com.privivio.mobile.common.framework.fileprovider;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProviderInfo;
import com.privivio.sitaware.mobile.common.framework.api.error.NotFoundException;

import java.util.Collection;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Gives the web UI the files of the registered image and various-file providers.
 */
@Path("/file-provider")
public interface FileProviderService {

    /**
     * @return the registered providers
     */
    @GET
    @Path("/providers")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FileProviderInfo> getProviders();

    /**
     * @param providerId the provider's id, such as IMAGE or VARIOUS_FILE
     * @param offset     the number of files to skip, newest first
     * @param limit      the maximum number of files; zero or less for all
     * @return the provider's files
     */
    @GET
    @Path("/{providerId}/files")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FileMeta> getFiles(@PathParam("providerId") String providerId, @QueryParam("offset") int offset,
            @QueryParam("limit") int limit) throws NotFoundException;

    /**
     * @param providerId the provider's id
     * @return the number of files the provider has
     */
    @GET
    @Path("/{providerId}/total")
    @Produces(MediaType.APPLICATION_JSON)
    int getAvailableFilesNumber(@PathParam("providerId") String providerId) throws NotFoundException;
}
