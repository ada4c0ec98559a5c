package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The PlanModel class is a Model for a Plan representation (Name, Text)
 * and can be used for Plan Properties dialog or any other View component
 * of Plan management structure.
 */
public class PlanModel {

    private Id planId;
    private String planPrefix;
    private String planClassificationId;
    private String planPostfix;
    private String planTypeId;
    private String planName;
    private Date lastModified;
    private Document document;

    /**
     * Gets plan name eliminating all the whitespaces before and after plan's actual name.
     *
     * @return name of plan with no whitespaces.
     */
    public String getPlanName() {
        // The stored name keeps any surrounding whitespace; only the returned value is trimmed. A
        // null name is returned as null.
        return planName != null ? planName.trim() : planName;
    }

    /**
     * Sets plan name.
     *
     * @param name name plan name
     */
    public void setPlanName(String name) {
        planName = name;
    }

    /**
     * Gets plan's prefix classification.
     *
     * @return prefix classification
     */
    public String getPlanPrefix() {
        return planPrefix;
    }

    /**
     * Sets plan's prefix classification.
     *
     * @param planPrefix plan prefix
     */
    public void setPlanPrefix(String planPrefix) {
        this.planPrefix = planPrefix;
    }

    /**
     * Gets plan's classification id.
     *
     * @return plan's classification id
     */
    public String getPlanClassificationId() {
        return planClassificationId;
    }

    /**
     * Sets plan's classification.
     *
     * @param classification classification
     */
    public void setPlanClassificationId(String classification) {
        this.planClassificationId = classification;
    }

    /**
     * Gets plan's type id.
     *
     * @return plan's type id
     */
    public String getPlanTypeId() {
        return planTypeId;
    }

    /**
     * Sets plan's type id.
     *
     * @param type plan's type id
     */
    public void setPlanTypeId(String type) {
        this.planTypeId = type;
    }

    /**
     * Gets plan's postfix classification.
     *
     * @return plan's postfix classification
     */
    public String getPlanPostfix() {
        return planPostfix;
    }

    /**
     * Sets plan's postfix classification.
     *
     * @param planPostfix plan's postfix
     */
    public void setPlanPostfix(String planPostfix) {
        this.planPostfix = planPostfix;
    }

    /**
     * Returns plan's unique id.
     *
     * @return plan's id
     */
    public Id getPlanId() {
        return planId;
    }

    /**
     * Sets plan's unique id.
     *
     * @param planId plan's id
     */
    protected void setPlanId(Id planId) {
        // Protected, so code outside this package and its subclasses can set the id only through
        // PlanModelBuilder.
        this.planId = planId;
    }

    /**
     * Gets last modification date.
     *
     * @return last modification date
     */
    public Date getLastModified() {
        return lastModified;
    }

    /**
     * Sets last modification date.
     *
     * @param lastModified date of last modification
     */
    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Gets document plan's text.
     *
     * @return the plan's text
     */
    public Document getDocumentText() {
        // Creates an empty HTML document on first access, so callers never receive null. Later
        // calls return that same instance until setDocumentText replaces it.
        if (document == null) {
            document = new HTMLEditorKit().createDefaultDocument();
        }
        return document;
    }

    /**
     * Sets plan's text.
     *
     * @param document plan's text
     */
    public void setDocumentText(HTMLDocument document) {
        // Only an HTMLDocument is accepted, although the getter returns the wider Document type.
        // Setting null makes the next getDocumentText call create a new empty document.
        this.document = document;
    }

    /**
     * Returns a list containing the plan's name.
     *
     * @return list with the plan's name
     */
    public List getLayersName() {
        // The list always holds exactly one element: the trimmed name, which may be null. It is
        // copied into an ArrayList because the list from Arrays.asList cannot grow or shrink.
        return new ArrayList<>(Arrays.asList(getPlanName()));
    }

    /**
     * PlanModelBuilder used for creation of PlanModel objects
     */
    public static class PlanModelBuilder {

        private PlanModel planModel;

        /**
         * The builder wraps one PlanModel instance. build returns that same object every time, so
         * builder calls made after build still change the returned model.
         */
        public PlanModelBuilder() {
            planModel = new PlanModel();
        }

        public PlanModelBuilder planId(Id id) {
            planModel.setPlanId(id);
            return this;
        }

        public PlanModelBuilder planName(String name) {
            planModel.setPlanName(name);
            return this;
        }

        public PlanModelBuilder planPrefix(String prefix) {
            planModel.setPlanPrefix(prefix);
            return this;
        }

        public PlanModelBuilder planClassification(String classification) {
            planModel.setPlanClassificationId(classification);
            return this;
        }

        public PlanModelBuilder planPostfix(String postfix) {
            planModel.setPlanPostfix(postfix);
            return this;
        }

        public PlanModelBuilder planTypeId(String typeId) {
            planModel.setPlanTypeId(typeId);
            return this;
        }

        public PlanModelBuilder lastModified(Date lastModified) {
            planModel.setLastModified(lastModified);
            return this;
        }

        public PlanModelBuilder document(HTMLDocument document) {
            planModel.setDocumentText(document);
            return this;
        }

        public PlanModel build() {
            return planModel;
        }
    }
}
