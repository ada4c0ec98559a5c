package com.privivio.sitaware.commons.uilibrary.javafx;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.framework.utility.util.UTF8Control;
import com.privivio.sitaware.framework.utilityjse.util.FontUtils;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.collections.ObservableList;
import javafx.css.Styleable;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.geometry.NodeOrientation;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Useful JavaFX routines.
 */
public class FXUtils {

    private static final Logger logger = LoggerFactory.getLogger(FXUtils.class);

    private static final String FONT_PATH_WINDOWS = "java-win32/lib/fonts/";
    private static final String FONT_PATH_LINUX = "java-lin64/lib/fonts/";
    private static final String FXML_EXT = ".fxml";
    private static final String RESOURCES_PATH = "resources/fx/";
    private static final String RESOURCES_FX_CSS = RESOURCES_PATH + "css/";
    public static final String SWFL_CSS = getCssResource(FXUtils.class, "swfl");
    public static final String INPUTS_CSS = getCssResource(FXUtils.class, "inputs");
    public static final String ROBOTO_CSS = getCssResource(FXUtils.class, "fonts/roboto");
    public static final String NOTO_ARABIC_CSS = getCssResource(FXUtils.class, "fonts/noto_ar");
    public static final String NOTO_THAI_CSS = getCssResource(FXUtils.class, "fonts/noto_th");
    public static final int SCROLLBAR_WIDTH = 48;

    /**
     * Appends the extension only when missing and the check is case-sensitive. For example, "Foo"
     * becomes "Foo.fxml", "Foo.fxml" is unchanged, and "Foo.FXML" becomes "Foo.FXML.fxml".
     */
    private static String addFXMLExtension(String fxml) {
        return fxml.endsWith(FXML_EXT) ? fxml : fxml + FXML_EXT;
    }

    /**
     * Add the given function element CSS file to the given {@code scene}.
     *
     * @param cssName the name of the function element CSS file (without the .css file extension) in the resources
     * folder.
     */
    public static void addCSS(ClassLoader classLoader, Parent scene, String cssName) {
        String resource = classLoader.getResource(RESOURCES_FX_CSS + cssName + ".css").toExternalForm();
        scene.getStylesheets().add(resource);
    }

    /**
     * Get a URL to the given {@code fxml} file.
     *
     * @param fxmlFile the name of the FXML file. It may (but does not have to) include the .fxml file type extension.
     * @see FXMLLoader
     */
    public static URL getFXMLResource(ClassLoader classLoader, String fxmlFile) {
        String fxml = addFXMLExtension(fxmlFile);
        // Resolves to "resources/fx/<name>.fxml" against the given class loader. A missing file
        // yields null.
        return classLoader.getResource(RESOURCES_PATH + fxml);
    }

    /**
     * Get an external form representation of the CSS file with the given name.
     *
     * @param owner the object delivering its class loader to use to get the CSS file.
     * @param cssName the CSS file to find. This must not include the extension.
     * @return the external form, or {@code null} if the CSS resource is not found.
     * @see URL#toExternalForm()
     */
    public static String getCssResource(Object owner, String cssName) {
        return getCssResource(owner.getClass(), cssName);
    }

    /**
     * Get an external form representation of the CSS file with the given name.
     *
     * @param owner the class delivering its class loader to use to get the CSS file.
     * @param cssName the CSS file to find. This must not include the extension.
     * @return the external form, or {@code null} if the CSS resource is not found.
     * @see URL#toExternalForm()
     */
    public static String getCssResource(Class<?> owner, String cssName) {
        return getCssResource(owner.getClassLoader(), cssName);
    }

    /**
     * Builds "resources/fx/css/<name>.css". For example, "fonts/roboto" maps to
     * "resources/fx/css/fonts/roboto.css". Returns null rather than throwing when the resource is
     * absent, so the public CSS constants above may be null.
     */
    private static String getCssResource(ClassLoader ownerClassLoader, String cssName) {
        URL resource = ownerClassLoader.getResource(RESOURCES_FX_CSS + cssName + ".css");
        return (resource != null) ? resource.toExternalForm() : null;
    }

