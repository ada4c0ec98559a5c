/*
 * Converts plans between the older Plan model and the PlanV2 model, in both directions. Going to
 * PlanV2, it copies the shared header fields and folds the execution and authorisation statuses
 * into a single PlanState and a state timestamp. It also splits the mixed element list into layers
 * and documents, which are returned beside the plan. Going back, it expands PlanState into
 * authorisation, development and execution statuses, turns layer infos into plan elements, and
 * makes each HTML document a one-paragraph document whose first entry becomes the main part. All
 * methods are static; the only shared state is the logger and the paragraph title, loaded once.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPlanElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AuthorisationStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Document;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExecutionState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExecutionStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Paragraph;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ParagraphDevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanElementDevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.State;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TimeZone;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A converter to convert Plan and PlanV2 instances to and from each other.
 */
public class PlanConverter {

    /**
     * Used only when reading the text of an HTML document fails during conversion back to the old
     * model.
     */
    private static final Logger logger = LoggerFactory.getLogger(PlanConverter.class);

    /**
     * There are only static methods in this class, hence make it private.
     */
    private PlanConverter() {
    }

    /**
     * Title given to the single paragraph of every converted text document, read once from the
     * resource bundle when the class loads.
     */
    private static String paragraphTitle = new ResourceManager(PlanConverter.class)
            .getString("Planv1.Paragraph.Title");

    /**
     * Convert Plan to PlanV2 and wrap it in a PlanToPlanV2 together with the task organisation, the layers and the
     * documents of the old plan.
     *
     * @param plan the old plan.
     * @return the same content as contained in the old plan but represented as a PlanV2.
     */
    public static PlanToPlanV2 convert(Plan plan) {
        PlanV2 convertedPlan = new PlanV2();

        convertedPlan.setAreaOfOperation(plan.getAreaOfOperation());
        // Execution status takes precedence over authorisation status, so a plan with both is
        // judged by its execution state alone.
        convertedPlan.setState(convertPlanState(plan.getExecutionStatus(), plan.getAuthorisationStatus()));
        convertedPlan.setCustomAttributes(plan.getCustomAttributes());
        convertedPlan.setId(plan.getId());
        convertedPlan.setIssuingHeadquarter(plan.getIssuingHeadquarter());
        convertedPlan.setLastModified(plan.getLastModified());
        // Derived from the same two statuses, so the state timestamp matches the moment the chosen
        // state was reached where that is known.
        convertedPlan.setStateLastModified(getStateLastModified(plan.getExecutionStatus(),
                plan.getAuthorisationStatus(), plan.getLastModified()));
        convertedPlan.setMessageReferenceNumber(plan.getMessageReferenceNumber());
        convertedPlan.setName(plan.getName());
        convertedPlan.setNickname(plan.getNickname());
        convertedPlan.setOtherFunctionalCommand(plan.getOtherFunctionalCommand());
        convertedPlan.setOwner(plan.getOwner());
        convertedPlan.setPlaceOfIssue(plan.getPlaceOfIssue());
        convertedPlan.setPlanLog(plan.getPlanLog());
        convertedPlan.setReferences(plan.getReferences());
        convertedPlan.setSecurityClassification(plan.getSecurityClassification());
        convertedPlan.setSerialNumber(plan.getSerialNumber());
        convertedPlan.setTimestamp(plan.getTimestamp());
        convertedPlan.setTimeZone(getTimeZoneFor(plan));
        convertedPlan.setType(plan.getType());
        convertedPlan.setTypeOfOperation(plan.getTypeOfOperation());

        // Layers are collected in encounter order, and each document's overlays are added right
        // after any layers listed before that document.
        ArrayList<PlanLayer> planLayers = new ArrayList<>();
        ArrayList<Document> documents = new ArrayList<>();
        if (plan.getPlanElements() != null) {
            // Items that are neither a PlanLayer nor a Document are not carried into either list.
            for (Object item : plan.getPlanElements().getDocumentOrOverlay()) {
                if (item instanceof PlanLayer) {
                    planLayers.add((PlanLayer) item);
                } else if (item instanceof Document) {
                    Document document = (Document) item;
                    documents.add(document);
                    if (document.getOverlays() != null) {
                        planLayers.addAll(document.getOverlays().getOverlay());
                    }
                }
            }
        }

        plan.getPlanElements();

        // The main part's overlays are appended after all element layers, and the main part is
        // added last to the documents. For example, elements [L1, D1 with overlay L2] and a main
        // part with overlay L3 give layers [L1, L2, L3] and documents [D1, main].
        if (plan.getMainPart().getOverlays() != null) {
            planLayers.addAll(plan.getMainPart().getOverlays().getOverlay());
        }
        documents.add(plan.getMainPart());

        // Task organisation, layers and documents travel beside the PlanV2 rather than inside it.
        return new PlanToPlanV2(convertedPlan, plan.getTaskOrganisation(), planLayers, documents);
    }

