package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Used by classes that are going to render indeterminate progress as text
 * for a period in no way related to how long an operation is going to take.
 * 
 */
@JapiAnnotations.SDKUsersImplement
public class TextualProgressRenderer {

    private String message;
    private int counter = 0;
    private final int MAX_DOTS = 4;

    /**
     * Creates an instance rendering a progress message, such as 'Loading...'.
     * It is not possible to indicate and increment how much work that has been
     * done, since processes that require this degree of precise progress 
     * rendering should be using a ProgressIndicator that results in a graphical
     * display.
     * @param message The message, such as 'Loading ...'.
     */
    public TextualProgressRenderer(String message) {
        this.message = message;
    }

    /**
     * Renders the message incrementing each time renderMessage is called.
     * @return rendered message
     */
    public String renderMessage() {
        StringBuilder sb = new StringBuilder(message);

        // The dot count cycles from 1 to 4. Calls one to four give ".", "..", "...", "....", and
        // the fifth call starts over at ".".
        for(int i = 0; i <= (counter % MAX_DOTS); i++) {
            sb.append(".");
        }
        counter = counter + 1;

        return sb.toString();
    }
}
