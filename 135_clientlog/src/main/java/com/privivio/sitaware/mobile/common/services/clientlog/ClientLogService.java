package com.privivio.sitaware.mobile.common.services.clientlog;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
*	REST Service used to add messages to the log
*/
@Path("/log")
public interface ClientLogService {
	
	/**
	* Adds a log message to the log. 
	* 
	* @param msg log message 
	* @return the log message that was added to the log
	* @throws Exception if the message could not be added
	*/
	@POST
	@Path("/")
    @Produces(MediaType.APPLICATION_JSON)
	public LogMessage addMessageToLog(LogMessage msg) throws Exception;

}
