package com.privivio.sitaware.bm.systemstatus.internal.ui;

import com.privivio.sitaware.bm.alert.Alert;
import com.privivio.sitaware.bm.alert.AlertLevel;
import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorErrorState;
import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process the error status of the status providers.
 */
public class ErrorStatusProcessor implements StatusProviderDescriptorsUpdateListener {
    private final List<ErrorStatusListener> errorStatusListeners;
    private final Alert alert;
    /**
     * Starts at -1 so the first update always differs: listeners are notified even when it reports
     * zero errors.
     */
    private int errorsNumber = -1;
    /**
     * Filled while counting, then moved into previousErrorNameSet by playSoundIfNewErrors.
     */
    private Set<String> newErrorNameSet = new HashSet<>();
    private Set<String> previousErrorNameSet = new HashSet<>();

    public ErrorStatusProcessor(Alert alert) {
        this.alert = alert;
        this.errorStatusListeners = new ArrayList<>();
    }

    /**
     * Adds listener which is updated with number of errors.
     *
     * @param listener the new errorStatus listener
     */
    public void addErrorListener(ErrorStatusListener listener) {
        errorStatusListeners.add(listener);
    }

    /**
     * Implementation of listener for status provider descriptor updates.
     *
     * Regularly updated with a new list of status provider descriptors.
     *
     * @param descriptors the updated status provider descriptors
     */
    @Override
    public void statusProviderDescriptorsUpdated(List<StatusProviderDescriptorItem> descriptors) {
        // Order matters. Counting fills newErrorNameSet before the sound check reads it. Both
        // checks compare against the previous errorsNumber before it is overwritten.
        int newErrorsNumber = getNumberOfErrors(descriptors);
        playSoundIfNewErrors(newErrorsNumber);
        notifyListenersIfErrorNumberChanged(newErrorsNumber);
        this.errorsNumber = newErrorsNumber;
    }

    /**
     * Returns the number of status provider errors.
     *
     * @param providers list of status providers
     * @return number of status providers with errors
     */
    private int getNumberOfErrors(List<StatusProviderDescriptorItem> providers) {
        int numberOfErrors = 0;
        // A null or empty list counts as zero errors.
        if (providers != null && !providers.isEmpty()) {
            for (StatusProviderDescriptorItem providerItem : providers) {
                if (StatusProviderDescriptorErrorState.HAS_ERRORS == providerItem.getErrorState()) {
                    numberOfErrors++;
                    // Keyed by display name, so providers sharing a name collapse. The set can be
                    // smaller than the count.
                    newErrorNameSet.add(providerItem.getDescriptor().getDisplayName());
                }
            }

        }
        return numberOfErrors;
    }

    /**
     * Play a sound if new providers with errors are discovered.
     *
     * @param newErrorsNumber number of errors in the latest updated providers descriptor list
     */
    private void playSoundIfNewErrors(int newErrorsNumber) {
        // Compare how many errors are in this and the last update.
        if (newErrorsNumber > 0 && newErrorsNumber > errorsNumber) {
            // Plays on the first update with errors, since the count is compared with -1.
            alert.playSoundClip(AlertLevel.Error);
        } else if (newErrorsNumber <= errorsNumber && !newErrorNameSet.equals(previousErrorNameSet) && !previousErrorNameSet.containsAll(newErrorNameSet)) {
            // This is for the case where more errors are produces while an old error is removed, meaning there is the same amount of errors.
            alert.playSoundClip(AlertLevel.Error);
        }
        // Keeps a copy of this update's names and starts the next count with an empty set.
        previousErrorNameSet = new HashSet<>();
        previousErrorNameSet.addAll(newErrorNameSet);
        newErrorNameSet = new HashSet<>();
    }

    /**
     * If number of status provider descriptor errors are changed, this function notify listeners.
     *
     * @param newErrorsNumber the new number of status providers with errors
     */
    private void notifyListenersIfErrorNumberChanged(int newErrorsNumber) {
        if (newErrorsNumber != errorsNumber) {
            notifyErrorsNumberChanged(newErrorsNumber);
        }
    }

    private void notifyErrorsNumberChanged(int errorsNumber) {
        for (ErrorStatusListener listener : errorStatusListeners) {
            listener.numberOfErrorsChanged(errorsNumber);
        }
    }
}
