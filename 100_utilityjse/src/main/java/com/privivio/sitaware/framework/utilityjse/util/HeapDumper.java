package com.privivio.sitaware.framework.utilityjse.util;

import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a heap dump of this virtual machine through its HotSpot diagnostic management bean.
 */
public final class HeapDumper {

    private static final Logger logger = LoggerFactory.getLogger(HeapDumper.class);
    private static final String HOTSPOT_DIAGNOSTIC = "com.sun.management:type=HotSpotDiagnostic";

    private HeapDumper() {
    }

    /**
     * @param fileName the .hprof file to write; it must not exist yet
     * @param live     true to dump only the objects still reachable
     */
    public static void dumpHeap(String fileName, boolean live) {
        try {
            ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(HOTSPOT_DIAGNOSTIC), "dumpHeap",
                    new Object[]{fileName, live}, new String[]{String.class.getName(), boolean.class.getName()});
        } catch (Exception e) {
            logger.error("Could not write the heap dump " + fileName, e);
        }
    }
}
