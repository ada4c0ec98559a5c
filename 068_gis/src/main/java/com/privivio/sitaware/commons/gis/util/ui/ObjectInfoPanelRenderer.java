/*
 * Builds a Swing info panel for one ObjectInfo. The constructor creates a GridBagLayout container
 * and then calls the subclass's setupObjectInfo, which places rows with the protected add*
 * helpers. Each row is placed at a caller-chosen grid row, with the name in column 0 and the value
 * in column 1. Colours, fonts and sizes are read from R.R keys, each with a default. The close
 * button reports closing only as an "OBJECT_INFO_CLOSED_PROPERTY" property change on the
 * container, so whoever shows the component must listen there.
 */
package com.privivio.sitaware.commons.gis.util.ui;

import com.privivio.sitaware.commons.gis.R;
import com.privivio.sitaware.framework.utility.util.CallSignUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Object Info panel renderer that handles how the Google Earth style info box is rendered. Subclasses of this class
 * will use a specified object info instance to render the object info panel
 */
public abstract class ObjectInfoPanelRenderer {

    /**
     * One loader shared by all instances, used to fetch the "expand" and "close" icons for the
     * header buttons.
     */
    private static final ResourceManager imagesResourceReader = new ResourceManager(ObjectInfoPanelRenderer.class);

    /**
     * Caps only the measured caption width in the header's preferred size. The caption label
     * itself always keeps its full text.
     */
    private final int CAPTION_MAX_CHARS = R.R.getInt("ObjectInfo.Header.Value.MaxChars", 50);
    /**
     * Fixed height of the header panel and of both header buttons.
     */
    private final int HEADER_HEIGHT = R.R.getInt("ObjectInfo.Header.Height", 56);
    /**
     * Top inset of every row built by createConstraints, and the gap below the header.
     */
    private final int SPACING = R.R.getInt("ObjectInfo.LineSpacing", 8);
    /**
     * Horizontal inset of rows, width of the header struts, and the container's bottom border.
     */
    private final int PADDING = R.R.getInt("ObjectInfo.Padding", 16);

    private final ObjectInfo oi;
    private final JPanel container;

    /**
     * Constructor
     * @param oi object info to render
     */
    public ObjectInfoPanelRenderer(ObjectInfo oi) {
        this.oi = oi;
        container = createComponent();
        container.setComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        // Runs last because subclass code relies on oi and container being set. Subclass field
        // initializers have not run yet at this point, so setupObjectInfo cannot depend on them.
        setupObjectInfo();
    }

    /**
     * Returns the Google Earth style info box
     */
    public JComponent getComponent() {
        return container;
    }

    /**
     * This method is called by the constructor method, and is intended to be implemented by subclasses. Subclasses will
     * specify how to render the family of object info instances
     */
    public abstract void setupObjectInfo();

