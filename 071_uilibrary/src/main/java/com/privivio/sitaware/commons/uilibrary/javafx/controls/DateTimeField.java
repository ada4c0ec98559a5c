/*
 * A String-valued field whose text is valid only if it parses as a date: a short DTG in Zulu time,
 * the default, or a local time, as chosen by timeZoneType. isValueValid and getDateInLong both
 * parse through getDateByTimeZone and treat any exception as bad input. The converter passes the
 * text through unchanged.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

import javafx.util.StringConverter;
import javafx.util.converter.DefaultStringConverter;

/**
 *
 * @deprecated Do not extend this class in new projects!
 */
@Deprecated
public class DateTimeField extends ValueField<String> {

    public enum TimeZoneType {ZULU, LOCAL};

    private TimeZoneType timeZoneType = TimeZoneType.ZULU;

    @Override
    protected boolean isValueValid() {
        // A nullable field counts null or empty text as valid without parsing, though non-empty
        // text must still parse. A non-nullable field must first pass the parent check.
        if(isNullable()) {
            if (getValue() == null || getValue().isEmpty()) {
                return true;
            }
        }
        else if(!super.isValueValid()) return false;

        return tryParseDate();
    }

    private boolean tryParseDate(){
        try{
            getDateByTimeZone(getValue());
        } catch (Exception ex){
            return false;
        }

        return true;
    }

    /**
     * Get date in long or -1 if date is in the wrong format
     * @return date in long or -1 if date is in the wrong format
     */
    public long getDateInLong() {
        if (getValue() == null || getValue().isEmpty()) {
            return -1;
        }

        // Any exception from parsing, not only ParseException, maps to -1.
        try {
            Date date = getDateByTimeZone(getValue());
            return date.getTime();
        } catch (Exception ex) {
            return -1;
        }
    }

    public void setTimeZoneType(TimeZoneType timeZoneType) {
        this.timeZoneType = timeZoneType;
    }

    private Date getDateByTimeZone(String value) throws ParseException {
        Date date;
        if(timeZoneType == TimeZoneType.ZULU) {
            date = DateUtil.getDateFromShortDTG(value);
        } else{
            date = DateUtil.getDateFromLocal(value);
        }

        return date;
    }

    @Override
    protected StringConverter<String> createTextValueConverter() {
        return new DefaultStringConverter(){
            @Override
            public String toString(String value) { return value; }
        };
    }
}
