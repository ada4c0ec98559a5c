package com.privivio.sitaware.bm.plans.manager.internal;

import java.util.List;

/**
 * Interface defining a paragraph in a plan text document. A paragraph consists of title,text and possibly
 * a list of PlanParagraphInfo types.
 *
 */
public interface PlanParagraphInfo {
  
    /**
     * Title of the paragraph.
     *
     * @return title of the paragraph.
     */
    String getTitle();
    
    /**
     * Text of the paragraph.
     *
     * @return text of the paragraph.
     */
    String getText() ;

    /**
     * Sub paragraphs of the paragraph.
     *
     * @return sub paragraphs of the paragraph.
     */
    List<PlanParagraphInfo> getParagraphs();
    
}
