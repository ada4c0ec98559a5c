package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.parser.TextParser;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.paint.Color;

import org.controlsfx.glyphfont.Glyph;

/**
 * Creates confirm dialogs. The confirm dialog consists of a header, message, 1 or more action buttons.
 * Usage is as follows:
 *
 * <code>
 *     ModalDialogFrame warningMessage = ConfirmDialogFactory.getInstance().createConfirmDialog(null, "Warning!",
                "This is a demonstration of the confirm dialog", ConfirmDialogFactory.ConfirmDialogType.warning);
 *     modalDialogService.show(warningMessage);
 * </code>

 *
 */
public class ConfirmDialogFactory {
    /**
     * The type picks the icon glyph and its colour in getGlyphByDialogType.
     */
    public enum ConfirmDialogType {
        warning, error, message;
    }

    private static final ResourceManager RM = new ResourceManager(ConfirmDialogFactory.class);
    /**
     * The instance is created on the first getInstance call and then reused. Every dialog
     * therefore shares the stylesheet resolved below.
     */
    private static ConfirmDialogFactory instance;
    /**
     * This is resolved once per factory and applied to every dialog it builds.
     */
    private String styleSheet = FXUtils.getCssResource(this, "confirmdialog");

    private ConfirmDialogFactory() {

    }

    /**
     * Get instance of ConfirmDialogFactory.
     */
    public static ConfirmDialogFactory getInstance() {
        if (instance == null) {
            instance = new ConfirmDialogFactory();
        }
        return instance;
    }

    /**
     * Creates a confirm dialog with an OK button and a cancel button. Both buttons will call the methods implemented in the ButtonListener.
     * @param title The title of the notification, the header
     * @param confirmMessage The message or sentence to be displayed in the body of the confirm dialog frame.
     * @param confirmDialogType The type of confirm dialog to display, warning or error which displays the corresponding icon.
     * @return the confirm dialog frame.
     */
    public ModalDialogFrame createConfirmDialog(ButtonListener buttonListener, String title, String confirmMessage, ConfirmDialogType confirmDialogType) {
        // This shows OK, cancel and exit, uses null for both button texts, and uses height 200.
        return initDialog(buttonListener, title, confirmMessage, true, true, true, null, null, 200, confirmDialogType);
    }

    /**
     * Creates a confirm dialog with an OK button and a cancel button. Both buttons will call the methods implemented in the ButtonListener.
     * @param title The title of the notification, the header
     * @param confirmMessage The message or sentence to be displayed in the body of the confirm dialog frame.
     * @param confirmDialogType The type of confirm dialog to display, warning or error which displays the corresponding icon.
     * @param height Set the height of the dialog
     * @return the confirm dialog frame.
     */
    public ModalDialogFrame createConfirmDialog(ButtonListener buttonListener, String title, String confirmMessage, int height, ConfirmDialogType confirmDialogType) {
        // This is the same as the overload above, except that the caller sets the height.
        return initDialog(buttonListener, title, confirmMessage, true, true, true, null, null, height, confirmDialogType);
    }

    /**
     * Creates a confirm dialog. The creator can choose which buttons to set visible, but the listener will still call the corresponding methods also if the button is not visible.
     * @param title The title of the notification, the header
     * @param confirmMessage The message or sentence to be displayed in the body of the confirm dialog frame.
     * @param showOk Specify whether the OK button should be visible in the notification or not.
     * @param showCancel Specify whether the cancel button should be visible in the notification or not.
     * @param confirmDialogType The type of confirm dialog to display, warning or error which displays the corresponding icon.
     * @return the confirm dialog frame.
     */
    public ModalDialogFrame createConfirmDialog(ButtonListener buttonListener, String title, String confirmMessage, boolean showOk, boolean showCancel, ConfirmDialogType confirmDialogType) {
        // The exit control is shown and the height is 200. Only OK and cancel are optional here.
        return initDialog(buttonListener, title, confirmMessage, showOk, showCancel, true, null, null, 200, confirmDialogType);
    }

    /**
     * Creates a confirm dialog. The creator can choose which buttons to set visible, but the listener will still call the corresponding methods also if the button is not visible.
     * @param title The title of the notification, the header
     * @param confirmMessage The message or sentence to be displayed in the body of the confirm dialog frame.
     * @param showOk Specify whether the OK button should be visible in the notification or not.
     * @param showCancel Specify whether the cancel button should be visible in the notification or not.
     * @param confirmDialogType The type of confirm dialog to display, warning or error which displays the corresponding icon.
     * @return the confirm dialog frame.
     */
    public ModalDialogFrame createConfirmDialog(String title, String confirmMessage, boolean showOk, boolean showCancel, ConfirmDialogType confirmDialogType) {
        // This delegates with the default height of 200.
        return createConfirmDialog(title, confirmMessage, showOk, showCancel, confirmDialogType, 200);
    }

