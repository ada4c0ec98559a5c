/*
 * Tree table with an invisible root of its own, so callers give only top-level items, and with
 * selection by value: values are matched by equals against a flattened walk of the tree. Mouse
 * presses and releases without Ctrl are re-fired as Ctrl copies. The constrained resize policy is
 * deferred to a later run on the FX thread. columnsWidthProperty is written by
 * TreeTableFitContentCell when it widens a column.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.TreeItemHelper;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Skin;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseEvent;

/**
 * Class which overrides the normal {@code javafx.scene.control.TreeTableView} with a hidden root, multi-selection
 * without holding the control key and a deferred constrained column resize policy.
 */
public class TreeTableView<T> extends javafx.scene.control.TreeTableView<T> {

	private final DoubleProperty columnsWidthProperty = new SimpleDoubleProperty();

	public TreeTableView() {
		// setTopLevelItems and flatten both work on getRoot(), so they see this root's children.
		setRoot(new TreeItem<>());
		setShowRoot(false);
		setupColumnResizePolicy();
		setupMultiSelection();
		setSelectionModel(new TreeTableViewModel<>(this));
	}

	private void setupColumnResizePolicy() {
		setColumnResizePolicy(param -> {
			// The real constrained resize runs later on the FX thread and its result is dropped;
			// the policy itself always reports false.
			Platform.runLater(() -> CONSTRAINED_RESIZE_POLICY.call(param));
			return false;
		});
	}

	private void setupMultiSelection() {
		EventHandler<MouseEvent> eventHandler = event -> {
			// An event that already has Ctrl down passes; any other is consumed and a Ctrl copy is
			// fired at the same target, which then passes this filter.
			if (!event.isControlDown()) {
				Event.fireEvent(event.getTarget(), FXUtils.cloneMouseEventWithCtrlDown(event));
				event.consume();
			}
		};
		addEventFilter(MouseEvent.MOUSE_PRESSED, eventHandler);
		addEventFilter(MouseEvent.MOUSE_RELEASED, eventHandler);
	}

	@Override
	protected Skin<?> createDefaultSkin() {
		return new TreeTableViewSkin<>(this);
	}

	public void setTopLevelItems(Collection<TreeItem<T>> topLevelItems) {
		// Replaces all top-level items; a null collection makes addAll throw.
		getRoot().getChildren().clear();
		getRoot().getChildren().addAll(topLevelItems);
	}

	public Collection<TreeItem<T>> getLeafItems() {
		return flatten()
				.filter(Objects::nonNull)
				.filter(TreeItem::isLeaf)
				.collect(Collectors.toList());
	}

	public void setSelection(Collection<T> selection) {
		getSelectionModel().clearSelection();
		// Values without a matching item are skipped; a value held by several items selects only
		// the first in flattened order. Each value walks the whole tree again.
		selection.stream()
				.map(this::findItem)
				.filter(Objects::nonNull)
				.forEach(this::selectItem);
	}

	public Collection<T> getSelection() {
		// Null entries in the selected list are dropped before mapping to values.
		return getSelectionModel().getSelectedItems().stream()
				.filter(Objects::nonNull)
				.map(TreeItem::getValue)
				.collect(Collectors.toList());
	}

	private Stream<TreeItem<T>> flatten() {
		return new TreeItemHelper<>(getRoot()).flattenChildren();
	}

	private TreeItem<T> findItem(T item) {
		return flatten()
				.filter(Objects::nonNull)
				.filter(treeItem -> Objects.equals(treeItem.getValue(), item))
				.findFirst()
				.orElse(null);
	}

	private void selectItem(TreeItem<T> treeItem) {
		getSelectionModel().select(treeItem);
	}

	/**
	 * Package-private; TreeTableFitContentCell sets it to the new width when a column's width
	 * changes.
	 */
	final DoubleProperty columnsWidthProperty() {
		return columnsWidthProperty;
	}
}
