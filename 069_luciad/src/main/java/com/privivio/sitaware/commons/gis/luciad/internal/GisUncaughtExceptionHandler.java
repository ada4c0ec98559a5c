package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.map.MapLoadCallback2;
import com.privivio.sitaware.commons.gis.map.Reason;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.util.HeapDumper;

import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A fail safe handler for uncaught exceptions on the gis EDT.
 */
public class GisUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(GisUncaughtExceptionHandler.class);

    private static final ResourceBundleReader RM = new ResourceBundleReader(GisUncaughtExceptionHandler.class.
            getClassLoader(), "Messages");
    private final GisLuciad gisLuciad;


    /**
     * Constructs a GisUncaughtExceptionHandler.
     *
     * @param gisLuciad The gis luciad class handling the map.
     */
    public GisUncaughtExceptionHandler(final GisLuciad gisLuciad) {
        this.gisLuciad = gisLuciad;
    }

    /**
     * Method invoked when a thread is terminating due to an uncaught exception. An OutOfMemoryError
     * closes all background maps, shows a message and dumps the heap.
     *
     * @param t thread that is running the GIS EDT
     * @param e the uncaught exception
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        logger.error("Error caught on EventQueue.", e);
        // Only an OutOfMemoryError triggers recovery; every other throwable is only logged.
        if (e instanceof OutOfMemoryError) {
            // Maps are closed before the dialog so their memory is released first. The modal
            // dialog blocks until dismissed, and only then is the heap dumped.
            closeAllBackGroundMaps();
            JOptionPane.showMessageDialog(gisLuciad.getContainer(), RM.getString("OutOfMemoryErrorMessage"));
            dumpHeap();
        }
    }

    private void dumpHeap() {
        String property = System.getProperty("systematic.sitaware.home.bin");
        // Without a non-empty home bin property, no heap dump is written.
        if (property != null && !property.isEmpty()) {
            HeapDumper.dumpHeap(property + File.separator + "memdump.hprof", true);
        }
    }

    private void closeAllBackGroundMaps() {
        final GisMapsControlInternal gisMapsControl = gisLuciad.getGisMapsControlInternal();
        final List<BackgroundMap> openedMaps = gisMapsControl.getOpenedMaps();

        for (BackgroundMap backgroundMap : openedMaps) {
            // The close results are ignored: the handler neither waits for nor reports success or
            // failure of each map.
            gisMapsControl.closeBackgroundMap(backgroundMap, new MapLoadCallback2() {

                @Override
                public void onSuccess(BackgroundMap map, List<String> warnings) {
                    // Do nothing
                }

                @Override
                public void onFail(String mapName, Reason reason, List<String> errors) {
                    // Do nothing
                }
            });
        }

    }
}