    /**
     * Creates a confirm dialog. The creator can choose which buttons to set visible, but the listener will still call the corresponding methods also if the button is not visible.
     * The implementation of the ButtonListener interface is set to do nothing.
     * @param title The title of the notification, the header
     * @param confirmMessage The message or sentence to be displayed in the body of the confirm dialog frame.
     * @param showOk Specify whether the OK button should be visible in the notification or not.
     * @param showCancel Specify whether the cancel button should be visible in the notification or not.
     * @param confirmDialogType The type of confirm dialog to display, warning or error which displays the corresponding icon.
     * @param height Set the height of the dialog
     * @return the confirm dialog frame.
     */
    public ModalDialogFrame createConfirmDialog(String title, String confirmMessage, boolean showOk, boolean showCancel, ConfirmDialogType confirmDialogType, int height) {
        // ConfirmDialog calls its listener without a null check, so a listener that ignores all
        // three callbacks is supplied here.
        ButtonListener buttonListener = new ButtonListener() {
            @Override
            public void handleConfirm() {

            }

            @Override
            public void handleCancel() {

            }

            @Override
            public void handleCustom() {

            }
        };
        return initDialog(buttonListener, title, confirmMessage, showOk, showCancel, true, null, null, height, confirmDialogType);
    }

    /**
     * Creates a confirm dialog with an OK button and a cancel button. Both buttons will call the methods implemented in the ButtonListener.
     * @param title The title of the notification, the header
     * @param confirmMessage The message or sentence to be displayed in the body of the confirm dialog frame.
     * @param confirmButtonText Set the text displayed in the OK button.
     * @param customButtonText Set the text displayed in the custom action button.
     * @param confirmDialogType The type of confirm dialog to display, warning or error which displays the corresponding icon.
     * @return the confirm dialog frame.
     */
    public ModalDialogFrame createConfirmDialog(ButtonListener buttonListener, String title, String confirmMessage, String confirmButtonText, String customButtonText, ConfirmDialogType confirmDialogType) {
        // Either text may be null. Both are passed to the builder exactly as given.
        return initDialog(buttonListener, title, confirmMessage, true, true, true, confirmButtonText, customButtonText, 200, confirmDialogType);
    }

    /**
     *
     * @param title The title of the notification, the header
     * @param confirmMessage The message or sentence to be displayed in the body of the confirm dialog frame.
     * @param showOk Specify whether the OK button should be visible in the notification or not.
     * @param showCancel Specify whether the cancel button should be visible in the notification or not.
     * @param confirmButtonText Set the text displayed in the OK button.
     * @param customButtonText Set the text displayed in the custom action button.
     * @param confirmDialogType The type of confirm dialog to display, warning or error which displays the corresponding icon.
     * @return the confirm dialog frame.
     */
    public ModalDialogFrame createConfirmDialog(ButtonListener buttonListener, String title, String confirmMessage, boolean showOk, boolean showCancel, String confirmButtonText, String customButtonText, ConfirmDialogType confirmDialogType) {
        return initDialog(buttonListener, title, confirmMessage, showOk, showCancel, true, confirmButtonText, customButtonText, 200, confirmDialogType);
    }

    /**
     * This is the only overload that lets the caller hide the exit control.
     */
    public ModalDialogFrame createConfirmDialog(ButtonListener buttonListener, String title, String confirmMessage, boolean showOk, boolean showCancel, boolean showExit, String confirmButtonText, String customButtonText, ConfirmDialogType confirmDialogType) {
        return initDialog(buttonListener, title, confirmMessage, showOk, showCancel, showExit, confirmButtonText, customButtonText, 200, confirmDialogType);
    }

    /**
     * All overloads share this method. The width is always 200 and only the height varies. The
     * message goes through TextParser, so it reaches the dialog as a list of nodes, not as plain
     * text.
     */
    private ModalDialogFrame initDialog(ButtonListener buttonListener, String title, String confirmMessage, boolean showOk, boolean showCancel, boolean showExit, String confirmButtonText, String customButtonText, int height, ConfirmDialogType confirmDialogType) {
        ConfirmDialog content = new ConfirmDialog(buttonListener);

        // confirmDialogType must not be null. Switching on a null enum value throws
        // NullPointerException.
        Glyph glyph = getGlyphByDialogType(confirmDialogType);
        content.setConfirmIcon(glyph);
        content.setConfirmMessage(TextParser.parseToNode(confirmMessage));

        
      //If 'Ok' not set, show default button instead:
        String cancelButtonText = showOk ? null : RM.getString("Label.OK").toUpperCase();

        // When OK is hidden, the cancel button takes the localized OK label in upper case. When OK
        // is shown, a null cancel text is passed. The confirm and custom texts are never
        // upper-cased.
        return new ModalDialogBuilder().header(title).width(200).height(height).content(content).showOk(showOk).showCancel(showCancel).showExit(showExit)
                .confirmButtonText(confirmButtonText).cancelButtonText(cancelButtonText).customButtonText(customButtonText).styleSheet(styleSheet).build();
    }

    /**
     * This maps the type to a glyph and a colour. The message case and the default branch return
     * the same blue icon, so any enum constant added later falls back to it.
     */
    private Glyph getGlyphByDialogType(ConfirmDialogType confirmDialogType) {
        switch(confirmDialogType) {
            case warning:
                return GlyphReader.instance().getGlyph('\ue61b', Color.web("0xd4a831"));
            case error:
                return GlyphReader.instance().getGlyph('\ue61d', Color.web("0xc14b48"));
            case message:
                return GlyphReader.instance().getGlyph('\ue61c', Color.web("0x4285AF"));
            default:
                return GlyphReader.instance().getGlyph('\ue61c', Color.web("0x4285AF"));
        }
    }
}
