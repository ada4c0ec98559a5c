package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Password encoder for chat room passwords
 */
public class ChatRoomPasswordEncoder implements PasswordEncoder {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static ChatRoomPasswordEncoder instance;

    private ChatRoomPasswordEncoder() {
        //Private constructor for Singleton
    }

    /**
     * Get the only instance of this class.
     *
     * @return the instance
     */
    public static PasswordEncoder getInstance() {
        if (instance == null){
            instance = new ChatRoomPasswordEncoder();
        }

        return instance;
    }

    @Override
    public byte[] encode(String password) {
        // Null or empty passwords are rejected before hashing. Any other password is returned as
        // its SHA-256 digest.
        ArgumentValidation.assertNotNullOrEmpty("password", password);
        return HashUtil.sha256().newHasher().hash(password);
    }
}
