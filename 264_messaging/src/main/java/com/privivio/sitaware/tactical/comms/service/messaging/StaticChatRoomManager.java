package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Static chat room configuration of the messaging service is defined in this
 * class. This class allows the user to define configuration for static chat
 * rooms. The configuration is defined per network.
 * 
 *
 */
@WebService(name = "Messaging",
        targetNamespace = "http://schemas.privivio.com/2011/products/messaging-definition-v1",
        serviceName = "StaticChatRoomManagement")
@JapiAnnotations.SDKProvidedService
public interface StaticChatRoomManager {

	/**
	 * Returns the list of configured static chat room, the list looks like
	 * StaticChatRoomConfiguration(RoomName="#CS:Chat1", Network={
	 * "EFS Network","Layer 2"
	 * "}),StaticChatRoomConfiguration(RoomName="#CS:Chat2",network={
	 * "EFS Network","Layer 2"}),
	 * 
	 * @return Returns the configured static chat room configurations
	 */
	@WebMethod(operationName = "getConfiguredStaticChatRooms")
	public List<StaticChatRoomConfiguration> getConfiguredStaticChatRooms();

	/**
	 * Defines the static chat room configuration to the messaging service. If
	 * the configuration is already defined, then the network configuration is
	 * appended to that. The same chat room name with different classification
	 * can configured.
	 * 
	 * @param staticChatRoom
	 *            The configuration that needs to be set for static chat room.
	 */
	@WebMethod(operationName = "setConfiguredStaticChatRoom")
	public void setConfiguredStaticChatRoom(
			@WebParam(name = "staticChatRoom", mode = WebParam.Mode.IN) StaticChatRoomConfiguration staticChatRoom);

	/**
	 * removes the definition of the particular static chat room. Same chat room
	 * will be removed irrespective of network configured and classification
	 * restrictions.
	 * 
	 * @param staticChatRoomName
	 *            Defines the chat room name would like to remove.
	 */
	@WebMethod(operationName = "removeConfiguredStaticChatRoom")
	public void removeConfiguredStaticChatRoom(
			@WebParam(name = "staticChatRoomName", mode = WebParam.Mode.IN) String staticChatRoomName);
}
