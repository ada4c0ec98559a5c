/*
 * Exposes the two chat actions as function-key names and maps each name, when executed, to the
 * matching chat UI controller call.
 */
package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MessagingFunctionKeyProvider implements FunctionKeyProvider {

    private final ChatUIController uiController;
    private Logger logger = LoggerFactory.getLogger(MessagingFunctionKeyProvider.class);
    /**
     * These strings are both the names offered to the function-key system and the switch labels in
     * executeAction, so they must stay equal.
     */
    private final String OPEN_CHAT = "OPEN_CHAT";
    private final String NEW_PRIVATE_CHAT = "NEW_PRIVATE_CHAT";

    private List<String> functionNames = new ArrayList<>();

    public MessagingFunctionKeyProvider(ChatUIController uiController) {
        this.uiController = uiController;
        functionNames.add(OPEN_CHAT);
        functionNames.add(NEW_PRIVATE_CHAT);
    }

    public List<String> getFunctionNames() {
        return functionNames;
    }

    /**
     * Showing or hiding the side panel handles OPEN_CHAT, and opening a new private chat handles
     * NEW_PRIVATE_CHAT.
     */
    public void executeAction(String actionName) {
        switch (actionName) {
            case OPEN_CHAT:
                toggleChat();
                break;
            case NEW_PRIVATE_CHAT:
                newPrivateChat();
                break;
            // Names other than the two offered are logged as errors and otherwise ignored.
            default:
                logger.error("Unknown action; " + actionName);
                break;
        }
    }

    private void toggleChat() {
        uiController.toggleSidePanel();
    }

    private void newPrivateChat() {
        uiController.openNewPrivateChat();
    }
}
