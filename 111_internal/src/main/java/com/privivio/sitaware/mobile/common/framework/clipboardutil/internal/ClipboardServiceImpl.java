/*
 * Serves clipboard text through a replaceable provider: getString forwards to the current
 * provider, which starts as the default one and can be swapped by package code such as the module
 * loader. A later provider replaces the earlier one for every following call.
 */
package com.privivio.sitaware.mobile.common.framework.clipboardutil.internal;

import com.privivio.sitaware.mobile.common.framework.clipboardutil.internal.provider.ClipboardProvider;
import com.privivio.sitaware.mobile.common.framework.clipboardutil.internal.provider.DefaultClipboardProvider;
import com.privivio.sitaware.mobile.common.framework.clipboardutilapi.ClipboardService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClipboardServiceImpl implements ClipboardService {

    private Logger logger = LoggerFactory.getLogger(ClipboardServiceImpl.class);
    private ClipboardProvider clipboardProvider = new DefaultClipboardProvider();

    @Override
    public String getString() {
        if (clipboardProvider != null) {
            return clipboardProvider.getString();
        }

        // Reached only if the provider was set to null; the caller then gets an empty string and
        // an error is logged, not an exception.
        logger.error("Clipboard Provider is null");
        return "";
    }

    /**
     * Set the clipboardProvider for this service,
     * if a clipboardProvider wants to override the {@link DefaultClipboardProvider}
     * @param clipboardProvider
     */
    void setClipboardProvider(ClipboardProvider clipboardProvider) {
        this.clipboardProvider = clipboardProvider;
    }
}
