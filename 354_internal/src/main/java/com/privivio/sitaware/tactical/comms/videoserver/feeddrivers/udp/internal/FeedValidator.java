package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.util.NetworkInterfaceUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Optional;

import static com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil.getTranslationForKey;

/**
 * Validator checking properties of a feed 
 */
public class FeedValidator {
    
    /** Constructor. */
    private FeedValidator() {
    }

    /**
     * Simple validation of Name property of a feed
     * 
     * @param name name of the feed
     */
    public static void validateName(String name) {
        // Unlike the locale overload, this one lets IllegalArgumentException reach the caller
        // untranslated.
        ArgumentValidation.assertNotNullEmptyOrBlank("Name", name);
    }
     
    /**
     * Validate name
     * 
     * @param name the feed name
     * @param locale the locale
     * @throws InvalidFeedConfigurationException 
     */
    public static void validateName(String name, String locale) throws InvalidFeedConfigurationException {
        
        // The locale overloads turn IllegalArgumentException into
        // InvalidFeedConfigurationException with a translated message from the UDPVideoMessages
        // bundle; the original exception is not attached as the cause.
        try {
            ArgumentValidation.assertNotNullEmptyOrBlank("Name", name);
        } catch (IllegalArgumentException ex) {
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "UDPVideoMessages", "invalidFeedName", locale));
        }    
    }
    
    /**
     * Validate multicast group
     * 
     * @param multicastGroup multicast group
     * @param locale the locale
     * @throws InvalidFeedConfigurationException 
     */
    public static void validateMulticastGroup(String multicastGroup, String locale) throws InvalidFeedConfigurationException {        
        try {
            ArgumentValidation.assertMulticastGroup("Multicast group", multicastGroup);
        } catch (IllegalArgumentException ex) {
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "UDPVideoMessages", "invalidMulticastGroup", locale));
        } 
    }
    
    /**
     * Validate unicast address
     * 
     * @param host unicast address
     * @param networkInterface network interface
     * @param locale the locale
     * @param networkInterfaceUtil utility providing the local network interfaces
     * @throws InvalidFeedConfigurationException 
     */
    public static void validateUnicast(String host, String networkInterface, String locale, NetworkInterfaceUtil networkInterfaceUtil) throws InvalidFeedConfigurationException {
        // Null or empty host returns before networkInterface is read, so networkInterface may be
        // null only in that case; past this point a null networkInterface throws
        // NullPointerException.
        if (host == null || host.isEmpty()) {
            // Accept null/empty values. This argument is optional
            return;
        }
        
        try {
            ArgumentValidation.assertIpAddress("Host", host);
        } catch (IllegalArgumentException ex) {
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "UDPVideoMessages", "invalidHost", locale));
        }
        
        // With "all-nics" the host still has to be a valid IP address; only the per-interface
        // ownership check is skipped.
        if (networkInterface.equals("all-nics")) {
            // Accept all NICs, no validation of host address is needed
            return;             
        }
        
        // An interface name unknown to networkInterfaceUtil throws IllegalArgumentException from
        // the helper, which is not translated into InvalidFeedConfigurationException.
        if(!isHostAssignedToNetworkInterface(networkInterface, host, networkInterfaceUtil)) {
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "UDPVideoMessages", "unicastHostNotAssignedToNetworkInterface", locale));
        }
    }
    
    /**
     * Validate port 
     * 
     * @param port the port
     * @param locale the locale
     * @throws InvalidFeedConfigurationException 
     */
    public static void validatePort(int port, String locale) throws InvalidFeedConfigurationException {
        
        try {
            ArgumentValidation.assertValidPort("Port", port);
        } catch (IllegalArgumentException ex) {
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "UDPVideoMessages", "invalidPort", locale));
        }
    }
    
    /**
     * Validate Id property to be UUID.
     * 
     * @param id Id property of feed
     */
    public static void validateId(String id) {
        ArgumentValidation.assertUuid("Id", id);
    }
    
    /**
     * Validate the  Id property to be UUID
     * 
     * @param id the feed ID
     * @param locale the locale
     * @throws InvalidFeedConfigurationException 
     */
    public static void validateId(String id, String locale) throws InvalidFeedConfigurationException {
        
        try {
            ArgumentValidation.assertUuid("Id", id);
        } catch (IllegalArgumentException ex) {
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "UDPVideoMessages", "failToCreateFeed", locale));
        }
    }

    /**
     * Validate NetworkInterface property to be element of the network interface list.
     * If input string is "all-nics", it is always valid.
     *
     * @param networkInterface name of the network interface
     */
    public static void validateNetworkInterface(String networkInterface) {

        // Null and blank are rejected first, so the equals call below cannot throw
        // NullPointerException.
        ArgumentValidation.assertNotNullEmptyOrBlank("Network interface", networkInterface);

        if (networkInterface.equals("all-nics")) {
            // all-nics is always valid
            return;
        }

        // Check if the network interface is existing in the system
        try {
            // This checks the operating system's interface list directly rather than
            // NetworkInterfaceUtil; getByName returns null for an unknown name.
            NetworkInterface ni = NetworkInterface.getByName(networkInterface);
            if (ni == null) {
                throw new IllegalArgumentException("Invalid network interface: " + networkInterface);
            }
        } catch (SocketException e) {
            throw new IllegalArgumentException("Failed to valid network interface name '" + networkInterface + "'", e);
        }
    }

    /**
     * Validate transcoding.
     * 
     * @param transcoding the transcoding
     * @param locale the locale
     * @throws InvalidFeedConfigurationException 
     */
    public static void validateTranscoding(String transcoding, String locale) throws InvalidFeedConfigurationException {
        
        try {
            ArgumentValidation.assertNotNull("Transcoding", transcoding);
            // valueOf needs an exact, case-sensitive constant name and throws
            // IllegalArgumentException otherwise, which is caught below. Null is screened first
            // because valueOf(null) throws NullPointerException, which this catch would not
            // handle.
            Transcoding.valueOf(transcoding);;
        } catch (IllegalArgumentException ex) {
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "UDPVideoMessages", "invalidTranscoding", locale)); 
        }
    }

    /**
     * Validate transcoding.
     * 
     * @param transcoding the transcoding
     * @param locale the locale
     * @throws InvalidFeedConfigurationException 
     */
    public static void validateTranscoding(Transcoding transcoding, String locale) throws InvalidFeedConfigurationException {
        
        try {
            ArgumentValidation.assertNotNull("Transcoding", transcoding);
        } catch (IllegalArgumentException ex) {
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "UDPVideoMessages", "invalidTranscoding", locale)); 
        }
    }
    
    /**
     * Uses the first interface whose name matches and compares host by exact string equality
     * against its addresses, so the textual form must match. Throws IllegalArgumentException when
     * no interface has that name.
     */
    private static boolean isHostAssignedToNetworkInterface(String networkInterface, String host, NetworkInterfaceUtil networkInterfaceUtil) {
        Optional<NetworkInterfaceUtil.NetworkInterfaceInfo> optionalNetworkInterface = networkInterfaceUtil.getNetworkInterfaces()
                .stream()
                .filter(networkInterfaceInfo ->  networkInterfaceInfo.getName().equals(networkInterface))
                .findFirst();
                
        if (optionalNetworkInterface.isPresent()) {
            NetworkInterfaceUtil.NetworkInterfaceInfo ni = optionalNetworkInterface.get();
            
            return ni.getHostAddresses().stream()
                    .anyMatch(hostAddress -> hostAddress.equals(host));
        }
        throw new IllegalArgumentException("Invalid network interface: " + networkInterface);
    }
}