    /**
     * Get the correct time zone.
     * Makes sure it is never null.
     *
     * @param plan the plan.
     * @return the correctTimeZone to use.
     */
    private static TimeZone getTimeZoneFor(Plan plan) {
        return plan.getTimeZone() == null ? TimeZone.ZULU : plan.getTimeZone();
    }

    // Uses the later of issue and approval time, falling back to last modified and finally to a new calendar.
    private static XMLGregorianCalendar getStateLastModified(ExecutionStatus executionStatus,
                                                             AuthorisationStatus authorisationStatus, XMLGregorianCalendar lastModified) {
        XMLGregorianCalendar xmlGregorianCalendar = null;
        if (executionStatus != null) {
            xmlGregorianCalendar = executionStatus.getTimeOfIssue();
        }

        // Approval time replaces issue time only when it is strictly later, compared as epoch
        // milliseconds. For example, issued at 10:00 and approved at 09:00 keeps 10:00. Without an
        // execution status, the approval time is used directly.
        if (authorisationStatus != null
                && (xmlGregorianCalendar == null
                || authorisationStatus.getTimeOfApproval().toGregorianCalendar().getTime().getTime()
                > xmlGregorianCalendar.toGregorianCalendar().getTime().getTime())) {
            xmlGregorianCalendar = authorisationStatus.getTimeOfApproval();
        }

        if (xmlGregorianCalendar == null) {
            xmlGregorianCalendar = lastModified;
        }

        if (xmlGregorianCalendar == null) {
            // Last resort, so the result is never null even when both statuses and lastModified
            // are missing.
            xmlGregorianCalendar = DomainObjectFactory.createXmlGregorianCalendar();
        }

        return xmlGregorianCalendar;
    }

    /**
     * Convert a plan development state to a plan element development state. Plan COMPLETE is mapped to plan
     * element COMPLETE, otherwise to DRAFT.
     *
     * @param state the plan development state.
     * @return the resulting plan element development state, or null if state is null.
     */
    public static PlanElementDevelopmentState convert(DevelopmentState state) {
        if (state != null) {
            if (state.equals(DevelopmentState.COMPLETE)) {
                return PlanElementDevelopmentState.COMPLETE;
            } else {
                return PlanElementDevelopmentState.DRAFT;
            }
        }

        return null;
    }

    /**
     * Any execution state other than ISSUED maps to CANCELLED. Authorisation is consulted only
     * when there is no execution status. For example, execution STOPPED with authorisation
     * APPROVED gives CANCELLED.
     */
    private static PlanState convertPlanState(ExecutionStatus executionStatus,
                                              AuthorisationStatus authorisationStatus) {
        if (executionStatus != null) {
            if (executionStatus.getState().equals(ExecutionState.ISSUED)) {
                return PlanState.ISSUED;
            } else {
                return PlanState.CANCELLED;
            }
        } else if (authorisationStatus != null) {
            switch (authorisationStatus.getState()) {
                case APPROVED:
                    return PlanState.APPROVED;
                case CANCELLED:
                    return PlanState.CANCELLED;
                case EDITABLE:
                    return PlanState.DRAFT;
                case LOCKED_FOR_APPROVAL:
                    return PlanState.APPROVAL_IN_PROGRESS;
                default:
                    break;
            }
        }

        // Reached when both statuses are null or the authorisation state is not one of the four
        // handled cases.
        return PlanState.DRAFT;
    }

