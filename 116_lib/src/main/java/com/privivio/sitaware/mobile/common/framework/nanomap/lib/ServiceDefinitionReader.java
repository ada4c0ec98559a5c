/*
 * Loads map service definitions from the service-def.json file in a folder, either for one folder
 * or for each direct subfolder of a directory. Each parsed definition is given the folder it came
 * from, which the JSON itself does not carry.
 */
package com.privivio.sitaware.mobile.common.framework.nanomap.lib;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceDefinitionReader {

    private static final Logger logger = LoggerFactory.getLogger(ServiceDefinitionReader.class);

    private ServiceDefinitionReader() {

    }

    static List<ServiceDefinition> findServices(File folder) {
        List<ServiceDefinition> serviceDefinitions = new ArrayList<>();
        // listFiles gives null when the folder is missing, is not a directory or cannot be read,
        // and that case yields an empty list.
        File[] files = folder.listFiles();

        if (files == null || files.length == 0) {
            return serviceDefinitions;
        }

        // Only direct subdirectories are checked, with no recursion. Subfolders without a usable
        // definition are skipped.
        for (File file : files) {
            if (file.isDirectory()) {
                Optional<ServiceDefinition> optionalServiceDef = getService(file);
                optionalServiceDef.ifPresent(serviceDefinitions::add);
            }
        }

        return serviceDefinitions;
    }

    /**
     * Empty when the folder has no service-def.json, or the file is empty, malformed or unreadable.
     */
    static Optional<ServiceDefinition> getService(File folder) {
        File serviceDefFile = new File(folder, "service-def.json");

        if (!serviceDefFile.exists()) {
            return Optional.empty();
        }

        try (FileReader fileReader = new FileReader(serviceDefFile)) {
            Gson gson = new Gson();
            ServiceDefinition serviceDefinition =
                    gson.fromJson(new JsonReader(fileReader), ServiceDefinition.class);
            // Gson returns null for an empty file, which is treated as having no definition.
            if (serviceDefinition == null) {
                return Optional.empty();
            }
            // Callers use this folder for export paths, sizes and timestamps.
            serviceDefinition.setFolder(folder);
            return Optional.of(serviceDefinition);

        } catch (IOException | JsonParseException e) {
            // A parse or read error is only logged, and control falls through to the empty result.
            logger.error("Unable to deserialize service definition for nanomap", e);
        }

        return Optional.empty();
    }

    public static boolean isServiceFile(File file) {
        // Matches on the exact file name alone, without reading the contents.
        return file != null && file.exists() && file.getName().equals("service-def.json");
    }
}
