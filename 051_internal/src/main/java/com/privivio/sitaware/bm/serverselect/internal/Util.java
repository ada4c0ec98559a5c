/*
 * Reads an endpoint's CXF web-service address property and returns that URL's host, or an empty
 * string when the address cannot be parsed.
 */
package com.privivio.sitaware.bm.serverselect.internal;

import java.net.MalformedURLException;
import java.net.URL;

import org.osgi.service.remoteserviceadmin.EndpointDescription;

public class Util {
	private Util(){
		//This is a util class, and should not be instantiated
	}
	
	public static String GetHostAddr(EndpointDescription ed) {
		String XAddr = (String) ed.getProperties().get("org.apache.cxf.ws.address");
		// Stays empty if URL parsing fails, so callers get "" instead of an exception.
		String host = "";
		try {
			URL url = new URL(XAddr);
			host = url.getHost();
		} catch (MalformedURLException ex) {

		}
		return host;
	}
}
