/*
 * Implements every creation callback as a no-op, so a listener subclass overrides only the events
 * it needs.
 */
package com.privivio.sitaware.commons.gis.event;

/**
 * Adapter for {@link ObjectCreationListener}
 *
 *
 */
public class ObjectCreationListenerAdapter implements ObjectCreationListener {
	@Override
	public void creationStarted() {
	}

	@Override
	public void creationFinished() {
	}

	@Override
	public void creationCancelled() {
	}

	@Override
	public void lastActionUndone() {
	}

	@Override
	public void creationActionPerformed() {
	}
}
