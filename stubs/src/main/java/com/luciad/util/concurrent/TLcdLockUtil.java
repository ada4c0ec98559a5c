// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util.concurrent;

import com.luciad.model.ILcdModel;

public class TLcdLockUtil {
    public static void readLock(ILcdModel model) {}
    public static void readUnlock(ILcdModel model) {}
    public static void writeLock(ILcdModel model) {}
    public static void writeUnlock(ILcdModel model) {}
}
