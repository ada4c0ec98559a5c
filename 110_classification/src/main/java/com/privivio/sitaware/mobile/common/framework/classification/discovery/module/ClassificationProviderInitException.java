package com.privivio.sitaware.mobile.common.framework.classification.discovery.module;

/**
 * If the {@link com.privivio.sitaware.framework.classification.ClassificationsProvider} can't
 * by instantiated from the {@link com.privivio.sitaware.framework.classification.util.ClassificationUtil}
 * then a {@link ClassificationProviderInitException} will be thrown to prevent a null
 * {@link com.privivio.sitaware.framework.classification.ClassificationsProvider}.
 *
 */
public class ClassificationProviderInitException extends RuntimeException {

    /**
     * Constructor.
     *
     * @param message the detailed message
     * @param cause   the exception that caused this
     */
    public ClassificationProviderInitException(final String message, final Throwable cause) {
        // Unchecked, so it can leave a @Provides method without a throws clause. The original
        // InvalidClassificationException is kept as the cause.
        super(message, cause);
    }
}
