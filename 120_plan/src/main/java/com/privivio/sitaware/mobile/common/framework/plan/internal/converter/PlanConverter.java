/*
 * Converts plans between the service-side PlanInfo model and the PlanV2 document model with its
 * two extension versions. The single-argument convert overloads map the core fields and file lists
 * in each direction. The two-argument overloads start from convert(PlanV2), add the security
 * classification prefix and postfix (and, for V2, succession and review data), and finally pass
 * the result to PlanSorter with the extension's file list. convertExtension and convertExtensionV2
 * build the matching extension objects from a PlanInfo. Every method is static and no state is
 * kept between calls.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.converter;

import com.privivio.sitaware.mobile.common.framework.plan.internal.util.DateUtils;
import com.privivio.sitaware.mobile.common.framework.plan.internal.util.PlanSorter;
import com.privivio.sitaware.mobile.common.services.plan.model.PlanFileInfo;
import com.privivio.sitaware.mobile.common.services.plan.model.PlanInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Owner;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassificationExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SuccessionSecurityClassificationExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TimeZone;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static conversion methods, and the private constructor keeps it from being
 * instantiated.
 */
public class PlanConverter {

    private PlanConverter() {
    }

    /**
     * planExtensionsV1 is dereferenced, so it must not be null. Its nested extension may be null,
     * and then prefix and postfix are simply not set. Sorting runs after every field is filled,
     * using the file list from the extension rather than from the plan.
     */
    public static PlanInfo convert(PlanV2 fromPlan, PlanExtensionsV1 planExtensionsV1) {
        PlanInfo planInfo = convert(fromPlan);

        if (planExtensionsV1.getExtension() != null) {
            planInfo.setPrefix(planExtensionsV1.getExtension().getSecurityClassificationPrefix());
            planInfo.setPostfix(planExtensionsV1.getExtension().getSecurityClassificationPostfix());
        }

        PlanSorter.sortPlan(planInfo, planExtensionsV1.getFile());
        return planInfo;
    }

    /**
     * Works like the V1 overload. Succession and review data are read only when the security
     * classification extension is present, because the helper dereferences it without its own
     * check.
     */
    public static PlanInfo convert(PlanV2 fromPlan, PlanExtensionsV2 planExtensionsV2) {
        PlanInfo planInfo = convert(fromPlan);

        if (planExtensionsV2.getExtension() != null) {
            planInfo.setPrefix(planExtensionsV2.getExtension().getSecurityClassificationPrefix());
            planInfo.setPostfix(planExtensionsV2.getExtension().getSecurityClassificationPostfix());

            setSuccessionAndReviewFields(planExtensionsV2, planInfo);
        }

        PlanSorter.sortPlan(planInfo, planExtensionsV2.getFile());
        return planInfo;
    }

    /**
     * Each succession or review value is copied only when non-null, so absent values leave the
     * PlanInfo untouched. Both timestamps are turned into epoch milliseconds through
     * toGregorianCalendar().getTimeInMillis(). The caller must already have checked that
     * getExtension() is non-null.
     */
    private static void setSuccessionAndReviewFields(PlanExtensionsV2 planExtensionsV2, PlanInfo planInfo) {
        SuccessionSecurityClassificationExtension successionSecurityClassificationExtension =
                planExtensionsV2.getExtension().getExtension();
        if (successionSecurityClassificationExtension != null) {
            if (successionSecurityClassificationExtension.getSuccessionSecurityClassification() != null) {
                planInfo.setSuccessionClassification(
                        successionSecurityClassificationExtension.getSuccessionSecurityClassification().value());
            }

            if (successionSecurityClassificationExtension.getSuccessionClassificationPrefix() != null) {
                planInfo.setSuccessionPrefix(successionSecurityClassificationExtension.
                        getSuccessionClassificationPrefix());
            }

            if (successionSecurityClassificationExtension.getSuccessionClassificationPostfix() != null) {
                planInfo.setSuccessionPostfix(successionSecurityClassificationExtension.
                        getSuccessionClassificationPostfix());
            }

            if (successionSecurityClassificationExtension.getSuccessionDateTime() != null) {
                planInfo.setSuccessionDateTime(successionSecurityClassificationExtension.
                        getSuccessionDateTime()
                        .toGregorianCalendar().getTimeInMillis());
            }

            if (successionSecurityClassificationExtension.getReviewDateTime() != null) {
                planInfo.setReviewDateTime(successionSecurityClassificationExtension.getReviewDateTime().
                        toGregorianCalendar().getTimeInMillis());
            }
        }
    }

