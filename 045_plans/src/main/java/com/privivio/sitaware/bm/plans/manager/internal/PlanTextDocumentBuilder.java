package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;

import javax.swing.text.Document;

/**
 * Builds the text document of a plan.
 *
 */
public interface PlanTextDocumentBuilder {

    /**
     * Build an html section from the supplied Plan
     * @param plan the supplied plan
     */
    void buildParagraphSection(Plan plan);

    /**
     * Get the Document created after building a Paragraph
     *
     * @return the Document created after building a Paragraph
     */
    Document getDocument();

    /**
     * Get the paragraph as plain html
     *
     *
     * @return html represented as a string
     */
    String getHtmlString();
}