    /**
     * Load FXML and CSS based on the simple class name of the root
     *
     * @param root the parent node to use as root and controller of the fxml
     */
    public static void loadFx(Parent root) {
        loadFx(root, root.getClass().getClassLoader(), root.getClass().getSimpleName());
    }

    /**
     * Load FXML and CSS based on the given resource name
     *
     * @param root the parent node to use as root and controller of the fxml
     * @param resourceName the resource name of the fxml to load, also the name of the css
     */
    public static void loadFx(Parent root, String resourceName) {
        loadFx(root, root.getClass().getClassLoader(), resourceName);
    }

    /**
     * Load FXML and CSS based on the given resource name, using the class loader to load the resources
     *
     * @param root the parent node to use as root and controller of the fxml
     * @param resourceClassLoader the class loader used to load the resources
     * @param resourceName the resource name of the fxml to load, also the name of the css
     */
    public static void loadFx(Parent root, ClassLoader resourceClassLoader, String resourceName) {
        loadFx(root, resourceClassLoader, root.getStylesheets(), resourceName);
    }

    /**
     * Load FXML and CSS based on the given resource name and adds the css to the given styles list
     *
     * @param controller this is the root and controller of the fxml
     * @param stylesheets ObservableList where resource name css is added
     * @param resourceName the resource name of the fxml to load, also the name of the css
     */
    public static void loadFx(Object controller, ObservableList<String> stylesheets, String resourceName) {
        loadFx(controller, controller.getClass().getClassLoader(), stylesheets, resourceName);
    }

