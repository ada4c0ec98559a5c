/*
 * Webcam overlay shown as a non-opaque layer over the application. State changes run on the EDT
 * through show or setParentPanel, which both call update. Showing cancels any pending open,
 * displays a placeholder, and submits a DisplayVideoRunnable to a single dedicated thread. That
 * task opens the default webcam off the EDT, then returns to the EDT to swap in a WebcamPanel, but
 * only if it is still the current task. Hiding and stop queue CloseWebCamTask on the same thread,
 * so opening and closing never overlap.
 */
package com.privivio.sitaware.bm.videooverlay.internal.original;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamPanel;
import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.videooverlay.VideoOverlay;
import com.privivio.sitaware.commons.uilibrary.UiUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class VideoOverlayImpl implements VideoOverlay {

    private static final ResourceManager RM = new ResourceManager(VideoOverlayImpl.class);

    private final Application application;
    private final int statusBarOpaqueHeight;
    /**
     * One thread serializes every webcam open and close; once shut down, update refuses to show
     * video.
     */
    private final ExecutorService dedicatedSingleThreadExecutor = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("Webcam Thread");

    /**
     * Desired visibility; read and written on the EDT.
     */
    private boolean show;
    /**
     * Written by the webcam thread and read on the EDT in getSnapshot and createVideoPanel, hence
     * volatile.
     */
    private volatile Webcam webcam;
    private volatile Future<?> webcamTask;
    private JPanel videoOverlayPane;

    public VideoOverlayImpl(Application application, int statusBarOpaqueHeight) {
        this.application = application;
        this.statusBarOpaqueHeight = statusBarOpaqueHeight;

        // The pane is created on the EDT; until then update does nothing because videoOverlayPane
        // is null.
        SwingUtilities.invokeLater(this::initVideoOverlayPane);
    }

    private void initVideoOverlayPane() {
        videoOverlayPane = new JPanel();
        videoOverlayPane.setName("videoOverlayPane");
        videoOverlayPane.setLayout(null);
        videoOverlayPane.setVisible(false);
        videoOverlayPane.setOpaque(false);

        application.addLayer(videoOverlayPane, 6000);
    }

    @Override
    @CallFromEDT
    public void setParentPanel(JPanel videoOverlayPane) {
        this.videoOverlayPane = videoOverlayPane;

        update();
    }

    @Override
    public BufferedImage getSnapshot() {
        // Null when no camera has been opened, when none was found, or after CloseWebCamTask has
        // run.
        if (webcam != null) {
            return webcam.getImage();
        }
        return null;
    }

    @CallFromEDT
    public void show(boolean show) {
        this.show = show;

        update();
    }

    /**
     * The close task is queued before shutdown, so it still runs and releases the camera. The
     * isShutdown check stops a second call from submitting to a dead executor.
     */
    void stop() {
        if (!dedicatedSingleThreadExecutor.isShutdown()) {
            dedicatedSingleThreadExecutor.submit(new CloseWebCamTask());
        }
        dedicatedSingleThreadExecutor.shutdown();
    }

    private void update() {
        if (videoOverlayPane != null) {

            // cancel(false) does not interrupt a running open; such a task finishes, but its EDT
            // callback sees webcamTask changed and discards its result.
            stopCurrentWebCamInit();

            if (dedicatedSingleThreadExecutor.isShutdown()) {
                // After stop, any later show(true) is turned into a hide.
                show = false;
            }

            if (show) {

                Rectangle bounds = UiUtils.getViewableArea(statusBarOpaqueHeight);

                // Normal mode is half the viewable area, for example 960x520 for a 1920x1040 area.
                Dimension maxSizeNormalMode = new Dimension(bounds.width / 2, bounds.height / 2);

                DisplayVideoRunnable displayVideoRunnable = new DisplayVideoRunnable(maxSizeNormalMode, bounds);
                webcamTask = dedicatedSingleThreadExecutor.submit(displayVideoRunnable);
                // Set on the EDT before update returns, so the runnable's invokeLater callbacks,
                // which run later on the EDT, compare against the correct Future.
                displayVideoRunnable.task = webcamTask;

                OverlayGradientPanel gradientPanel = createTemporaryPanel();
                // The pane is sized to the normal-mode maximum while the placeholder is shown.
                videoOverlayPane.setBounds(new Rectangle(maxSizeNormalMode));
                videoOverlayPane.add(gradientPanel);

            } else {

                if (!dedicatedSingleThreadExecutor.isShutdown()) {
                    dedicatedSingleThreadExecutor.submit(new CloseWebCamTask());
                }

                // Removes either the placeholder or the live video panel.
                videoOverlayPane.removeAll();
            }

            // Re-anchored just below the status bar whether showing or hiding.
            videoOverlayPane.setLocation(0, statusBarOpaqueHeight);
            videoOverlayPane.setVisible(show);
        }
    }

    private void stopCurrentWebCamInit() {
        if (webcamTask != null) {
            webcamTask.cancel(false);
            webcamTask = null;
        }
    }

    private OverlayGradientPanel createVideoPanel(Dimension maxSizeNormalMode, Rectangle bounds) {
        WebcamPanel webcamPanel = new WebcamPanel(webcam);
        webcamPanel.setFillArea(true);
        webcamPanel.setFPSLimit(25);
        OverlayGradientPanel gradientPanel = new OverlayGradientPanel(webcamPanel);

        // Index 0 is normal size; index 1 fills the viewable area minus the 15-pixel decoration,
        // for example 1905x1025 for a 1920x1040 area.
        List<Dimension> sizes = Arrays.asList(maxSizeNormalMode,
                new Dimension(bounds.width - gradientPanel.getDecorationWidth(), bounds.height - gradientPanel.getDecorationHeight()));
        gradientPanel.setSize(sizes.get(0));
        gradientPanel.setLocation(5,5);

        // Clicking the video toggles between normal and full size
        gradientPanel.addMouseListener(new MouseAdapter() {
            int index = 0;
            @Override
            public void mouseReleased(MouseEvent e) {
                // Alternates 0→1→0 on each click; the pane is resized to match so it does not clip
                // the panel.
                index = (index + 1) % sizes.size();
                e.getComponent().setSize(sizes.get(index));
                videoOverlayPane.setBounds(new Rectangle(sizes.get(index)));
                videoOverlayPane.setLocation(0, statusBarOpaqueHeight);
            }
        });

        return gradientPanel;
    }

    private OverlayGradientPanel createTemporaryPanel() {
        // Placeholder text shown while the camera opens on the webcam thread.
        JLabel jLabel = new JLabel(RM.getString("VideoOverlay.AcquireVideo"));
        jLabel.setOpaque(true);
        jLabel.setBorder(new EmptyBorder(5, 10, 5, 5));
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(jLabel, BorderLayout.CENTER);

        OverlayGradientPanel gradientPanel = new OverlayGradientPanel(panel);

        gradientPanel.setLocation(5,5);
        // Label minimum size plus the 15-pixel decoration plus a 10-pixel margin.
        gradientPanel.setSize(new Dimension(
                panel.getMinimumSize().width + gradientPanel.getDecorationWidth() + 10,
                panel.getMinimumSize().height + gradientPanel.getDecorationHeight() + 10));

        return gradientPanel;
    }

    /**
     * Returns null when no default webcam exists; otherwise configures its view size without
     * opening it.
     */
    private Webcam initWebCam(Dimension maxSize) {
        Webcam cam = Webcam.getDefault();
        if (cam == null) {
            return null;
        }
        Dimension[] viewSizes = cam.getViewSizes();

        Dimension size = getBestFeedSize(maxSize, viewSizes);

        cam.setViewSize(size);
        return cam;
    }

    /**
     * Picks the largest size by area that fits within maxSize in both dimensions. If none fit, it
     * picks the smallest size overall. For example, with a maximum of 960x520 and sizes {320x240,
     * 640x480, 1280x720}, it picks 640x480; with a maximum of 300x200 it picks 320x240.
     */
    private Dimension getBestFeedSize(Dimension maxSize, Dimension[] viewSizes) {
        LinkedList<Dimension> viewSizesCandicates = new LinkedList<>();

        for (Dimension viewSize : viewSizes) {
            if (viewSize.width <= maxSize.width && viewSize.height <= maxSize.height) {
                viewSizesCandicates.add(viewSize);
            }
        }
        if (viewSizesCandicates.isEmpty()) {
            return Arrays.stream(viewSizes).min(Comparator.comparingInt(o -> o.height * o.width)).get();
        }
        viewSizesCandicates.sort(Comparator.comparingInt(o -> o.height * o.width));

        return viewSizesCandicates.getLast();
    }

    /**
     * Runs on the webcam thread, so it closes the camera only after any queued open has finished.
     */
    private class CloseWebCamTask implements Runnable {

        @Override
        public void run() {
            if (webcam != null) {
                webcam.close();
                webcam = null;
            }
        }
    }

    private class DisplayVideoRunnable implements Runnable {

        private final Dimension maxSizeNormalMode;
        private final Rectangle bounds;
        private Future<?> task;

        DisplayVideoRunnable(Dimension maxSizeNormalMode, Rectangle bounds) {

            this.maxSizeNormalMode = maxSizeNormalMode;
            this.bounds = bounds;
        }

        @Override
        public void run() {
            // The camera lookup and the blocking open below both happen on the webcam thread,
            // keeping the EDT responsive.
            webcam = initWebCam(maxSizeNormalMode);
            if (webcam == null) {
                SwingUtilities.invokeLater(() -> {
                    // Hides the overlay only if no newer update replaced this task in the
                    // meantime.
                    if (webcamTask == task) {
                        webcamTask = null;
                        show(false);
                    }
                });
                return;
            }
            webcam.open();

            SwingUtilities.invokeLater(() -> {
               // A newer show or hide superseded this task, so the video panel is not installed.
               if (webcamTask != task) {
                   return;
               }
               webcamTask = null;

               OverlayGradientPanel gradientPanel = createVideoPanel(maxSizeNormalMode, bounds);

                // Replaces the placeholder with the live video panel.
                videoOverlayPane.removeAll();
                videoOverlayPane.add(gradientPanel);
            });
        }
    }
}
