package com.privivio.sitaware.mobile.common.framework.clipboardutil.internal.provider;

/**
 * Implement this in your clipboard provider and the
 * {@link com.privivio.sitaware.mobile.common.framework.clipboardutil.internal.ClipboardUtilModuleLoader} will register the
 * presence of it.
 */
public interface ClipboardProvider {

    /**
     * Get the string value of current clipboard.
     *
     * @return String value
     */
    String getString();
}
