/*
 * Builds a word-wrapping JTextArea whose font is scaled to fill its height and whose longest line
 * is centred by extra border padding. The area's own overrides drive the work: changing the text
 * or size re-arms a one-shot flag, and the next doLayout computes or reuses a font, border and
 * size for the current height. Computing them resets the border, binary-searches a font size
 * against the preferred height and the widest character, then pads one side. Results are cached
 * per height in soft references and dropped when the text changes; the listener callbacks do
 * nothing.
 */
package com.privivio.sitaware.commons.gis;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Creates a JTextArea whose font is scaled to fit the height of the area. It also
 * performs word wrapping, and centering of sentence. The text font is an
 * optimum size vertically for the area, and after each wrapping the text
 * is centered according to the longest line.
 */
@Deprecated
public class ScalingTextAreaCreator implements DocumentListener, HierarchyBoundsListener {

    public final static float INCREMENT_FONT_SIZE = 1.0f;
    /**
     * Read once at class load from the default locale; it decides both the orientation and which
     * side receives the centring padding.
     */
    private static final boolean rightToLeft = ComponentOrientation.getOrientation(Locale.getDefault()) == ComponentOrientation.RIGHT_TO_LEFT;
    /**
     * Cached settings are reused when their width differs from the current width by at most this
     * many pixels.
     */
    private static final int WIDTH_TOLERANCE = 1;

    protected JTextArea textField;
    /**
     * Cleared by each adjusting layout pass, so the fitting runs once per change of text or size
     * rather than on every layout.
     */
    private boolean isAllowDoLayout = true;
    /**
     * Keyed by height in pixels; a soft reference that has been cleared just forces the settings
     * to be computed again.
     */
    private final Map<Integer, SoftReference<TextAreaSettings>> textAreaHeightToSettingsCache = new HashMap<>();
    /**
     * The border the text area starts with. Each fitting starts from it, so the padding of an
     * earlier fitting is not kept.
     */
    private final Border defaultBorder;

    private ScalingTextAreaCreator() {
        this.textField = new JTextArea() {

            @Override
            public void doLayout() {
                if (isAllowDoLayout) {
                    // Cleared before adjusting, so the font, border and size changes made inside
                    // adjustTextArea do not start another fitting; super.doLayout is not called.
                    isAllowDoLayout = false;
                    adjustTextArea();
                }
            }

            @Override
            public void setText(String text) {
                // Setting identical text keeps the flag and the cache; different text clears the
                // cache because cached fonts were sized for the old text.
                if (!Objects.equals(getText(), text)) {
                    isAllowDoLayout = true;
                    textAreaHeightToSettingsCache.clear();
                }
                super.setText(text);
            }

            @Override
            public void setSize(Dimension dimension) {
                if (!Objects.equals(getSize(), dimension)) {
                    isAllowDoLayout = true;
                }
                super.setSize(dimension);
            }          
        };

        if (rightToLeft) {
            this.textField.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }

        this.textField.setLineWrap(true);
        this.textField.setWrapStyleWord(true);

        this.textField.getDocument().addDocumentListener(this);
        this.textField.addHierarchyBoundsListener(this);
        this.defaultBorder = this.textField.getBorder();

        this.textField.setText("");
    }

    private void adjustTextArea() {
        final TextAreaSettings settings = getTextAreaSettings(this.textField);
        // A cached width up to one pixel off changes the size here, which re-arms the flag, so one
        // more layout pass runs and then finds a match.
        this.textField.setSize(settings.size);
        this.textField.setFont(settings.font);
        this.textField.setBorder(settings.border);
    }
    
    private TextAreaSettings getTextAreaSettings(JTextArea textArea) {
        final int textAreaHeight = textArea.getHeight();
        final SoftReference<TextAreaSettings> settingsRef = textAreaHeightToSettingsCache.get(textAreaHeight);
        TextAreaSettings settings = settingsRef != null ? settingsRef.get() : null;
        // Example: settings cached for height 40 at width 200 are reused at width 201, but at
        // width 205 they are recomputed and replace the entry.
        if (settings == null || !isWithinTolerance(settings.size.width, textArea.getWidth())) {
            settings = createTextAreaSettings(textAreaHeight);
            textAreaHeightToSettingsCache.put(textAreaHeight, new SoftReference<>(settings));
        }
        return settings;
    }
    
    private boolean isWithinTolerance(int firstValue, int secondValue) {
        return Math.abs(firstValue - secondValue) <= WIDTH_TOLERANCE;
    }

    private TextAreaSettings createTextAreaSettings(int textAreaHeight) {
        this.textField.setBorder(this.defaultBorder);
        // The font is fixed first because the padding in alignText depends on the final font
        // metrics.
        findFontSize(this.textField, textAreaHeight);
        alignText(this.textField);
        return new TextAreaSettings(this.textField.getFont(), this.textField.getBorder(), this.textField.getSize());
    }
    
