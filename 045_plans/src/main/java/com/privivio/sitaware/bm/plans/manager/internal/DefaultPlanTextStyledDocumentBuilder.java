/*
 * Renders the paragraphs of a plan into two outputs that are built side by side: a Swing
 * HTMLDocument and an HTML string buffer. buildParagraphSection collects paragraph trees for each
 * named document, starting with the plan's main part and then each Document among the plan
 * elements. It writes each document name on its own line, followed by that document's paragraphs,
 * walked depth first. Paragraph text is read as RTF, reduced to plain text, HTML-escaped and
 * inserted as a paragraph element. The builder keeps one document and one buffer for its whole
 * life, so each build call appends to the output of earlier calls.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPlanElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Document;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Paragraph;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a StyledDocument instance to represent a plan
 */
public class DefaultPlanTextStyledDocumentBuilder implements PlanTextDocumentBuilder {

    private static Logger logger = LoggerFactory.getLogger(DefaultPlanTextStyledDocumentBuilder.class);

    /**
     * Reads the "PlansUI" bundle through this class's loader; its only use here is the font-size
     * lookup in getTextWithAttributes.
     */
    private static final ResourceBundleReader uiR = new ResourceBundleReader(DefaultPlanTextStyledDocumentBuilder.class
        .getClassLoader(),
        "PlansUI");
    /**
     * Resource keys are formed as this prefix plus a property key; a key of "type" produces
     * PLAN_TYPE_PROPERTY_NAME.
     */
    private static final String PLAN_PROPERTY_NAME_PREFIX = "Plan.Dialog.ViewText.Property.Name.";
    private static final String PLAN_TYPE_PROPERTY_NAME = "Plan.Dialog.ViewText.Property.Name.type";

    /**
     * HTMLEditorKit as document view for plans
     */
    private HTMLEditorKit htmlEditorKit;
    /**
     * Document Model
     */
    private HTMLDocument styledDocument;
    /**
     * buffer for generating html
     */
    private StringBuilder htmlString;

    /**
     * The document comes from the kit so that it is an HTMLDocument, which getBody searches for
     * its BODY element when paragraphs are inserted.
     */
    public DefaultPlanTextStyledDocumentBuilder() {
        this.htmlEditorKit = new HTMLEditorKit();
        this.styledDocument = (HTMLDocument)htmlEditorKit.createDefaultDocument();
        this.htmlString = new StringBuilder();
    }

    @Override
    public void buildParagraphSection(Plan plan) {
        // Entries come back in insertion order, so the main part is written before the
        // plan-element documents.
        Map<String, List<PlanParagraphInfo>> plansDocumentName = getPlanParagraphInfoDocumentMapping(plan);
        for (Map.Entry<String, List<PlanParagraphInfo>> entry : plansDocumentName.entrySet()) {
            buildDocumentName(entry.getKey());
            for (PlanParagraphInfo paragraph : entry.getValue())
                buildPlanParagraph(paragraph);
        }
    }

    /**
     * Builds a PlanParagraphInfo tree recursively; a paragraph whose sub-paragraph container is
     * null becomes a leaf with an empty child list.
     */
    private static PlanParagraphInfo createPlanParagraphDto(Paragraph paragraph) {
        List<PlanParagraphInfo> children = new ArrayList<>();
        if (paragraph.getSubParagraphs() != null) {
            for (Paragraph child : paragraph.getSubParagraphs().getSubParagraph()) {
                children.add(createPlanParagraphDto(child));
            }
        }
        return new PlanParagraphInfoImpl(paragraph.getTitle(), paragraph.getText(), children);
    }

