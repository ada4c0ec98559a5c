package com.privivio.sitaware.bm.systemstatus.internal;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;

/**
 * Class that contains the data for a status provider descriptor, useful
 * for populating the UI.
 */
public class StatusProviderDescriptorItem {
    /**
     * The URL of the content location.
     */
    private final String contentLocationURL;

    /**
     * The descriptor instance that was received from the service.
     */
    private final SystemStatusProviderDescriptor descriptor;

    /**
     * The current error state of the descriptor.
     */
    private StatusProviderDescriptorErrorState errorState;

    /**
     * Creates a descriptor item with a specific error state.
     *
     * @param contentLocationURL the content location url
     * @param descriptor the original service descriptor instance
     * @param errorState the error state of the descriptor
     */
    public StatusProviderDescriptorItem(String contentLocationURL,
                                        SystemStatusProviderDescriptor descriptor,
                                        StatusProviderDescriptorErrorState errorState) {
        this.contentLocationURL = contentLocationURL;
        this.descriptor = descriptor;
        this.errorState = errorState;
    }

    /**
     * @return Returns content location's URL as String.
     */
    public String getContentLocationURL() {
        return contentLocationURL;
    }

    /**
     * @return Returns system status provider descriptor.
     */
    public SystemStatusProviderDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Returns the current error state of the descriptor.
     * @return the error state
     */
    public StatusProviderDescriptorErrorState getErrorState() {
        return errorState;
    }

    /**
     * Method that sets the error state of the descriptor.
     *
     * @param errorState  the error state
     */
    public void setErrorState(StatusProviderDescriptorErrorState errorState) {
        // errorState is the only mutable field, and equals and hashCode ignore it.
        this.errorState = errorState;
    }

    /**
     * Compares if two status provider descriptor items are equal. First compares the content location
     * and if they are the same, also compares the descriptors.
     */
    @Override
    public boolean equals(Object o) {
        // Equality uses only the content URL and the descriptor. Changing the error state
        // therefore never changes equality or the hash code.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatusProviderDescriptorItem that = (StatusProviderDescriptorItem) o;

        return (varEquals(contentLocationURL, that.contentLocationURL)) &&
                (varEquals(descriptor, that.descriptor));
    }

    /**
     * Null-safe equality: two nulls are equal, and null versus non-null is unequal.
     */
    private boolean varEquals(Object obj1, Object obj2) {
        return obj1 != null ? obj1.equals(obj2) : obj2 == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counted as 0. For example, a null URL and
        // a null descriptor give 31 * 0 + 0 = 0.
        int result = contentLocationURL != null ? contentLocationURL.hashCode() : 0;
        result = 31 * result + (descriptor != null ? descriptor.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StatusProviderDescriptorItem{" +
                "contentLocationURL='" + contentLocationURL + '\'' +
                ", descriptor=" + descriptor +
                ", errorState=" + errorState +
                '}';
    }
}