    /**
     * Convert a new plan to an old plan.
     *
     * @param plan          the new plan.
     * @param taskOrg       the task organization to use.
     * @param layerInfoList the layers for the plan.
     * @param documents     the text documents for the plan.
     * @return an old plan.
     */
    public static Plan convert(PlanV2 plan, TaskOrganisation taskOrg, List<PlanLayerInfo> layerInfoList,
                               List<HTMLDocument> documents) {
        Plan convertedPlan = new Plan();

        convertedPlan.setAreaOfOperation(plan.getAreaOfOperation());
        // The owner's name becomes the approver in both generated statuses, so the plan must have
        // a non-null owner. Both statuses share the state timestamp.
        convertedPlan.setAuthorisationStatus(getAuthorisationState(plan.getState(), plan.getStateLastModified(), plan.getOwner().getName()));
        convertedPlan.setCustomAttributes(plan.getCustomAttributes());
        convertedPlan.setDevelopmentState(getDevelopmentState(plan.getState()));
        convertedPlan.setExecutionStatus(getExecutionState(plan.getState(), plan.getStateLastModified(), plan.getOwner().getName()));
        convertedPlan.setId(plan.getId());
        convertedPlan.setIssuingHeadquarter(plan.getIssuingHeadquarter());
        convertedPlan.setLastModified(plan.getLastModified());
        convertedPlan.setMessageReferenceNumber(plan.getMessageReferenceNumber());
        convertedPlan.setName(plan.getName());
        convertedPlan.setNickname(plan.getNickname());
        convertedPlan.setOtherFunctionalCommand(plan.getOtherFunctionalCommand());
        convertedPlan.setOwner(plan.getOwner());
        convertedPlan.setPlaceOfIssue(plan.getPlaceOfIssue());
        convertedPlan.setPlanLog(plan.getPlanLog());
        convertedPlan.setReferences(plan.getReferences());
        convertedPlan.setSecurityClassification(plan.getSecurityClassification());
        convertedPlan.setSerialNumber(plan.getSerialNumber());
        convertedPlan.setTimestamp(plan.getTimestamp());
        // Copied as is, so a null time zone stays null here.
        convertedPlan.setTimeZone(plan.getTimeZone());
        convertedPlan.setType(plan.getType());
        convertedPlan.setTypeOfOperation(plan.getTypeOfOperation());
        convertedPlan.setTaskOrganisation(taskOrg);

        // Layers come first in the element list, in list order; a null layer list simply
        // contributes none.
        List<Serializable> planElements = new ArrayList<>();
        if (layerInfoList != null) {
            for (PlanLayerInfo layer : layerInfoList) {
                planElements.add(layer.getPlanLayer());
            }
        }

        // The documents list must not be null, because it is iterated directly.
        List<Document> documentList = convertTextDocuments(documents);

        Document mainPartDocument;
        // The first converted document becomes the main part. With no documents, an empty document
        // named after the plan takes its place.
        if (documentList.size() > 0) {
            mainPartDocument = documentList.get(0);
        } else {
            mainPartDocument = new Document();
            mainPartDocument.setName(plan.getName());
        }

        convertedPlan.setMainPart(mainPartDocument);
        // Remaining documents follow the layers. For example, three documents give main part doc0
        // and elements [layers..., doc1, doc2].
        if (documentList.size() > 1) {
            planElements.addAll(documentList.subList(1, documentList.size()));
        }

        convertedPlan.setPlanElements(new ArrayOfPlanElement(planElements));

        return convertedPlan;
    }

