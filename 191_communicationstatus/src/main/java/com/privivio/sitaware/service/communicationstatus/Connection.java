/*
 * Plain bean holding one network device's name and its connection status, with a no-argument
 * constructor and setters so it can be created empty and filled field by field, and a two-value
 * constructor for direct creation.
 */
package com.privivio.sitaware.service.communicationstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * The connection status of one network device, by name.
 */
@JapiAnnotations.SDKUsersImplement
public class Connection {

    private String name;
    private ConnectionStatus connectionStatus;

    public Connection() {
    }

    public Connection(String name, ConnectionStatus connectionStatus) {
        this.name = name;
        this.connectionStatus = connectionStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }
}
