package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.bm.application.api.ApplicationResizeListener;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.swing.UIKeyEventDispatcher;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

import javax.swing.SwingUtilities;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Controller to handle modal dialogs.
 * The ModalController is a singleton and displays itself as a SWING component.
 */
public class ModalController extends FXPanel implements ApplicationResizeListener {

	/**
	 * Created lazily on first call. Modal calls instance() from the Swing event thread.
	 */
	private static ModalController instance;

	private ModalVisibilityListener modalVisibilityListener;

	private final Map<Modal, Set<ModalVisibilityListener>> attachedVisibilityListeners = new WeakHashMap<>();

	/**
	 * Returns the singleton instance or creates it if it does not exist.
	 *
	 * @return the ModalController
	 */
	public static ModalController instance() {
		if (instance == null) {
			instance = new ModalController();
		}
		return instance;
	}

	/*
	 * Private constructor because it's singleton
	 */
	private ModalController() {
		super(ModalController.class.getClassLoader(), "modal-background");
		setName("ModalController");
		setVisible(false);
		// A keyboard height of 0 gives full-screen bounds.
		setupSize(0);
	}

	private void setupSize(int oskHeight) {
		int screenWidth = DisplayUtils.getScreenWidthPixels();
		int screenHeight = DisplayUtils.getScreenHeightPixels();
		// Height excludes the on-screen keyboard: a 1080 screen with a 300 keyboard gives 780.
		setBounds(0, 0, screenWidth, screenHeight - oskHeight);
	}

	@Override
	protected void initializeFx() {
		getPane().addEventHandler(MouseEvent.MOUSE_PRESSED, Event::consume);

		getScene().getStylesheets().add(FXUtils.getCssResource(this, "modal"));
		getScene().getStylesheets().add(FXUtils.getCssResource(this, "actionbar"));
	}

	@Override
	public void applicationResized(int oskHeight) {
		SwingUtilities.invokeLater(() -> setupSize(oskHeight));
	}

	/**
	 * Adds the ModalDialogVisibilityListener that must be notified about the shown or hidden Modal dialogs related to
	 * this ModalController
	 *
	 * @param modalVisibilityListener ModalDialogVisibilityListener
	 */
	public void addModalDialogVisibilityListener(ModalVisibilityListener modalVisibilityListener) {
		// Only one listener is held; a later call replaces it. It may be null, and it is attached
		// to every modal shown afterwards.
		this.modalVisibilityListener = modalVisibilityListener;
	}

	/**
	 * Shows the given modal on top of the stack and disables the modals below it.
	 * @param modal the Modal to be shown
	 */
	@CallFromFxThread
	void showModal(Modal modal) {
		ObservableList<Node> modalsStack = getPane().getChildren();

		// A modal already on the stack is not added again, but it still gets the listener and
		// focus.
		if (!modalsStack.contains(modal)) {
			modalsStack.add(modal);
			enableTopModalInStack(modalsStack);
			showModalsStack();
		}

		if (attachedVisibilityListeners.computeIfAbsent(modal, m -> new HashSet<>()).add(modalVisibilityListener)) {
			modal.addVisibilityListener(modalVisibilityListener);
		}

		// The controller is a Swing component, so it is focused on the Swing thread first, then
		// the modal on the FX thread.
		SwingUtilities.invokeLater(() -> requestFocus(modal));

	}

	/**
	 * Hides the given modal
	 * @param modal the Modal to be hidden
	 */
	@CallFromFxThread
	void hideModal(Modal modal) {
		ObservableList<Node> modalsStack = getPane().getChildren();
		modalsStack.remove(modal);

		if (!modalsStack.isEmpty()) {
			enableTopModalInStack(modalsStack);
		} else {
			hideModalsStack();
		}
	}

	private void requestFocus(Modal modal) {
		requestFocus();

		//Focus the modal controller first, then the modal itself on the JavaFX thread.
		Platform.runLater(modal::requestFocus);
	}

	/**
	 * Only the last child stays enabled, so input reaches the top modal only.
	 */
	private void enableTopModalInStack(ObservableList<Node> modalsStack) {
		modalsStack.forEach(modal -> modal.setDisable(true));
		getTopModalInStack(modalsStack).setDisable(false);
	}

	private Node getTopModalInStack(ObservableList<Node> modalsStack) {
		//Since last element in the list is the one on top, return the last node in the list.
		return modalsStack.get(modalsStack.size() - 1);
	}

	private void showModalsStack() {
		// Key actions are suspended while any modal is shown and restored when the last one is
		// hidden.
		UIKeyEventDispatcher.getInstance().setExecuteActions(false);
		SwingUtilities.invokeLater(() -> setVisible(true));
	}

	private void hideModalsStack() {
		UIKeyEventDispatcher.getInstance().setExecuteActions(true);
		SwingUtilities.invokeLater(() -> setVisible(false));
	}

}
