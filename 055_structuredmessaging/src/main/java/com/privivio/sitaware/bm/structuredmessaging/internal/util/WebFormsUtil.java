/*
 * Wraps the local forms server and the files that hold messages. A singleton fetches the server's
 * template list over HTTP on localhost at the forms port, opening a new ServerAdapter on each call
 * and disposing of it afterwards. Static helpers build action bar items that forward to a
 * StructuredMessageComponent. Other static helpers save or read message text as UTF-8, either
 * under the storage's USER_DATA StructuredMessages folder or at a given path. All fields are
 * static and final, so no mutable state is shared between calls.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal.util;

import com.privivio.iris.forms.ServerAdapter;
import com.privivio.iris.forms.ServerException;
import com.privivio.iris.forms.utils.Protocol;
import com.privivio.iris.forms.utils.TemplateObject;
import com.privivio.sitaware.bm.structuredmessaging.internal.IrisFormsProcessWrapper;
import com.privivio.sitaware.bm.structuredmessaging.internal.StructuredMessageComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Talks to IRIS Web Forms on this machine (its templates) and keeps structured messages in files.
 */
public final class WebFormsUtil {

    private static final Logger logger = LoggerFactory.getLogger(WebFormsUtil.class);
    private static final ResourceManager rbr = new ResourceManager(WebFormsUtil.class);
    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach it;
     * only getAvailableTemplates needs the instance.
     */
    private static final WebFormsUtil instance = new WebFormsUtil();
    /**
     * The folder under USER_DATA where saveMessageToFile places new messages.
     */
    private static final String MESSAGES_PATH = "StructuredMessages";

    private WebFormsUtil() {
    }

    public static WebFormsUtil getInstance() {
        return instance;
    }

    /**
     * Asks IRIS Web Forms for its templates.
     *
     * @return the templates, in a list the caller may change
     * @throws IllegalStateException if IRIS Web Forms does not answer
     */
    public List<TemplateItem> getAvailableTemplates() {
        // Declared outside the try so the finally block can dispose of whatever adapter was built,
        // including after a failed request.
        ServerAdapter server = null;
        try {
            // The port constant is a String parsed here, so a non-numeric value surfaces as
            // NumberFormatException rather than IllegalStateException.
            server = new ServerAdapter(Protocol.HTTP, "localhost", Integer.valueOf(IrisFormsProcessWrapper.IRIS_PORT), "");
            List<TemplateItem> templates = new ArrayList<>();
            // Each TemplateObject maps to one TemplateItem in the server's order; an empty server
            // list gives an empty ArrayList.
            for (TemplateObject template : server.getSchemaTemplates().getTemplates()) {
                templates.add(new TemplateItem(template));
            }
            return templates;
        } catch (ServerException e) {
            // ServerException becomes an unchecked IllegalStateException; the tests' polling loop
            // reads that as the server being down.
            throw new IllegalStateException("IRIS Web Forms did not answer: " + e.getMessage(), e);
        } finally {
            if (server != null) {
                // Runs on success and on failure alike, so every call releases its adapter and
                // nothing is kept between calls.
                server.dispose();
            }
        }
    }

    public static ActionBarMenuItem getValidateButton(StructuredMessageComponent smc) {
        // Validation runs on the main executor, not on the thread that delivers the event, and its
        // boolean result is discarded here; the label falls back to English when the bundle lacks
        // the key.
        return new ActionBarMenuItem(rbr.getString("Action.Validate", "Validate"),
                event -> ExecutorServiceFactory.getMainExecutorService().execute(smc::isCurrentMessageValid));
    }

    public static ActionBarMenuItem getCopyButton(StructuredMessageComponent smc) {
        // Unlike validate, copy and paste run directly on the thread that delivers the event.
        return new ActionBarMenuItem(rbr.getString("Action.Copy", "Copy"), GlyphReader.instance().getGlyph('\ue614'), event -> smc.copy());
    }

    public static ActionBarMenuItem getPasteButton(StructuredMessageComponent smc) {
        return new ActionBarMenuItem(rbr.getString("Action.Paste", "Paste"), GlyphReader.instance().getGlyph('\ue613'), event -> smc.paste());
    }

    /**
     * Saves the current message in a new file of the storage.
     *
     * @return the reference of the file ({@link PersistenceId#toString()})
     */
    public static String saveMessageToFile(StructuredMessageComponent smc, String fileName, PersistenceStorage ps) {
        // The returned reference is this id's toString; the test shows that PersistenceId.create
        // on it leads back to the same file.
        PersistenceId id = new PersistenceId(DataType.USER_DATA, MESSAGES_PATH, fileName);
        try {
            File file = ps.getOrCreateFile(id);
            // Files.write does not create folders, so the parent chain is made first; the mkdirs
            // result is ignored, and an existing folder is fine.
            file.getParentFile().mkdirs();
            // With no options, Files.write creates the file or truncates it, so an existing file
            // of the same name is overwritten.
            Files.write(file.toPath(), smc.getCurrentMessage().getBytes(StandardCharsets.UTF_8));
            return id.toString();
        } catch (IOException e) {
            logger.error("Could not save the structured message " + id, e);
            // Failure is logged and signalled by null rather than by an exception, so callers must
            // check the result.
            return null;
        }
    }

    /**
     * Saves the current message over the file it was opened from.
     */
    public static void saveMessageToOriginalFile(StructuredMessageComponent smc, String path) throws IOException {
        // Unlike saveMessageToFile, this makes no parent folders and lets IOException propagate;
        // the target is created or truncated.
        Files.write(new File(path).toPath(), smc.getCurrentMessage().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @return the text of the file; empty when it cannot be read
     */
    public static StringBuilder readFile(File file) {
        try {
            // Reads the whole file at once and decodes it as UTF-8, matching how the save methods
            // write; malformed bytes are replaced, not rejected.
            return new StringBuilder(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error("Could not read the structured message " + file, e);
            // A missing or unreadable file gives an empty builder, which callers cannot tell apart
            // from an empty file.
            return new StringBuilder();
        }
    }
}
