package com.privivio.sitaware.framework.utilityjse.exception;

/**
 * Utility for editing and querying exceptions and it's nested causes
 */
public class ExceptionUtil {

    /**
     * Returns the innermost nested exception, found by following the chain of
     * <code>ex.getCause()</code>.
     *
     * @param ex inspected exception
     *
     * @return Root cause exception, or <code>null</code> if given exception is null.
     *         Given exception is returned if it has no cause.
     */
    public static Throwable getRootException(Throwable ex) {
        if (ex == null) {
            return null;
        }
        // This ends for a Throwable whose cause is itself, since getCause reports null in that
        // case.
        while (ex.getCause() != null) {
            ex = ex.getCause();
        }
        return ex;
    }
}
