package com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Manager that can add, get and remove routing overrides for matching file URLs.
 */
public interface FileRoutingOverrideManager {

    /**
     * Add a route override for a given file URL.
     *
     * @param file        configuration of next hop
     * @param networkId   network Id
     * @param fileUrl     file URL
     * @param fileSize
     * @param expiryDate
     * @param isCompressed
     * @param isSizeLimited
     */
    void addFileRoute(Address file, String networkId, String fileUrl, int fileSize, long expiryDate, boolean isCompressed, boolean isSizeLimited);

    /**
     * Queries if there is a route for the given file. The route can be overridden by the
     * {@link #addFileRoute(Address, String, String, int, long, boolean, boolean)} method.
     *
     * @param fileUrl file URL
     * @return true if there is a route, false if not
     */
    boolean hasFileRoute(String fileUrl);

    /**
     * Get route for the given file. The route can be overridden by the
     * {@link #addFileRoute(Address, String, String, int, long, boolean, boolean)} method.
     *
     * @param fileUrl file URL
     * @return RouteOverride for the file if there is one.
     */
    RouteOverride getFileRoute(String fileUrl);

    /**
     * Remove the route for the given file.
     *
     * @param fileUrl file URL
     */
    void removeFileRoute(String fileUrl);

    /**
     * Remove the route for the given file, address and network.
     *
     * @param fileUrl file URL
     * @param address
     * @param networkId
     */
    void removeFileRoute(String fileUrl, Address address, String networkId);

    /**
     * All fields are final and set once. There is no equals or hashCode, so two overrides compare
     * by identity only.
     */
    class RouteOverride {

        private final String fileUrl;
        private final String networkId;
        private final Address address;
        private final int fileSize;
        private final long expiryDate;
        private final boolean compressed;
        private final boolean sizeLimited;

        /**
         * The parameter order here is fileUrl, networkId, address, which differs from addFileRoute
         * (address, networkId, fileUrl). Check the order when converting between the two. Nothing
         * is validated, so null or negative values are stored as given.
         */
        public RouteOverride(String fileUrl, String networkId, Address address, int fileSize, long expiryDate, boolean compressed, boolean sizeLimited) {
            this.address = address;
            this.networkId = networkId;
            this.fileUrl = fileUrl;
            this.fileSize = fileSize;
            this.expiryDate = expiryDate;
            this.compressed = compressed;
            this.sizeLimited = sizeLimited;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getNetworkId() {
            return networkId;
        }

        public Address getAddress() {
            return address;
        }

        /**
         * An int size, so values above 2,147,483,647 cannot be represented.
         */
        public int getFileSize() {
            return fileSize;
        }

        public long getExpiryDate() {
            return expiryDate;
        }

        public boolean isCompressed() {
            return compressed;
        }

        public boolean isSizeLimited() {
            return sizeLimited;
        }
    }
}
