/*
 * Tracks which filesystem root directories currently have a readable file store and tells
 * registered listeners, on the Swing event thread, about roots that appeared or vanished. The
 * constructor takes a snapshot of ready roots; fireDeviceAdded and fireDeviceRemoved each rescan,
 * compare the result with that snapshot, queue one event per differing root, then update the
 * snapshot. Listeners sit in a copy-on-write list, so they can be added or removed while events
 * are being delivered.
 */
package com.privivio.sitaware.framework.nativeutils;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Provides a base that deals with a set of listeners that are registered with the system and generate
 * device added / removed events.
 */
public class AbstractDeviceWatcher {
    private static final Logger logger = LoggerFactory.getLogger(AbstractDeviceWatcher.class);
    private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Roots seen at the last scan; after construction only the two fire methods change it.
     */
    private Set<Path> currentRoots;

    public AbstractDeviceWatcher() {
        currentRoots = getRoots();
    }

    public void addListener(DeviceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stops watching for devices. Subclasses that watch release their resources here.
     */
    public void stop() {
    }


    protected void fireDeviceAdded() {
        Set<Path> newRoots = getRoots();
        // Keeps only roots missing from the snapshot, e.g. snapshot {C:\} and scan {C:\, E:\}
        // leave {E:\}.
        newRoots.removeAll(currentRoots);
        for (final Path root : newRoots) {

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    for (DeviceListener listener : listeners) {
                        listener.deviceAdded(root);
                    }
                }
            });
        }

        currentRoots.addAll(newRoots);
    }

    protected void fireDeviceRemoved() {
        Set<Path> newRoots = getRoots();
        // Copied so the snapshot is not altered while working out which roots vanished.
        Set<Path> roots = new HashSet<>(currentRoots);
        roots.removeAll(newRoots);

        for (final Path root : roots) {

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    for (DeviceListener listener : listeners) {
                        listener.deviceRemoved(root);
                    }
                }
            });
        }

        currentRoots.removeAll(roots);
    }

    protected Set<Path> getRoots() {
        Set<Path> roots = new HashSet<>();

        for (Path root : FileSystems.getDefault().getRootDirectories()) {
            if (isDeviceReady(root)) {
                roots.add(root);
            }
        }

        return roots;
    }

    private boolean isDeviceReady(Path root) {
        try {
            // A root whose file store lookup throws IOException, such as an empty drive, counts as
            // not ready.
            return (Files.getFileStore(root) != null);
        } catch (IOException e) {
            return false;
        }
    }
}
