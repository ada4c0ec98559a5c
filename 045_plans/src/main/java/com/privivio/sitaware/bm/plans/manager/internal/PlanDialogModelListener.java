package com.privivio.sitaware.bm.plans.manager.internal;

import java.util.EventListener;

/**
 * Interface defining observer methods used by observers of the {@link PlanDialogModel}.
 *
 */
public interface PlanDialogModelListener extends EventListener {
    /**
     * Notifies that the plan prefix has been changed.
     * 
     * @param prefix  The plan prefix
     */
    void planPrefixChanged(String prefix);

    /**
     * Notifies that the plan postfix has been changed.
     * 
     * @param postfix  The plan postfix
     */
    void planPostfixChanged(String postfix);

    /**
     * Notifies that the plan type has been changed.
     *
     * @param type plan type id
     * @param label plan type label
     */
    void planTypeChanged(String type, String label);

    /**
     * Notifies that the plan security classification has been changed.
     *
     * @param classification plan security classification [unclassified, restricted, confidential, secret]
     * @param label plan security classification label
     */
    void planClassificationChanged(String classification, String label);
    
    /**
     * Notifies that the plan name has been changed.
     * 
     * @param name  The plan name
     */
    void planNameChanged(String name);

    /**
     * Notifies that the plan layer has been changed.
     *
     * @param names The layer names.
     */
    void layerNameChanged(String names);

    /**
     * Notifies that the dialog data has been changed.
     * 
     * @param data The dialog data
     */
    void dialogDataChanged(DialogData data);
}
