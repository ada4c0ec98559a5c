package com.privivio.sitaware.bm.honestytrace.internal.panel;

import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javafx.application.Platform;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks the panel's from/to DTG fields and updates their styles and messages. All UI changes are
 * queued with Platform.runLater, so they apply after the current event.
 */
public class HonestyTraceValidator {

    /**
     * Resource manager.
     */
    private static final ResourceManager RM = new ResourceManager(HonestyTracePanelContents.class);

    /**
     * The message showed when invalid date interval.
     */
    private final String INVALID_INTERVAL = RM.getString("Label.InvalidInterval");

    /**
     * DTG field format is invalid.
     */
    static final String INVALID_FORMAT = RM.getString("Label.ValidationError");

    /**
     * -1 can not be used as millis representation in dtg field.
     */
    private static final int INVALID_MILLIS_VALUE = -1;

    private final HonestyTracePanelContents content;

    /**
     * Create the validator.
     */
    HonestyTraceValidator(HonestyTracePanelContents content) {
        this.content = content;
    }

    /**
     * True if the interval is invalid, or if either field rejects its own value, blanks included.
     */
    public boolean hasErrors() {
        return isDateIntervalInvalid() || !content.tracesFromDate.getDTGTextField().isValueValid() || !content.tracesToDate.getDTGTextField().isValueValid();
    }

    /**
     * Checks if date intervals are valid and sets proper validation styles.
     *
     * @param fromDate - user provided from datetime
     * @param toDate - user provided to datetime
     */
    void setValidationStyles(DtgField fromDate, DtgField toDate) {

        // A value of -1 millis means the field text could not be read as a date.
        boolean invalidFromFormat = fromDate.getDTGTextField().getValueAsMillis() == INVALID_MILLIS_VALUE;
        boolean invalidToFormat = toDate.getDTGTextField().getValueAsMillis() == INVALID_MILLIS_VALUE;
        boolean isFormatValid = !invalidFromFormat && !invalidToFormat;

        if (invalidFromFormat) {
            setInvalidFormatMessage(fromDate);
        }

        if (invalidToFormat) {
            setInvalidFormatMessage(toDate);
        }
        //Add validation message for wrong date intervals only if date format is valid.
        if(isFormatValid && isDateIntervalInvalid()) {
            // Both fields get the same interval message, since either end may be the one to fix.
            Platform.runLater(() -> {
                content.tracesToDate.getDTGTextField().setValidationMessage(INVALID_INTERVAL);
                content.tracesToDate.getDTGTextField().setInvalidValueStyle();
                content.tracesFromDate.getDTGTextField().setValidationMessage(INVALID_INTERVAL);
                content.tracesFromDate.getDTGTextField().setInvalidValueStyle();
            });
        }
        //Remove invalid style and remove invalid validation message. isDateIntervalInvalid check is included because if interval invalid
        //and format has been corrected the invalid date intervals validation message will remain. If validation messages are changed then
        // this validation styles code must be refactored.
        boolean isIntervalAndFormatValid = !isDateIntervalInvalid() && isFormatValid;
        if(isIntervalAndFormatValid) {
            Platform.runLater(() -> {
                content.tracesToDate.getDTGTextField().setValidValueStyle();
                content.tracesFromDate.getDTGTextField().setValidValueStyle();
            });
        }
    }

    /**
     * Checks if the date interval is invalid.
     *
     * @return true if a date cannot be parsed or the from date is not before the to date
     */
    boolean isDateIntervalInvalid() {
        XMLGregorianCalendar fromCalendar;
        XMLGregorianCalendar toCalendar;
        try {
            String fromDate = content.tracesFromDate.getDTGTextField().getValue();
            String toDate = content.tracesToDate.getDTGTextField().getValue();
            // Empty text gives a null calendar instead of a parse error. Text is uppercased before
            // parsing, so lowercase letters parse as their uppercase forms.
            fromCalendar = StringUtils.isEmpty(fromDate) ? null : getXMLGregorianCalendarFromDTG(fromDate.toUpperCase());
            toCalendar = StringUtils.isEmpty(toDate) ? null : getXMLGregorianCalendarFromDTG(toDate.toUpperCase());
        } catch (ParseException e) {
            return true;
        }

        // If either end is blank, the interval counts as valid here; blank fields are left to the
        // fields' own checks in hasErrors.
        if (fromCalendar == null || toCalendar == null) {
            return false;
        }

        // compare returns -1 for earlier, 0 for equal, 1 for later and 2 for indeterminate. The
        // interval is accepted only at -1, so equal from and to times are rejected.
        return fromCalendar.compare(toCalendar) >= 0;
    }

    /**
     * Set invalid format massage if the wrong one else do nothing.
     *
     * @param dateField - the date field to set an invalid format massage
     */
    private void setInvalidFormatMessage(DtgField dateField) {
        // Queues an update only when the message differs, so repeated checks on a badly formatted
        // field do not keep posting the same change.
        if (!dateField.getDTGTextField().getValidationMessage().equals(INVALID_FORMAT)) {
            Platform.runLater(() -> {
                dateField.getDTGTextField().setValidationMessage(INVALID_FORMAT);
                dateField.getDTGTextField().setInvalidValueStyle();}
            );
        }
    }

    /**
     * Gets XMLGregorianCalendar from Date in the UTC time zone.
     *
     * @param time The date as string formated according to user time zone preference
     * @return XMLGregorianCalendar
     */
    private XMLGregorianCalendar getXMLGregorianCalendarFromDTG(String time) throws ParseException {
        // The user's time zone setting decides whether the text is read as zulu or local time. As
        // in the DTG fields, every setting but ZULU takes local time text.
        Date dateFromDTG = content.timeZoneType.equals(TimeZoneType.ZULU) ? DateUtil.getDateFromZulu(time) : DateUtil.getDateFromLocal(time);
        // Both ends are converted into UTC calendars, so the comparison does not depend on the
        // zone the text was entered in.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gregorianCalendar.setTimeInMillis(dateFromDTG.getTime());
        return DomainObjectFactory.createXmlGregorianCalendar(gregorianCalendar);
    }
}
