/*
 * Reads the list of message templates from the web forms utility once, when the single shared
 * instance is built, and caches it. Callers ask through a callback: once the list has been read,
 * the callback runs at once with the cached list; before that, it is queued and run after the
 * read. A null list from the utility reaches callbacks as an empty Optional. One lock guards the
 * cached list, the read flag and the queue.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal;

import com.privivio.sitaware.bm.structuredmessaging.internal.util.TemplateItem;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.WebFormsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SchemaTemplatesFetcher {
    // Logger
    private static final Logger logger = LoggerFactory.getLogger(SchemaTemplatesFetcher.class);

    /**
     * Built eagerly when the class is initialized, so the template read in the constructor happens
     * then, on that thread.
     */
    private static final SchemaTemplatesFetcher instance = new SchemaTemplatesFetcher();

    private final Object LOCK = new Object();
    private final int MAX_ATTEMPTS = 10;
    private final int SLEEP_BETWEEN_ATTEMPTS = 5000;
    private final int MAX_BASEDIR_LENGTH = 104;

    private volatile List<TemplateItem> templates = null;

    private volatile boolean read = false;

    private ArrayList<Consumer<Optional<List<TemplateItem>>>> subscribers = new ArrayList(5);

    /**
     * Constructor. Retrieves and caches the available templates.
     */
    private SchemaTemplatesFetcher() {
        retrieveAndCacheTemplates();
    }

    public static SchemaTemplatesFetcher getInstance() {
        return instance;
    }

    private Optional<List<TemplateItem>> tryGetAvailableTemplates() {
        synchronized (LOCK) {
            return  Optional.ofNullable(templates);
        }
    }

    public void tryGetAvailableTemplates(Consumer<Optional<List<TemplateItem>>> callback) {
        synchronized (LOCK) {
            // The callback runs on the calling thread while LOCK is held.
            if(!this.read) {
                subscribers.add(callback);
            } else {
                callback.accept(tryGetAvailableTemplates());
            }
        }
    }

    private void retrieveAndCacheTemplates() {
        List<TemplateItem> localTemplates = WebFormsUtil.getInstance().getAvailableTemplates();

        // The cache is filled and the flag set before queued subscribers are told, so a callback
        // arriving after this point gets the cached list directly instead of joining the queue.
        updateTemplates(localTemplates);

        notifySubscribers(localTemplates);
    }

    private void updateTemplates(List<TemplateItem> localTemplates) {
        synchronized (LOCK) {
            this.templates = localTemplates;
            this.read = true;
        }
    }

    private void notifySubscribers(List<TemplateItem> localTemplates) {
        Optional<List<TemplateItem>> optional = Optional.ofNullable(localTemplates);
        synchronized (LOCK) {
            for (Consumer<Optional<List<TemplateItem>>> subscriber : subscribers) {
                subscriber.accept(optional);
            }
        }
    }

}
