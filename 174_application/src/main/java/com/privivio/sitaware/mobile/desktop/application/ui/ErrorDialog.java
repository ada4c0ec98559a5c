package com.privivio.sitaware.mobile.desktop.application.ui;

import com.privivio.sitaware.framework.utility.util.UTF8Control;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Used to show a native error dialog in case of an error.
 */
public class ErrorDialog {
	private ErrorDialog() {}

	/**
	 * Show an error dialog with operating system specific frame.
	 * <p/>
	 * If translation resources are not found, the default texts will be used.
	 *
	 * @param titleResourceKey      used to lookup translatable error title from resources
	 * @param messageResourceKey    used to lookup translatable error message from resources
	 * @param titleDefaultText      the default text to be used as error dialog title
	 * @param messageDefaultText    the default text to be used as error dialog message
	 */
	public static void show(String titleResourceKey, String messageResourceKey, String titleDefaultText, String messageDefaultText) {
		final ResourceBundle resourceBundle = getResourceBundle();

		final String title = (resourceBundle != null && titleResourceKey != null && resourceBundle.containsKey(titleResourceKey)) ? resourceBundle.getString(titleResourceKey) : titleDefaultText;
		final String message = (resourceBundle != null && messageResourceKey != null && resourceBundle.containsKey(messageResourceKey)) ? resourceBundle.getString(messageResourceKey) : messageDefaultText;

		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Get the resource bundle with current locale.
	 *
	 * @return the resource bundle or null if none is found
	 */
	private static ResourceBundle getResourceBundle() {
		ResourceBundle resourceBundle;

		try {
			resourceBundle = ResourceBundle.getBundle("Messages", Locale.getDefault(), new UTF8Control());
		} catch (MissingResourceException e) {
			resourceBundle = null;
		}

		return resourceBundle;
	}
}
