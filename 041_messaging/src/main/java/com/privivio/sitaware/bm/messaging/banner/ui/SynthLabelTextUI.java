package com.privivio.sitaware.bm.messaging.banner.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthUI;

/**
 * Class decorates {@link TextUI} to behave more like a {@code JLabel} when placed in a {@code JTextPane}. Usage:
 * 
 * <pre>
 * MyComponent component = new MyComponent();
 * TextUI textUI = TextUIFactory.createLabelTextUI(component.getUI());
 * component.setUI(textUI);
 * </pre>
 */
class SynthLabelTextUI extends LabelTextUI implements SynthUI {
    private final SynthUI synthUI;
    
    public SynthLabelTextUI(TextUI textUI) {
        super(textUI);
        this.synthUI = (SynthUI) textUI;
    }

    @Override
    public SynthContext getContext(JComponent c) {
        return synthUI.getContext(c);
    }

    @Override
    public void paintBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        synthUI.paintBorder(context, g, x, y, w, h);
    }
}
