/*
 * Shows a SwingProgressIndicator in its own window centred on the screen and forwards each of its
 * ProgressIndicator methods to that indicator. The constructor builds the indicator and the frame
 * on the Swing event dispatch thread, running directly when already on it and otherwise blocking
 * in invokeAndWait, so the field is assigned before the constructor returns normally. Closing the
 * window exits the application.
 */
package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.ProgressIndicator;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Simple standalone SwingProgressIndicator. Creates frame showing progress bar and updates.
 */
public class StandaloneSwingProgressIndicator implements ProgressIndicator {

	/**
	 * Assigned on the event dispatch thread before the constructor returns.
	 */
	private SwingProgressIndicator swingProgressIndicator;

	public StandaloneSwingProgressIndicator(final String title) {

		Runnable createAndShow = new Runnable() {
			@Override
			public void run() {

				// Created inside the runnable so the Swing component is built on the event
				// dispatch thread.
				swingProgressIndicator = new SwingProgressIndicator();

				//Create and set up the window.
	   			JFrame frame = new JFrame(title);
   				frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

   				//Set up the content pane.
   				JComponent newContentPane = swingProgressIndicator.getComponent();
   				newContentPane.setOpaque(true); //content panes must be opaque
   				frame.setContentPane(newContentPane);

   				//Display the window.
   				frame.pack();
   				frame.setVisible(true);

   				// Setting the size after pack replaces the packed size with a fixed 500 by 500,
   				// which the centring below then reads back.
   				frame.setSize(500, 500);
   				Dimension dimscreen = Toolkit.getDefaultToolkit().getScreenSize();
   				Dimension dimFrame = frame.getSize();
   				// Offsets by half of each dimension, e.g. a 1920 by 1080 screen puts the corner at
   				// 960 - 250 = 710 and 540 - 250 = 290.
   				frame.setLocation(dimscreen.width / 2 - dimFrame.width / 2, dimscreen.height / 2 - dimFrame.height / 2);
   			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			createAndShow.run();
		} else {
			try {
				// On interruption the interrupt flag is restored and the constructor returns; an
				// exception thrown inside the runnable is rethrown as a RuntimeException wrapping
				// its cause.
				SwingUtilities.invokeAndWait(createAndShow);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			}
		}
	}

	@Override
	public boolean isCancelled() {
		return swingProgressIndicator.isCancelled();
	}

	@Override
	public void cancel() {
		swingProgressIndicator.cancel();
	}

	@Override
	public String addMessage(String msg) {
		return swingProgressIndicator.addMessage(msg);
	}

	@Override
	public void clearMessages() {
		swingProgressIndicator.clearMessages();
	}

	@Override
	public String setStatusText(String msg) {
		return swingProgressIndicator.setStatusText(msg);
	}

	@Override
	public void addCompletionChunk(int chunk) {
		swingProgressIndicator.addCompletionChunk(chunk);
	}

	@Override
	public void setTotalChunks(long totalChunks) {
		swingProgressIndicator.setTotalChunks(totalChunks);
	}

	@Override
	public void setFinished() {
		swingProgressIndicator.setFinished();
	}

}
