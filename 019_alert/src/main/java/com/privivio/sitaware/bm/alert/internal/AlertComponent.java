/*
 * Keeps a queue of alert runnables and posts them one at a time to the Swing event thread, gated
 * by a one-permit semaphore. A dispatched alert holds the permit until release is called, after
 * which tryRaiseNextAlert can post the next one. playSoundClip works apart from the queue.
 */
package com.privivio.sitaware.bm.alert.internal;

import com.privivio.sitaware.bm.alert.AlertLevel;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the alert service. Queues alerts, guards them with a
 * single permit and plays notification sounds.
 */
public class AlertComponent implements AlertInternal {

	private static Logger logger = LoggerFactory.getLogger(AlertComponent.class);

	private Semaphore mutex;
    /**
     * This ArrayList is only touched inside synchronized methods.
     */
    private List<Runnable> alertQueue;

	public AlertComponent() {
		this.mutex = new Semaphore(1);
		this.alertQueue = new ArrayList<>();
	}

	@Override
	public synchronized void destroy() {
		alertQueue.clear();
	}
	
	@Override
	public synchronized void tryRaiseNextAlert() {
		if(alertQueue.size() > 0) {			
			// Get next alert and run it in the EDT thread.
			if(tryAcquire()) {
				// The head is removed only after the permit is won, giving first-in-first-out
				// order. If the permit is held, the alert stays queued for a later call.
				SwingUtilities.invokeLater(alertQueue.remove(0));
			}
		}
	}

	@Override
	public synchronized boolean tryAcquire() {
		return mutex.tryAcquire();
	}

	@Override
	public synchronized void release() {
		mutex.release();
	}

	@Override
	public void playSoundClip(AlertLevel alertLevel) {
		boolean success;
		// A null alertLevel throws NullPointerException here.
		switch(alertLevel) {
		case Error:
			success = SoundClipPlayer.getInstance().playErrorSound();
			break;
		case Warning:
			success = SoundClipPlayer.getInstance().playWarningSound();
			break;
		case Information:
			success = SoundClipPlayer.getInstance().playInformationSound();
			break;
		default:
			throw new IllegalArgumentException("Unknown alert level: " + alertLevel);
		}

		// Failures are logged only while audio is enabled, so muted sound produces no warnings.
		if(!success && SoundClipPlayer.getInstance().isAudioEnabled()) {
			logger.warn("Failed to play sound for alert level: " + alertLevel);
		}
	}
}
