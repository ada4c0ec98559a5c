package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.bm.rangerings.internal.RangeRingBaseController;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingModalProvider;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsConfiguration;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.Property;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.ObservableSet;
import javafx.collections.SetChangeListener;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.skin.ScrollPaneSkin;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

/**
 * Abstract base class to hold common functionality for the fly-out panel and the modal panel.
 */
public abstract class BaseRangeRingPanelContents extends VBox {
	/**
	 * Compared with == against ring radii, so only a radius of exactly this value counts as the
	 * maximum ring.
	 */
	private static final double MAX_RADIUS = 50000.0;

	@FXML
	private BorderPane rangeRingPanelContainer;
	@FXML
	protected ScrollPane scrollPane;
	@FXML
	private VBox rangeRings;
	@FXML
	Button btnAddRing;
	@FXML
	private Label addBtnHint;
    private ScrollBar sb;

	private final RangeRingModalProvider provider;

	final ObservableSet<RangeRingsModalItem> rangeRingsSet;

	final List<DefaultRangeRingsConfigurationListener> rangeRingsConfigurationListenerList = new ArrayList();

	static final int MAX_RANGE_RINGS_SIZE = 20;

	private final ReadOnlyDoubleProperty heightProperty;
	private UnitSystemType unitSystem;

	BaseRangeRingPanelContents(ObservableSet<RangeRingsModalItem> rangeRingsSet, RangeRingModalProvider provider, ReadOnlyDoubleProperty heightProperty) {
		this.rangeRingsSet = rangeRingsSet;
		this.provider = provider;
		this.heightProperty = heightProperty;
	}

	/**
	 * Order matters: the FXML load injects the fields used below, and initWidth installs the skin
	 * that assigns sb before any deferred width adjustment reads it. Existing items are added
	 * before the set listener is registered, so they are not added twice.
	 */
	protected void loadFx(Object root, String resourceName) {
		FXUtils.loadFx(root, getStylesheets(), resourceName);
		initHeight();
		initWidth();
		addRangeRingModalItems();
		initAddRingButton(provider);
		initRangeRingSetListener();
	}

    void centerNodeInScrollPane(ScrollPane scrollPane, Node node) {
        if (node == null || scrollPane == null) {
            return;
        }

        // Positions are measured from the top of the content. When the node lies outside the
        // viewport, the scroll fraction centres it. Example: content 1000, viewport 400, node
        // centre 700 gives (700 - 200) / 600 ≈ 0.83 of vmax.
        double contentHeight = scrollPane.getContent().getBoundsInLocal().getHeight();
        double contentMinY = scrollPane.getContent().localToScene(scrollPane.getContent().getBoundsInLocal()).getMinY();

        double nodeTop = node.localToScene(node.getBoundsInLocal()).getMinY() - contentMinY;
        double nodeBottom = node.localToScene(node.getBoundsInLocal()).getMaxY() - contentMinY;

        double viewportHeight = scrollPane.getViewportBounds().getHeight();

        double nodeCenter = (nodeBottom + nodeTop) / 2.0;
        double scrollOffset = scrollPane.getVvalue() / scrollPane.getVmax() * Math.max(0, contentHeight - viewportHeight);

        if (nodeTop < scrollOffset || nodeBottom > scrollOffset + viewportHeight) {
            scrollPane.setVvalue(scrollPane.getVmax() * ((nodeCenter - 0.5 * viewportHeight) / (contentHeight - viewportHeight)));
        }
    }

	/**
	 * Sets a change listener for height property
	 */
	private void initHeight() {
		heightProperty.addListener((observable, oldValue, newValue) ->
				Platform.runLater(() -> {
					// Deferred to the FX thread; the container is kept 56 px shorter than the
					// supplied height.
					rangeRingPanelContainer.setPrefHeight(newValue.intValue() - 56);
				}));
	}

	/**
	 * Sets initial width and scroll pane skin
	 */
	private void initWidth() {
		double width = DisplayUtils.getDynamicSidePanelWidthInPx();
        // The custom skin must be set before adjustContentsWidth so that sb is assigned.
        scrollPane.setSkin(new RangeRingScrollPaneSkin(scrollPane));
		scrollPane.setPrefWidth(width);
		double height = heightProperty.get();
		scrollPane.setPrefHeight(height);
		adjustContentsWidth();
	}

	/**
	 * Adds the panel elements of all items in rangeRingsSet to the panel
	 */
	private void addRangeRingModalItems() {
		List<Node> elements = rangeRingsSet.stream()
										   .map(RangeRingsModalItem::getPanelElement)
										   .collect(Collectors.toList());
		setBtnAddRing(rangeRingsSet);
		// Children are added later on the FX thread, while the add button and hint are handed to
		// the items immediately.
		Platform.runLater(() -> rangeRings.getChildren().addAll(elements));
		adjustContentsWidth();
	}