    protected void addHeader(String caption) {

        // A null or empty caption becomes one space, so the label keeps its text height and the
        // header does not collapse.
        caption = caption != null && caption.length() != 0? caption : " ";

        final JLabel captionLabel = new JLabel(caption);
        setCaptionStyle(captionLabel);
        // A minimum width of zero lets BoxLayout shrink the caption when
        // getCaptionPanelPreferredSize makes the header narrower than the full text.
        captionLabel.setMinimumSize(new Dimension(0, captionLabel.getMinimumSize().height));

        JPanel innerHeader = new JPanel() {
            @Override
            public void paint(Graphics g) {
                // The header background is filled after the normal paint, so the children are
                // painted a second time to stay visible on top of it.
                super.paint(g);
                g.setColor(R.R.getColor("ObjectInfo.Header.Background.Color", Color.BLACK));
                g.fillRect(getX(), getY(), getSize().width, getSize().height);
                paintChildren(g);
            }

            @Override
            public Dimension getPreferredSize() {
                // Width is capped through getCaptionPanelPreferredSize, and height is always
                // HEADER_HEIGHT.
                return getCaptionPanelPreferredSize(super.getPreferredSize(), captionLabel);
            }
        };

        innerHeader.setOpaque(true);
        innerHeader.setLayout(new BoxLayout(innerHeader, BoxLayout.LINE_AXIS));
        innerHeader.setComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));

        // The header sits at grid row 0. The gridx, gridwidth and fill values below override these
        // values before the add.
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                new Insets(0, 0, SPACING, 0), 0, 0);

        // The invisible strut tricks the button into placing itself in the correct location.
        innerHeader.add(Box.createHorizontalStrut(PADDING));
        innerHeader.add(captionLabel);
        innerHeader.add(Box.createHorizontalGlue());
        innerHeader.add(Box.createHorizontalStrut(PADDING));

        // The details button appears only when oi supplies a handler, otherwise the close button
        // follows the caption directly.
        if (oi.getDetailsHandler() != null) {
            innerHeader.add(createDetailsButton());
            innerHeader.add(Box.createHorizontalStrut(PADDING));
        }

        innerHeader.add(createCloseButton());
        innerHeader.add(Box.createHorizontalStrut(PADDING));

        // gridwidth 2 spans both the name and value columns, and HORIZONTAL fill stretches the
        // header across the panel's width.
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        container.add(innerHeader, gbc);
    }

    protected void addInfoLine(String name, int lineNumber) {
        addInfoLine(name, lineNumber, false);
    }

    protected void addInfoLine(String name, int lineNumber, boolean highLight) {
        JLabel labelName = null;
        JLabel labelValue = null;
        // The looked-up value may be null, and the branches below treat a null value like a blank
        // one.
        String value = CallSignUtils.truncate(oi.get(name));

        // A name equal to the platform line separator marks a spacer row. Both columns get an HTML
        // label holding one line break, which gives the row the height of an empty text line.
        boolean separator = System.lineSeparator().equals(name);
        if (separator) {
            String newLine = "<html><body><br></body></html>";
            labelName = new JLabel(newLine);
            labelValue = new JLabel(newLine);
        } else if (value != null && value.trim().length() != 0) {
            if (name != null && !name.isEmpty()) {
                labelName = new JLabel(name);
            } else {
                labelName = new JLabel();
            }
            labelValue = new JLabel(value);
        }

        // Both branches create both labels, so labelValue is non-null whenever labelName is.
        if (labelName != null) {
            setNameStyle(labelName);
            setValueStyle(labelValue);
            if (highLight) {
                // Highlighting keeps the value colour but switches to the label font keys.
                setValueHighlightStyle(labelValue);
            }

            GridBagConstraints gbc = createConstraints(lineNumber);
            container.add(labelName, gbc);
            // The same constraints object is reused for the value cell. This works because
            // GridBagLayout stores a copy of the constraints on each add.
            gbc.gridx = 1;
            container.add(labelValue, gbc);
        }
    }

    // Displays two values on one line
    protected void addInfoLine(String item, String secondItem, int lineNumber) {
        // Only the first value is checked. A null second value gives a label with no text.
        String value = oi.get(item);
        String secondValue = oi.get(secondItem);

        if (value == null || value.trim().length() == 0) {
            return;
        }

        JLabel labelName = new JLabel(item);
        setNameStyle(labelName);

        GridBagConstraints gbc = createConstraints(lineNumber);
        container.add(labelName, gbc);
        gbc.gridx = 1;

        // Left-aligned flow with zero gaps puts the two values side by side in the value cell,
        // with no space between them.
        final JPanel innerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        addLabelToPanel(innerPanel, value);
        addLabelToPanel(innerPanel, secondValue);

        container.add(innerPanel, gbc);
    }

    private void addLabelToPanel(JPanel panel, String value) {
        JLabel label = createLabel(value);
        panel.add(label);
    }

    private JLabel createLabel(String value) {
        JLabel label = new JLabel(value);
        setValueStyle(label);
        return label;
    }
    
    protected void addNewLine(int lineNumber) {
        // Goes through the separator branch of addInfoLine, so the blank row is added whatever oi
        // holds.
        addInfoLine(System.lineSeparator(), lineNumber, false);
    }

    protected void addInfoMultiLine(String name, int lineNumber) {
        // Defaults are 100 characters over 5 lines unless R.R overrides them.
        addInfoMultiLine(name, lineNumber,
                R.R.getInt("ObjectInfo.Value.MaxChars", 100),
                R.R.getInt("ObjectInfo.Value.MaxLines", 5));
    }

    protected void addInfoMultiLine(String name, int lineNumber, int maxCommentsChars, int noOfLines) {
        String value = oi.get(name);
        if (value == null || value.trim().length() == 0) {
            return;
        }

        //handle multiline elements
        MultiLinePanelCreator multiLinePanelCreator = new MultiLinePanelCreator(value, maxCommentsChars, noOfLines);
        JLabel labelName = new JLabel(name);
        setNameStyle(labelName);
        JPanel mlPanel = multiLinePanelCreator.getMultiLinePanel();
        // Each wrapped line is one component, so rows counts the lines shown.
        int rows = mlPanel.getComponentCount();

        GridBagConstraints gbc = createConstraints(lineNumber);
        // With several lines the name is pinned to the top so it lines up with the first value
        // line. weighty = rows gives taller rows a larger share of spare vertical space.
        if (rows > 1) {
            gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        }
        gbc.weighty = rows;
        container.add(labelName, gbc);
        gbc.gridx = 1;
        container.add(mlPanel, gbc);
    }

    protected void addInfoComponent(JComponent component, String name, int lineNumber, boolean newLineForComponent) {
        JLabel labelName = new JLabel(name);
        setNameStyle(labelName);

        GridBagConstraints gbc = createConstraints(lineNumber);
        container.add(labelName, gbc);

        // With newLineForComponent set, the component takes the whole next row, lineNumber + 1.
        // The caller must then skip that row for later lines, because the increment changes only
        // the local copy.
        if(newLineForComponent) {
            addInfoComponent(component, ++lineNumber);
        } else {
            gbc.gridx = 1;
            container.add(component, gbc);
        }

    }

    protected void addInfoComponent(JComponent component, int lineNumber) {
        GridBagConstraints gbc = createConstraints(lineNumber);
        // gridwidth 0 is GridBagConstraints.REMAINDER, so the component spans from column 0 to the
        // end of its row.
        gbc.gridwidth = 0;
        container.add(component, gbc);
    }

    protected GridBagConstraints createConstraints(int lineNumber) {
        // Gives every row its spacing and insets and anchors it at the line start. Callers then
        // set gridx to 1 for the value cell.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(SPACING, PADDING, 0, PADDING);
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.gridx = 0;
        gbc.gridy = lineNumber;
        return gbc;
    }

    private JButton createDetailsButton() {
        JButton detailsButton = new JButton(imagesResourceReader.getImageIcon("expand"));
        // Clicks go straight to the handler from oi. Only the height is forced, and the icon's
        // natural width is kept.
        detailsButton.addActionListener(oi.getDetailsHandler());
        detailsButton.setPreferredSize(new Dimension(detailsButton.getPreferredSize().width, HEADER_HEIGHT));
        return detailsButton;
    }

    private JButton createCloseButton() {
        JButton closeButton = new JButton(imagesResourceReader.getImageIcon("close"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Going from false to true always differs, so the event fires on every click. An
                // equal old and new value would not be delivered.
                container.firePropertyChange("OBJECT_INFO_CLOSED_PROPERTY", false, true);
            }
        });
        closeButton.setPreferredSize(new Dimension(closeButton.getPreferredSize().width, HEADER_HEIGHT));
        return closeButton;
    }

    private void setValueStyle(JLabel labelValue) {
        labelValue.setForeground(R.R.getColor("ObjectInfo.Value.Color", Color.BLACK));
        labelValue.setFont(getFont("ObjectInfo.Value.FontStyle", "ObjectInfo.Value.FontSize"));
    }

    private void setValueHighlightStyle(JLabel labelValue) {
        labelValue.setForeground(R.R.getColor("ObjectInfo.Value.Color", Color.BLACK));
        labelValue.setFont(getFont("ObjectInfo.Label.FontStyle", "ObjectInfo.Label.FontSize"));
    }

    private void setNameStyle(JLabel labelName) {
        labelName.setForeground(R.R.getColor("ObjectInfo.Label.Color", Color.BLACK));
        labelName.setFont(getFont("ObjectInfo.Label.FontStyle", "ObjectInfo.Label.FontSize"));
    }

    private void setCaptionStyle(JLabel captionLabel) {
        captionLabel.setForeground(R.R.getColor("ObjectInfo.Header.Foreground.Color", Color.WHITE));
        captionLabel.setFont(getFont("ObjectInfo.Header.FontStyle", "ObjectInfo.Header.FontSize"));
    }

    private JPanel createComponent() {
        JPanel infoContainer = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        infoContainer.setLayout(layout);
        infoContainer.setBorder(BorderFactory.createEmptyBorder(0, 0, PADDING, 0));
        return infoContainer;
    }

    private Font getFont(String styleResourceKey, String sizeResourceKey) {
        // Style defaults to 0 (plain) and size to 12, and the font family always comes from
        // GisUiUtil.
        int fontStyle = R.R.getInt(styleResourceKey, 0);
        int fontSize = R.R.getInt(sizeResourceKey, 12);
        return new Font(GisUiUtil.getGisFontFamily(), fontStyle, fontSize);
    }

    /**
     * This helper class is responsible for creating the multiline info lines, that present for instance comments.
     * Basically limitations are enforced here on number of allowed chars and number of allowed lines
     */
    private class MultiLinePanelCreator {

        private String multiLineString;
        private int maxChars;
        private int lines;

        /**
         * Created lazily on the first getMultiLinePanel call and returned from then on.
         */
        private JPanel multiLinePanel;

        private MultiLinePanelCreator(String commentString, int maxCommentsChars, int lines) {
            this.multiLineString = commentString;
            this.maxChars = maxCommentsChars;
            this.lines = lines;
        }

        private void initialize() {
            // Each wrapped line becomes its own label on its own grid row, numbered from 0.
            multiLinePanel = new JPanel(new GridBagLayout());
            String[] strings = wrapAndTruncate();

            GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1, 1,
                    GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0);

            int i = 0;
            for (String str : strings) {
                gbc.gridy = i++;
                JLabel labelValue = new JLabel(str);
                setValueStyle(labelValue);
                multiLinePanel.add(labelValue, gbc);
            }
        }

        public JPanel getMultiLinePanel() {
            if (multiLinePanel == null) {
                initialize();
            }
            return multiLinePanel;
        }

        private String[] wrapAndTruncate() {
            List<String> strings = new ArrayList<String>();
            // Lines are filled to about maxChars / lines characters each, for example 100 / 5 =
            // 20.
            int approxCharsPerLine = this.maxChars / this.lines;

            // Input lines are split only on "\n". An empty input line still produces one empty
            // output line, because splitting "" yields one empty word.
            String[] lines = multiLineString.split("\n");
            int totalLines = 0;
            for (int l = 0; l < lines.length; l++) {
                String line = lines[l];
                String[] words = line.split(" ");

                /*
                 *  Append maxCharsPerline number of chars from a line to an output line.
                 *  Action is truncated if one of the limitations (maxLines or maxChars) triggers
                 */
                int i = 0, j = 0;
                for (; i < this.lines && j < words.length; i++) {//Checks maxLines
                    StringBuilder sb = new StringBuilder();
                    // Words are added while the length is at most the target, so a line can
                    // overrun it by one word. With target 20 and six-letter words, lengths go 7,
                    // 14, 21, then stop, giving three words and 20 characters once the trailing
                    // space is removed.
                    while (j < words.length && sb.length() <= approxCharsPerLine) {//Checks maxChars
                        sb.append(words[j++]).append(" ");
                    }
                    // At least one word was appended, so a trailing space always exists to delete.
                    sb.deleteCharAt(sb.length() - 1);

                    //Check whether last line and truncate
                    if (totalLines == this.lines - 1) {
                        // "..." is added only when words of the current input line or further
                        // input lines remain unshown.
                        if (j < words.length || l < lines.length - 1) {//truncated
                            sb.append("...");
                        }
                        strings.add(sb.toString());
                        return strings.toArray(new String[strings.size()]);
                    }

                    totalLines++;

                    strings.add(sb.toString());
                }
            }
            // Reached when the text fits in fewer than lines output lines, in which case no "..."
            // is added.
            return strings.toArray(new String[strings.size()]);
        }
    }

    /**
     * This method truncates the input string. Truncation is done at the last space char, if any, before CAPTION_MAX_CHARS.
     * If no space with this range is found the string is truncated at a the CAPTION_MAX_CHARS - index.
     * @param header input string
     * @return truncated string
     */
    private String wrapAndTruncateHeader(String header) {

        // Called from getMaxCaptionWidth only when the header is longer than CAPTION_MAX_CHARS,
        // and the result always ends in "...". With a limit of 10, "alpha beta gamma" keeps "alpha
        // beta " (11 characters). The length check then stops before "gamma", and the result
        // becomes "alpha beta...".
        String[] words = header.split(" ");
        StringBuilder wrappedHeader = new StringBuilder();

        for (int i = 0; i < words.length; i++) {
            if(wrappedHeader.length() <= CAPTION_MAX_CHARS &&
                    (wrappedHeader.length() + words[i].length() <= CAPTION_MAX_CHARS)) {
                wrappedHeader.append(words[i]).append(" ");
            }else{
                break;
            }
        }

        if(wrappedHeader.length() == 0) {
            // The builder is empty only when even the first word exceeds the limit. The first
            // CAPTION_MAX_CHARS characters are then cut out instead.
            wrappedHeader.append(header.substring(0, CAPTION_MAX_CHARS));
        } else {
            wrappedHeader.deleteCharAt(wrappedHeader.length()-1);//Remove last added space char
        }

        wrappedHeader.append("...");

        return wrappedHeader.toString();
    }


    /**
     * Computes the preferred size of the header panel. The width is limited to the width of the (possibly truncated)
     * caption text plus the width of the other header components, and the height is the header height.
     * This method is invoked from the getPreferredSize() of the header panel created in addHeader(String caption).
     * @param originalPanelSize the current preferred size of the panel containing the caption label and buttons.
     * @param captionLabel caption label as provided by getPreferredSize hook
     * @return the calculated preferred size of the header panel
     */
    private Dimension getCaptionPanelPreferredSize(Dimension originalPanelSize, JLabel captionLabel) {
        int panelPreferredWidth = originalPanelSize.width;
        int captionPreferredWidth = captionLabel.getPreferredSize().width;
        int panelWidthWithoutCaption = panelPreferredWidth - captionPreferredWidth;
        
        // The width is the natural width with the caption's share replaced by the capped caption
        // width, and it is never wider than natural. For example, a panel of 400 with a caption of
        // 300 and a capped caption of 180 gives 100 + 180 = 280.
        int contentWidth = Math.min(panelPreferredWidth, getMaxCaptionWidth(captionLabel) + panelWidthWithoutCaption);

        return new Dimension(contentWidth, HEADER_HEIGHT);
    }

    private int getMaxCaptionWidth(JLabel captionLabel) {
        String caption = captionLabel.getText();
        // Captions within the limit are measured as they are.
        if (caption.length() > CAPTION_MAX_CHARS) {
            caption = wrapAndTruncateHeader(caption);
        }
        
        // Measured with the caption label's own font, so the width matches what the label would
        // paint.
        FontMetrics fontMetrics = captionLabel.getFontMetrics(captionLabel.getFont());
        return SwingUtilities.computeStringWidth(fontMetrics, caption);
    }
}
