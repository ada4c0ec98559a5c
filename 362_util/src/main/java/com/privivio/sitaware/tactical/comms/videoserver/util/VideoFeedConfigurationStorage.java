package com.privivio.sitaware.tactical.comms.videoserver.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used for storing video feed configuration between restart, in a JSON file.
 *
 * @param <T> The type of the video feed configuration.
 */
public class VideoFeedConfigurationStorage<T> {

    private static final Logger logger = LoggerFactory.getLogger(VideoFeedConfigurationStorage.class);

    private static final String STORAGE_FOLDER = "videoconfig";

    private final PersistenceStorage persistenceStorage;
    private final String fileName;
    private final Class<T> clazz;

    /**
     * Creates a new storage class.
     *
     * @param persistenceStorage The persistence storage to use for storing the configurations.
     * @param configurationId The identifier to be used to name the underlying storage file.
     * @param clazz The class of the object to store.
     */
    public VideoFeedConfigurationStorage(PersistenceStorage persistenceStorage,
                                         String configurationId, Class<T> clazz) {
        this.persistenceStorage = persistenceStorage;
        // For configurationId "rtsp", the file is videoconfig/rtsp.json.
        this.fileName = configurationId + ".json";
        this.clazz = clazz;
    }

    /**
     * Loads all configurations from disk.
     *
     * @return all configurations from disk.
     */
    @SuppressWarnings("unchecked")
    public Collection<T> loadConfigurations() {
        try {
            if (persistenceStorage.fileExists(STORAGE_FOLDER, fileName)) {
                try (InputStream is = persistenceStorage.createInputStream(STORAGE_FOLDER, fileName);
                     InputStreamReader reader = new InputStreamReader(is)) {
                    // T is erased at runtime, so a zero-length T[] is created only to obtain the
                    // array class Gson needs to deserialize into.
                    Object arr = Array.newInstance(clazz, 0);
                    // Empty content makes fromJson return null, which ends in the empty list
                    // below.
                    final Object config = new Gson().fromJson(reader, arr.getClass());
                    if (config != null) {
                        // Arrays.asList returns a fixed-size list backed by the array, so callers
                        // cannot add or remove entries.
                        return Arrays.asList((T[]) config);
                    }
                }
            }
        } catch (IOException e) {
            logger.error("Error loading video feed information from " + fileName, e);
        }
        // A missing file, empty content or an IOException all give an immutable empty list.
        // Malformed JSON raises Gson's unchecked exception, which is not caught here.
        return Collections.emptyList();
    }

    /**
     * Stores all video feed configurations on disk.
     *
     * @param configurations The video feed configurations to store.
     */
    public void storeConfigurations(Collection<T> configurations) {
        // Each call rewrites the whole file with the full collection. Failures are only logged and
        // never reported to the caller.
        try (OutputStream os = persistenceStorage.createOutputStream(STORAGE_FOLDER, fileName);
             OutputStreamWriter writer = new OutputStreamWriter(os)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            gson.toJson(configurations, writer);
        } catch (IOException e) {
            logger.error("Error storing " + fileName, e);
        }
    }

}