    /**
     * Always creates a new SecurityClassificationExtension and TaskProperties, even when the
     * plan's prefix and postfix are null.
     */
    public static PlanExtensionsV1 convertExtension(PlanInfo planInfo) {
        PlanExtensionsV1 extensionsV1 = new PlanExtensionsV1();

        extensionsV1.setExtension(new SecurityClassificationExtension());

        extensionsV1.getExtension().setSecurityClassificationPrefix(planInfo.getPrefix());
        extensionsV1.getExtension().setSecurityClassificationPostfix(planInfo.getPostfix());

        extensionsV1.setTaskProperties(new PlanExtensionsV1.TaskProperties());
        // V1 keeps the time unit inside TaskProperties and always writes the fixed string "0".
        extensionsV1.getTaskProperties().setTimeUnit("0");

        return extensionsV1;
    }

    /**
     * Unlike V1, the time unit goes straight onto the V2 extension. Succession and review data are
     * nested inside the security classification extension created here.
     */
    public static PlanExtensionsV2 convertExtensionV2(PlanInfo planInfo) {
        PlanExtensionsV2 extensionsV2 = new PlanExtensionsV2();

        extensionsV2.setExtension(new SecurityClassificationExtension());
        extensionsV2.getExtension().setSecurityClassificationPrefix(planInfo.getPrefix());
        extensionsV2.getExtension().setSecurityClassificationPostfix(planInfo.getPostfix());

        extensionsV2.setTimeUnit("0");

        setSuccessionAndReviewExtension(extensionsV2.getExtension(), planInfo);

        return extensionsV2;
    }

    /**
     * A succession extension is always attached, even if every field is unset. The succession date
     * is written only together with a non-null succession classification. The review date treats 0
     * as "not set": a reviewDateTime of 0 writes nothing, and any other value is converted with
     * DateUtils.fromLong.
     */
    private static void setSuccessionAndReviewExtension(SecurityClassificationExtension securityClassificationExtension, PlanInfo planInfo) {
        SuccessionSecurityClassificationExtension successionSecurityClassificationExtension = new SuccessionSecurityClassificationExtension();

        if (planInfo.getSuccessionClassification() != null) {
            successionSecurityClassificationExtension.setSuccessionSecurityClassification(
                    SecurityClassification.fromValue(planInfo.getSuccessionClassification()));
            successionSecurityClassificationExtension.setSuccessionDateTime(DateUtils.fromLong(planInfo.getSuccessionDateTime()));
        }

        if (planInfo.getSuccessionPrefix() != null) {
            successionSecurityClassificationExtension.setSuccessionClassificationPrefix(planInfo.getSuccessionPrefix());
        }

        if (planInfo.getSuccessionPostfix() != null) {
            successionSecurityClassificationExtension.setSuccessionClassificationPostfix(planInfo.getSuccessionPostfix());
        }

        if (planInfo.getReviewDateTime() != 0) {
            successionSecurityClassificationExtension.setReviewDateTime(DateUtils.fromLong(planInfo.getReviewDateTime()));
        }

        securityClassificationExtension.setExtension(successionSecurityClassificationExtension);
    }

