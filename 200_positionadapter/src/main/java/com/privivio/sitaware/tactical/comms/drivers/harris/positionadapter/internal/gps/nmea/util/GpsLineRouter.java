/*
 * Routes each incoming text line to listeners. The fallback, if set, receives every line, and the
 * line then goes to the listener of the first added prefix it starts with.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.gps.nmea.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class GpsLineRouter implements LineListener {
	private LineListener fallback;
	private final Map<String, LineListener> routes = new LinkedHashMap<>();
	private final Collection<String> prefixes = new ArrayList<>();
	
    
	@Override
	public void onLine(String line) {
		
		
        
		if (fallback != null) {
			fallback.onLine(line);
			
			
		}
		// This lock is shared with addRoute so that routes can be added while lines arrive.
		// Earlier prefixes win, so adding "$GP" before "$GPGGA" sends GGA lines to the "$GP"
		// listener.
		synchronized(prefixes) {
			for (String prefix : prefixes) {
				if (line.startsWith(prefix)) {
					routes.get(prefix).onLine(line);
					
					
					break;
				}
				
			}
		}

        
	}
	
	public void setFallback(LineListener listener) {
		fallback = listener;
		
		
	}
	
	public void addRoute(String prefix, LineListener listener) {
		synchronized(prefixes) {
			prefixes.add(prefix);
			routes.put(prefix, listener);
			
		}
		
	}

	
}
