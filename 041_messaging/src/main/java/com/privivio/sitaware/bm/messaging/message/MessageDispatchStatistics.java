package com.privivio.sitaware.bm.messaging.message;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This object contains information related to message delivery.
 */
public class MessageDispatchStatistics {

    /**
     * throwable and errorMessage stay null until they are set. messagesNumber starts at zero.
     */
    private MessageDispatchStatus status;
    private List<String> receivers;
    private Throwable throwable;
    private String errorMessage;
    private int messagesNumber;

    /**
     * The message dispatch status; SENT or NOT SENT
     */
    public enum MessageDispatchStatus {
        SENT, NOT_SENT
    };

    /**
     * Constructor of the message dispatch statistic object.
     *
     * @param status of the message {@link MessageDispatchStatus}
     */
    public MessageDispatchStatistics(MessageDispatchStatus status) {
        this.status = status;
        this.receivers = new ArrayList<>();
        this.messagesNumber = 0;
    }
    /**
     * Adds a list of receivers to the message dispatch statistic.
     * @param receivers of the message
     */
    public void addReceivers(List<String> receivers) {
        // Null or empty input is ignored. Duplicates are kept, because entries are appended as
        // given.
        if (receivers == null || receivers.isEmpty()) {
            return;
        }
        this.receivers.addAll(receivers);
    }
    /**
     * Retrieves the receiver(s).
     *
     * @return receiver(s).
     */
    public List<String> getReceivers() {
        // Returns the internal list, so changes made by the caller change this statistic.
        return receivers;
    }
    /**
     * Retrieves the the message dispatch status.
     *
     * @return status of the message.
     */
    public MessageDispatchStatus getStatus() {
        return status;
    }
    /**
     * Encode the receiver list to human readable string list of receivers
     *
     * @return receivers formated string value.
     */
    public String encodeReceivers() {
        // Joined with commas and no spaces. For example, ["a", "b"] gives "a,b", and no receivers
        // gives an empty string.
        return receivers.stream().map(String::toString).collect(Collectors.joining(","));
    }
    /**
     * Are there any receivers related to the message dispatch statistic.
     *
     * @return true if there are receivers associated to the dispatch statistic.
     */
    public boolean hasReceivers() {
        return !receivers.isEmpty();
    }
    /**
     * Sets a cause of the dispatch statistic.
     */
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
    /**
     * Checks is type off throwable carried by the message dispatch statistic
     *
     * <p>
     * Statistic might have cause of the delivery failure.
     * </p>
     * @param exception the class to check against
     * @return true if the throwable exists and is an instance of the passed class.
     */
    public boolean hasExceptionOfType(Class exception) {
        return exception.isInstance(throwable);
    }
    /**
     * Sets the error message of the dispatch statistic.
     * @param errorMessage of the failed delivery.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    /**
     * Retrieve the set error message.
     * @return error message related to the dispatch statistic.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Incrementing the messages number field
     *
     * @param number of messages
     */
    public void increaseMessagesNumber(int number) {
        // Adds to the running total rather than replacing it.
        this.messagesNumber += number;
    }
    /**
     * Retrieving the messages number
     *
     * @return messages number
     */
    public int getMessagesNumber() {
        return messagesNumber;
    }
}
