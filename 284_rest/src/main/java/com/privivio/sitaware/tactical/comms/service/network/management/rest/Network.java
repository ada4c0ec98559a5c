package com.privivio.sitaware.tactical.comms.service.network.management.rest;

import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Represents an instance of a data network. Properties are child properties of the <i>BasicNetwork</i> class.
 * <i>JSON properties:</i>
 * <ul>
 * <li><b>networkId:</b> A unique id of the data network. Based on the randomly generated network name by default. If a custom name
 * is configured, that name creates a quasi unique id.</li>
 * <li><b>customAttributes:</b> Custom attributes defined by the technology the network is based on.</li>
 * <li><b>displayName:</b> The name of the network that will be displayed to the user.</li>
 * <li><b>activated:</b> True if the data network is activated.</li>
 * <li><b>linkStateActive:</b> If link-state routing is active on the network.</li>
 * <li><b>fileTransferSizeLimit:</b> Maximum size of files that can be sent over the data network.</li>
 * <li><b>type:</b> Type of the data network. Defined by the technology the network is based on.</li>
 * <li><b>settings:</b> Settings specific to the technology. Defined by the protocol that is being used.</li>
 * <li><b>qosSettings:</b> Quality of Service settings defined by the technology the protocol is based on.</li>
 * <li><b>missions:</b> Missions to associate the data network with. Only users who are members of the same group as the data network will be able
 * to see it.</li>
 * </ul>
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Network {

    private String networkId;
    private BasicNetwork basicNetwork;

    //Needed for Jackson
    public Network() {
        // The Jackson path fills the object through the delegating setters, so the wrapped
        // BasicNetwork must exist before any setter runs.
        basicNetwork = new BasicNetwork();
    }
    
    /**
     * The primitive flags and size limit are boxed into the BasicNetwork.
     */
    public Network(Map<String, String> customAttributes, String networkId, String displayName, boolean isActive, boolean linkStateActive,
            int fileTransferSizeLimit, String type, Map<String, String> settings, Map<String, Integer> qosSettings, Set<MissionId> missions) {
        this.basicNetwork = new BasicNetwork(customAttributes, displayName, isActive, linkStateActive, fileTransferSizeLimit, type, settings,
                qosSettings, missions);
        this.networkId = networkId;
    }
    
    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }
    
    /**
     * Every setter except setNetworkId writes through to the wrapped BasicNetwork. Nothing is
     * stored on Network itself.
     */
    public void setMissions(Set<MissionId> missions) {
        basicNetwork.setMissions(missions);
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        basicNetwork.setCustomAttributes(customAttributes);
    }

    public void setDisplayName(String displayName) {
        basicNetwork.setDisplayName(displayName);
    }

    public void setActivated(Boolean activated) {
        basicNetwork.setActivated(activated);
    }

    public void setLinkStateActive(Boolean linkStateActive) {
        basicNetwork.setLinkStateActive(linkStateActive);
    }

    public void setFileTransferSizeLimit(Integer fileTransferSizeLimit) {
        basicNetwork.setFileTransferSizeLimit(fileTransferSizeLimit);
    }

    public void setType(String type) {
        basicNetwork.setType(type);
    }

    public void setSettings(Map<String, String> settings) {
        basicNetwork.setSettings(settings);
    }

    public void setQosSettings(Map<String, Integer> qosSettings) {
        basicNetwork.setQosSettings(qosSettings);
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getDisplayName() {
        return basicNetwork.getDisplayName();
    }

    /**
     * False when activated was never set, for example after Jackson read JSON without that
     * property.
     */
    public boolean isActivated() {
        return basicNetwork.isActivated();
    }

    public boolean isLinkStateActive() {
        return basicNetwork.isLinkStateActive();
    }

    public int getFileTransferSizeLimit() {
        return basicNetwork.getFileTransferSizeLimit();
    }

    public String getType() {
        return basicNetwork.getType();
    }

    public Map<String, String> getSettings() {
        return basicNetwork.getSettings();
    }

    public Map<String, Integer> getQosSettings() {
        return basicNetwork.getQosSettings();
    }
    
    public Set<MissionId> getMissions() {
        return basicNetwork.getMissions();
    }

    public Map<String, String> getCustomAttributes() {
        return basicNetwork.getCustomAttributes();
    }
    
    @Override
    public boolean equals(Object o) {
        // Identity rests only on networkId. Two networks with the same id but different names,
        // settings or missions are equal, and as set or map keys they collapse into one entry.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Network network = (Network) o;

        // Two networks that both have a null id compare equal.
        return networkId != null ? networkId.equals(network.networkId) : network.networkId == null;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: only networkId is hashed, and a null id hashes to 0.
        return networkId != null ? networkId.hashCode() : 0;
    }

}
