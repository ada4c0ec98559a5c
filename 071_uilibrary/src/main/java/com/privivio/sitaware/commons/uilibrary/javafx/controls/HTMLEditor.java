package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebView;

import javax.imageio.ImageIO;

/**
 * This class implements an html editor control matching the current style of the host application but with ways
 * to disable all editing controls and disable right clicks in the web view.
 */
public class HTMLEditor extends javafx.scene.web.HTMLEditor {
	public static final String EDITABLE_WEB_VIEW = "EDITABLE_WEB_VIEW";

	private static final ResourceManager RM = new ResourceManager(HTMLEditor.class);
	/**
	 * Read once at class load, which also writes the arrow images to temporary files. It is null
	 * when the css resource is not found.
	 */
	private static final String WEB_VIEW_STYLE = readWebViewStyle();
	/**
	 * Looked up by type during field initialisation, before the constructor body, so setupWebView
	 * can use it.
	 */
	private final WebView webView = (WebView) lookup("WebView");

	/**
	 * Create a new HTMLEditor.
	 *
	 * @param isEditable HTML editor is editable
	 */
	public HTMLEditor(boolean isEditable) {
		setupWebView(isEditable);
		disableToolbar();
	}

	/**
	 * The internal WebView of the HTMLEditor. Using this WebView makes it possible to style the
	 * elements inside the HTMLEditor.
	 *
	 * @return the internal WebView.
	 */
	public WebView getWebView() {
		return webView;
	}

	/**
	 * Setting up the way the web view handles styling and if it is editable or not.
	 *
	 * @param isEditable whether or not the editor should allow changes by the user.
	 */
	private void setupWebView(boolean isEditable) {
		if (!isEditable) {
			disableRightClicks();
			disableKeyPresses();
		}
		setEditable(isEditable);
		setupWebViewStyling();
		setupWebViewSize();

	}

	/**
	 * Disables all right clicks in the web view.
	 */
	private void disableRightClicks() {
		// Filters run before the web view's own handlers, so secondary-button mouse events never
		// reach it.
		webView.addEventFilter(MouseEvent.ANY, mouseEvent -> {
			if (MouseButton.SECONDARY.equals(mouseEvent.getButton())) {
				mouseEvent.consume();
			}
		});
	}

	/**
	 * Disables all key presses in the web view.
	 */
	private void disableKeyPresses() {
		// Every key event is consumed, including navigation and copy shortcuts.
		webView.addEventFilter(KeyEvent.ANY, event -> event.consume());
	}

	/**
	 * Helper method for marking the web view(HTMLEditor) as editable or not.
	 *
	 * @param isEditable flag for the editing state.
	 */
	private void setEditable(boolean isEditable) {
		// This only records the flag in the node properties under EDITABLE_WEB_VIEW for others to
		// read. Blocking input is done by the filters.
		webView.getProperties().put(EDITABLE_WEB_VIEW, isEditable);
	}

	/**
	 * Sets the css used internally by the WebView that is a part of the HTMLEditor.
	 */
	private void setupWebViewStyling() {
		// The css text is passed inline as a data URL, so no stylesheet file is needed.
		final String webViewStyle = "data: ," + WEB_VIEW_STYLE;

		webView.getEngine().setUserStyleSheetLocation(webViewStyle);
	}

	/**
	 * Binds the web view's maximum width and preferred height to the size of this editor.
	 */
	private void setupWebViewSize() {
		webView.maxWidthProperty().bind(widthProperty());
		webView.prefHeightProperty().bind(heightProperty());
	}

	/**
	 * Disables the toolbar that is part of the HTMLEditor so it will not take up space when displayed.
	 */
	private void disableToolbar() {
		// Unmanaged takes the toolbar out of layout so it uses no space; invisible stops it from
		// painting.
		lookup(".top-toolbar").setManaged(false);
		lookup(".top-toolbar").setVisible(false);
		lookup(".bottom-toolbar").setManaged(false);
		lookup(".bottom-toolbar").setVisible(false);
	}

	/**
	 * Reads styling from the css file and returns it as string.
	 *
	 * @return styling as a string.
	 */
	private static String readWebViewStyle() {
		final URL cssUrl;
		try {
			String cssUrlString = FXUtils.getCssResource(HTMLEditor.class, "html-editor");

			cssUrl = cssUrlString == null ? null : new URL(cssUrlString);
			return cssUrl == null ? null : formatStyleString(Resources.toString(cssUrl, Charsets.UTF_8));
		} catch (IOException exception) {
			// This runs from a static initialiser, so a read failure stops HTMLEditor from
			// initialising at all.
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Formats the given styling string to include the scroll bar arrow up/down image.
	 *
	 * @param styleString the string to format.
	 * @return the formatted styling string.
	 */
	private static String formatStyleString(String styleString) {
		// The placeholders become file URLs of generated PNGs: down arrow for increment, up arrow
		// for decrement.
		return styleString.replace("%INCREMENT_BUTTON_URL%", urlStringForButton("scrollbar_arrow_down"))
				.replace("%DECREMENT_BUTTON_URL%", urlStringForButton("scrollbar_arrow_up"));
	}

	/**
	 * Converts the given image into an image file and returns its url as a string.
	 *
	 * @param buttonName the name of the button image to use.
	 * @return the url for the image file as a string.
	 */
	private static String urlStringForButton(String buttonName) {
		try {
			Image buttonImage = RM.getImage(buttonName);
			// A null suffix gives ".tmp". A new file is created on each call.
			File buttonImageFile = File.createTempFile(buttonName, null);
			// RM must return a BufferedImage, otherwise the cast throws ClassCastException.
			ImageIO.write((BufferedImage) buttonImage, "png", buttonImageFile);
			return buttonImageFile.toURI().toURL().toExternalForm();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}
}
