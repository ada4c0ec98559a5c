package com.privivio.sitaware.bm.structuredmessaging.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.bm.structuredmessaging.internal.util.TemplateItem;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.WebFormsUtil;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The activator starts IRIS Web Forms from the desktop home (there the launcher of its stand-in) and stops it.
 */
class IrisFormsProcessWrapperTest {

    @Test
    void startsAndStopsTheFormsServerOfTheDesktopHome() throws Exception {
        System.setProperty("systematic.sitaware.home", Paths.get("target/desktop-home").toAbsolutePath().toString());
        IrisFormsProcessWrapper iris = new IrisFormsProcessWrapper();
        iris.start();
        try {
            assertEquals(List.of(), templatesOnceServing(true));
        } finally {
            iris.stop();
        }
        assertNull(templatesOnceServing(false));
    }

    private static List<TemplateItem> templatesOnceServing(boolean serving) throws InterruptedException {
        List<TemplateItem> templates = null;
        for (int i = 0; i < 150 && (templates != null) != serving; i++) {
            Thread.sleep(100);
            try {
                templates = WebFormsUtil.getInstance().getAvailableTemplates();
            } catch (IllegalStateException down) {
                templates = null;
            }
        }
        return templates;
    }
}
