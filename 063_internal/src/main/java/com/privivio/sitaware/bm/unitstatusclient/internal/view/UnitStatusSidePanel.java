/*
 * Hosts the unit status content in a half-width side panel. It swaps between a single-column
 * UnitStatusPanel and a two-column full-screen one when the full-screen property changes. It also
 * caps the panel's max height while the on-screen keyboard is visible. Both content panels are
 * created lazily and reused across swaps, but the subordinates panel is rebuilt on refresh.
 * Listeners are registered through weak wrappers while fields keep the strong references, so they
 * stay active as long as this side panel does, and destroy removes them before detaching the
 * scene.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;
import javafx.scene.layout.VBox;

public class UnitStatusSidePanel extends SidePanelActionBar {

	private final OnScreenKeyboardController osk;

    private final StatusService statusService;

	private SubordinatesStatusContentPanel subordinatesStatusContentPanel;

	private OwnUnitStatusContentPanel unitStatusContentPanel;

	private boolean isFullscreen = false;

	private UnitStatusPanel unitStatusPanel;

	/**
	 * The change is applied later on the FX thread. The early return covers keyboard changes that
	 * arrive before the first panel is built.
	 */
	private ChangeListener<Boolean> oskListener =
		new ChangeListener<Boolean>() {
			@Override
			public void changed(final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean isOskVisible) {
				Platform.runLater(() -> {
					if (unitStatusPanel == null) {
						return;
					}

					if (isOskVisible) {
						// The max height is shrunk by the keyboard height while it is visible and
						// restored to the content height otherwise. With content height 900 and a
						// keyboard of 300, visible gives 600 and hidden gives 900.
						unitStatusPanel.setMaxHeight(unitStatusPanel.getContentHeight() - osk.getHeight());
					} else {
						unitStatusPanel.setMaxHeight(unitStatusPanel.getContentHeight());
					}
				});
			}
		};

	/**
	 * The listener property holds only this weak wrapper; the oskListener field is what keeps the
	 * real listener reachable.
	 */
	private ChangeListener<Boolean> weakOskListener =
		new WeakChangeListener<>(oskListener);

	/**
	 * Each switch builds a new UnitStatusPanel around the cached content panels instead of
	 * changing the existing one.
	 */
	private final ChangeListener<Boolean> fullscreenListener = (observable, oldValue, fullScreen) -> {
		if (fullScreen) {
			changeToFullScreen();
		} else {
			setupNonFullScreenPanel();
		}
	};

	private ChangeListener<Boolean> weakFullscreenListener =
		new WeakChangeListener<>(fullscreenListener);

	public UnitStatusSidePanel(String headerText, SidePanel sidePanel, OnScreenKeyboardController osk, StatusService statusService) {
		super(sidePanel, null, SidePanelWidth.HALF,true,headerText,osk);
        this.statusService = statusService;

		this.osk = osk;

		addListeners();

		// The first panel is built later on the FX thread; until then unitStatusPanel is null,
		// which the keyboard listener checks for.
		Platform.runLater(this::setupNonFullScreenPanel);
	}

	/**
	 * Adds listeners to manage the change of screen and the on screen keyboard.
	 */
	private void addListeners() {

		getIsFullScreenProperty().addListener(weakFullscreenListener);

		osk.getVisibilityProperty().addListener(weakOskListener);
	}

	@CallFromFxThread
	private void setupNonFullScreenPanel() {

		unitStatusPanel = new UnitStatusPanel(getUnitStatusContentPanel());
		setContents(unitStatusPanel);
		// Records which layout is shown so that refreshUnitStatusSidePanel knows whether to
		// rebuild the two-column view.
		isFullscreen = false;
	}

	@CallFromFxThread
	private void changeToFullScreen() {
		unitStatusPanel = new UnitStatusPanel(getUnitStatusContentPanel(), getSubordinatesStatusContentPanel());
		setContents(unitStatusPanel);
		isFullscreen = true;
	}

	@CallFromFxThread
	private VBox getUnitStatusContentPanel() {

		// Created once and kept, so the same own unit panel moves between the single-column and
		// full-screen layouts.
		if (unitStatusContentPanel == null) {
			unitStatusContentPanel = new OwnUnitStatusContentPanel(statusService, this);
		}

		return unitStatusContentPanel;
	}

	@CallFromFxThread
	private VBox getSubordinatesStatusContentPanel() {

		if (subordinatesStatusContentPanel == null) {
			subordinatesStatusContentPanel = new SubordinatesStatusContentPanel(statusService);
		}

		return subordinatesStatusContentPanel;
	}

    /**
     * Update the current unit and force creation of subordinates content panel
     *
     * @param unit
     */
	@CallFromFxThread
    public void refreshUnitStatusSidePanel(Unit unit) {
        statusService.setCurrentUnit(unit);
        // The unit is set on the service before this panel is created, and the panel is replaced
        // even when not in full screen. The next full-screen switch then uses the new unit's
        // panel.
        subordinatesStatusContentPanel = new SubordinatesStatusContentPanel(statusService);
        if (isFullscreen) {
            changeToFullScreen();
        }
    }

	/**
	 * Close unit status side panel.
	 */
	public void close() {
		destroy();
	}

	@Override
	public void destroy() {
		// Listeners are removed first so no keyboard or full-screen change rebuilds content while
		// the panel is being torn down.
		removeListeners();

		setScene(null);

		super.destroy();
	}

	private void removeListeners() {

		osk.getVisibilityProperty().removeListener(weakOskListener);

		getIsFullScreenProperty().removeListener(weakFullscreenListener);
	}
}
