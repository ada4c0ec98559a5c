package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import javax.swing.text.Document;

/**
 * The interface has all information required to show plan details.
 */
public interface DialogData {

    /**
     * Gets plan prefix to identify plan.
     *
     * @return Returns plan prefix to identify plan.
     */
    String getPlanPrefix();

    /**
     * Gets plan classification.
     *
     * @return Returns plan classification.
     */
    String getPlanClassificationLabel();

    /**
     * Gets plan postfix to identify plan.
     *
     * @return Returns plan postfix to identify plan.
     */
    String getPlanPostfix();

    /**
     * Gets plan type label.
     *
     * @return Returns plan type label.
     */
    String getPlanTypeLabel();

    /**
     * Gets plan name.
     *
     * @return Returns plan name.
     */
    String getPlanName();

    /**
     * Gets plan id.
     *
     * @return Returns plan id.
     */
    Id getPlanId();

    /**
     * Gets document text.
     *
     * @return Returns document text.
     */
    Document getDocumentText();
}
