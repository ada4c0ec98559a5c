package com.privivio.commons.windowseventlog;

import com.sun.jna.platform.win32.Advapi32;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.platform.win32.WinReg;

import java.util.logging.Level;

/**
 * Writes entries to a custom log of the Windows event log. The log and each source are registered in the registry
 * on first use, which needs administrator rights (the installer does it through EventLogRegister).
 */
public class WindowsEventLogger {
    private static final String EVENT_LOG_KEY = "SYSTEM\\CurrentControlSet\\Services\\EventLog\\";

    private final String logKey;
    private final int size;

    /**
     * @param logName   the name of the log
     * @param size      the largest entry, in bytes, that the log takes
     * @param retention seconds an entry is kept
     */
    public WindowsEventLogger(String logName, int size, int retention) {
        this.logKey = EVENT_LOG_KEY + logName;
        this.size = size;
        if (!Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, logKey)) {
            Advapi32Util.registryCreateKey(WinReg.HKEY_LOCAL_MACHINE, logKey);
            Advapi32Util.registrySetIntValue(WinReg.HKEY_LOCAL_MACHINE, logKey, "Retention", retention);
        }
    }

    /**
     * Writes one entry from the source; SEVERE becomes an error entry, WARNING a warning, the rest information.
     */
    public void auditLog(String message, Level level, String source) {
        String sourceKey = logKey + "\\" + source;
        if (!Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, sourceKey)) {
            Advapi32Util.registryCreateKey(WinReg.HKEY_LOCAL_MACHINE, sourceKey);
        }
        int type = Level.SEVERE.equals(level) ? WinNT.EVENTLOG_ERROR_TYPE
                : Level.WARNING.equals(level) ? WinNT.EVENTLOG_WARNING_TYPE : WinNT.EVENTLOG_INFORMATION_TYPE;
        WinNT.HANDLE handle = Advapi32.INSTANCE.RegisterEventSource(null, source);
        if (handle == null) {
            throw new Win32Exception(com.sun.jna.platform.win32.Kernel32.INSTANCE.GetLastError());
        }
        try {
            Advapi32.INSTANCE.ReportEvent(handle, type, 0, 0, null, 1, 0, new String[] {message}, null);
        } finally {
            Advapi32.INSTANCE.DeregisterEventSource(handle);
        }
    }

    /**
     * @return the largest entry, in bytes, that the log takes
     */
    public int getEventlogSize() {
        return size;
    }
}