    /**
     * Convert from a PlanInfo to a PlanV2
     *
     * @param planInfo The plan to convert
     * @return The converted plan
     */
    public static PlanV2 convert(PlanInfo planInfo) {
        PlanV2 planV2 = new PlanV2();
        // The UUID's two 64-bit halves become the Id. convert(PlanV2) rebuilds the UUID from
        // getFirstLong and getSecondLong, so the ID survives a round trip.
        planV2.setId(new Id(planInfo.getId().getMostSignificantBits(),
                planInfo.getId().getLeastSignificantBits()));
        planV2.setName(planInfo.getName());
        // A state value that PlanState.fromValue rejects with IllegalArgumentException falls back
        // to DRAFT. The classification on the next line has no such fallback.
        try {
            planV2.setState(PlanState.fromValue(planInfo.getState()));
        } catch (IllegalArgumentException ex) {
            planV2.setState(PlanState.DRAFT);
        }
        planV2.setSecurityClassification(SecurityClassification.fromValue(planInfo.getClassification()));
        // A null type becomes NOT_OTHERWISE_SPECIFIED and a null timezone becomes ZULU. Because of
        // these defaults, the reverse conversion gets non-null values back for plans built here.
        planV2.setType(planInfo.getType() != null
                ? OrderType.fromValue(planInfo.getType()) : OrderType.NOT_OTHERWISE_SPECIFIED);
        planV2.setLastModified(DateUtils.fromLong(planInfo.getLastModified()));
        // The state timestamp is given the same value as lastModified.
        planV2.setStateLastModified(planV2.getLastModified());
        planV2.setTimeZone(planInfo.getTimezone() != null ? TimeZone.fromValue(planInfo.getTimezone()) : TimeZone.ZULU);

        planV2.getFile().addAll(convertPlanFileInfos(planInfo.getPlanFiles()));
        // The owner name fills two constructor arguments and the rest are null.
        planV2.setOwner(new Owner(null, planInfo.getOwnerName(), planInfo.getOwnerName(), null, null));

        return planV2;
    }

    /**
     * Convert from a PlanV2 to a PlanInfo
     *
     * @param fromPlan The plan to convert
     * @return The converted plan
     */
    public static PlanInfo convert(PlanV2 fromPlan) {
        // Null state, classification and type become null strings. lastModified, timeZone and
        // owner are dereferenced directly, so they must be present in the incoming plan.
        UUID planId = new UUID(fromPlan.getId().getFirstLong(), fromPlan.getId().getSecondLong());

        PlanInfo planInfo = new PlanInfo();
        planInfo.setId(planId);
        planInfo.setName(fromPlan.getName());
        planInfo.setState(fromPlan.getState() != null ? fromPlan.getState().value() : null);
        planInfo.setClassification(fromPlan.getSecurityClassification() != null ?
                fromPlan.getSecurityClassification().value() : null);
        planInfo.setType(fromPlan.getType() != null ? fromPlan.getType().value() : null);
        planInfo.setLastModified(fromPlan.getLastModified().toGregorianCalendar().getTimeInMillis());
        planInfo.setTimezone(fromPlan.getTimeZone().value());

        planInfo.setPlanFiles(convertPlanFiles(fromPlan.getFile()));
        planInfo.setOwnerName(fromPlan.getOwner().getName());

        return planInfo;
    }

    /**
     * Copies file name, MIME type, size and display name in list order. An empty list gives an
     * empty list.
     */
    private static List<PlanFile> convertPlanFileInfos(List<PlanFileInfo> fileInfos) {
        List<PlanFile> files = new ArrayList<>();

        for (PlanFileInfo fileInfo : fileInfos) {
            PlanFile file = new PlanFile();
            file.setFileName(fileInfo.getFileName());
            file.setMimeType(fileInfo.getMimeType());
            file.setSize(fileInfo.getSize());
            file.setName(fileInfo.getName());

            // Each outgoing file gets an empty file reference, because PlanFileInfo has no
            // reference value to copy.
            file.setFileRef("");

            files.add(file);
        }

        return files;
    }

    /**
     * The reverse of convertPlanFileInfos copies the same four fields. The file reference is not
     * carried into PlanFileInfo.
     */
    private static List<PlanFileInfo> convertPlanFiles(List<PlanFile> planFiles) {
        List<PlanFileInfo> toPlanFiles = new ArrayList<>();

        for (PlanFile file : planFiles) {
            PlanFileInfo toPlanFile = new PlanFileInfo();
            toPlanFile.setFileName(file.getFileName());
            toPlanFile.setMimeType(file.getMimeType());
            toPlanFile.setName(file.getName());
            toPlanFile.setSize(file.getSize());

            toPlanFiles.add(toPlanFile);
        }

        return toPlanFiles;
    }
}
