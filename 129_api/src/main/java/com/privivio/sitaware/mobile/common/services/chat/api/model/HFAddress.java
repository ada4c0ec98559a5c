package com.privivio.sitaware.mobile.common.services.chat.api.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.util.Objects;

/**
 * Address model object for the HF service.
 * <p>
 * The custom data part is used to store the socket name of the HF address as JSON.
 */
public class HFAddress extends Address {

    private String connectionState;
    private String socketName;

    /**
     * Create a new HF address object.
     */
    public HFAddress() {
    }

    /**
     * Create a new HF address object based on chat address.
     *
     * @param address the chat address
     */
    public HFAddress(Address address) {
        // Copies the custom data, then parses it as HFSocketNameData JSON. Unreadable JSON or
        // unknown properties throw IllegalArgumentException. setSocketName then rewrites the
        // custom data from the parsed name alone.
        super(address.getName(), address.getType(), address.getCustomData());
        if (getCustomData() != null) {
            setSocketName(generateHfAddressCustomData().getSocketName());
        }
    }

    /**
     * Create a new HF address object based on given chat address name and type and socket name.
     *
     * @param address    the chat address
     * @param socketName the name of the socket for the new HF address
     */
    public HFAddress(Address address, String socketName) {
        // The source address's custom data is not copied. setSocketName builds new custom data
        // from the given name.
        super(address.getName(), address.getType());
        setSocketName(socketName);
    }

    /**
     * Create a new HF address object based on given information.
     *
     * @param addressName        name for the new HF address
     * @param socketName         the name of the socket for the new HF address
     * @param isConnectionOriented whether the connection should be connection-oriented
     */
    public HFAddress(String addressName, String socketName, boolean isConnectionOriented) {
        // This type string is what isConnectionOriented later compares against.
        super(addressName, isConnectionOriented ? "HF_CONNECTION_ORIENTED" : "HF");
        setSocketName(socketName);
    }

    /**
     * Create a new HF address object based on given information.
     *
     * @param addressName        name for the new HF address
     * @param socketName         the name of the socket for the new HF address
     * @param isConnectionOriented whether the connection should be connection-oriented
     * @param connectionState    the connection state for the HF address
     */
    public HFAddress(String addressName, String socketName, boolean isConnectionOriented, String connectionState) {
        this(addressName, socketName, isConnectionOriented);
        setConnectionState(connectionState);
    }

    /**
     * Get the connection state of this HF address.
     *
     * @return The connection state of this HF address
     */
    public String getConnectionState() {
        return connectionState;
    }

    /**
     * Set the connection state of this HF address.
     *
     * @param connectionState The connection state to be set for this HF address
     */
    public void setConnectionState(String connectionState) {
        this.connectionState = connectionState;
        // The connection state is not part of the JSON. This only rebuilds the custom data from
        // the current socket name.
        getSocketName();
        setCustomData(generateCustomData());
    }

    /**
     * Get the name of the socket for the HF address.
     *
     * @return The name of the socket
     */
    public String getSocketName() {
        // If only custom data was set, for example through setCustomData, the name is parsed from
        // it on first read and then kept in the field.
        if (socketName == null && getCustomData() != null) {
            setSocketName(generateHfAddressCustomData().getSocketName());
        }

        return socketName;
    }

    /**
     * Set the name of the socket for the HF address application. By default, the name of the socket is not set.
     *
     * @param socketName socket name used for the HF address.
     */
    public void setSocketName(String socketName) {
        this.socketName = socketName;
        // Keeps the custom data in step with the field. A null name is written as
        // {"socketName":null}.
        setCustomData(generateCustomData());
    }

    /**
     * Get whether the HF address is connection-oriented or not.
     */
    public boolean isConnectionOriented() {
        // Requires a non-null type; a null type throws NullPointerException.
        return getType().equals("HF_CONNECTION_ORIENTED");
    }

    private String generateCustomData() {
        try {
            return new ObjectMapper().writeValueAsString(new HFSocketNameData(socketName));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Unable to serialize hfAddressCustomData to JSON", e);
        }
    }

    private HFSocketNameData generateHfAddressCustomData() {
        try {
            return new ObjectMapper().readValue(getCustomData(), HFSocketNameData.class);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Unable to de-serialize hfAddressCustomData from JSON", e);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HFAddress{");
        sb.append("name='").append(getName()).append('\'');
        sb.append("type='").append(getType()).append('\'');
        // Calls getSocketName, so printing may parse the custom data and set the field.
        sb.append("socketName='").append(getSocketName()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!Objects.equals(getSocketName(), ((HFAddress) o).getSocketName()) || !super.equals(o))
            return false;
        HFAddress hfAddress = (HFAddress) o;
        // Both socket names were read through getSocketName above, so the lazy parse has
        // already run on both sides before the fields are compared.
        return Objects.equals(socketName, hfAddress.socketName);
    }

    @Override
    public int hashCode() {
        String name = getSocketName();
        return Objects.hash(super.hashCode(), name);
    }
}
