package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.ProgressIndicator;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * SwingProgressIndicator implementation of ProgressIndicator interface.
 * Displays progress in a progress bar with a message area and a cancel button.
 */
public class SwingProgressIndicator implements ProgressIndicator {

    private final JPanel jPanel = new JPanel(new BorderLayout());
    private final JProgressBar progressBar;
    private final JTextArea taskOutput;
    private final JButton cancelButton = new JButton("Cancel");
    
    private static final int UPDATE_INTERVAL_MILLIS = 500;
    /**
     * volatile lets the event-dispatch runnables see values written by the worker thread.
     */
    private volatile long lastUpdateMillis = System.currentTimeMillis();

    private volatile int chunks = 0;
    private volatile long totalSize = 0;

    private volatile boolean cancelled = false;

    public SwingProgressIndicator() {

        // Cancel button
        cancelButton.setActionCommand("cancel");
        // Stays disabled until setTotalChunks is called.
        cancelButton.setEnabled(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only sets the flag. The running task must poll isCancelled to stop. The flag is
                // cleared when setTotalChunks starts a new operation.
                cancelled = true;
            }
        });

        // Progress bar
        progressBar = new JProgressBar(0, 0);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        // Logging area
        taskOutput = new JTextArea(5, 20);
        taskOutput.setMargin(new Insets(5, 5, 5, 5));
        taskOutput.setEditable(false);

        // Main panel
        JPanel panel = new JPanel();
        panel.add(cancelButton);
        panel.add(progressBar);
        jPanel.add(panel, BorderLayout.PAGE_START);
        jPanel.add(new JScrollPane(taskOutput), BorderLayout.CENTER);
        jPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        
    }

    /**
     * Gets the component containing the progress bar so it can be added to the GUI.
     * @return the progress bar component
     */
    public JComponent getComponent() {
        return jPanel;
    }

    /**
     * @return true if the cancel button is pressed or cancel was called. The
     * component setting the callback for this indicator may query the
     * indicator for this value and act accordingly.
     */
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    
    @Override
    public void cancel() {
        cancelled = true;
    }

    /**
     * Add a message to the message box.
     * @param msg message to add
     * @return input message
     */
    @Override
    public String addMessage(final String msg) {
        // Swing components are touched only on the event-dispatch thread. msg is returned before
        // it is shown.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                taskOutput.append(msg);
            }
        });
        return msg;
    }

    /**
     * @param msg status text
     * @return the given status text
     */
    @Override
    public String setStatusText(String msg) {
        // The status text is not displayed; it is only returned.
        return msg;
    }

    /**
     * Add a number of chunks. This will update the progress bar value. Values
     * are cumulated.
     * @param c number of chunks to add
     */
    @Override
    public void addCompletionChunk(final int c) {

        // Update if the operation is finished, or every 'UPDATE_INTERVAL_MILLIS'
        // milliseconds. Updating at constant intervals is to avoid throttling
        // performance.
        chunks += c;

        long now = System.currentTimeMillis();
        // Repaints at most every 500 ms, plus once when chunks exactly equals the total. For
        // example, with a call every 100 ms, roughly every sixth call schedules an update.
        if (now - lastUpdateMillis > UPDATE_INTERVAL_MILLIS || chunks == totalSize) {

            lastUpdateMillis = now;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // chunks is read when the runnable runs, so the bar shows the latest count
                    // rather than the count at scheduling time.
                    progressBar.setValue(chunks);
                }
            });
        }

    }

    /**
     * Sets the total number of chunks representing a complete operation. Once
     * this number of chunks has been added a progress bar indicating completion
     * should reach its apex at a value identical to this parameter. Example: a
     * progress bar will display the percentage of chunks completed, and will at
     * 'totalChunks' show 100%.
     *
     * @param totalChunks The total number of chunks representing a complete
     * operation.
     */
    @Override
    public void setTotalChunks(final long totalChunks) {
        totalSize = totalChunks;
        // Resets the count and the cancelled flag so a new operation starts from zero.
        chunks = 0;
        cancelled = false;

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The bar's range is an int, so the total must fit in an int. totalSize is read
                // when this runs, not when it is scheduled.
                progressBar.setModel(new DefaultBoundedRangeModel(0, 0, 0, (int) totalSize));
                progressBar.setValue(0);
                cancelButton.setEnabled(true);
            }
        });

    }

    /**
     * Indicate that the current task this indicator is measuring is finished.
     * Resets the progress for the current total number of chunks.
     */
    @Override
    public void setFinished() {
        // Resets progress to zero for the same total and re-enables cancel. It does not reset the
        // cancelled flag.
        boolean wasCancelled = cancelled;
        setTotalChunks(totalSize);
        cancelled = wasCancelled;
    }

    @Override
    public void clearMessages() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                taskOutput.setText("");
            }
        });
    }
    
}
