/*
 * Posts the same message id twice through the REST API, the second time with new text and a later
 * lastModified, and reads it back. The second post's reply must be an attachment of the
 * structured-message MIME type whose size is 8, the length of "size: 12". The final GET must
 * return that newer text with the template unchanged.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StructuredMessagingLoaderTest {

    @TempDir
    Path home;

    @Test
    void aStructuredMessageIsStoredUpdatedAndReadBackAsAnAttachment() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new StructuredMessagingLoader())) {
            platform.call("POST", "/api/structured-messages/",
                    "{\"messageId\":\"m-1\",\"template\":\"SALUTE\",\"message\":\"size: 3\",\"lastModified\":1000}");
            String attachment = platform.call("POST", "/api/structured-messages/",
                    "{\"messageId\":\"m-1\",\"template\":\"SALUTE\",\"message\":\"size: 12\",\"lastModified\":2000}").body();
            assertTrue(attachment.contains("\"mimeType\":\"application/x-sw-fl-structuremessage\"") && attachment.contains("\"size\":8"),
                    attachment);

            String message = platform.call("GET", "/api/structured-messages/?messageId=m-1", null).body();
            assertTrue(message.contains("\"message\":\"size: 12\"") && message.contains("\"template\":\"SALUTE\""), message);
        }
    }
}
