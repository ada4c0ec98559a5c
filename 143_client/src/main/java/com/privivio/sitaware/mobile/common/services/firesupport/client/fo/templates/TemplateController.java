/*
 * Loads and saves the user's fire mission templates as one JSON file in the USER_DATA area of the
 * persistence storage. readFmTemplates checks that the file exists, reads its bytes as UTF-8,
 * turns them into FmTemplate objects through JsonService and sorts them by index. If the file is
 * absent, it writes the defaults first so that later reads find a file. The lock is taken only
 * inside readFmTemplates; saveFireMissionTemplates runs without it unless it is called from within
 * a read.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for FireMission Template.
 */
@Singleton
public class TemplateController {

    private static final Logger logger = LoggerFactory.getLogger(TemplateController.class);

    private static final String FIRE_SUPPORT_DIRECTORY = "FireSupport";
    private static final String FIRE_MISSIONS_TEMPLATE_DIRECTORY = FIRE_SUPPORT_DIRECTORY + "/" + "FireMissionTemplates";
    private static final String FIRE_MISSION_TEMPLATES_JSON = "FmTemplates.json";
    /**
     * Built once and shared by every existence check, read and write, so all of them refer to the
     * same file.
     */
    private static final PersistenceId persistenceId =
            new PersistenceId(DataType.USER_DATA, FIRE_MISSIONS_TEMPLATE_DIRECTORY, FIRE_MISSION_TEMPLATES_JSON);

    private final PersistenceStorageInternal persistenceStorageInternal;
    private final JsonService jsonService;
    /**
     * Serializes the check-then-read-or-restore sequence, so two readers cannot both find the file
     * missing and both write defaults.
     */
    private final Object fireMissionFileLock = new Object();

    @Inject
    public TemplateController(PersistenceStorageInternal persistenceStorageInternal, JsonService jsonService) {
        this.persistenceStorageInternal = persistenceStorageInternal;
        this.jsonService = jsonService;
    }

    /**
     * Read FireMission Templates stored in a file.
     *
     * @return the stored templates sorted by index, or the default templates if none are stored.
     */
    public List<FmTemplate> readFmTemplates() {
        synchronized (fireMissionFileLock) {
            try {
                List<FmTemplate> fmTemplateItems;
                if (persistenceStorageInternal.fileExists(persistenceId)) {
                    String templates = readTemplatesJsonFile();
                    // A null here means readTemplatesJsonFile hit an I/O error, which gives an
                    // empty list rather than the defaults.
                    if (templates == null) {
                        return Collections.emptyList();
                    }
                    FmTemplate[] fmTemplateItemArray = jsonService.fromJson(templates, FmTemplate[].class);
                    //Sorting by index
                    Arrays.sort(fmTemplateItemArray, Comparator.comparingInt(FmTemplate::getIndex));
                    // Arrays.asList returns a fixed-size list backed by the array, so callers
                    // cannot add or remove entries; the defaults branch returns an ArrayList
                    // instead.
                    fmTemplateItems = Arrays.asList(fmTemplateItemArray);
                } else {
                    // Restore default templates
                    fmTemplateItems = FmTemplateDefaultSettingsProvider.getDefaultFmTemplates();
                    // The boolean result is not checked, so the defaults are returned even if
                    // writing fails, and the next read will try to restore them again.
                    saveFireMissionTemplates(fmTemplateItems);
                }
                return fmTemplateItems;
            } catch (IOException e) {
                logger.error("Failed to read stored FireMissions", e);
                return Collections.emptyList();
            }
        }
    }

    /**
     * Saves the changes made to the templates into the templates json file
     * @param templates - A list of FM Templates.
     * @return true if successfully saved, false otherwise
     */
    public boolean saveFireMissionTemplates(List<FmTemplate> templates) {
        try (OutputStream os = persistenceStorageInternal.createOutputStream(persistenceId);
             BufferedOutputStream bos = new BufferedOutputStream(os)) {
            // The whole list is serialized before any byte is written, and it is encoded as UTF-8
            // to match the decoding in readTemplatesJsonFile.
            String fmTemplatesJson = jsonService.toJson(templates);
            bos.write(fmTemplatesJson.getBytes(StandardCharsets.UTF_8));
            // The return value is fixed first, but the buffered stream is still flushed and closed
            // afterwards; an IOException on close is caught below and the method returns false
            // instead.
            return true;
        } catch (IOException e) {
            logger.error("Error saving templates", e);
            return false;
        }
    }

    private String readTemplatesJsonFile() {
        try {
            String templateJson;
            File file = persistenceStorageInternal.getFile(persistenceId);
            try (InputStream in = new FileInputStream(file)) {
                // The buffer is sized from the file length cast to int, so the file must be under
                // 2 GB; an empty file produces an empty string.
                byte[] bytes = new byte[(int) file.length()];
                int off = 0;
                int length = bytes.length;

                int result;
                // read may return fewer bytes than requested, so the loop continues until the
                // buffer is full or the stream ends. For example, a 10000-byte file read as 8192
                // bytes and then 1808 bytes ends with off equal to 10000.
                while (off < length &&
                        (result = in.read(bytes, off, length - off)) != -1) {
                    off += result;
                }
                templateJson = new String(bytes, StandardCharsets.UTF_8);
            }
            return templateJson;
        } catch (IOException e) {
            logger.error("Error reading templates", e);
        }
        // Reached only after an error has been logged; readFmTemplates treats null as a failed
        // read.
        return null;
    }
}
