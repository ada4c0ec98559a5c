// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdCache {
    public void clearCache() {}
    public Object getCachedObject(Object key) { return null; }
    public void insertIntoCache(Object key, Object value) {}
    public Object removeCachedObject(Object key) { return null; }
}
