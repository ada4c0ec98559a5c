// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdCache {
    public void clearCache() {}
    public Object getCachedObject(Object a0) { return null; }
    public void insertIntoCache(Object a0, Object a1) {}
    public Object removeCachedObject(Object a0) { return null; }
}