    /**
     * Documents whose Paragraphs container is null are left out, and plan elements that are not
     * Document instances are skipped. If two documents share a name, the later paragraph list
     * replaces the earlier one but keeps the first one's position in the map.
     */
    private Map<String, List<PlanParagraphInfo>> getPlanParagraphInfoDocumentMapping(Plan plan) {
        Map<String, List<PlanParagraphInfo>> resultMap = new LinkedHashMap<>();
        Document mainPart = plan.getMainPart();
        if (mainPart != null) {
            Document.Paragraphs paragraphs = mainPart.getParagraphs();
            if (paragraphs != null) {
                // Presized to the paragraph count, since exactly one info is added per source
                // paragraph.
                List<PlanParagraphInfo> paragraphInfo = new ArrayList<>(paragraphs.getParagraph().size());
                for (Paragraph paragraph : paragraphs.getParagraph()) {
                    paragraphInfo.add(createPlanParagraphDto(paragraph));
                }
                resultMap.put(mainPart.getName(), paragraphInfo);
            }
        }
        ArrayOfPlanElement planElements = plan.getPlanElements();
        if (planElements != null) {
            for (Object element : planElements.getDocumentOrOverlay()) {
                if (element instanceof Document) {
                    Document.Paragraphs paragraphs = ((Document)element).getParagraphs();
                    if (paragraphs != null) {
                        String documentName = ((Document)element).getName();
                        List<PlanParagraphInfo> paragraphInfo = new ArrayList<>(paragraphs.getParagraph().size());
                        for (Paragraph paragraph : paragraphs.getParagraph()) {
                            paragraphInfo.add(createPlanParagraphDto(paragraph));
                        }
                        resultMap.put(documentName, paragraphInfo);
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * Returns everything appended so far, across all build calls on this instance.
     */
    @Override
    public String getHtmlString() {
        return htmlString.toString();
    }

    /**
     * Returns the same live document that the build methods keep writing into, not a copy.
     */
    @Override
    public javax.swing.text.Document getDocument() {
        return styledDocument;
    }

    private void buildPlanProperties(Map<String, Object> mapProperties) {
        boolean first = true;
        for (Map.Entry<String, Object> property : mapProperties.entrySet()) {
            if (property.getValue() != null
                && !(property.getValue() instanceof Map && ((Map)property.getValue()).isEmpty())) {
                if (!first) {
                    appendText(", ", null);
                    htmlString.append(", ");
                }
                buildPlanProperty(PLAN_PROPERTY_NAME_PREFIX + property.getKey(), property.getValue());
                first = false;
            }
        }
    }

    private void buildPlanProperty(String propertyName, Object value) {
        String nameText = R.R.getString(propertyName, "");
        if (value instanceof Map) {
            if (!((Map)value).isEmpty()) {
                SimpleAttributeSet attributes = new SimpleAttributeSet();
                attributes.addAttribute(StyleConstants.CharacterConstants.Italic, true);
                appendPlanPropertyName(nameText, attributes);
                buildPlanProperties((Map<String, Object>)value);
            }
        } else {
            appendPlanPropertyName(nameText, null);
            String valueToAppend = value.toString();
            if (PLAN_TYPE_PROPERTY_NAME.equals(propertyName)) {
                valueToAppend = valueToAppend.replace("_", " ");
            }
            appendText(valueToAppend, null);
            htmlString.append(escapeHtml(valueToAppend));
        }
    }

    /**
     * Returns the text unchanged for a null set, which is what appendTextNewLine's callers here
     * pass. Otherwise each matching style adds an outer tag: bold is wrapped first, then
     * underline, then italic, so bold plus italic on "x" gives <i><b>x</b></i>.
     */
    private String getTextWithAttributes(String text, AttributeSet attributeSet) {
        if (attributeSet == null) {
            return text;
        }
        if (attributeSet.containsAttribute(StyleConstants.CharacterConstants.Bold, true)) {
            text = "<b>" + text + "</b>";
        }
        if (attributeSet.containsAttribute(StyleConstants.CharacterConstants.Underline, true)) {
            text = "<u>" + text + "</u>";
        }
        if (attributeSet.containsAttribute(StyleConstants.CharacterConstants.Italic, true)) {
            text = "<i>" + text + "</i>";
        }
        if (attributeSet.containsAttribute(StyleConstants.CharacterConstants.FontSize,
            uiR.getInt("Plan.Dialog.ViewText.UnsupportedExtensions.Title.Font.Size", 14))) {
            text = "<font size=\"16\">" + text + "</font>";
        }
        return text;
    }

    /**
     * The name is written as its own line in both the document and the HTML buffer.
     */
    private void buildDocumentName(String documentName) {
        appendTextNewLine(documentName, null);
    }

    /**
     * Writes the title, then the text, then, if there are children, a separator and each child
     * recursively, and finally a closing separator. For example, a parent with two leaf children
     * ends with three line breaks: one after each child and one for the parent.
     */
    private void buildPlanParagraph(PlanParagraphInfo planParagraphInfo) {
        buildParagraphTitle(planParagraphInfo);

        buildParagraphText(planParagraphInfo);

        if (planParagraphInfo.getParagraphs() != null && !planParagraphInfo.getParagraphs().isEmpty()) {
            separateSections();
            for (PlanParagraphInfo paragraph : planParagraphInfo.getParagraphs()) {
                buildPlanParagraph(paragraph);
            }
        }
        separateSections();
    }

    /**
     * A null title writes nothing, not even an empty line.
     */
    private void buildParagraphTitle(PlanParagraphInfo paragraph) {
        if (paragraph.getTitle() != null) {
            appendTextNewLine(paragraph.getTitle(), null);
        }
    }

    /**
     * The text is first converted from RTF. If conversion throws or yields no characters, the raw
     * string is used instead, so a paragraph with text is still shown.
     */
    private void buildParagraphText(PlanParagraphInfo paragraph) {
        if (paragraph.getText() != null) {
            String text;
            try {
                text = convertParagraphText(paragraph.getText());
            } catch (Exception e) {
                logger.warn("Error reading plan paragraph text.", e);
                text = paragraph.getText();
            }
            if (text == null) { // RTF conversion gave no text, fall back to the raw paragraph text
                text = paragraph.getText();
            }
            // Escaping comes before markup is added, so characters from the text cannot become
            // tags. For example, "a<b\nc" is inserted as <p>a&lt;b<br/>c</p>.
            String escapedText = escapeHtml(text);
            try {
                styledDocument.insertBeforeEnd(getBody(),
                    "<p>" + escapedText.replaceAll("\n", "<br/>") + "</p>"); // HTML does not render line feeds
                htmlString.append("<p>" + escapedText.replaceAll("\n", "<br/>") + "</p>");
            } catch (BadLocationException e) { // fall back to inserting the text without markup
                appendText(text.trim(), null);
                htmlString.append(escapeHtml(text.trim()));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Walks the element tree from the default root and returns the element whose name attribute is
     * the BODY tag; insertBeforeEnd needs it so that paragraphs land at the end of the body.
     */
    private Element getBody() {
        return styledDocument.getElement(styledDocument.getDefaultRootElement(), StyleConstants.NameAttribute, HTML.Tag.BODY);
    }

    private void appendPlanPropertyName(String name, SimpleAttributeSet attributes) {
        if (name != null && name.trim().length() > 0) {
            appendText(name + " ", attributes);
            htmlString.append(getTextWithAttributes(escapeHtml(name), attributes) + "&nbsp");
        }
    }

    /**
     * Inserts at the current end so the content follows call order. Null text is ignored, and null
     * attributes mean plain text. A BadLocationException is logged and that piece is dropped. The
     * HTML buffer is not touched here, so each caller appends its own counterpart to htmlString.
     */
    private void appendText(String text, AttributeSet attributes) {
        if (text != null) {
            try {
                styledDocument.insertString(styledDocument.getLength(), text, attributes);
            } catch (BadLocationException e) {
                logger.error("Can not build plan text.", e);
            }
        }
    }

    /**
     * The document gets the text followed by a line feed, while the buffer gets the escaped,
     * tagged text followed by <br/>, so the two outputs stay line for line alike.
     */
    private void appendTextNewLine(String text, AttributeSet attributes) {
        appendText(text + "\n", attributes);
        htmlString.append(getTextWithAttributes(text == null ? null : escapeHtml(text), attributes) + "<br/>");
    }

    /**
     * Escapes the five HTML-special characters, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     * Any other character is copied.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Adds a blank-line break to both outputs; buildPlanParagraph uses it after child lists and
     * after each paragraph.
     */
    private void separateSections() {
        appendText("\n", null);
        htmlString.append("<br/>");
    }

    /**
     * Parses the string into a fresh default RTF document and returns its plain text. A document
     * with zero length returns null.
     */
    private String convertParagraphText(String rtftext) throws IOException, BadLocationException {
        RTFEditorKit rtfParser = new RTFEditorKit();
        javax.swing.text.Document document = rtfParser.createDefaultDocument();
        rtfParser.read(new ByteArrayInputStream(rtftext.getBytes()), document, 0);
        if (document.getLength() > 0) {
            // The RTF reader already decodes a font's charset, e.g. Arabic (\fcharset178) as Windows-1256.
            return document.getText(0, document.getLength());
        }
        return null;
    }
}
