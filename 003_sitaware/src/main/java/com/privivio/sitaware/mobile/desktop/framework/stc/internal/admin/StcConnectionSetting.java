package com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection.ConnectionFaultInterceptor;

/**
 * Class containing details about how to connect to the server API.
 * Includes details about fault handling, and password to the cert store for the RS and WS connection.
 */
public class StcConnectionSetting {

    /**
     * Address, ports and keystore passwords are fixed at construction. Ports are boxed and may be
     * null when the local port setting is absent.
     */
    private final String stcIp;
    private final String keystorePassword;
    private final String keystoreKeyPassword;
    private final Integer rsPort;
    private final Integer wsPort;
    /**
     * Version and fault interceptor are mutable and stay null until their setters are called.
     */
    private String stcVersion;
    private ConnectionFaultInterceptor faultInterceptor;

    /**
     * Passwords are expected in clear text, because the factory decrypts them before calling this
     * constructor.
     */
    public StcConnectionSetting(String stcIp, Integer rsPort, Integer wsPort, String keystorePassword, String keystoreKeyPassword) {
        this.stcIp = stcIp;
        this.rsPort = rsPort;
        this.wsPort = wsPort;
        this.keystorePassword = keystorePassword;
        this.keystoreKeyPassword = keystoreKeyPassword;
    }

    /**
     * Get the IP address of the STC.
     *
     * @return The IP address of the STC.
     */
    public String getStcIp() {
        return stcIp;
    }

    /**
     * Get the version of the STC.
     *
     * @return The version of the STC.
     */
    public String getStcVersion() {
        return stcVersion;
    }

    /**
     * Set the version of the STC.
     *
     * @param stcVersion The version of the STC.
     */
    public void setStcVersion(String stcVersion) {
        this.stcVersion = stcVersion;
    }

    /**
     * Get the RS port of the STC.
     *
     * @return The RS port of the STC.
     */
    public Integer getRsPort() {
        return rsPort;
    }

    /**
     * Get the WS port of the STC.
     *
     * @return The WS port of the STC.
     */
    public Integer getWsPort() {
        return wsPort;
    }

    /**
     * Get the password for the keystore.
     *
     * @return The password for the keystore.
     */
    public String getKeystorePassword() {
        return keystorePassword;
    }

    /**
     * Get the password for the key inside the keystore.
     *
     * @return The password for the key inside the keystore.
     */
    public String getKeystoreKeyPassword() {
        return keystoreKeyPassword;
    }

    /**
     * Get the {@link ConnectionFaultInterceptor} of the STC.
     *
     * @return The {@link ConnectionFaultInterceptor} of the STC.
     */
    public ConnectionFaultInterceptor getFaultInterceptor() {
        // Null until setFaultInterceptor is called.
        return faultInterceptor;
    }

    /**
     * Set the {@link ConnectionFaultInterceptor} of the STC.
     *
     * @param faultInterceptor The {@link ConnectionFaultInterceptor} of the STC.
     */
    public void setFaultInterceptor(ConnectionFaultInterceptor faultInterceptor) {
        this.faultInterceptor = faultInterceptor;
    }
}