    /**
     * The same object acts as both controller and root, so the FXML file must be written with
     * fx:root. The CSS with the same base name is attached only after the FXML loaded
     * successfully.
     */
    private static void loadFx(Object controller, ClassLoader resourceClassLoader, ObservableList<String> stylesheets,
            String resourceName) {
        URL resource = getFXMLResource(resourceClassLoader, resourceName);
        // The bundle is looked up with the default locale at call time. If it is absent, the
        // loader gets a null bundle.
        FXMLLoader fxmlLoader = new FXMLLoader(resource, createDefaultResourceBundle(resourceClassLoader));
        // FXML-referenced classes are resolved through the resource class loader, not the
        // caller's.
        fxmlLoader.setClassLoader(resourceClassLoader);
        fxmlLoader.setController(controller);
        fxmlLoader.setRoot(controller);
        try {
            load(fxmlLoader);
            String styling = getCssResource(resourceClassLoader, resourceName);
            // The contains check keeps repeated loads into a shared stylesheet list from adding
            // the same sheet twice.
            if (styling != null && !stylesheets.contains(styling)) {
                stylesheets.add(styling);
            }
        } catch (IOException exception) {
            logger.error("Could not load fxml", exception);
            // The failure is logged and then rethrown unchecked, so callers never see a
            // half-loaded root silently.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Loads the FXML from a frame of the runtime's own. With a security manager installed (the launcher's property
     * guard), FXMLLoader injects the non-public @FXML members of a controller, and calls its initialize(), only when
     * load() is called from the controller's class loader, which the views of other bundles loaded here never share;
     * the guard grants every permission but the writing of its properties.
     */
    @SuppressWarnings("removal")
    static <T> T load(FXMLLoader fxmlLoader) throws IOException {
        try {
            return AccessController.doPrivileged((PrivilegedExceptionAction<T>) fxmlLoader::load);
        } catch (PrivilegedActionException exception) {
            throw (IOException) exception.getException();
        }
    }

    private static ResourceBundle createDefaultResourceBundle(ClassLoader classLoader) {
        try {
            // Reads the bundle through UTF8Control. A missing bundle is not an error here and is
            // reported as null.
            return ResourceBundle.getBundle("resources/Messages", Locale.getDefault(), classLoader,
                    new UTF8Control());
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Picks the font CSS from the default locale's country code, uppercased before lookup. Arabic
     * is tested first, so a code present in both sets gets the Arabic font. Calling this twice on
     * the same scene adds the sheets twice.
     */
    public static void addPrimaryStyling(Scene scene) {
        String countryCode = Locale.getDefault().getCountry();

        if (FontUtils.arabic.contains(countryCode.toUpperCase())) {
            scene.getStylesheets().addAll(SWFL_CSS, INPUTS_CSS, NOTO_ARABIC_CSS);
        } else if (FontUtils.thailand.contains(countryCode.toUpperCase())){
            scene.getStylesheets().addAll(SWFL_CSS, INPUTS_CSS, NOTO_THAI_CSS);
        } else {
            scene.getStylesheets().addAll(SWFL_CSS, INPUTS_CSS, ROBOTO_CSS);
        }
    }

    public static float computeStringWidth(String text, Font font) {
        Text measured = new Text(text);
        measured.setFont(font);
        return (float) measured.getLayoutBounds().getWidth();
    }

    /**
     * Add the default look and feel CSS.
     *
     * @param scene scene to add styling to.
     */
    public static void addDefaultCSS(Scene scene) {
        scene.getStylesheets().add(SWFL_CSS);
    }

    /**
     * Converts a {@code ImageIcon} to {@code Image}.
     * <p>
     * Only supports images up to 4 channels (EG not CMYK or similar)
     *
     * @param icon to convert to JavaFX {@code Image}.
     * @return {@code Image}. {@code null} if {@code ImageIcon} == null
     */
    public static Image convertImageIconToFxImage(final ImageIcon icon) {
        if (icon == null) {
            return null;
        }

        // The AWT image is first turned into a BufferedImage, because SwingFXUtils only converts
        // that type.
        return SwingFXUtils.toFXImage(toBufferedImage(icon.getImage()), null);
    }

    /**
     * Converts a {@code java.awt.Image} to a JavaFX {@code Image}.
     * <p>
     * Only supports images up to 4 channels (EG not CMYK or similar)
     *
     * @param image to convert to JavaFX {@code Image}.
     * @return JavaFX {@code Image}. {@code null} if {@code java.awt.Image} == null
     */
    public static Image toFxImage(final java.awt.Image image) {
        return image == null? null : SwingFXUtils.toFXImage(toBufferedImage(image), null);
    }

    public static Image toFxImage(final Icon icon) {
        if (icon == null) {
            return null;
        }

        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        // TRANSLUCENT keeps the icon's alpha channel, and the image format matches the default
        // screen device.
        BufferedImage image = gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
        Graphics2D g = image.createGraphics();
        // paint the Icon to the BufferedImage.
        icon.paintIcon(null, g, 0, 0);
        // Releases the graphics context before the image is handed on for conversion.
        g.dispose();

        return toFxImage(image);
    }

    /**
     * Creates a {@code BufferedImage} from a JavaFX {@code Image}.
     * <p>
     * Only supports images up to 4 channels (EG not CMYK or similar)
     *
     * @param image to create from
     * @return {@code BufferedImage} from passed in JavaFX {@code Image}
     */
    public static BufferedImage toBufferedImage(Image image) {
        return SwingFXUtils.fromFXImage(image, null);
    }

    /**
     * Converts a {@code java.awt.Image} object to a {@code BufferedImage} object.
     *
     * @param img image to convert to BufferedImage.
     * @return A new {@code BufferedImage} or the image supplied if it already was a {@code BufferedImage}
     */
    private static BufferedImage toBufferedImage(java.awt.Image img) {
        // An existing BufferedImage is returned as is, not copied.
        if (img instanceof BufferedImage) {
            return (BufferedImage) img;
        }

        // Create a buffered image with transparency
        BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);

        // Draw the image on to the buffered image
        Graphics2D bGr = bimage.createGraphics();
        bGr.drawImage(img, 0, 0, null);
        bGr.dispose();

        return bimage;
    }

    /**
     * Find first {@code Node} in a given {@code Parent} with a specific style class.
     *
     * @param parent JavaFX {@code Parent} to search for child nodes with the correct style class.
     * @param styleClass style class to find node with
     * @return the first matching node, or {@code null} if none is found
     */
    public static Node findNodeWithStyleClass(Parent parent, String styleClass) {
        // Depth-first, pre-order search over the children. The given parent's own style classes
        // are not checked, and the first match in child order wins.
        for (Node child : parent.getChildrenUnmodifiable()) {
            if (child.getStyleClass().contains(styleClass)) {
                return child;
            }
            if (child instanceof Parent) {
                Node node = findNodeWithStyleClass((Parent) child, styleClass);
                if (node != null) {
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * Create a clone of the given event with the control pressed down. This is particularly useful when the given event
     * comes from a toggle button, as it will make it toggle - but, to avoid weird stuff, it should be consumed to stop
     * it from trying to toggle again.
     *
     * @param event the source event.
     * @return the new event with the control key pressed down.
     */
    public static MouseEvent cloneMouseEventWithCtrlDown(MouseEvent event) {
        // Every field is copied from the source event except the control flag, which is forced to
        // true.
        return new MouseEvent(event.getSource(), event.getTarget(), event.getEventType(), event.getX(), event.getY(),
                event.getScreenX(), event.getScreenY(), event.getButton(), event.getClickCount(), event.isShiftDown(),
                true /*isControlDown*/, event.isAltDown(), event.isMetaDown(), event.isPrimaryButtonDown(),
                event.isMiddleButtonDown(), event.isSecondaryButtonDown(), event.isSynthesized(),
                event.isPopupTrigger(), event.isStillSincePress(), event.getPickResult());
    }

    /**
     * Refire using the same event source and target, but with the control key pressed down and then consume the event.
     * This is particularly useful when the given event comes from an usually ctrl-pressed toggle button, as it will
     * make the original toggle button toggle (when the control key is down), but, to avoid weird stuff, it should be
     * consumed to stop it from trying to toggle again.
     */
    public static void refireMouseEventWithCtrlDown(MouseEvent event) {
        // Events that already have control down are left untouched. This also stops the refired
        // clone, which has control down, from being cloned and refired again.
        if (!event.isControlDown()) {
            // Instead of using fire(event) use it on the target: It will then just forward the event to its target
            // - but with the control key down.
            Event.fireEvent(event.getTarget(), cloneMouseEventWithCtrlDown(event));
            event.consume();
        }
    }

    /**
     * Centers given node to a scroll pane. Given node can be anywhere inside the scroll pane hierarchy.
     *
     * If possible, this needs to be run after lookup has time to access (Platform.runLater()).
     *
     * @param scrollPane {@code ScrollPane} to set the V-Position of
     * @param node the node that will be centered in the scroll pane view
     */
    public static void centerNodeInScrollPane(ScrollPane scrollPane, Node node) {

        // Deferred so the bounds are read after the pending layout pass. The null checks run
        // inside the deferred block.
        Platform.runLater(() -> {
            if (node == null || scrollPane == null) {
                // nothing to center
                return;
            }
            double contentHeight = scrollPane.getContent().getBoundsInLocal().getHeight();

            // The value 56 is to center the object manually
            double nodeTop = node.localToScene(node.getBoundsInLocal()).getMinY() - 56;
            double nodeBottom = node.localToScene(node.getBoundsInLocal()).getMaxY() - 56;
            double viewportHeight = scrollPane.getViewportBounds().getHeight();
            // Current scroll offset in content pixels. For example, content 1000, viewport 400 and
            // vvalue 0.5 give 300.
            double viewportMinY = (contentHeight - viewportHeight)
                    * scrollPane.getVvalue();
            // Node centre in content coordinates. With offset 300, top 100 and bottom 140, the
            // centre is 300 + 120 = 420.
            double nodeCenter = viewportMinY + ((nodeBottom + nodeTop) / 2);

            // Scrolls only when the node extends past the top or bottom of the viewport. A fully
            // visible node keeps the current position.
            if (nodeTop < 0 || nodeBottom > viewportHeight) {
                //The value viewportHeight*0.5 is to make sure that the given object is in the center of the screen
                scrollPane.setVvalue(scrollPane.getVmax()
                        * ((nodeCenter - 0.5 * viewportHeight) / (contentHeight - viewportHeight)));
            }

        });
    }

    /**
     * Creates a vertical scroll pane with provided node as content.
     *
     * @param content the {@code Node} used as content for the scroll pane.
     * @return scroll pane with vertical scroll bars.
     */
    public static Node createVerticalScrollPane(Node content){
        com.privivio.sitaware.commons.uilibrary.javafx.controls.ScrollPane scrollPane = new
                com.privivio.sitaware.commons.uilibrary.javafx.controls.ScrollPane(content);

        // The style class is added to the content, not to the scroll pane.
        addStyles(content, "white-background");

        scrollPane.setFitToWidth(true);
        // A zero preferred height combined with Vgrow ALWAYS makes the height come from the space
        // the VBox has left, not from the content's height.
        scrollPane.setPrefHeight(0);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // Fit-to-width with no horizontal bar makes the content width follow the viewport.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        VBox.setVgrow(scrollPane, Priority.ALWAYS);

        return scrollPane;
    }

    /**
     * Sets if the given {@code Node} should be visible and managed.
     *
     * @param visible {@code True} if the node should be visible.
     * @param node the node to show or hide.
     */
    public static void showIfVisible(boolean visible, Node node){
        node.setVisible(visible);
        // An unmanaged node takes no layout space, so hiding it also collapses the gap it leaves.
        node.setManaged(visible);
    }

    /**
     * Loads the fonts inside lib/fonts. Windows or Linux font folder
     * will be used based on current OS.
     */
    public static void loadFonts() {
        // The path is relative to the working directory unless the "basedir" system property is
        // set.
        String path = FONT_PATH_LINUX;
        if (WindowsTools.isWindowsOs()) {
            path = FONT_PATH_WINDOWS;
        }

        String basedir = System.getProperty("basedir");
        if (basedir != null) {
            path = basedir + "/" + path;
        }

        // Each font loads independently, so one missing file does not stop the rest.
        loadFont(path + "NotoNaskhArabic-Bold.ttf");
        loadFont(path + "NotoNaskhArabic-Regular.ttf");
        loadFont(path + "NotoSansThai-Bold.ttf");
        loadFont(path + "NotoSansThai-Regular.ttf");
        loadFont(path + "Roboto-Black.ttf");
        loadFont(path + "Roboto-BlackItalic.ttf");
        loadFont(path + "Roboto-Bold.ttf");
        loadFont(path + "Roboto-BoldItalic.ttf");
        loadFont(path + "Roboto-Italic.ttf");
        loadFont(path + "Roboto-Light.ttf");
        loadFont(path + "Roboto-LightItalic.ttf");
        loadFont(path + "Roboto-Medium.ttf");
        loadFont(path + "Roboto-MediumItalic.ttf");
        loadFont(path + "Roboto-Regular.ttf");
        loadFont(path + "Roboto-Thin.ttf");
        loadFont(path + "Roboto-ThinItalic.ttf");
    }

    private static void loadFont(String filePath) {
        try {
            // The size only affects the returned Font. The family becomes available for CSS either
            // way.
            try (FileInputStream stream = new FileInputStream(new File(filePath))) {
                Font.loadFont(stream, 13);
            }
        } catch (Exception ignored) {
            // Any failure, not only a missing file, is reported with this warning and swallowed.
            logger.warn("Could not find font " + filePath);
        }
    }

    /**
     * Sets this node to be Right to left oriented if the display is right to left
     *
     * @param node the node to orient
     */
    public static void setupRTL(Node node) {
        if (DisplayUtils.isRTL()) {
            node.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Add given list of style classes to styleable object if they not exist
     *
     * @param classesToAdd classes to check and add
     * @param styleable object which classes to modify
     */
    public static void addStyles(Styleable styleable, String... classesToAdd) {
        addStyles(styleable, Arrays.asList(classesToAdd));
    }

    /**
     * Add given list of style classes to styleable object if they not exist
     *
     * @param classesToAdd classes to check and add
     * @param styleable object which classes to modify
     */
    public static void addStyles(Styleable styleable, List<String> classesToAdd) {
        ObservableList<String> styleClass = styleable.getStyleClass();

        for (String classToAdd : classesToAdd) {
            // Classes already present are skipped. A class repeated in the list is also added
            // once, since the first add makes the check true.
            if (styleClass.contains(classToAdd)) {
                continue;
            }
            styleClass.add(classToAdd);
        }
    }

    /**
     * Removes the class in the styleable object
     *
     * @param styleable object with style
     * @param classToRemove class to remove
     */
    public static void removeStyle(Styleable styleable, String classToRemove) {
        ObservableList<String> styleClass = styleable.getStyleClass();

        // Removes every occurrence of the class, not just the first.
        styleClass.removeAll(classToRemove);
    }

    public static void clearStyles(Styleable styleable) {
        styleable.getStyleClass().clear();
    }

    /**
     * Replace classes in the style class
     *
     * @param styleable object with style
     * @param classesToRemove classes to remove
     * @param classesToAdd classes to add
     */
    public static void replaceStylesClass(Styleable styleable, List<String> classesToRemove,
            List<String> classesToAdd) {
        // Collected into a set, so duplicates vanish and the original class order is not kept. A
        // class found in both lists stays, because the add list seeds the set.
        Set<String> newClassesStyles = new HashSet<>(classesToAdd);

        for (String className : styleable.getStyleClass()) {
            if (!classesToRemove.contains(className)) {
                newClassesStyles.add(className);
            }
        }

        // setAll replaces the whole list in one change rather than one change per class.
        styleable.getStyleClass().setAll(newClassesStyles);
    }

    /**
     * Remove class "classToRemove" and adds new class to styleable object
     *
     * @param styleable object with style
     * @param classToRemove class to remove
     * @param classToAdd class to add
     */
    public static void replaceStyleClass(Styleable styleable, String classToRemove,
            String classToAdd) {
        // Adding runs before removing. If both names are equal, the class therefore ends up
        // removed.
        addStyles(styleable, classToAdd);
        removeStyle(styleable, classToRemove);
    }

    /**
     * Convert a {@code Image} to gray scale
     *
     * @param image to convert
     * @return gray scale {@code Image}, or null if {@code image} == null
     */
    public static Image convertToGrayScale(Image image) {
        if (image == null) {
            return null;
        }

        // Sizes are truncated to whole pixels, so a fractional edge column or row is dropped.
        int width = (int) image.getWidth();
        int height = (int) image.getHeight();

        PixelReader pixelReader = image.getPixelReader();
        WritableImage grayScaleImage = new WritableImage(width, height);
        PixelWriter pixelWriter = grayScaleImage.getPixelWriter();

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                pixelWriter.setColor(x, y, pixelReader.getColor(x, y).grayscale());
            }
        }
        return grayScaleImage;
    }

    /**
     * Adds a width listener to the text area. When the width changes while the text area is right to left and empty,
     * the font size is changed and set back again.
     *
     * @param textArea the TextArea to watch the width of
     */
    public static void addTextAreaWidthListener(TextArea textArea) {
        // The cast selects the invalidation overload of addListener.
        textArea.widthProperty().addListener((InvalidationListener)observable -> {
            if(textArea.getNodeOrientation().equals(NodeOrientation.RIGHT_TO_LEFT)
                    && (textArea.getText()==null || textArea.getText().isEmpty())) {

                // Captured before deferral so the restore step uses the size in effect when the
                // width changed.
                final double actualFontSize = textArea.getFont().getSize();

                Platform.runLater(() -> {

                   // setStyle replaces the whole inline style. Any other inline rules on the text
                   // area are lost, and the final style holds only the original font size.
                   textArea.setStyle("-fx-font-size: " + (actualFontSize - 1) + "px");

                   textArea.setStyle("-fx-font-size: " + actualFontSize + "px");
                });
            }
        });
    }

}
