/*
 * Holds one template that the local forms server lists, copied once from its TemplateObject into
 * final fields. WebFormsUtil builds these in the same package, since the constructor is
 * package-private.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal.util;

import com.privivio.iris.forms.utils.TemplateObject;

import java.util.Date;

/**
 * A message template offered by IRIS Web Forms.
 */
public class TemplateItem {

    private final String id;
    private final String baseline;
    private final String basicTemplate;
    private final String mtfId;
    private final String description;
    private final Date lastUsed;
    private final boolean userTemplate;

    /**
     * @param template the template as the forms server lists it; its last use is in seconds since 1970
     */
    TemplateItem(TemplateObject template) {
        id = template.getIdentifier();
        baseline = template.getBaseline();
        basicTemplate = template.getBasicTemplateName();
        mtfId = template.getTemplateName();
        description = template.getDescription();
        // The server gives the last use in seconds, or nothing. Null becomes the epoch (0 ms), and
        // 1700000000 s becomes 1700000000000 ms; the 1000L keeps the product in long arithmetic.
        lastUsed = new Date(template.getLastused() == null ? 0 : template.getLastused() * 1000L);
        // A missing flag (null) counts as not a user template.
        userTemplate = Boolean.TRUE.equals(template.getUserTemplate());
    }

    public String getId() {
        return id;
    }

    public String getBaseline() {
        return baseline;
    }

    public String getBasicTemplate() {
        return basicTemplate;
    }

    public String getMtfId() {
        return mtfId;
    }

    public String getDescription() {
        return description;
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public boolean isUserTemplate() {
        return userTemplate;
    }
}
