package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

import javax.swing.SwingUtilities;

/**
 * Base for dialogs stacked by ModalController. Visibility listeners are told after the modal has
 * been shown or hidden.
 */
public abstract class Modal extends VBox implements ModalDialogBase {

	/**
	 * Copy-on-write lets listeners add or remove themselves during notification. Null entries are
	 * kept and skipped when notifying.
	 */
	private final List<ModalVisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();

	/**
	 * By default the first focusable text field always gets focus when the modal is focused.
	 */
	private Predicate<TextInputControl> focusCondition = input -> true;

	/**
	 * Creates a Modal and loads it from the specified FXML.
	 * @param classLoader class loader
	 * @param fxmlFile the name of the FXML file
	 * @param width the desired width of the Modal
	 */
	public Modal(ClassLoader classLoader, String fxmlFile, int width) {
		this(classLoader, fxmlFile);
		
		setWidth(width);
	}

	/**
	 * Creates a Modal and loads it from the specified FXML.
	 * @param classLoader class loader
	 * @param fxmlFile the name of the FXML file
	 * @param height the desired height of the Modal
	 * @param width the desired width of the Modal
	 */
	public Modal(ClassLoader classLoader, String fxmlFile, int height, int width) {
		this(classLoader, fxmlFile);
		
		setSize(width, height);
	}

	/**
	 * Creates a Modal and loads it from the specified FXML
	 * @param classLoader class loader
	 * @param fxmlFile the name of the FXML file
	 */
	@CallFromFxThread
	public Modal(ClassLoader classLoader, String fxmlFile) {
		FXUtils.loadFx(this, classLoader, fxmlFile);

		// Presses on the modal are consumed so they do not reach parent nodes.
		addEventHandler(MouseEvent.MOUSE_PRESSED, Event::consume);
	}

	/**
	 * Sets the width and height of the modal
	 * @param width the desired width of the Modal
	 * @param height the desired height of the Modal
	 */
	private void setSize(int width, int height) {
		// Non-positive values leave that dimension as loaded from the FXML.
		if (width > 0) {
			setWidth(width);
		}

		if (height > 0) {
			setPrefHeight(height);
			setMaxHeight(height);
		}
	}

	/**
	 * Sets the condition that text fields have to satisfy, to receive the focus,
	 * when the modal dialog is shown.
	 * @param focusCondition the condition that decides if the text field receives the focus
	 */
	protected void setFocusCondition(Predicate<TextInputControl> focusCondition) {
		this.focusCondition = focusCondition;
	}

	@Override
	public void requestFocus() {
		super.requestFocus();

		//Request focus for first natural focusable text field, see ModalHelper.findFocusableTextField() for details
		ModalHelper.findFocusableTextField(this)
				.filter(focusCondition)
				.ifPresent(Node::requestFocus);
	}

	/** {@inheritDoc} */
	@Override
	public void show() {
		// The controller instance is fetched on the Swing event thread, but the stack change and
		// listener calls run on the FX thread.
		SwingUtilities.invokeLater(() -> {
			ModalController modalController = ModalController.instance();
			Platform.runLater(() -> {
				modalController.showModal(this);
				notifyShown();
			});
		});
	}

	/** {@inheritDoc} */
	@Override
	public void hide() {
		SwingUtilities.invokeLater(() -> {
			ModalController modalController = ModalController.instance();
			Platform.runLater(() -> {
				modalController.hideModal(this);
				notifyHidden();
			});
		});
	}

	/**
	 * Null listeners are skipped, since ModalController may register a null one.
	 */
	private void notifyHidden() {
		visibilityListeners.forEach(l -> {
			if (l != null) {
				l.modalHidden();
			}
		});
	}

	private void notifyShown() {
		visibilityListeners.forEach(l -> {
			if (l != null) {
				l.modalShown(this);
			}
		});
	}

	/** {@inheritDoc} */
	@Override
	public void addVisibilityListener(ModalVisibilityListener listener) {
		visibilityListeners.add(listener);
	}

	/** {@inheritDoc} */
	@Override
	public void removeVisibilityListener(ModalVisibilityListener listener) {
		visibilityListeners.remove(listener);
	}
}
