/*
 * Builds a report from a one-type Diesel template, records a report time for the subordinate
 * 1BN/A/1, sets the report on a new table on the FX thread, and compares the text of that
 * subordinate column's timestamp label with UnitFormattingUtil's formatting of the same time.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReport;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSensorsProvider;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Path;
import java.util.Date;

import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The holdings table shows a column for each subordinate whose report it holds, headed by the time of that report.
 */
class HoldingsTableTest {

    @Test
    void firstReportWithASubordinateShowsItsTimestampInTheNewColumn(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        // The template manager's storage reads its user data from the temp directory.
        System.setProperty("USER_DATA", dir.toString());
        HoldingsTemplateManager templateManager = new HoldingsTemplateManager(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()), null, null);
        HoldingType diesel = new HoldingType();
        diesel.setName("Diesel");
        HoldingEntry entry = new HoldingEntry();
        entry.setHoldingType(diesel);
        Holdings template = new Holdings();
        template.getHoldings().add(entry);
        HoldingsReport report = HoldingsReport.initFromTemplates(template);
        // A fixed millisecond instant, so the expected and shown texts come from the same value.
        Date sent = new Date(1700000000000L);
        // The subordinate's FQN is also the id by which its column is found below.
        report.setSubordinateReportTimestamp("1BN/A/1", sent.getTime());

        String shown = onFx(() -> {
            HoldingsTable table = new HoldingsTable();
            table.setTemplateManager(templateManager);
            // Called on the FX thread because the table builds its columns and header graphics
            // here.
            table.setHoldingsReport(report, false, new HoldingsSensorsProvider(), null);
            // The column header's graphic holds a Label with id timestamp; get() throws if no
            // column has the subordinate's id.
            return ((Label) table.getColumns().stream().filter(column -> "1BN/A/1".equals(column.getId())).findFirst().get()
                    .getGraphic().lookup("#timestamp")).getText();
        });

        // The expected text comes from the same formatter, so the check does not depend on a fixed
        // date pattern.
        assertEquals(UnitFormattingUtil.formatUnitDate(sent), shown);
    }
}
