/*
 * Wraps a TemplateItem for the modal list and orders wrappers by last use, newest first, with a
 * null date sorting after any set date.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal.selecttemplate;

import com.privivio.sitaware.bm.structuredmessaging.internal.util.TemplateItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import java.util.Date;

/**
 * This class is a intermediate step to obtaining templates to be displayed in the available templates dialog
 */
class TemplateModalListItem extends ModalListItem implements Comparable {

    private final TemplateItem template;

    TemplateModalListItem(TemplateItem template) {
        this.template = template;
    }

    @Override
    public int compareTo(Object o) {
        Date date = this.template.getLastUsed();
        Date anotherDate = ((TemplateModalListItem) o).template.getLastUsed();
        if (date == null && anotherDate == null) {
            return 0;
        }
        if (date == null) {
            return 1;
        }
        if (anotherDate == null) {
            return -1;
        }
        // Negating reverses the date order: if this date is later, Date.compareTo is positive, the
        // result is negative, and this item sorts first.
        return -date.compareTo(anotherDate);
    }

    public TemplateItem getTemplate() {
        return template;
    }
}
