package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.UtilResourceManager;

/**
 * Utility class handling conversions/presentations of sizes of various kind.
 */
public class SizeUtil  {
	private static final UtilResourceManager RM = UtilResourceManager.getRM();

	private static final int K = 1024;
	private static final float KB = K;
	/**
	 * Binary units: 1 MB is 1,048,576 bytes. Float division gives fractions, e.g. 1536 bytes is
	 * 1.5 KB.
	 */
	private static final float MB = K * KB;
	private static final float GB = K * MB;
	private static final float TB = K * GB;	   
	
	/**
	 * Get a file size value, properly labeled as B/KB/MB/GB or TB depending on size.
	 * @param fileSize The size in bytes.
	 * @return a formatted string of the provided size.
	 */
	public static String getFileSizeString(long fileSize) {

	        // Thresholds are checked from largest to smallest so the biggest fitting unit is used.
	        if (fileSize >= TB) {
	        	return RM.format("SizeUtil.TB", fileSize / TB);
	        } else if (fileSize >= GB) {
	        	return RM.format("SizeUtil.GB", fileSize / GB);
	        } else if (fileSize >= MB) {
	        	return RM.format("SizeUtil.MB", fileSize / MB);
	        } else if (fileSize >= KB) {
	        	return RM.format("SizeUtil.KB", fileSize / KB);
	        } else {
	        	return RM.format("SizeUtil.B", fileSize);
	        } 
	}
}
