/*
 * Wraps another TextUI so that a JTextPane shows its text on one line like a label. Position
 * mapping, damage, editor kit, root view, tool tip and install calls pass straight to the wrapped
 * UI. Painting first shortens text that is too wide to end in "...", and restores the full text
 * once it fits again. The fields originalText and truncatedText are shared by update and the
 * truncation helper, so the UI can tell its own shortened copy apart from new text a caller has
 * set. Preferred size is measured once through a JLabel and then cached.
 */
package com.privivio.sitaware.bm.messaging.banner.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * Class decorates {@link TextUI} to behave more like a {@code JLabel} when placed in a {@code JTextPane}. Usage:
 * 
 * <pre>
 * MyComponent component = new MyComponent();
 * TextUI textUI = TextUIFactory.createLabelTextUI(component.getUI());
 * component.setUI(textUI);
 * </pre>
 */
class LabelTextUI extends TextUI {
    /**
     * The UI that receives every delegated call, including the final paint in update.
     */
    private final TextUI textUI;
    /**
     * Filled on the first getPreferredSize call and never reset, so later text or font changes do
     * not change the reported size.
     */
    private Dimension preferredSize;
    /**
     * Full text as a caller last set it, kept apart because the pane may hold only the shortened
     * form.
     */
    private String originalText;
    /**
     * Shortened text this UI last put into the pane, or null after the full text was restored.
     */
    private String truncatedText;
    
    public LabelTextUI(TextUI textUI) {
        this.textUI = textUI;
    }

    @Override
    public Rectangle modelToView(JTextComponent t, int pos) throws BadLocationException {
        return textUI.modelToView(t, pos);
    }

    @Override
    public Rectangle modelToView(JTextComponent t, int pos, Position.Bias bias) throws BadLocationException {
        return textUI.modelToView(t, pos, bias);
    }

    @Override
    public int viewToModel(JTextComponent t, Point pt) {
        return textUI.viewToModel(t, pt);
    }

    @Override
    public int viewToModel(JTextComponent t, Point pt, Position.Bias[] biasReturn) {
        return textUI.viewToModel(t, pt, biasReturn);
    }

    @Override
    public int getNextVisualPositionFrom(JTextComponent t, int pos, Position.Bias b, int direction, Position.Bias[] biasRet)
            throws BadLocationException {
        return textUI.getNextVisualPositionFrom(t, pos, b, direction, biasRet);
    }

    @Override
    public void damageRange(JTextComponent t, int startOffset, int endOffset) {
        textUI.damageRange(t, startOffset, endOffset);
    }

    @Override
    public void damageRange(
            JTextComponent t,
            int startOffset,
            int endOffset,
            Position.Bias firstBias,
            Position.Bias secondBias) {
        textUI.damageRange(t, startOffset, endOffset, firstBias, secondBias);
    }

    @Override
    public EditorKit getEditorKit(JTextComponent t) {
        return textUI.getEditorKit(t);
    }

    @Override
    public View getRootView(JTextComponent t) {
        return textUI.getRootView(t);
    }

    @Override
    public String getToolTipText(JTextComponent t, Point pt) {
        return textUI.getToolTipText(t, pt);
    }

    @Override
    public void installUI(JComponent c) {
        textUI.installUI(c);
    }

    @Override
    public void uninstallUI(JComponent c) {
        textUI.uninstallUI(c);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        int maxWidth = c.getWidth();

        JTextPane messageTextPane = (JTextPane) c;
        String currentText = messageTextPane.getText();
        // Any text other than our own shortened copy was set from outside and becomes the new
        // original; on the first call originalText is null, so this always runs.
        if (!currentText.equals(truncatedText)) {
            originalText = currentText;
        }
        FontMetrics fontMetrics = messageTextPane.getFontMetrics(messageTextPane.getFont());
        // The full text is measured rather than the displayed one, so a component that has grown
        // wider can get its whole text back.
        if (fontMetrics.stringWidth(originalText) > maxWidth) {
            truncateMessageTextToWidth(messageTextPane, maxWidth);
        } else if (!currentText.equals(originalText)) {
            truncatedText = null;
            messageTextPane.setText(originalText);
        }

        // The text is adjusted before delegating, so the wrapped UI paints the shortened or
        // restored text.
        textUI.update(g, c);
    }
    
    /**
     * Finds the first prefix length i at which the prefix plus "..." is wider than width, then
     * keeps i-1 characters. If "Hell..." is too wide but "Hel..." fits, the result is "Hel...". If
     * even one character plus "..." is too wide, only "..." remains.
     */
    private void truncateMessageTextToWidth(JTextPane messageTextPane, int width) {
        String messageText = originalText;
        FontMetrics fontMetrics = messageTextPane.getFontMetrics(messageTextPane.getFont());

        for (int i = 1; i < messageText.length(); i++) {
            if (fontMetrics.stringWidth(messageText.substring(0, i) + "...") > width) {
                truncatedText = messageText.substring(0, i - 1) + "...";
                // Skips setText when the pane already shows this result, so repeated repaints do
                // not change the document again.
                if (!truncatedText.equals(messageTextPane.getText())) {
                    messageTextPane.setText(truncatedText);
                }
                break;
            }
        }
    }

    /**
     * Pixel width of the pane's current text in its current font.
     */
    private int getTextWidth(JTextPane messageTextPane) {
        FontMetrics fontMetrics = messageTextPane.getFontMetrics(messageTextPane.getFont());
        return fontMetrics.stringWidth(messageTextPane.getText());
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        if (preferredSize == null) {
            JTextPane textPane = (JTextPane)c;
            // A throwaway label holding the pane's text, whose getInsets returns the pane's
            // insets, so that its measured size includes the pane's border.
            JLabel label = new JLabel(textPane.getText()) {
                @Override
                public Insets getInsets(Insets insets) {
                    return c.getInsets(insets);
                }
            };

            preferredSize = label.getUI().getPreferredSize(label);
        }

        return preferredSize;
    }
}
