/*
 * Exercises WebFormsUtil end to end. With nothing listening on the forms port, fetching templates
 * throws. An IrisProxy HTTP server then serves templates.json from a temporary folder on that
 * port, and both listed templates are checked. Afterwards, proxy implementations of
 * PersistenceStorage and of the editor check that saveMessageToFile writes the text and returns a
 * reference that finds the file again, and that readFile reads the same text back.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.bm.structuredmessaging.internal.IrisFormsProcessWrapper;
import com.privivio.sitaware.bm.structuredmessaging.internal.StructuredMessageComponent;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import fi.iki.elonen.NanoHTTPD;

import iriswebforms.IrisProxy;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Structured messaging is licensed, so the test begins behind the check, where the activator waits for IRIS Web
 * Forms: the templates the forms server on this machine (its stand-in) lists are read as template items, none
 * while it is down; the message the editor holds is saved as a file of the storage under the reference an
 * attachment keeps.
 */
class WebFormsUtilTest {

    /**
     * The first template fills every field; the second has only ids, so its last use falls back to
     * the epoch.
     */
    private static final String TEMPLATES = "[{\"basicTemplate\":\"APP-11\",\"baseline\":\"D\",\"identifier\":\"SITREP\","
            + "\"template\":\"SITREP\",\"description\":\"Situation report\",\"lastused\":1700000000,\"userTemplate\":false},"
            + "{\"basicTemplate\":\"APP-11\",\"baseline\":\"D\",\"identifier\":\"HOLDING\",\"template\":\"HOLDING\"}]";

    @Test
    void templatesOfTheFormsServerAndASavedMessage(@TempDir Path dir) throws Exception {
        // Runs before any server is on the port, so the failed request surfaces as
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> WebFormsUtil.getInstance().getAvailableTemplates());

        Files.writeString(dir.resolve("templates.json"), TEMPLATES);
        IrisProxy server = new IrisProxy(Integer.parseInt(IrisFormsProcessWrapper.IRIS_PORT), dir);
        // The true argument makes the NanoHTTPD server threads daemons.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            List<TemplateItem> templates = WebFormsUtil.getInstance().getAvailableTemplates();
            assertEquals(2, templates.size());
            TemplateItem sitrep = templates.get(0);
            assertEquals("SITREP", sitrep.getId());
            assertEquals("APP-11", sitrep.getBasicTemplate());
            assertEquals("Situation report", sitrep.getDescription());
            // 1700000000 seconds times 1000 gives these milliseconds.
            assertEquals(1700000000000L, sitrep.getLastUsed().getTime());
            assertFalse(sitrep.isUserTemplate());
            assertEquals(0, templates.get(1).getLastUsed().getTime());
            // Succeeds only because getAvailableTemplates returns a list the caller may change.
            templates.remove(1);
        } finally {
            server.stop();
        }

        PersistenceStorage storage = (PersistenceStorage) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PersistenceStorage.class}, (proxy, method, args) -> {
                    PersistenceId id = (PersistenceId) args[0];
                    // Every storage method maps the id to dir/TYPE/path/name without creating
                    // anything; the mkdirs in saveMessageToFile makes the folders.
                    return dir.resolve(id.getType().name()).resolve(id.getPath()).resolve(id.getName()).toFile();
                });
        StructuredMessageComponent editor = (StructuredMessageComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {StructuredMessageComponent.class}, (proxy, method, args) -> "<message>SITREP</message>");
        String reference = WebFormsUtil.saveMessageToFile(editor, "m1.irs", storage);
        // Rebuilding the id from the returned reference shows that the reference alone finds the
        // file.
        Path saved = storage.getOrCreateFile(PersistenceId.create(reference)).toPath();
        assertEquals(dir.resolve("USER_DATA/StructuredMessages/m1.irs"), saved);
        assertEquals("<message>SITREP</message>", Files.readString(saved));
        assertEquals("<message>SITREP</message>", WebFormsUtil.readFile(saved.toFile()).toString());
    }
}
