/*
 * Reports progress through debug logging instead of a window: messages are logged, optionally
 * prefixed with the current thread's name, and when percentage printing is enabled the completion
 * chunks are summed against a total and logged as a right-aligned percentage. Percentage output is
 * throttled to once per second, except when the running count lands exactly on the total.
 * setTotalChunks restarts the count, and setFinished adds whatever remains to reach the total.
 */
package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.ProgressIndicator;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple class supporting small/non-existent GUI and providing small methods for GUI status review.
 */
public class SimpleProgressIndicator implements ProgressIndicator {

	private final Logger logger = LoggerFactory.getLogger(SimpleProgressIndicator.class);

	private static final int UPDATE_INTERVAL_MILLIS = 1000;

	private final boolean printPercentages;
	private final boolean prependThreadName;
	/**
	 * Volatile so that a cancel() made on one thread is seen by isCancelled() polled on the worker
	 * thread.
	 */
	private volatile boolean cancelled = false;
	private long totalChunks;
	private long chunks = 0;
	private long lastUpdateMillis = System.currentTimeMillis();

	public SimpleProgressIndicator(long totalChunks, boolean printPercentages, boolean prependThreadName) {
		this.totalChunks = totalChunks;
		this.printPercentages = printPercentages;
		this.prependThreadName = prependThreadName;
	}

	public SimpleProgressIndicator() {
		this(0, false, false);
	}

	public SimpleProgressIndicator(boolean printPercentages, boolean prependThreadName) {
		this(0, printPercentages, prependThreadName);
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void setTotalChunks(long totalChunks) {
		this.totalChunks = totalChunks;
		// Restarting the count means a later setFinished adds the full new total;
		// updatePercent(false) then logs 0 % without backspaces.
		chunks = 0;
		updatePercent(false);
	}

	@Override
	public String addMessage(String msg) {
		if (prependThreadName) {
			msg = Thread.currentThread().getName() + ": " + msg;
		}
		logger.debug(msg);

		return msg;
	}

	@Override
	public void clearMessages() {
	}

	@Override
	public String setStatusText(String msg) {
		return msg;
	}

	@Override
	public void addCompletionChunk(int chunk) {
		if (printPercentages) {
			chunks += chunk;
			// Only exact equality forces the final update; any other sum goes through the
			// one-second throttle below.
			if (chunks == totalChunks) {
				updatePercent(true);
				logger.debug(""); // Ensure a final line break
			} else {
				long now = System.currentTimeMillis();
				if (now - lastUpdateMillis > UPDATE_INTERVAL_MILLIS) {
					lastUpdateMillis = now;
					updatePercent(true);
				}
			}
		}
	}

	private void updatePercent(boolean clear) {
		if (printPercentages && totalChunks != 0) {
			// The multiplication is done in long before dividing, e.g. 37 of 200 chunks gives 3700
			// / 200 = 18; the zero check covers the no-argument constructors, whose total starts
			// at 0.
			int p = (int) (chunks * 100 / totalChunks);
			if (clear) {
				// Five backspaces match the five characters of the "%3d %%" output, such as " 18
				// %", so the previous value can be overwritten.
				logger.debug("\b");
				logger.debug("\b");
				logger.debug("\b");
				logger.debug("\b");
				logger.debug("\b");
			}
			logger.debug(String.format(Locale.ENGLISH, "%3d %%", p));
		}
	}

	@Override
	public void setFinished() {
		// Adds the difference so chunks equals totalChunks and the exact-match branch logs the
		// final percentage; nothing happens unless percentages are enabled.
		addCompletionChunk((int) (totalChunks - chunks));
	}
}
