// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util.concurrent;

import com.luciad.model.ILcdModel;

public class TLcdLockUtil {
    public static void readLock(ILcdModel a0) {}
    public static void readUnlock(ILcdModel a0) {}
    public static void writeLock(ILcdModel a0) {}
    public static void writeUnlock(ILcdModel a0) {}
}
