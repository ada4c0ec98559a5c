package com.privivio.sitaware.tactical.comms.service.honestytrace;

import java.io.IOException;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Published through JAX-WS. Each operationName and WebParam name is part of the wire contract, so
 * renaming one breaks existing clients even when the Java method name stays unchanged.
 */
@WebService
public interface HonestyTraceService {
	/**
	 * Sets a bookmark
	 *
	 * @param text Text of the bookmark
	 */
	@WebMethod(operationName = "setBookmark")
	void setBookmark(@WebParam(name = "text", mode = WebParam.Mode.IN) String text);

	/**
	 * Gets a list of all bookmarks so far
	 * @return List of bookmarks
	 */
	@WebMethod(operationName = "getBookmarks")
	List<Bookmark> getBookmarks();

	/**
	 * Exports the data
	 * @param callSign Callsign for the trace
	 * @param fromBookmark Bookmark to export from
	 * @param fileName Filename
	 * @return The exported data
	 * @throws IOException if the export fails
	 */
	@WebMethod(operationName = "exportData")
	byte[] exportData(
			@WebParam(name = "callSign",mode = WebParam.Mode.IN ) String callSign,
			@WebParam(name = "fromBookmark",mode = WebParam.Mode.IN ) Bookmark fromBookmark,
			@WebParam(name = "fileName",mode = WebParam.Mode.IN ) String fileName) throws IOException;
}