	/**
	 * Adds the panel element of the given item and updates the add button and addBtnHint
	 *
	 * @param item the item to be added
	 */
	private void addRangeRingModalItems(RangeRingsModalItem item) {
		Platform.runLater(() -> {
			rangeRings.getChildren().add(item.getPanelElement());
			setBtnAddRing(Collections.singleton(item));
		});

		// A ring at the maximum radius blocks further additions as soon as it is added.
		if (item.getRangeRingItem().getRadius() == MAX_RADIUS) {
			btnAddRing.setDisable(true);
			addBtnHint.setVisible(true);
		}

		adjustContentsWidth();
	}

	/**
	 * Sets the add button and the hint label on the given items
	 *
	 * @param items
	 *            the items to receive the add button and hint label
	 */
	private void setBtnAddRing(Set<RangeRingsModalItem> items) {
		for (RangeRingsModalItem rrModalItem : items) {
			rrModalItem.setAddButton(btnAddRing);
			rrModalItem.setHintLabel(addBtnHint);

		}
	}

	/**
	 * Sets the onMouseClicked handler of btnAddRing and checks the maximum items count.
	 *
	 * @param provider
	 *            creates the new range ring items
	 */
	private void initAddRingButton(RangeRingModalProvider provider) {

		btnAddRing.setOnMouseClicked(event -> {
			RangeRingsModalItem rangeRingsItem = provider.createRangeRingsItem();
			updateRadiusField(unitSystem, (RangeRingsPanelElement) rangeRingsItem.getPanelElement());
			rangeRingsSet.add(rangeRingsItem);

			// On going from one ring to two, any disabled delete buttons are enabled so that
			// either ring can be removed.
			if (rangeRingsSet.size() == 2) {

				for (RangeRingsModalItem rangeRingsModalItem : rangeRingsSet) {

					RangeRingsPanelElement rangeRingsPanelElement = (RangeRingsPanelElement) rangeRingsModalItem.getPanelElement();

					if (rangeRingsPanelElement.getBtnDelete().isDisable()) {
						rangeRingsPanelElement.getBtnDelete().setDisable(false);
					}
				}
			}

			if (MAX_RADIUS == rangeRingsItem.getRangeRingItem().getRadius()) {
				btnAddRing.setDisable(true);
			}

			checkForMaxItemsCount();
		});
		// Covers a set that is already full or already holds a maximum-radius ring when the panel
		// opens.
		checkForMaxItemsCount();

	}

	/**
	 * Updates BtnAddRing and addBtnHint based on whether the rangeRingsSet
	 * has maximum object
	 */
	private void checkForMaxItemsCount() {
		// Either 20 rings or any ring at the maximum radius disables adding.
		if ((MAX_RANGE_RINGS_SIZE == rangeRingsSet.size()) || rangeRingsHaveMaxRadiusRing()) {
			btnAddRing.setDisable(true);
			addBtnHint.setText(RangeRingsConfiguration.getString("Error.Label.Limit.Reached"));
			addBtnHint.setVisible(true);
		}
	}

	/**
	 * Add a change listener for the rangeRingSet
	 */
	private void initRangeRingSetListener() {
		rangeRingsSet.addListener((SetChangeListener.Change<? extends RangeRingsModalItem> change) -> {
			if (change.wasAdded()) {
				addRangeRingModalItems(change.getElementAdded());
			} else if (change.wasRemoved()) {
				removeRangeRings();
			}
		});
	}

	/**
	 * Remove the rangeRings based on rangeRingsSet and set add button accordingly
	 */
	private void removeRangeRings() {

		// Keeps only panel elements whose items are still in the set, read at the time the
		// deferred task runs.
		Platform.runLater(() ->
				rangeRings.getChildren().retainAll(rangeRingsSet.parallelStream()
						.map(RangeRingsModalItem::getPanelElement)
						.collect(Collectors.toList())));

		// Re-enables only when no maximum-radius ring remains; the count limit cannot still apply
		// after a removal.
		if (btnAddRing.isDisable() && (!rangeRingsHaveMaxRadiusRing())) {
			btnAddRing.setDisable(false);
			addBtnHint.setVisible(false);
		}
		adjustContentsWidth();
	}

