package com.privivio.sitaware.bm.dct.internal.model.driveselection;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Helper class to find a call-sign written to a drive.
 */
class CallSignFinder {
	/**
	 * Defines the name of the file that has to be written to the drive that is to be a valid target for copying files from or to
	 */
	private static final String BM_KEY_ID = "bm-key.id";

	/**
	 * Chech whether a call sign is written on a drive or a plain drive. Returns null if no call-sign is found.
	 *
	 * @param drivePath the path to the drive that is to be checked
	 * @return the call-sign or null if no call-sign is found
	 */
	static String findCallSign(Path drivePath) {
		// The file is looked up directly in the given folder; subfolders are not searched.
		Path bmKeyPath = drivePath.resolve(BM_KEY_ID);
		if (Files.exists(bmKeyPath)) {
			try {
				List<String> lines = Files.readAllLines(bmKeyPath, Charset.forName("UTF-8"));
				// Only the first line is used as the call sign. An empty file gives null, not an
				// empty string.
				if (lines.size() > 0) {
					return lines.get(0);
				}
				else {
					return null;
				}
			}
			catch (IOException e) {
				// A file that exists but cannot be read is treated the same as a missing file.
				return null;
			}
		}
		else {
			return null;
		}
	}

}
