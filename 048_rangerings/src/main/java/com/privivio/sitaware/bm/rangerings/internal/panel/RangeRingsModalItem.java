/*
 * Wraps one range ring as a modal list entry whose content panel, a RangeRingsPanelElement, is
 * built lazily on the first getPanelElement call. Instances come from the public constructors,
 * which take the ring and all change callbacks at once, or from newItem, whose inner builder
 * writes straight into a fresh instance and returns that same object from build. The name and
 * radius properties are handed to the panel, and getRangeRingItem reads edits back through them;
 * color, line width and line style are read from the panel itself. The panel's modal delete
 * removes this item from whatever set setModalItemsSet has assigned when it fires.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.ActionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import java.awt.Color;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.ObservableSet;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * Modal item view consisting of a modal header and RangeRingsPanelElement as content panel.
 */
public class RangeRingsModalItem extends ModalListItem {

	private ActionEvent<String> onNameChanged;
	private ActionEvent<Color> onColorChanged;
	private ActionEvent<Double> onRadiusChanged;
	private ActionEvent<Double> onFanChanged;
	private ActionEvent<Void> onRangeRingDelete;
	private ActionEvent<RangeRingsGisModelObject.LineWidth> onLineWidthChanged;
	private ActionEvent<RangeRingsGisModelObject.LineStyle> onLineStyleChanged;

	/**
	 * The field initializers give the builder path property objects to set values into; the public
	 * constructors replace them with properties seeded from the ring.
	 */
	private SimpleStringProperty displayNameProperty = new SimpleStringProperty();
	private SimpleDoubleProperty radiusProperty = new SimpleDoubleProperty();
	/**
	 * Null until getPanelElement first runs; setAddButton and setHintLabel dereference it without
	 * a check.
	 */
	private RangeRingsPanelElement rangeRingPanelElement;
	private RangeRingItem ringItem;
	private ObservableSet<RangeRingsModalItem> rangeRingsSet;
	private UnitSystemType unitSystemType;

	// Use builder to instantiate this class
	private RangeRingsModalItem() {
	}

	public RangeRingsModalItem(RangeRingItem ringItem,
					ActionEvent<String> onNameChanged,
					ActionEvent<Double> onRadiusChanged,
					ActionEvent<Color> onColorChanged,
					ActionEvent<RangeRingsGisModelObject.LineWidth> onLineWidthChanged,
					ActionEvent<RangeRingsGisModelObject.LineStyle> onLineStyleChanged,
					ActionEvent<Void> onRangeRingDelete,
					ActionEvent<Double> onFanChanged,
					UnitSystemType unitSystemType) {
		// The modal header gets the ring's name as it is at construction; later name edits go only
		// through displayNameProperty.
		super(ringItem.getName(), null, false);

		this.ringItem = ringItem;
		this.onNameChanged = onNameChanged;
		this.onColorChanged = onColorChanged;
		this.onRadiusChanged = onRadiusChanged;
		this.onFanChanged = onFanChanged;

		this.onLineWidthChanged = onLineWidthChanged;
		this.onLineStyleChanged = onLineStyleChanged;
		this.onRangeRingDelete = onRangeRingDelete;

		displayNameProperty = new SimpleStringProperty(ringItem.getName());
		radiusProperty = new SimpleDoubleProperty(ringItem.getRadius());

		this.unitSystemType = unitSystemType;
	}

	public RangeRingsModalItem(RangeRingItem ringItem,
					ActionEvent<String> onNameChanged,
					ActionEvent<Double> onRadiusChanged,
					ActionEvent<Color> onColorChanged,
					ActionEvent<RangeRingsGisModelObject.LineWidth> onLineWidthChanged,
					ActionEvent<RangeRingsGisModelObject.LineStyle> onLineStyleChanged,
					ActionEvent<Void> onRangeRingDelete,
					UnitSystemType unitSystemType) {
		// Same as the full constructor with no fan callback, so the panel later receives null from
		// setOnFanChanged.
		this(ringItem, onNameChanged, onRadiusChanged, onColorChanged, onLineWidthChanged, onLineStyleChanged, onRangeRingDelete, null, unitSystemType);
	}

	private void initPanelElement() {
		// Builds the panel only once. Callbacks, color, line width, line style and unit system are
		// passed as they stand at that moment, and this class passes no later setter changes on to
		// an existing panel.
		if (rangeRingPanelElement == null) {
			rangeRingPanelElement = RangeRingsPanelElement.newItem()
					.setRangeRingsSet(rangeRingsSet)
					.setRrNameProperty(displayNameProperty)
					.setRrRadiusProperty(radiusProperty)
					.setColor(ringItem.getColor())
					.setLineWidth(ringItem.getLineWidth())
					.setLineStyle(ringItem.getLineStyle())
					.setOnNameChanged(onNameChanged)
					.setOnRadiusChanged(onRadiusChanged)
					.setOnColorChanged(onColorChanged)
					.setOnLineWidthChanged(onLineWidthChanged)
					.setOnLineStyleChanged(onLineStyleChanged)
					.setOnRangeRingDelete(onRangeRingDelete)
					.setOnFanChanged(onFanChanged)
					.setUnitSystemType(unitSystemType)
					.setOnModalDelete(new ActionEvent<>((v) -> { this.rangeRingsSet.remove(this); }))
					.build();
		}
	}

