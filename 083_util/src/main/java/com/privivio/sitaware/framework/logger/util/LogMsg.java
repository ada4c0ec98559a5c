package com.privivio.sitaware.framework.logger.util;

public class LogMsg {

    private final String logMsgString;
    private final Object[] logMsgObjects;

    // Intended for logging a string only
    public LogMsg(String logMsgString) {
        // The cast passes a null array rather than an array holding one null element, so no
        // placeholder arguments are stored.
        this(logMsgString, (Object[]) null);
    }

    // Intended for logging a message together with its placeholder arguments
    public LogMsg(String logMsgString, Object... logMsgObjects) {
        this.logMsgString = logMsgString;
        this.logMsgObjects = logMsgObjects;
    }

    public String getLogMsgString() {
        return logMsgString;
    }

    public Object[] getLogMsgObjects() {
        return logMsgObjects;
    }
}