    /**
     * Only ISSUED and CANCELLED produce an execution status, mapped to ISSUED and STOPPED; every
     * other state yields none. The two text fields are filled with empty strings.
     */
    private static ExecutionStatus getExecutionState(PlanState state, XMLGregorianCalendar modified, String approver) {
        if (state != null) {
            switch (state) {
                case ISSUED:
                    return new ExecutionStatus(approver, "", "", modified, ExecutionState.ISSUED);
                case CANCELLED:
                    return new ExecutionStatus(approver, "", "", modified, ExecutionState.STOPPED);
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * APPROVAL_IN_PROGRESS and DRAFT count as not complete. Every other non-null state, that is
     * APPROVED, ISSUED and CANCELLED, counts as complete.
     */
    private static DevelopmentState getDevelopmentState(PlanState state) {
        if (state != null) {
            switch (state) {
                case APPROVAL_IN_PROGRESS:
                case DRAFT:
                    return DevelopmentState.NOT_COMPLETE;
                default:
                    return DevelopmentState.COMPLETE;
            }
        }

        return null;
    }

    /**
     * ISSUED falls to the default and yields no authorisation status, so an issued plan carries
     * only an execution status. CANCELLED yields both an authorisation and an execution status.
     */
    private static AuthorisationStatus getAuthorisationState(PlanState state, XMLGregorianCalendar modified, String approver) {
        State authorisationState;
        if (state != null) {
            switch (state) {
                case APPROVAL_IN_PROGRESS:
                    authorisationState = State.LOCKED_FOR_APPROVAL;
                    break;
                case APPROVED:
                    authorisationState = State.APPROVED;
                    break;
                case CANCELLED:
                    authorisationState = State.CANCELLED;
                    break;
                case DRAFT:
                    authorisationState = State.EDITABLE;
                    break;
                default:
                    return null;
            }
        } else {
            return null;
        }
        return new AuthorisationStatus(approver, "", modified, authorisationState);
    }


    /**
     * Produces exactly one Document per input, in the same order, which keeps the first one in
     * place as the main part.
     */
    private static List<Document> convertTextDocuments(List<HTMLDocument> textDocuments) {
        List<Document> convertedDocuments = new ArrayList<>();

        for (HTMLDocument textDocument : textDocuments) {
            Document document = new Document();
            String documentName = "";
            try {
                // The name is taken from the document's "doc-name" property. When the property is
                // absent, the name stays empty.
                Object nameProperty = textDocument.getProperty("doc-name");

                if (nameProperty != null) {
                    String fullName = nameProperty.toString();
                    // Only the last extension is removed. For example, "orders.v2.html" becomes
                    // "orders.v2", "README" is unchanged, and ".txt" becomes an empty name.
                    int extensionIndex = fullName.lastIndexOf(".");
                    // Strip the file extension, if there is one
                    documentName = extensionIndex >= 0 ? fullName.substring(0, extensionIndex) : fullName;
                }

                List<Paragraph> paragraphList = new ArrayList<>();

                // The whole plain text, from offset 0 to the document length, becomes one COMPLETE
                // paragraph titled with paragraphTitle, with the remaining fields null.
                paragraphList.add(new Paragraph(ParagraphDevelopmentState.COMPLETE,
                        new String(textDocument.getText(0, textDocument.getLength()).getBytes("UTF-8"), "UTF-8"), null, null, null, null, paragraphTitle));

                Document.Paragraphs paragraphs = new Document.Paragraphs(paragraphList);

                document.setParagraphs(paragraphs);
            } catch (BadLocationException e) {
                // After a failure the document keeps no paragraphs but is still named and added
                // below. Any name already read before the failure is kept.
                logger.error("Could not get text document text", e);
            } catch (UnsupportedEncodingException e) {
                logger.error("Not supported encoding", e);
            }

            // Naming and adding happen outside the try, so a failed read never drops a document or
            // shifts the others' positions.
            document.setName(documentName);
            convertedDocuments.add(document);
        }

        return convertedDocuments;
    }
}
