package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

/**
 * This interface contains public object definitions.
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface MessagingConstants {
    
    String COMMAND_LAYER_ATTACHMENT_TYPE = "application/x-sw-fl-cmdlayer";
	
    /**
     * Every prefix is four characters, starting with "#C" and differing in the third. No prefix
     * starts another, so the order of values() cannot change what fromChatRoomName returns.
     */
    public enum ChatRoomType {
    	CHAT_ROOM ("#CR:"),
    	STATIC_CHAT_ROOM ("#CS:"),
    	PROTECTED_CHAT_ROOM ("#CP:"),
    	CLASSIFIED_CHAT_ROOM ("#CC:"),
    	CLASSIFIED_PROTECTED_CHAT_ROOM ("#CD:");
    	
    	private final String value;
    	
    	ChatRoomType(String v) {
    		value = v;
    	}
    	
    	public String value() {
            return value;
        }
    	
    	/**
    	 * This is an exact, case-sensitive match on the whole prefix. A full name such as
    	 * "#CR:Chat", or null, throws IllegalArgumentException. Use fromChatRoomName for names.
    	 */
    	public static ChatRoomType fromValue(String v) {
    		for (ChatRoomType c: ChatRoomType.values()) {
    			if (c.value.equals(v)) {
    				return c;
    			}
    		}
    		throw new IllegalArgumentException(v);
        }

    	/**
    	 * Extracts {@link ChatRoomType#CHAT_ROOM ChatRoomType} information based on chat room's name.
    	 * If {@code chatRoomName} is null or an empty string {@link IllegalArgumentException} is thrown.
    	 * If {@code chatRoomName} is valid, but corresponding {@link ChatRoomType} is not found - null is returned.
    	 * Otherwise - corresponding {@link ChatRoomType} is returned.
    	 * 
    	 * @param chatRoomName - chat room's name, used for extracting ChatRoomType information. Must not be null or empty.
    	 * @return {@link ChatRoomType} of the chat room based on its name
    	 */
    	public static ChatRoomType fromChatRoomName(String chatRoomName) {
    		ArgumentValidation.assertNotNullOrEmpty("chatRoomName", chatRoomName);
    		
    		for (ChatRoomType c: ChatRoomType.values()) {
    			// Leading whitespace is ignored, so "  #CS:Ops" gives STATIC_CHAT_ROOM. The match
    			// is case-sensitive, so "#cs:Ops" gives null.
    			if (chatRoomName.trim().startsWith(c.value)) {
    				return c;
    			}
    		}
    		// A name without a known prefix returns null instead of throwing, and callers must
    		// handle that.
    		return null;
    	}

    	/**
    	 * Checks if chat room is of expected type.
    	 * <br>
    	 * If {@code chatRoom} is null {@link IllegalArgumentException} is thrown.
    	 * If {@code expectedChatRoomType} is null {@link IllegalArgumentException} is thrown.
    	 * Otherwise - {@code true} is returned, if chat room is of expected type and {@code false} otherwise.
    	 * <br>
			 * <ul>
    	 * <li>If a chat room does not have any of the predefined prefixes mechanism will not crash. It will simply never equal {@code expectedChatRoomType}
			 * </ul>
    	 * 
    	 * @param chatRoom - {@link ChatRoom} that will be checked if matches {@code expectedChatRoomType}. Must not be null
    	 * @param expectedChatRoomType - expected {@link ChatRoomType}. Must not be null
    	 * @return - {@code true} if {@code chatRoom} matches {@code expectedChatRoomType}. {@code False} if does not match.
    	 */
    	public static boolean isChatRoomOfExpectedType(ChatRoom chatRoom, ChatRoomType expectedChatRoomType) {
    		ArgumentValidation.assertNotNull("chatRoom", chatRoom);    		
    		return isChatRoomNameOfExpectedType(chatRoom.getName(), expectedChatRoomType);
    	}
    	
    	/**
    	 * Checks if chat room is name is of expected type.
    	 * <br>
    	 * If {@code chatRoomName} is null or empty {@link IllegalArgumentException} is thrown.
    	 * If {@code expectedChatRoomType} is null {@link IllegalArgumentException} is thrown.
    	 * Otherwise - {@code true} is returned, if chat room is of expected type and {@code false} otherwise.
    	 * <br>
    	 * <ul>
    	 * <li>If a chat room does not have any of the predefined prefixes mechanism will not crash. It will simply never equal {@code expectedChatRoomType}
    	 * </ul>
    	 *
    	 * @param chatRoomName - chat room name. Must not be null or empty.
    	 * @param expectedChatRoomType - expected {@link ChatRoomType}. Must not be null
    	 * @return - {@code true} if {@code chatRoomName} is matches {@code expectedChatRoomType}. {@code false} if does not match.
    	 */    	
    	public static boolean isChatRoomNameOfExpectedType(String chatRoomName, ChatRoomType expectedChatRoomType) {
    		ArgumentValidation.assertNotNull("expectedChatRoomType", expectedChatRoomType);    		
    		// expectedChatRoomType is validated first, so the call is made on a non-null value. A
    		// null from fromChatRoomName makes equals return false.
    		return expectedChatRoomType.equals(fromChatRoomName(chatRoomName));
    	}
    	
    	/**
    	 * Checks if the supplied chat room type is static.
    	 * 
    	 * @param chatRoomType {@link ChatRoomType} to check
    	 * @return true if chat room type is static, false otherwise
    	 */
    	public static boolean isStatic(ChatRoomType chatRoomType){
    		// A null argument returns false.
    		return STATIC_CHAT_ROOM.equals(chatRoomType);
    	}
    	
    	/**
    	 * Checks if the supplied chat room type is protected.
    	 * 
    	 * @param chatRoomType {@link ChatRoomType} to check
    	 * @return true if chat room type is protected, false otherwise
    	 */
    	public static boolean isProtectedType(ChatRoomType chatRoomType){
    		// CLASSIFIED_PROTECTED_CHAT_ROOM counts as both protected and classified.
    		return PROTECTED_CHAT_ROOM.equals(chatRoomType) || CLASSIFIED_PROTECTED_CHAT_ROOM.equals(chatRoomType);
    	}
    	
    	/**
    	 * Checks if the supplied chat room type is classified.
    	 * 
    	 * @param chatRoomType {@link ChatRoomType} to check
    	 * @return true if chat room type is classified, false otherwise
    	 */
    	public static boolean isClassifiedType(ChatRoomType chatRoomType){
    		return CLASSIFIED_CHAT_ROOM.equals(chatRoomType) || CLASSIFIED_PROTECTED_CHAT_ROOM.equals(chatRoomType);
    	}
        
    }
    /**
     * This is only the plain chat room prefix. Names of static, protected or classified rooms do
     * not start with it.
     */
    final public static String CHAT_ROOM_PREFIX = ChatRoomType.CHAT_ROOM.value();
    
    final public static String CLASSIFICATION_CHATROOM_VALUE_KEY = "U";
    final public static String CLASSIFICATION_VALUE_KEY = "V";
    final public static String CLASSIFICATION_NAME_KEY = "X";
    final public static String CLASSIFICATION_PREFIX_KEY = "Y";
    final public static String CLASSIFICATION_POSTFIX_KEY = "Z";

    
}
