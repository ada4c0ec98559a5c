/*
 * Mutable holder that ReceiverUtils.parseReceivers fills, one list per receiver kind plus a flag
 * for messages addressed to everyone.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for storing all the recipients of a Message.
 *
 */
public class Recipients {
    /**
     * Whether the message is addressed to everyone
     */
    boolean sendToAll = false;
    /**
     * Receiver names classified as callsigns, kept as given, including duplicates.
     */
    List<String> callsigns = new ArrayList<>();
    /**
     * Platform ids parsed as numbers from receiver names with the platform prefix removed.
     */
    List<Long> platformIds = new ArrayList<>();
    /**
     * Vehicle ids with the vehicle prefix removed, kept as strings.
     */
    List<String> vehicleIds = new ArrayList<>();
    List<String> chatRooms = new ArrayList<>();
    List<String> staticChatRooms = new ArrayList<>();
    /**
     * Organization names taken from group 2 of the organization pattern, not the full receiver
     * name.
     */
    List<String> organizations = new ArrayList<>();

    public boolean getSendToAll() {
        return sendToAll;
    }

    public void setSendToAll(boolean sendToAll) {
        this.sendToAll = sendToAll;
    }

    /**
     * Getters return the live lists, so callers adding to them change this object; setters store
     * the given list reference directly.
     */
    public List<String> getCallsigns() {
        return callsigns;
    }

    public void setCallsigns(List<String> callsigns) {
        this.callsigns = callsigns;
    }

    public List<Long> getPlatformIds() {
        return platformIds;
    }

    public void setPlatformIds(List<Long> platformIds) {
        this.platformIds = platformIds;
    }

    public List<String> getVehicleIds() {
        return vehicleIds;
    }

    public void setVehicleIds(List<String> vehicleIds) {
        this.vehicleIds = vehicleIds;
    }

    public List<String> getChatRooms() {
        return chatRooms;
    }

    public void setChatRooms(List<String> chatRooms) {
        this.chatRooms = chatRooms;
    }

    public List<String> getStaticChatRooms() {
        return staticChatRooms;
    }

    public void setStaticChatRooms(List<String> staticChatRooms) {
        this.staticChatRooms = staticChatRooms;
    }

    public List<String> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<String> organizations) {
        this.organizations = organizations;
    }
}
