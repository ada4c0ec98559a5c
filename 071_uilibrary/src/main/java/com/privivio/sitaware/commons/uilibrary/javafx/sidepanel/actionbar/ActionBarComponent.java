/*
 * Builds the side panel's action bar as a VBox whose layout comes from the "actionbar" FXML. The
 * labels and buttons are bound to properties of the SidePanelActionBar, so their text and
 * visibility follow its state. Each button handler first calls the matching SidePanelActionBar
 * method and then tells the registered listeners which action happened. The menu button opens a
 * context menu filled from the bar's current actions. A short guard after the menu hides stops the
 * same click from opening it again.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarComponentActionListener.ActionBarComponentAction;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import org.controlsfx.glyphfont.Glyph;

/**
 * Action bar component that allows the user to navigate between the components in the side panel, and to control
 * the width of the side panel.
 */
public class ActionBarComponent extends VBox {

	/**
	 * The height of the ActionBarComponents
	 */
	public static final int ACTIONBAR_HEIGHT = 56;

	/**
	 * Source of every bound text, flag and action list, and the target of each button press.
	 */
	private final SidePanelActionBar sidePanelActionBar;
	/**
	 * CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove listeners
	 * while being notified without a ConcurrentModificationException.
	 */
	private final List<ActionBarComponentActionListener> actionListeners = new CopyOnWriteArrayList<>();

	@FXML
	private Label headerLabel;

	@FXML
	private Label subHeaderLabel;

	@FXML
	private Button backButton;

	@FXML
	private Button toggleButton;

	@FXML
	private Button menuButton;

	@FXML
	private Button exitButton;

	private ContextMenu contextMenu;
	/**
	 * True only for the 200 ms after the context menu hides.
	 */
	private boolean contextMenuRecentlyClosed;

	ActionBarComponent(SidePanelActionBar sidePanelActionBar) {
		this.sidePanelActionBar = sidePanelActionBar;

		// The @FXML fields are filled only by FXML loading, and the setup in initialize reads
		// them.
		FXUtils.loadFx(this, "actionbar");
	}

	@FXML
	private void initialize() {
		setupHeaderLabel();
		setupSubHeaderLabel();
		setupBackButton();
		setupToggleButton();
		setupMenuButton();
		setupExitButton();
		setupContextMenu();
		FXUtils.setupRTL(this);

		// Consuming every mouse press on the bar stops it from bubbling to the parent nodes.
		addEventHandler(MouseEvent.MOUSE_PRESSED, MouseEvent::consume);
	}

	private void setupHeaderLabel() {
		headerLabel.textProperty().bind(sidePanelActionBar.getHeaderText());
		// The header is capped only while a subheader is shown. With empty subheader text the cap
		// is infinite.
		headerLabel.maxWidthProperty().bind(
				Bindings.when(Bindings.isNotEmpty(subHeaderLabel.textProperty()))
						.then(sidePanelActionBar.getHeaderWidthLimit())
						.otherwise(Double.POSITIVE_INFINITY));
	}

	private void setupSubHeaderLabel() {
		subHeaderLabel.textProperty().bind(sidePanelActionBar.getSubHeaderText());
		// An empty subheader takes no layout space, and its visibility follows its managed state.
		subHeaderLabel.managedProperty().bind(Bindings.isNotEmpty(subHeaderLabel.textProperty()));
		subHeaderLabel.visibleProperty().bind(subHeaderLabel.managedProperty());
	}

	private void setupBackButton() {
		// Right-to-left layouts get the mirrored back glyph.
		char glyphCode = DisplayUtils.isRTL() ? '\ue6e3' : '\ue67a';
		backButton.setGraphic(GlyphReader.instance().getGlyph(glyphCode));
		backButton.managedProperty().bind(sidePanelActionBar.getShowBackProperty());
		backButton.visibleProperty().bind(sidePanelActionBar.getShowBackProperty());
	}

	private void setupToggleButton() {
		Glyph expanded = GlyphReader.instance().getGlyph('\ue63b');
		Glyph collapsed = GlyphReader.instance().getGlyph('\ue661');
		// The toggle's glyph switches between the expanded and collapsed icons as the full-screen
		// property changes.
		toggleButton.graphicProperty().bind(
				Bindings.when(sidePanelActionBar.getIsFullScreenProperty()).
						then(expanded).
						otherwise(collapsed));

		toggleButton.managedProperty().bind(sidePanelActionBar.getCanGoFullScreenProperty());
		toggleButton.visibleProperty().bind(sidePanelActionBar.getCanGoFullScreenProperty());
	}

	private void setupExitButton() {
		exitButton.setGraphic(GlyphReader.instance().getGlyph('\ue687'));
	}

	private void setupMenuButton() {
		Glyph menuGlyph = GlyphReader.instance().getGlyph('\ue6b5');
		menuButton.setGraphic(menuGlyph);
		// The menu button is removed from layout while the actions list is empty.
		menuButton.managedProperty().bind(Bindings.isNotEmpty(sidePanelActionBar.getActions()));
		menuButton.visibleProperty().bind(Bindings.isNotEmpty(sidePanelActionBar.getActions()));
	}

	private void setupContextMenu() {
		contextMenu = new ContextMenu();
		FXUtils.addStyles(contextMenu, "actionbar-menu-context");

		// Ensure that the context menu is not immediately opened again if the user presses the menu button.
		// The contextMenuRecentlyClosed boolean is set to true for 200ms when the ContextMenu hides.
		contextMenu.setOnHidden(event -> {
			contextMenuRecentlyClosed = true;
			// A one-shot Timeline clears the flag on the FX thread once 200 ms have passed.
			new Timeline(new KeyFrame(Duration.millis(200), e -> {
				contextMenuRecentlyClosed = false;
			})).play();
		});
	}

	@FXML
	protected void onCloseClicked() {
		// The action bar is destroyed before the listeners hear EXIT_PRESSED.
		sidePanelActionBar.destroy();
		notifyActionListeners(ActionBarComponentAction.EXIT_PRESSED);
	}

	@FXML
	protected void onBackClicked() {
		sidePanelActionBar.navigateBack();
		notifyActionListeners(ActionBarComponentAction.BACK_PRESSED);
	}

	@FXML
	protected void toggleFullscreen() {
		sidePanelActionBar.toggleFullScreen();
		notifyActionListeners(ActionBarComponentAction.TOGGLE_PRESSED);
	}

	@FXML
	private void onMenuClicked() {
		// A press on the menu button hides an open menu, and that same press then arrives here.
		// For example, if the menu hides at t and the click is handled before t + 200 ms, it is
		// ignored.
		if (!contextMenuRecentlyClosed) {
			// setAll replaces the items on every open, so the menu always shows the current
			// actions.
			contextMenu.getItems().setAll(sidePanelActionBar.getActions());
			contextMenu.show(menuButton, Side.BOTTOM, 0, 0);
			requestFocus();
		}
	}

	/**
	 * Add a {@link ActionBarComponentActionListener} to listen to button presses in the {@link ActionBarComponent}.
	 *
	 * @param listener The listener to add.
	 */
	public void addActionBarComponentActionListener(ActionBarComponentActionListener listener) {
		actionListeners.add(listener);
	}

	/**
	 * Remove a {@link ActionBarComponentActionListener}.
	 *
	 * @param listener The listener to remove.
	 */
	public void removeActionBarComponentActionListener(ActionBarComponentActionListener listener) {
		actionListeners.remove(listener);
	}

	private void notifyActionListeners(ActionBarComponentAction action) {
		// Listeners are called in the order they were added.
		actionListeners.forEach(listener -> listener.actionOccurred(action));
	}
}
