package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel;

import javafx.beans.property.ObjectProperty;

/**
 * A side panel that is usually displayed when navigation is required.
 */
public interface SidePanel {

	/**
	 * Open the panel at its initial set width.
	 *
	 * @param component Component to open.
	 */
	default void openPanel(SidePanelComponent component) {
		// The single-argument form always shows the back button.
		openPanel(component, true);
	}

	/**
	 * Open the panel at its initial set width.
	 *
	 * @param component Component to open.
	 */
	void openPanel(SidePanelComponent component, boolean showBackButton);

	/**
	 * Close the panel.
	 *
	 * @param component Component to close.
	 */
	void closePanel(SidePanelComponent component);

	/**
	 * Open the panel in fullscreen.
	 *
	 * @param component Component to open.
	 */
	default void fullScreen(SidePanelComponent component) {
		// Full screen is a resize to SidePanelWidth.FULL.
		resize(SidePanelWidth.FULL, component);
	}

	/**
	 * Resize the side panel.
	 *
	 * @param width SidePanelWidth to resize the panel to.
	 * @param component Component to resize.
	 */
	void resize(SidePanelWidth width, SidePanelComponent component);

	/**
	 * Gets an {@code ObjectProperty} telling how the {@link SidePanel} is rendered.
	 *
	 * @return An {@link ObjectProperty} reflecting whether the panel is open
	 *         or not and the component being rendered.
	 */
	ObjectProperty<SidePanelVisibleProperty> getSidePanelVisibleProperty();

	/**
	 * Get the component associated with the panel currently open.
	 *
	 * @return {@link SidePanelComponent} of open panel. null if none open.
	 */
	default SidePanelComponent getOpenedPanel() {
		// The property value may be null. A closed panel also reports null, so callers get a
		// component only while it is open.
		SidePanelVisibleProperty visibleProperty = getSidePanelVisibleProperty().get();

		boolean isOpened = (visibleProperty != null) && visibleProperty.isCurrentlyOpen();

		return isOpened ? visibleProperty.getComponent() : null;
	}

	/**
	 * Defines the visible property of the current open {@link SidePanelComponent}, the {@link SidePanelWidth} and whether the {@link SidePanelComponent} is open or not.
	 */
	static class SidePanelVisibleProperty {

		private final SidePanelComponent component;

		private final SidePanelWidth initialWidth;

		private final boolean opened;

		/**
		 * The component must not be null, because its initial width is read here.
		 */
		public SidePanelVisibleProperty(SidePanelComponent component, boolean opened) {
			this.component = component;
			this.initialWidth = component.getInitialWidth();
			this.opened = opened;
		}

		public SidePanelComponent getComponent() {
			return component;
		}

		/**
		 * Returns the width captured from the component at construction. The object is immutable,
		 * so a later resize is not reflected here.
		 */
		public SidePanelWidth getCurrentWidth() {
			return initialWidth;
		}

		public boolean isCurrentlyOpen() {
			return opened;
		}

		/**
		 * Equality depends only on the component and the open flag; the width is ignored.
		 * Non-matching types fall back to identity equality.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof SidePanelVisibleProperty) {
				SidePanelVisibleProperty other = (SidePanelVisibleProperty) obj;
				return component.equals(other.component) && opened == other.opened;

			} else {
				return super.equals(obj);
			}
		}
	}
}