	/**
	 * Check for the maximum radius ring in the rangeRingsSet
	 *
	 * @return true if the maximum exists
	 */
	private boolean rangeRingsHaveMaxRadiusRing() {

		for (RangeRingsModalItem rangeRingsModalItem : rangeRingsSet) {
			if (MAX_RADIUS == rangeRingsModalItem.getRangeRingItem().getRadius()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Set the Range RingPanel's width based on the side panel width and the visible scroll bar
	 */
	private void adjustContentsWidth() {
		Platform.runLater(() -> {
			double width = com.privivio.sitaware.commons.uilibrary.DisplayUtils.getDynamicSidePanelWidthInPx();
            rangeRingPanelContainer.setMinWidth(width);
            rangeRingPanelContainer.setMaxWidth(width);

            // When the vertical scroll bar is shown, its width is taken from the rings column so
            // the content does not overflow.
            if (sb.isVisible()) {
                width -= sb.getWidth();
			}

            rangeRings.setMaxWidth(width);
            rangeRings.setMinWidth(width);
        });
    }

	private class RangeRingScrollPaneSkin extends ScrollPaneSkin {

        RangeRingScrollPaneSkin(ScrollPane scrollpane) {
            super(scrollpane);
            // Captures the skin's vertical scroll bar so width and visibility changes re-run the
            // width adjustment.
            sb = getVerticalScrollBar();
			sb.widthProperty().addListener((observable, oldValue, newValue) -> adjustContentsWidth());
            sb.visibleProperty().addListener((observable, oldValue, newValue) -> adjustContentsWidth());
		}
	}


	/**
	 * Add a listener to listen to when the default range ring configuration has been changed and when the it has been
	 * added.
	 * 
	 * @param listener
	 *            the listener to be added
	 */
	public abstract void addDefaultConfigurationListener(DefaultRangeRingsConfigurationListener listener);

	/**
	 * Initializes the behavior of a LabeledTextField meant to hold location data.
	 *
	 * @param tfLocation
	 *            the LabeledTextField to initialize the behavior of
	 * @param location
	 *            a textual representation of the location
	 * @param geoTools
	 *            to transform from a textual representation to a GisPoint
	 * @param selectedRangeRingGisModel
	 *            the modified object to be set as the RangeRingsGisModelObject.
	 * @param rrController
	 *            to update the range rings coordinates
	 */
	void initTextLocationField(LabeledTextField tfLocation, String location, GeoTools geoTools,
			RangeRingsGisModelObject selectedRangeRingGisModel, RangeRingBaseController rrController) {
		tfLocation.setValue(location);
		tfLocation.activeProperty().addListener((observable, oldValue, newValue) -> {
			// The location is parsed only when the field stops being active, not on every
			// keystroke.
			if (newValue) {
				return;
			}
			GisPoint gisPoint = geoTools.getPointFromTextualRepresentation(tfLocation.getValue());
			if (gisPoint == null) {
				tfLocation.setInvalidValueStyle();
				return;
			} else {
				tfLocation.setValidValueStyle();
			}
			RangeRingsContainer rrContainer = selectedRangeRingGisModel.getRrContainer();
			// The controller is updated only when the parsed point differs from the current one.
			if (!rrContainer.getGisPoint().equals(gisPoint)) {
				rrContainer.setGisPoint(gisPoint);
				rrController.updateRangeRingsCoordinates(rrContainer);
			}
		});
	}

	/**
	 * Update the distance format of the distance field based on unitSystem variable
	 *
	 * @param unitSystem
	 *            the UnitSystemType to be updated to.
	 */
	public void updateDistanceFormat(UnitSystemType unitSystem) {
		this.unitSystem = unitSystem;
		Platform.runLater(() -> {
			List<String> values = new ArrayList<>();
			for (Node node : rangeRings.getChildren()) {
				RangeRingsPanelElement rrPanelElement = (RangeRingsPanelElement) node;
				updateRadiusField(unitSystem, rrPanelElement);
				// Duplicates are detected by formatted text after the unit change. The first
				// occurrence is styled valid and later ones invalid.
				if (values.contains(rrPanelElement.getRadiusField().getDistanceInText())) {
					rrPanelElement.getRadiusField().setInvalidValueStyle();
				} else {
					rrPanelElement.getRadiusField().setValidValueStyle();
					values.add(rrPanelElement.getRadiusField().getDistanceInText());
				}
			}
		});
	}

	/**
	 * Update the radius fields which hold information about the elements in the modal panel
	 *
	 * @param unitSystem
	 *            to update the radius field to
	 * @param rrPanelElement
	 *            the panel element containing information
	 */
	private void updateRadiusField(UnitSystemType unitSystem, RangeRingsPanelElement rrPanelElement) {
		rrPanelElement.getRadiusField().setUnitSystemType(unitSystem);
		rrPanelElement.getRadiusLabelField()
				.setText(rrPanelElement.getRadiusLabelField().getText().replaceFirst("\\s*\\([^()]*\\)$", "") + " ("
						+ unitSystem.getHelper().getUnitAbbreviation() + ")");
		rrPanelElement.updateDistanceFieldFormat();
	}

	/**
	 * Initializes the active property for this controller. This should be done regardless whether the rangeRingsGisModelObject belongs to a
	 * new or an existing rangering.
	 *
	 * @param selectedRangeRingGisModel
	 *            the modified object to be set as the RangeRingsGisModelObject.
	 */
	void initActiveProperty(RangeRingsGisModelObject selectedRangeRingGisModel) {
		// A fresh property set to true on every call replaces any previous one on the container.
		Property<Boolean> activeProperty = new SimpleBooleanProperty();
		activeProperty.setValue(true);
		selectedRangeRingGisModel.getRrContainer().setActiveProperty(activeProperty);
	}
}
