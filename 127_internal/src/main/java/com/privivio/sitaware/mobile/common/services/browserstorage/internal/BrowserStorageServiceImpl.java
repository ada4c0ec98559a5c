/*
 * Keeps the browser's storage as one JSON text file in persistent storage. read hands the file
 * back as a UTF-8 JSON resource, or null when no file exists, and write replaces its content with
 * the given string. IO failures on either path come out as IllegalArgumentException, with a
 * message naming the file's path and name.
 */
package com.privivio.sitaware.mobile.common.services.browserstorage.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceResponse;
import com.privivio.sitaware.mobile.common.services.browserstorage.BrowserStorageService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;

public class BrowserStorageServiceImpl implements BrowserStorageService {

    /**
     * One fixed location used by both read and write, so both methods always address the same
     * file.
     */
    private static final PersistenceId BROWSER_STORAGE =
            new PersistenceId(DataType.HOME_ETC, "browser/storage", "storage.json");

    private final PersistenceStorageInternal persistenceStorageInternal;

    @Inject
    public BrowserStorageServiceImpl(final PersistenceStorageInternal persistenceStorageInternal) {
        this.persistenceStorageInternal = persistenceStorageInternal;
    }

    @Override
    public ResourceResponse read() {
        try {
            // A missing file yields null rather than an empty response, so callers must check for
            // null.
            if (!persistenceStorageInternal.fileExists(BROWSER_STORAGE)) {
                return null;
            }

            // The stream is not closed in this method; it is handed to the response still open.
            final InputStream fileStream =
                    persistenceStorageInternal.createInputStream(BROWSER_STORAGE);

            return new ResourceResponse(
                    StandardCharsets.UTF_8.toString(),
                    fileStream,
                    "application/json");

        } catch (IOException e) {
            throw new IllegalArgumentException(
                    String.format(
                            "Unable to read browser storage from %s/%s",
                            BROWSER_STORAGE.getPath(),
                            BROWSER_STORAGE.getName()));
        }
    }

    @Override
    public void write(final String storage) {

        // try-with-resources closes the stream even when the write throws.
        try (final OutputStream outputStream =
                persistenceStorageInternal.createOutputStream(BROWSER_STORAGE)) {

            // Encodes explicitly as UTF-8, which matches the charset that read reports.
            IOUtils.write(storage, outputStream, StandardCharsets.UTF_8);

        } catch (IOException e) {
            throw new IllegalArgumentException(
                    String.format(
                            "Unable to write browser storage to %s/%s",
                            BROWSER_STORAGE.getPath(),
                            BROWSER_STORAGE.getName()));
        }
    }
}
