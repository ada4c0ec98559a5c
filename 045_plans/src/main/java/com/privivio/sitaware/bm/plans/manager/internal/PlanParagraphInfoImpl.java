package com.privivio.sitaware.bm.plans.manager.internal;

import java.util.Collections;
import java.util.List;

/**
 * This class implements the plan paragraph information
 *
 */
public class PlanParagraphInfoImpl implements PlanParagraphInfo {

    private String title;
    private String text;
    private List<PlanParagraphInfo> children;

    /**
     *
     * This Constructor accepts the title, text & children
     *
     * @param title the paragraph title
     * @param text the paragraph text
     * @param children the sub paragraphs
     */
    public PlanParagraphInfoImpl(final String title, final String text, final List<PlanParagraphInfo> children) {
        this.title = title;
        this.text = text;
        this.children = children;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public List<PlanParagraphInfo> getParagraphs() {
        // A read-only view over the list passed in, so later changes to that list still show. A
        // null children list makes this throw NullPointerException.
        return Collections.unmodifiableList(children);
    }
}
