package com.privivio.sitaware.framework.classification.util;

import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utility.types.TypeMapper;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class for converting a {@link ClassificationHolder} object to a
 * String that contains the values of the classification meta data contained in the ClassificationHolder and vice
 * versa.
 */
public final class ClassificationHolderMapper {

    /**
     * split treats this as a regular expression, which is safe for a plain semicolon. A value
     * containing a semicolon changes the part count, so it no longer decodes.
     */
    public static final String CLASSIFICATION_SEPARATOR = ";";
    /**
     * A literal "null" stands for a missing value, so a real value spelled "null" decodes as null.
     * For example, prefix A, id 5, no name and postfix B encode as "A;5;null;B".
     */
    public static final String NULL_PLACEHOLDER = "null";

    private ClassificationHolderMapper() {
    }

    /**
     * Gets an Encoder that encodes a {@link ClassificationHolder} as a String that contains the values of the
     * classification meta data contained in the ClassificationHolder.
     *
     * @return A Encoder that encodes a {@link ClassificationHolder} as a String
     */
    public static TypeMapper.Encoder<ClassificationHolder, String> toStringEncoder() {
        return ClassificationHolderMapper::encode;
    }

    /**
     * Gets a Decoder that decodes a String in to a new {@link ClassificationHolder}.
     *
     * @return A Decoder that decodes a String in to a new ClassificationHolder.
     */
    public static TypeMapper.Decoder<String, ClassificationHolder> fromStringDecoder() {
        return ClassificationHolderMapper::decode;
    }

    /**
     * This returns null for blank input or any part count other than 4. split drops trailing empty
     * parts, so "A;5;x;" has 3 parts and gives null. A non-numeric id part throws
     * NumberFormatException.
     */
    private static ClassificationHolder decode(String input) {
        ClassificationHolder classificationHolder = null;

        if (StringUtils.isNotBlank(input)) {
            String[] decodedParts = input.split(CLASSIFICATION_SEPARATOR);
            // Classification contains 4 parts
            if (decodedParts.length == 4) {
                classificationHolder = new ClassificationHolder();

                classificationHolder.setPrefixName(NULL_PLACEHOLDER.equals(decodedParts[0]) ? null : decodedParts[0]);
                classificationHolder.setClassificationId(NULL_PLACEHOLDER.equals(decodedParts[1]) ? null :
                        Integer.valueOf(decodedParts[1]));
                classificationHolder.setClassificationName(NULL_PLACEHOLDER.equals(decodedParts[2]) ? null :
                        decodedParts[2]);
                classificationHolder.setPostfixName(NULL_PLACEHOLDER.equals(decodedParts[3]) ? null : decodedParts[3]);
            }
        }

        return classificationHolder;
    }

    /**
     * Null input encodes as an empty string, which decode maps back to null. Blank names encode as
     * "null", so they round-trip as null, not as the blank string.
     */
    private static String encode(ClassificationHolder input) {
        String encodedExtension = "";

        if (input != null) {
            StringBuilder classification = new StringBuilder();
            classification.append(StringUtils.isNotBlank(input.getPrefixName()) ? input.getPrefixName() :
                    NULL_PLACEHOLDER);
            classification.append(CLASSIFICATION_SEPARATOR);
            classification.append(input.getClassificationId() != null ? input.getClassificationId() :
                    NULL_PLACEHOLDER);
            classification.append(CLASSIFICATION_SEPARATOR);
            classification.append(StringUtils.isNotBlank(input.getClassificationName()) ?
                    input.getClassificationName() : NULL_PLACEHOLDER);
            classification.append(CLASSIFICATION_SEPARATOR);
            classification.append(StringUtils.isNotBlank(input.getPostfixName()) ? input.getPostfixName() :
                    NULL_PLACEHOLDER);
            encodedExtension = classification.toString();
        }

        return encodedExtension;
    }

}
