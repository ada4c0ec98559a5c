package com.privivio.sitaware.bm.messaging.banner.ui;

import javax.swing.plaf.TextUI;
import javax.swing.plaf.synth.SynthUI;

/**
 * Factory class for {@code TextUI}. Usage:
 * 
 * <pre>
 * MyComponent component = new MyComponent();
 * TextUI textUI = TextUIFactory.createLabelTextUI(component.getUI());
 * component.setUI(textUI);
 * </pre>
 */
public class TextUIFactory {
    public static TextUI createLabelTextUI(TextUI textUI) {
        if (textUI instanceof SynthUI) {
            return new SynthLabelTextUI(textUI);
        } else {
            return new LabelTextUI(textUI);
        }
    }
}
