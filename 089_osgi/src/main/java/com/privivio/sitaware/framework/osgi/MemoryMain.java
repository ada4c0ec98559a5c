/*
 * Picks a memory size for the Java runtime from the machine's physical memory and prints it as one
 * number on standard output.
 */
package com.privivio.sitaware.framework.osgi;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;

/**
 * A helper class for mapping physical memory to Java runtime memory.
 */
public class MemoryMain {

    public static void main(String[] args) {

        String[] minListStr = stripQuotes(args[0]).split(",");
        String[] maxListStr = stripQuotes(args[1]).split(",");
        int maxMem = Integer.parseInt(stripQuotes(args[2]));

        int[] minMemList = toInts(minListStr);
        int[] maxMemList = toInts(maxListStr);

        OperatingSystemMXBean osMBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long memorySizeMB = osMBean.getTotalPhysicalMemorySize() / 1024 / 1024;
        // Every entry is tested and a later match overwrites an earlier one; e.g. thresholds
        // "2048,4096", sizes "512,1024" and 3000 MB of memory give 1024, and no match keeps
        // args[2].
        for (int i = 0; i < minMemList.length; i++) {
            if (memorySizeMB <= minMemList[i]) {
                maxMem = maxMemList[i];
            }
        }

        System.out.println(maxMem);
    }

    private static String stripQuotes(String s) {
        return s.replace("\"", "");
    }

    private static int[] toInts(String... strings) {
        int[] ints = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            // Trimming allows spaces after the commas; a non-number throws NumberFormatException.
            ints[i] = Integer.parseInt(strings[i].trim());
        }
        return ints;
    }
}