    private void findFontSize(JTextArea textField, int compHeight) {

        // Trace for height 40: try 40; if too big, try 20; if that fits, try 30, then ±5, ±2.5,
        // ±1.25; the step halves 40→20→10→5→2.5→1.25→0.625, so the loop ends after six
        // measurements.
        float fontSize = compHeight;
        Font font = textField.getFont();
        float previous = compHeight;

        int textHeight;

        // Binary search for the font size that fits the height
        do {
            // Each size is derived from the starting font, so style and family stay as they were.
            textField.setFont(font.deriveFont(fontSize));
            textHeight = textField.getPreferredSize().height;
            if (textHeight == compHeight && textWidthFitsTextArea(textField)) {
                break;
            } else if (textHeight <= compHeight && textWidthFitsTextArea(textField)) {
                fontSize += previous / 2.0f;
                previous /= 2.0f;
            } else {
                fontSize -= previous / 2.0f;
                previous /= 2.0f;
            }
        } while (previous > 1.0f);

        // Step down one size so the text fits
        if (textHeight > compHeight) {
            // The fontSize here has already been lowered by the last step, so one less again is
            // applied; if the last measurement fitted, the last measured font is kept instead.
            Font newFont = font.deriveFont(fontSize > 1.0f ? fontSize - 1.0f : 0.0f);
            textField.setFont(newFont);
        }
    }
    
    private boolean textWidthFitsTextArea(JTextArea textArea) {
        // This only requires the widest single character to fit on one line; empty text gives 0,
        // so width never limits the search.
        return getEditableAreaWidth(textArea) >= maxSymbolWidth(textArea);
    }
    
    /**
     * The insets are those of the text area's own border, without the padding that alignText adds.
     */
    private int getEditableAreaWidth(JTextArea textField) {
        return textField.getWidth() - textField.getInsets().right - textField.getInsets().left;
    }    

    private int maxSymbolWidth(JTextArea textArea) {
        FontMetrics fontMetrics = textArea.getFontMetrics(textArea.getFont());
        int maxCharWidth = 0;
        for (char ch : textArea.getText().toCharArray()) {
            if (fontMetrics.charWidth(ch) > maxCharWidth) {
                maxCharWidth = fontMetrics.charWidth(ch);
            }
        }
        return maxCharWidth;
    }
    
    private void alignText(JTextArea textArea) {
        FontMetrics fm = textArea.getFontMetrics(textArea.getFont());

        // Get the longest line in the text
        int textLength = findMaxLength(fm, textArea.getText().split("\n"));

        // Calculate how much blank space is available
        if (getEditableAreaWidth(textArea) > textLength) {
            // Example: an editable width of 200 and a longest line of 120 give 40 pixels of
            // padding on the left, or on the right for right-to-left locales.
            int align = (getEditableAreaWidth(textArea) - textLength) / 2;
            setAlignForTextArea(textArea, align);
        }
    }

    private int findMaxLength(FontMetrics fm, String[] lines) {
        int max = 0;

        for (String line : lines) {
            if (fm.stringWidth(line) > max) {
                max = fm.stringWidth(line);
            }
        }

        return max;
    }

    private void setAlignForTextArea(JTextArea textArea, int align) {
        // The padding wraps the current border; since createTextAreaSettings first resets to the
        // default border, padding does not pile up across fittings.
        if (rightToLeft) {
            textArea.setBorder(
                    BorderFactory.createCompoundBorder(textArea.getBorder(),
                            BorderFactory.createEmptyBorder(0, 0, 0, align)));

        } else {
            textArea.setBorder(
                    BorderFactory.createCompoundBorder(textArea.getBorder(),
                            BorderFactory.createEmptyBorder(0, align, 0, 0)));
        }
    }

    @Override
    public void ancestorMoved(HierarchyEvent e) {
        //nop
    }

    @Override
    public void ancestorResized(HierarchyEvent e) {
        //nop
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        //nop
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        //nop
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        //nop
    }

    /**
     * Method for getting the scaling JTextArea
     *
     * @return JTextArea
     */
    public JTextArea getTextArea() {

        return this.textField;
    }

    public static JTextArea create() {
        ScalingTextAreaCreator creator = new ScalingTextAreaCreator();
        return creator.getTextArea();
    }
    
    private static class TextAreaSettings {

        private final Font font;
        private final Border border;
        private final Dimension size;

        private TextAreaSettings(Font font, Border border, Dimension size) {
            this.font = font;
            this.border = border;
            this.size = size;
        }
    }
}
