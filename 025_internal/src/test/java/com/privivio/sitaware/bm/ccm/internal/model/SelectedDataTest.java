package com.privivio.sitaware.bm.ccm.internal.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Choosing all history or the last changes for a recipient tells the listeners once per change, and they read the
 * new choice.
 */
class SelectedDataTest {

    @Test
    void listenersReadTheNewAllHistoryChoice() {
        SelectedData selectedData = new SelectedData(new HashMap<>(), null, false);
        List<Boolean> seen = new ArrayList<>();
        selectedData.addListener((data, params) -> seen.add(data.isAllHistory()));

        selectedData.setAllHistory(true);
        selectedData.setAllHistory(true);
        selectedData.setAllHistory(false);

        assertEquals(List.of(true, false), seen);
    }
}
