/*
 * Holder for a single socket name that HFAddress and HFConversation serialize to JSON with Jackson
 * and store as their custom data; HFAddress also reads it back from that JSON.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.model;

import java.util.Objects;

/**
 * The custom data for the HF address and HF conversation wrapped together.
 */
public class HFSocketNameData {

    private String socketName;

    /**
     * Lets Jackson's ObjectMapper.readValue, used by HFAddress, create the object before filling
     * it through setSocketName.
     */
    public HFSocketNameData() {
    }

    public HFSocketNameData(String socketName) {
        this.socketName = socketName;
    }

    public String getSocketName() {
        return socketName;
    }

    public void setSocketName(String socketName) {
        this.socketName = socketName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        HFSocketNameData that = (HFSocketNameData) o;
        return Objects.equals(socketName, that.socketName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(socketName);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HFSocketNameData{");
        sb.append(", socketName='").append(socketName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
