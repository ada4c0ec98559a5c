package com.privivio.sitaware.tactical.comms.drivers.ppp.rasdial;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Parses the text output of the windows RasDial command.
 */
public class RasDialOutputParser {

	/**
	 * Reads all non-empty lines of the rasdial output and returns those between the first and the last line.
	 * 
	 * @param reader
	 *             the rasdial output.
	 * @return the non-empty lines without the first and the last one, or an empty list if there are fewer than two.
	 * @throws IOException
	 *             if unable to read from reader.
	 */
	public static List<String> parseLines(BufferedReader reader) throws IOException {
		String reply = reader.readLine();
		LinkedList<String> lines = new LinkedList<String>();
		while (reply != null) {
			// Blank lines are dropped first, so the trimming below removes the first and last
			// non-empty lines.
			if (!reply.isEmpty()) {
				lines.add(reply);
			}
			reply = reader.readLine();
		}
		// For example, header, "A", "B", footer gives [A, B]. Exactly two non-empty lines also
		// give an empty list.
		if (lines.size() < 2) {
			return Collections.emptyList();
		}
		// Drop the leading and trailing lines that surround the connection names
		lines.removeFirst();
		lines.removeLast();
		return lines;
	}

}
