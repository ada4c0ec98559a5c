/*
 * Stores, serves and deletes files kept in system data at filetransfer/<group>/<fileName> through
 * a PersistenceStorageInternal, and turns each outcome into a JAX-RS Response. Every operation
 * checks both names with isName before it touches storage. Upload rejects a bad name with 400,
 * while download and delete answer 404 for it, the same as for a missing file. An IOException from
 * storage is logged and becomes 500. Upload and download address the file through the
 * PersistenceId built by id. Delete passes the same data type, folder and name to deleteFile
 * directly.
 */
package com.privivio.sitaware.tactical.comms.service.filetransfer.internal.a;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.service.filetransfer.internal.FileTransferResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The file transfer resource: a file is kept in the system data below filetransfer/{group}.
 */
public class FileTransferResourceImpl implements FileTransferResource {
    private static final Logger LOG = LoggerFactory.getLogger(FileTransferResourceImpl.class);
    /**
     * The trailing slash joins folder and group, so group "probe" gives the folder
     * "filetransfer/probe".
     */
    private static final String FOLDER = "filetransfer/";

    private final PersistenceStorageInternal persistenceStorage;

    public FileTransferResourceImpl(PersistenceStorageInternal persistenceStorage) {
        this.persistenceStorage = persistenceStorage;
    }

    @Override
    public Response upload(String group, String fileName, InputStream file) {
        // Storage is never asked about a name that fails the check, so a rejected upload creates
        // nothing.
        if (!isName(group) || !isName(fileName)) {
            return Response.status(Response.Status.BAD_REQUEST).build();
        }
        // The try-with-resources closes the storage stream whether the copy ends normally or
        // throws.
        try (OutputStream out = persistenceStorage.createOutputStream(id(group, fileName))) {
            // Copies until the upload stream ends; the caller's input stream is not closed here.
            file.transferTo(out);
            return Response.ok().build();
        } catch (IOException e) {
            LOG.error("Could not store {} of {}", fileName, group, e);
            return Response.serverError().build();
        }
    }

    @Override
    public Response download(String group, String fileName) {
        try {
            // The checks short-circuit, so fileExists is only called with valid names; a bad name
            // and an absent file give the same 404.
            if (!isName(group) || !isName(fileName) || !persistenceStorage.fileExists(id(group, fileName))) {
                return Response.status(Response.Status.NOT_FOUND).build();
            }
            // The storage stream is passed unread as the response entity and is not closed here,
            // because the response reads it after this method returns.
            return Response.ok(persistenceStorage.createInputStream(id(group, fileName))).build();
        } catch (IOException e) {
            LOG.error("Could not read {} of {}", fileName, group, e);
            return Response.serverError().build();
        }
    }

    @Override
    public Response delete(String group, String fileName) {
        try {
            // A false result from deleteFile is taken as "not there", so deleting the same file
            // twice gives 200 and then 404.
            if (!isName(group) || !isName(fileName) || !persistenceStorage.deleteFile(DataType.SYSTEM_DATA, FOLDER + group, fileName)) {
                return Response.status(Response.Status.NOT_FOUND).build();
            }
            return Response.ok().build();
        } catch (IOException e) {
            LOG.error("Could not delete {} of {}", fileName, group, e);
            return Response.serverError().build();
        }
    }

    private static PersistenceId id(String group, String fileName) {
        // For group "probe" and file "report.txt" this yields SYSTEM_DATA, "filetransfer/probe",
        // "report.txt".
        return new PersistenceId(DataType.SYSTEM_DATA, FOLDER + group, fileName);
    }

    /**
     * A group or file name names one entry of its folder, so it may not lead out of it.
     */
    private static boolean isName(String name) {
        // Rejects null, "", "." and "..", and any name holding '/' or '\\'; for example "a\\b"
        // fails, while "report.txt" and "..x" pass.
        return name != null && !name.isEmpty() && !name.equals("..") && !name.equals(".") && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }
}
