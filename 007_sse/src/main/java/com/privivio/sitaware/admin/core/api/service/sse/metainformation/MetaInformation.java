package com.privivio.sitaware.admin.core.api.service.sse.metainformation;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Interface for representing meta information about configurations and deployment packages.
 */
public interface MetaInformation {

    /**
     * Writes this entity to the specified destination file.
     *
     * @param destination the file to write this entity to.
     */
    default void writeMetaFile(File destination) throws IOException {
        // Files.newOutputStream creates the file or truncates an existing one. Try-with-resources
        // closes the stream even when serialization throws.
        try (OutputStream outputStream = Files.newOutputStream(destination.toPath())) {
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson serializes the implementing class through its public getters, so every
            // getter on an implementation becomes a field in the file.
            objectMapper.writerWithDefaultPrettyPrinter().writeValue(outputStream, this);
        }
    }
}
