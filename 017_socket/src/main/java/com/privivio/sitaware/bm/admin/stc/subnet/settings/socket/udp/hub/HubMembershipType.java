/*
 * Lists the two hub membership roles, Client and Server.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.hub;

public enum HubMembershipType {
    Client,
    Server
}
