package com.privivio.sitaware.bm.symbollibrary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 *
 * A small label and icon on a map background.
 *
 */
@SuppressWarnings("serial")
public class InfoLabelImpl extends SemiTransparentPanel implements InfoLabel {

    private JLabel label = new JLabel();
    /** color of the panel */
    public final static Color TRANSPARENT_COLOR = new Color(170, 168, 26);

    /**
     * Create a simple infoLabel without a icon and text.
     */
    public InfoLabelImpl() {
        this(null, null);
    }

     /**
     * Create a simple infoLabel with a text and no icon
     *
     * @param text the text of the label
     */
    public InfoLabelImpl(String text) {
        this(text, null);
    }

     /**
     * Create a infoLabel
     *
     * @param text the text for the label
     * @param icon the icon for the label
     */
    public InfoLabelImpl(String text, ImageIcon icon) {

        //Check orientation of label
        if(ComponentOrientation.getOrientation(Locale.getDefault()) == ComponentOrientation.RIGHT_TO_LEFT){
            // The default locale is read once, at construction. In right-to-left locales the text
            // is placed on the trailing side of the icon.
            label.setHorizontalTextPosition(SwingConstants.TRAILING);
        }

        setForeground(Color.BLACK);
        label.setText(text);
        label.setIcon(icon);
        // A null foreground makes the label inherit the panel's black foreground set above.
        label.setForeground(null);
        // 20-point version of the panel's current font.
        label.setFont(getFont().deriveFont(20f));

        add(label, BorderLayout.CENTER);
        setSemiTransparentColor(TRANSPARENT_COLOR);
        setAlpha(.75f);
    }

    /**
     * Sets the text of the infolabel
     *
     * @param text text of this infolabel
     *
     */
    @Override
    public void setText(String text) {
        label.setText(text);
    }

    /**
     * Sets the icon of the infolabel
     *
     * @param icon icon of this infolabel
     *
     */
    @Override
    public void setIcon(Icon icon) {
        label.setIcon(icon);
    }

    @Override
    public Icon getIcon() {
        return label.getIcon();
    }

    @Override
    public String getText() {
        return label.getText();
    }
}
