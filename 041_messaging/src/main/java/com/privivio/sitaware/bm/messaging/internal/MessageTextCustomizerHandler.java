/*
 * Applies registered customizers to text components added for styling. The pairing works in both
 * directions: a new customizer is applied to components already added, and a new component gets
 * every current customizer. Unregistering stops later application and does not undo changes
 * already made.
 */
package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.messaging.MessageTextComponentCustomizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageTextCustomizerHandler {

    private Logger logger = LoggerFactory.getLogger(MessageTextCustomizerHandler.class);
    /**
     * A copy-on-write set ignores duplicate customizers and iterates over a snapshot taken when
     * iteration starts.
     */
    private final CopyOnWriteArraySet<MessageTextComponentCustomizer> customizers = new CopyOnWriteArraySet<>();
    private List<JTextComponent> textComponents = new ArrayList<>();

    public void registerCustomizer(MessageTextComponentCustomizer customizer) {
        // A null customizer is logged and ignored, not thrown.
        if (customizer == null) {
            logger.error("MessageTextComponentCustomizer can not bu null");
            return;
        }
        customizers.add(customizer);
        // Apply the customizer on existing components
        for (JTextComponent textComponent : textComponents) {
            customizer.customizeComponent(textComponent);
        }
    }

    /**
     * Components already customized keep the changes this customizer made.
     */
    public void unRegisterCustomizer(MessageTextComponentCustomizer customizer) {
        customizers.remove(customizer);
    }

    /**
     * Components are kept so that customizers registered later can still be applied to them.
     */
    public void addComponentForStyling(JTextComponent textComponent) {
        textComponents.add(textComponent);
        // Apply current customizers
        for (MessageTextComponentCustomizer customizer : customizers) {
            customizer.customizeComponent(textComponent);
        }
    }
}
