package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation which when applied to a SidePanelActionBar makes the SidePanelHelper skip the annotated panel
 * when it is used as previous panel, continuing with its own previous panel instead.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface SkipAsPreviousSidePanel {
    
}
