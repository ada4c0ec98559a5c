package com.privivio.sitaware.commons.uilibrary.statusbar;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;

import java.awt.Font;

import javafx.scene.Node;
import javafx.scene.control.Label;

/**
 * Abstract implementation of <code>StatusBarComponent</code> that has a key text and a value text
 */
public abstract class AbstractKeyValueStatusBarComponent implements StatusBarComponent {
    /**
     * Screen width in pixels that getBufferSize subtracts from the actual width.
     */
    private static final int MINIMUM_RESOLUTION = 1024;

    private final Label keyLabel;
    private final Label valueLabel;
    private final Node keyValueComponent;
    /**
     * Only stored and returned here; nothing in this class applies it to the labels.
     */
    private Font font;

    /**
     * Constructor
     *
     * @param key the key text
     * @param value the value text
     */
    @CallFromFxThread
    public AbstractKeyValueStatusBarComponent(String key, String value) {
        // Both labels must exist before createKeyValueComponent runs, because subclasses fetch
        // them through getKeyComponent and getValueComponent. This abstract call runs from the
        // superclass constructor, so fields declared in the subclass are not yet initialized when
        // it executes.
        keyLabel = createKeyLabel(key);
        valueLabel = createValueLabel(value);

        keyValueComponent = createKeyValueComponent(key, value);

        // The style class is added to whatever node the subclass returns, so the subclass does not
        // need to add it itself.
        FXUtils.addStyles(keyValueComponent, "statusbar-element");
        applySiteStyling();
    }

    /**
     * Create the key component
     *
     * @param key the key for which to create the component
     * @return the key component
     */
    private Label createKeyLabel(String key) {
        Label keyLabel = new Label(key);
        FXUtils.addStyles(keyLabel, "statusbar-key-element");

        return keyLabel;
    }

    /**
     * Create the value component
     *
     * @param value the value for which to create the component
     * @return the value component
     */
    private Label createValueLabel(String value) {
        Label valueLabel = new Label(value);
        FXUtils.addStyles(valueLabel, "statusbar-value-element");
        return valueLabel;
    }

    /**
     * Apply the site styling
     */
    public void applySiteStyling() {
        // Adds 10 pixels of right padding, but only on site terminal applications with screens
        // narrower than 1200 pixels. Otherwise the node's inline style is left untouched.
        if (WhiteLabelUtil.isSiteTerminalApplication() && DisplayUtils.getScreenWidthPixels() < 1200) {
            keyValueComponent.setStyle("-fx-padding: 0 10 0 0");
        }
    }

    /**
     * Create the key value component
     * 
     * @param key key for which to create
     * @param value value for which to create
     * @return key value component
     */
    protected abstract Node createKeyValueComponent(String key, String value);

    /**
     * Is called to get the key component
     *
     * @return the key Component
     */
    @CallFromFxThread
    protected Node getKeyComponent() {
        return keyLabel;
    }

    /**
     * Is called to get the value component
     *
     * @return the value Component
     */
    @CallFromFxThread
    protected Node getValueComponent() {
        return valueLabel;
    }

    /**
     * @return - The name of the component
     */
    @Override
    public String getName() {
        // The name is the node id chosen by the subclass. The model's comparator orders components
        // by this name.
        return keyValueComponent.getId();
    }

    /**
     * @return - The <code>Node</code> which within the <code>StatusBar</code>
     */
    @Override
    public Node getNode() {
        return keyValueComponent;
    }

    /**
     * Set the font for the status bar
     *
     * @param font the font
     */
    protected void setFont(Font font) {
        this.font = font;
    }

    /**
     * Get the font set for the status bar
     * @return the font
     */
    protected Font getFont() {
        return font;
    }

    /**
     * Set the text of the key label
     *
     * @param keyText the key text
     */
    @CallFromFxThread
    protected void setKeyText(String keyText) {
        keyLabel.setText(keyText);
    }

    /**
     * Set the text of the value label
     *
     * @param valueText the value text
     */
    @CallFromFxThread
    protected void setValueText(String valueText) {
        valueLabel.setText(valueText);
    }

    /**
     * Extra horizontal pixels beyond 1024. For example, a 1280 pixel screen gives 256. The result
     * is negative on screens narrower than 1024.
     */
    protected static double getBufferSize() {
        return DisplayUtils.getScreenWidthPixels() - MINIMUM_RESOLUTION;
    }
}
