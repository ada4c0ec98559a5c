package com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import java.net.ServerSocket;

import javafx.scene.web.WebView;

import org.junit.jupiter.api.Test;

/**
 * A provider's status page that cannot be loaded gives way to the bundle's failure page in the status panel.
 */
class SystemStatusWebEngineControllerTest {

    @Test
    void aStatusPageThatCannotBeLoadedShowsTheFailurePage() throws Exception {
        TestDisplay.start();
        int port;
        try (ServerSocket unused = new ServerSocket(0)) {
            port = unused.getLocalPort();
        }
        WebView view = TestDisplay.onFx(WebView::new);
        SystemStatusWebEngineController controller = TestDisplay.onFx(() -> new SystemStatusWebEngineController(view, null));
        controller.showStatusForProvider(new StatusProviderDescriptorItem("http://127.0.0.1:" + port
                + "/systemstatus/showStatus.html?providerId=Radio", null, null));
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("could not"); i++) {
            Thread.sleep(100);
            shown = TestDisplay.onFx(() -> view.getEngine().getDocument() == null ? ""
                    : String.valueOf(view.getEngine().executeScript("document.body.innerText")));
        }
        controller.stopCurrentRequest();
        assertEquals("The status could not be retrieved.", shown);
    }
}