	public void setModalItemsSet(ObservableSet<RangeRingsModalItem> rangeRingsSet) {
		this.rangeRingsSet = rangeRingsSet;
	}

	public void setUnitSystemType(UnitSystemType unitSystemType) {
		this.unitSystemType = unitSystemType;
	}

	/**
	 * Writes directly into the enclosing instance that newItem created; build adds no checks and
	 * returns that same object, so each setter call changes the item itself.
	 */
	public class RangeRingsModalItemBuilder {

		private RangeRingsModalItemBuilder(){}

		public RangeRingsModalItem build() {
			return RangeRingsModalItem.this;
		}

		RangeRingsModalItemBuilder setOnNameChanged(ActionEvent<String> onNameChanged) {
			RangeRingsModalItem.this.onNameChanged = onNameChanged;
			return this;
		}

		RangeRingsModalItemBuilder setOnColorChanged(ActionEvent<Color> onColorChanged) {
			RangeRingsModalItem.this.onColorChanged = onColorChanged;
			return this;
		}

		RangeRingsModalItemBuilder setOnRadiusChanged(ActionEvent<Double> onRadiusChanged) {
			RangeRingsModalItem.this.onRadiusChanged = onRadiusChanged;
			return this;
		}

		RangeRingsModalItemBuilder setOnFanChanged(ActionEvent<Double> onFanChanged) {
			RangeRingsModalItem.this.onFanChanged = onFanChanged;
			return this;
		}

		RangeRingsModalItemBuilder setOnRangeRingDelete(ActionEvent<Void> onRangeRingDelete) {
			RangeRingsModalItem.this.onRangeRingDelete = onRangeRingDelete;
			return this;
		}

		RangeRingsModalItemBuilder setOnLineWidthChanged(ActionEvent<RangeRingsGisModelObject.LineWidth> onLineWidthChanged) {
			RangeRingsModalItem.this.onLineWidthChanged = onLineWidthChanged;
			return this;
		}

		RangeRingsModalItemBuilder setOnLineStyleChanged(ActionEvent<RangeRingsGisModelObject.LineStyle> onLineStyleChanged) {
			RangeRingsModalItem.this.onLineStyleChanged = onLineStyleChanged;
			return this;
		}

		RangeRingsModalItemBuilder setUnitSystemType(UnitSystemType unitSystemType) {
			RangeRingsModalItem.this.unitSystemType = unitSystemType;
			return this;
		}

		/**
		 * Updates the value inside the existing property object instead of replacing it, so the
		 * object later handed to the panel stays the same.
		 */
		void setDisplayNameProperty(String displayNameProperty) {
			RangeRingsModalItem.this.displayNameProperty.set(displayNameProperty);
		}

		void setRadiusProperty(double radiusProperty) {
			RangeRingsModalItem.this.radiusProperty.set(radiusProperty);
		}

		/**
		 * Also copies the ring's name and radius into the properties, so calling this overwrites
		 * any name or radius set earlier through the builder.
		 */
		RangeRingsModalItemBuilder setRingItem(RangeRingItem ringItem) {
			RangeRingsModalItem.this.ringItem = ringItem;
			setDisplayNameProperty(ringItem.getName());
			setRadiusProperty(ringItem.getRadius());

			return this;
		}
	}

	/**
	 * Needs getPanelElement to have run first, since the panel field is used without a null check.
	 */
	void setAddButton(Button btn) {
		rangeRingPanelElement.setAddButton(btn);
	}

	void setHintLabel(Label label) {
		rangeRingPanelElement.setHintLabel(label);
	}

	/**
	 * Returns the range ring item.
	 * @return the range ring item
	 */
	RangeRingItem getRangeRingItem() {
		// Once the panel exists, a new RangeRingItem is assembled from the shared name and radius
		// properties plus the panel's color, line width and line style. Before that, the ring
		// given at construction or via setRingItem is returned unchanged.
		if (rangeRingPanelElement != null) {
			return new RangeRingItem(
					displayNameProperty.get(),
					radiusProperty.get(),
					rangeRingPanelElement.getColor(),
					rangeRingPanelElement.getLineWidth(),
					rangeRingPanelElement.getLineStyle());
		}
		return ringItem;
	}

	/**
	 * Returns RangeRingPanelElement instance as a node
	 * @return the RangeRingsPanelElement instance as a node
	 */
	Node getPanelElement() {
		// Creates the panel on the first call; later calls return the same node.
		initPanelElement();
		return rangeRingPanelElement;
	}

	static RangeRingsModalItemBuilder newItem() {
		// Qualified inner-class creation: the builder is tied to a new instance made with the
		// private constructor.
		return new RangeRingsModalItem().new RangeRingsModalItemBuilder();
	}
}
