package com.privivio.sitaware.commons.uilibrary.statusbar;

import javafx.scene.Node;
import javafx.scene.layout.HBox;

/**
 * A horizontal layout mechanism to display a single bit of status bar information,
 * using a Key/Value paradigm. The Key (typically the metric or data set being displayed
 * and a value (contains the value associated with the key).
 */
public class KeyValueStatusBarComponent extends AbstractKeyValueStatusBarComponent {
    
    /**
     * Constructor creating a component with empty key and value
     */
    public KeyValueStatusBarComponent() {
        // Empty key and value produce an empty node id, and therefore an empty name.
        this("", "");
    }

    /**
     * Constructor
     *
     * @param key The text identifying what value is represented
     * @param value The actual value represented
     */
    public KeyValueStatusBarComponent(String key, String value) {
        super(key, value);
    }

    /**
     * Creates a node with the key component and value component
     * 
     * @param key key for which to create
     * @param value value for which to create
     * @return a node with key component and value component
     */
    @Override
    protected Node createKeyValueComponent(String key, String value) {
        HBox keyValuePanel = new HBox();
        // The id becomes the component's name. For example, key "Speed" and value "12" give
        // "Speed12". It is fixed here, so later setKeyText or setValueText calls do not change it.
        keyValuePanel.setId(key + value);

        // Key is added before value, so the key is laid out first.
        keyValuePanel.getChildren().add(getKeyComponent());
        keyValuePanel.getChildren().add(getValueComponent());
        return keyValuePanel;
    }
}
