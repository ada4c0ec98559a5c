/*
 * Unit tests of two value types. DataSelection turns a list of data type ids into an int array and
 * reports only its enabled filters as a map. Recipient prints its id as name@socket, and its
 * equality is expected to ignore availability and status.
 */
package com.privivio.sitaware.tactical.comms.service.ccm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmTypeIds;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DataSelectionTest {

    @Test
    void providersAreGivenTheEnabledFiltersOfASelection() {
        DataSelection selection = new DataSelection(Arrays.asList(CcmTypeIds.FFT_DATA_TYPE_ID, CcmTypeIds.MSG_DATA_TYPE_ID),
                Collections.singletonMap(CcmTypeIds.FFT_ONLY_OWN_POSITION_FILTER_ID, null), false);
        // The ids come back as an int array in the order they were given.
        assertArrayEquals(new int[] {1, 3}, selection.getDataTypesToUse());
        assertEquals(Collections.singletonMap(CcmTypeIds.FFT_ONLY_OWN_POSITION_FILTER_ID, null), selection.getFiltersAsMap());

        // Setting filters replaces the earlier map. The MSG_ID filter is built with false and the
        // expected map leaves it out, so false marks a filter as disabled.
        selection.setFilters(new Filter[] {new Filter(CcmTypeIds.MSG_DST_FILTER_ID, new String[] {"#CR:Ops"}),
                new Filter(CcmTypeIds.MSG_ID_FILTER_ID, new String[] {"7"}, false)});
        assertEquals(Map.of(CcmTypeIds.MSG_DST_FILTER_ID, List.of("#CR:Ops")), selection.getFiltersAsMap());
    }

    @Test
    void recipientsAreKnownByCallSignAtSocket() {
        // RecipientId takes the socket name first and the recipient name second.
        Recipient recipient = new Recipient(new RecipientId("HF1", "HQ"), true, new Status(1, "<b>Linked</b>"));

        assertEquals("HQ@HF1", recipient.getId().toString());
        assertEquals("HF1", recipient.getCcmSocketName());
        // The list holds an equal id with a different availability and a null status, yet it still
        // contains the recipient, so equality goes by id.
        assertTrue(Collections.singletonList(new Recipient(new RecipientId("HF1", "HQ"), false, null)).contains(recipient));
    }
}
