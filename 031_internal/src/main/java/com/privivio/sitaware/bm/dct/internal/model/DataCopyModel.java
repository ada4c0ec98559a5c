package com.privivio.sitaware.bm.dct.internal.model;

import com.privivio.sitaware.bm.dct.internal.model.datacopy.DataCopier;
import com.privivio.sitaware.bm.dct.internal.model.drivescanner.Difference;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Model for the data copy framework.
 */
public class DataCopyModel {

    /**
     * Copy-on-write lets listeners be added or removed during a notification. Each notification
     * walks a snapshot in insertion order.
     */
    private final List<DataCopyChangeListener> changeListeners =  new CopyOnWriteArrayList<>();
    private final DataCopier dataCopier;
    private final ModeSwitcher modeSwitcher;

    /**
     * Volatile so a mode or drive set on one thread is seen by readers on other threads.
     */
    private volatile DataCopyMode currentMode;
    private volatile Drive dataStorage;
    private final DataCopyMode initialMode;


    /**
     * Creates an instance of a data copy model.
     *
     * @param dataCopier the {@linkplain DataCopier} instance to use.
     */
    public DataCopyModel(DataCopier dataCopier) {
        this.dataCopier = dataCopier;
        // Starts in EXPORT, the same value restoreInitialMode returns to.
        currentMode = initialMode = DataCopyMode.EXPORT;
        modeSwitcher = new ModeSwitcher();
    }

    /**
     * Restores the initial copy mode (to the value set during initialization).
     */
    public void restoreInitialMode() {
        // Listeners receive copyModeRestored rather than copyModeChanged. They are notified even
        // if the mode was already EXPORT.
        currentMode = initialMode;
        notifyModeRestored();
    }

    /**
     * Switches to the next mode in the list of available modes.
     *
     * See {@link DataCopyMode}.
     */
    public void switchMode() {
        // With two modes this toggles: EXPORT becomes IMPORT and IMPORT becomes EXPORT.
        currentMode = modeSwitcher.getNextModeFor(currentMode);
        notifyModeChanged();
    }

    /**
     * The current {@link DataCopyMode} of the data copy model.
     *
     * @return the current {@link DataCopyMode}.
     */
    public DataCopyMode getCurrentMode() {
        return currentMode;
    }

    /**
     * Performs the copy operation according with the currently selected {@link DataCopyMode}.
     *
     * @param selectedDifferences a list of {@link Difference}s that has to be performed.
     */
    public void performCopy(List<Difference<?>> selectedDifferences) {
        // The copy source is taken from the mode current at the time of this call.
        dataCopier.copyDifferencesFromSource(selectedDifferences, currentMode.getSource());
    }

    /**
     * Changes the drive side to use for the data storage side of the data copy operation.
     *
     * @param newModeDataSource the data storage side of the data copy operation.
     */
    public void setDataStorage(Drive newModeDataSource) {
        // The field and the copier are updated before listeners are told, so a listener calling
        // getDataStorage sees the new drive. The drive is passed on without a null check.
        dataStorage = newModeDataSource;
        dataCopier.setDrive(newModeDataSource);
        notifyDataStorageChanged();
    }

    /**
     * The drive of the data storage side of the copy operation.
     *
     * @return the drive related to the data storage side of the copy operation.
     */
    public Drive getDataStorage() {
        return dataStorage;
    }

    /**
     * Adds a change listener that will be notified of changes in the data model.
     *
     * @param changeListener the data copy change listener to add.
     */
    public void addChangeListener(DataCopyChangeListener changeListener) {
        changeListeners.add(changeListener);
    }

    /**
     * Removes a change listener.
     *
     * @param changeListener the data copy change listener to remove.
     */
    public void removeChangeListener(DataCopyChangeListener changeListener) {
        changeListeners.remove(changeListener);
    }

    private void notifyModeRestored() {
        changeListeners.forEach(listener -> listener.copyModeRestored(currentMode));
    }

    private void notifyModeChanged() {
        changeListeners.forEach(listener -> listener.copyModeChanged(currentMode));
    }

    private void notifyDataStorageChanged() {
        changeListeners.forEach(listener -> listener.dataStorageChanged(dataStorage));
    }
}
