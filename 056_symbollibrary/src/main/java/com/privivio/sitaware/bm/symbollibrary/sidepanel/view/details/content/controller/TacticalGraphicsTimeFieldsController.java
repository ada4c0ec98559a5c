/*
 * Edits a tactical graphic's start and end date-time groups through two DTG fields and validates
 * them as a pair. The time zone setting is captured at construction and decides both how stored
 * times are shown and how typed text is parsed. isValid parses the text into UTC calendars held in
 * start and end, and records per-field validity flags and a message. setInvalid then styles each
 * field from those flags, and readFields stores the parsed calendars. isValid must therefore run
 * before readFields and setInvalid, or they act on results from an earlier check.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgInitializer;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javafx.scene.control.Label;

import javax.xml.datatype.XMLGregorianCalendar;

public class TacticalGraphicsTimeFieldsController implements TacticalGraphicsAdditionalFieldController {

    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();

    /**
     * WRONG_FORMAT is the message for text that fails to parse, and WRONG_DIFFERENCE is the
     * message for a start later than the end. WRONG_DIFFERENCE is also handed to DtgInitializer
     * for both fields.
     */
    private static final String WRONG_FORMAT = RM.getString("TactGraphics.Dialog.Not.Valid.Date.Simple");
    private static final String WRONG_DIFFERENCE = RM.getString("TactGraphics.Dialog.Not.Valid.Date.Difference");

    private final ApplicationSettingsComponent appSettings;

    private final DtgField startTime;
    private final DtgField endTime;

    private final Label startTimeLabel;
    private final Label endTimeLabel;

    /**
     * Last values parsed by isValid; null means the field was empty.
     */
    private XMLGregorianCalendar start = null;
    private XMLGregorianCalendar end = null;

    /**
     * Per-field results of the last isValid call, read by setInvalid. The message field holds the
     * text shown on flagged fields.
     */
    private boolean startValid = true;
    private boolean endValid = true;

    private String message;

    /**
     * Each instance keeps the setting that was current when it was constructed.
     */
    private final TimeZoneType timeZoneType;

    public TacticalGraphicsTimeFieldsController(DtgField startTime, DtgField endTime, Label startTimeLabel, Label endTimeLabel,
            ApplicationSettingsComponent appSettings) {
        this.appSettings = appSettings;

        this.startTime = startTime;
        this.endTime = endTime;

        this.startTimeLabel = startTimeLabel;
        this.endTimeLabel = endTimeLabel;

        timeZoneType = appSettings.getTimeZoneType();

        initDateFields();
    }

    private void initDateFields() {
        DtgInitializer.initialize(startTime, appSettings, WRONG_DIFFERENCE, startTimeLabel, true);
        DtgInitializer.initialize(endTime, appSettings, WRONG_DIFFERENCE, endTimeLabel, true);
    }

    @Override
    public void updateFields(SymbolGisObject symbolGisObject) {
        updateFields(symbolGisObject.getSymbol());
    }

    public void updateFields(Symbol symbol) {
        CustomAttributesHelper attributes = new CustomAttributesHelper(symbol);

        // Stored times are shown in Zulu only for the ZULU setting and in local time otherwise,
        // matching how getXMLGregorianCalendarFromDTG parses them back.
        startTime.getDTGTextField().setValue(timeZoneType != TimeZoneType.ZULU ? attributes.getTimeFromInLocal() :
                attributes.getTimeFromInZulu());
        endTime.getDTGTextField().setValue(timeZoneType != TimeZoneType.ZULU ? attributes.getTimeToInLocal() :
                attributes.getTimeToInZulu());
    }


    @Override
    public void readFields(Symbol symbol) {
        // Writes the calendars parsed by the last isValid call, not the current field text, so an
        // empty field stores a null start or end.
        CustomAttributesHelper attributes = new CustomAttributesHelper(symbol);

        attributes.setTimeFrom(start);
        attributes.setTimeTo(end);
    }

    /**
     * Checks the date and time fields of the symbol.
     *
     * @return true if the time related fields are valid; otherwise false.
     */
    @Override
    public boolean isValid() {

//        If all fields are blank. All is well
        if (startTime.getDTGTextField().getValue().isEmpty() && endTime.getDTGTextField().getValue().isEmpty()) {
            start = null;
            end = null;
            setValidTime();
            return true;
        }
        // Both fields are parsed even if the first fails, so both can be flagged in one pass. Text
        // is upper-cased before parsing, so lowercase letters reach the parser as uppercase.
        boolean valid = true;
        try {
            start = startTime.getDTGTextField().getValue().isEmpty() ?
                    null :
                    getXMLGregorianCalendarFromDTG(startTime.getDTGTextField().getValue().toUpperCase());
            startValid = true;
        } catch (ParseException e) {
            message = WRONG_FORMAT;
            startValid = false;
            valid = false;
        }
        try {
            end = endTime.getDTGTextField().getValue().isEmpty() ?
                    null :
                    getXMLGregorianCalendarFromDTG(endTime.getDTGTextField().getValue().toUpperCase());
            endValid = true;
        } catch (ParseException e) {
            message = WRONG_FORMAT;
            endValid = false;
            valid = false;
        }

        if (!valid) {
            return false;
        }

//        One may still be empty and that is well
        if (start != null && end != null) {
            // Ordering is checked only when both ends are set. For example, a start at 12:00 and
            // an end at 11:00 on the same day compare greater than zero, so only the end field is
            // flagged with WRONG_DIFFERENCE. Equal times pass.
            if (start.compare(end) > 0) {
                endValid = false;
                message = WRONG_DIFFERENCE;
                return false;
            } else {
                setValidTime();
                return true;
            }
        }

        setValidTime();
        return true;
    }

    private void setValidTime() {
        startValid = true;
        endValid = true;
    }

    @Override
    public void setInvalid() {
        // Uses the flags from the last isValid call. A flagged field gets the current message and
        // the invalid style, and an unflagged one is reset to the valid style.
        if (!startValid) {
            setInvalidMessage(startTime);
        } else {
            startTime.getDTGTextField().setValidValueStyle();
        }
        if (!endValid) {
            setInvalidMessage(endTime);
        } else {
            endTime.getDTGTextField().setValidValueStyle();
        }
    }

    private void setInvalidMessage(DtgField timeField) {
        timeField.getDTGTextField().setValidationMessage(message);
        timeField.getDTGTextField().setInvalidValueStyle();
    }

    @Override
    public void setValid() {
        startTime.getDTGTextField().setValidValueStyle();
        endTime.getDTGTextField().setValidValueStyle();
    }

    private XMLGregorianCalendar getXMLGregorianCalendarFromDTG(String time) throws ParseException {
        // A ZULU setting reads Zulu text; any other setting, including null, reads local text, as
        // the DTG fields then take. The resulting instant is then put into a UTC calendar, so the
        // stored value keeps the same instant with a zero offset.
        Date dateFromDTG = timeZoneType != TimeZoneType.ZULU ?
                DateUtil.getDateFromLocal(time) :
                DateUtil.getDateFromZulu(time);

        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gregorianCalendar.setTimeInMillis(dateFromDTG.getTime());
        return DomainObjectFactory.createXmlGregorianCalendar(gregorianCalendar);
    }
}
