package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Container for a setting.
 *
 * @param <T> the type of the setting.
 */
@JapiAnnotations.SDKUsersImplement
public class Setting<T> {

    private final Class<T> dataTypeClass;
    private final SettingType settingType;
    private final String propertyName;
    private final SettingParser<T> settingParser;
    private final String description;
    private final T defaultValue;
    private final Validator<T> validator;

    /**
     * Create a setting.
     *
     * @param dataTypeClass The data type class of the value handled by the setting.
     * @param settingType   The System/User setting type.
     * @param propertyName  The property name of the setting.
     * @param settingParser The setting parser used to convert to/from string.
     * @param description   The description of the setting.
     * @param defaultValue  The default value of the setting.
     * @param validator     The validator of the setting value.
     * @throws NullPointerException if any of {dataTypeClass, settingType, propertyName, settingParser} is null
     */
    public Setting(final Class<T> dataTypeClass, final SettingType settingType, final String propertyName, final SettingParser<T> settingParser, final String description, final T defaultValue, final Validator<T> validator) {
        // Only these four are required; description, defaultValue and validator may be null. The
        // exception carries no message.
        if ((dataTypeClass == null) || (settingType == null) || (propertyName == null) || (settingParser == null)) {
            throw new NullPointerException();
        }
        this.dataTypeClass = dataTypeClass;
        this.settingType = settingType;
        this.propertyName = propertyName;
        this.settingParser = settingParser;
        this.description = description;
        // defaultValue is stored by reference, so a mutable default such as an array is shared
        // with the builder and with every caller of getDefaultValue.
        this.defaultValue = defaultValue;
        // The validator is only stored; nothing in this class invokes it.
        this.validator = validator;
    }

    @Override
    public String toString() {
        // Reports only the name and the simple type name, never the default value or description.
        return "PropertyName '" + propertyName + "', DataTypeClass '" + dataTypeClass.getSimpleName() + "'";
    }

    public Class<T> getDataTypeClass() {
        return dataTypeClass;
    }

    public SettingType getSettingType() {
        return settingType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public SettingParser<T> getSettingParser() {
        return settingParser;
    }

    public String getDescription() {
        return description;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public Validator<T> getValidator() {
        return validator;
    }

    /**
     * Equality uses only propertyName and settingType. Two settings with the same name and type
     * but different data types, defaults or parsers are equal, and they count as the same key in
     * hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so an instance of a Setting subclass never
        // equals a plain Setting with the same name and type.
        if (o == null || getClass() != o.getClass()) return false;

        Setting<?> setting = (Setting<?>) o;

        if (propertyName != null ? !propertyName.equals(setting.propertyName) : setting.propertyName != null)
            return false;
        if (settingType != setting.settingType) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, which keeps hashCode consistent with it.
        int result = settingType != null ? settingType.hashCode() : 0;
        result = 31 * result + (propertyName != null ? propertyName.hashCode() : 0);
        return result;
    }

    /**
     * Implement this interface if you would like to supply a validator when creating the setting object
     *
     * @param <T> the setting datatype
     */
    public static interface Validator<T> {
        /**
         * Method that will be called with the setting value.
         *
         * @param settingValue value that should be verified
         */
        void checkValid(T settingValue);
    }

    /**
     * Builder for a {@link Setting}.
     *
     * @param <T> the type of the setting.
     */
    public static class SettingBuilder<T> {
        /**
         * Required values are final and fixed by the constructor. Optional ones can be set or
         * replaced any number of times before build.
         */
        private final Class<T> dataTypeClass;
        private final SettingType settingType;
        private final String propertyName;
        private final SettingParser<T> settingParser;
        private String description;
        private T defaultValue;
        private Validator<T> validator;

        /**
         * Create a SettingBuilder.
         *
         * @param dataTypeClass The data type class of the setting.
         * @param settingType   The System/User setting type.
         * @param propertyName  The property name of the setting.
         * @param settingParser The setting parser used to convert to/from string.
         * @throws NullPointerException if any of {dataTypeClass, settingType, propertyName, settingParser} is null
         */
        public SettingBuilder(final Class<T> dataTypeClass, final SettingType settingType, final String propertyName, final SettingParser<T> settingParser) {
            // Rejecting nulls here means build() never fails on the required values.
            if ((dataTypeClass == null) || (settingType == null) || (propertyName == null) || (settingParser == null)) {
                throw new NullPointerException();
            }
            this.dataTypeClass = dataTypeClass;
            this.settingType = settingType;
            this.propertyName = propertyName;
            this.settingParser = settingParser;
        }

        /**
         * Set the description of the {@link Setting}.
         *
         * @param description the description of the {@link Setting}.
         * @return the setting builder.
         */
        public SettingBuilder<T> description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Set the default value of the {@link Setting}.
         *
         * @param defaultValue the default value of the {@link Setting}.
         * @return the setting builder.
         */
        public SettingBuilder<T> defaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        /**
         * Set the validator of the {@link Setting}.
         *
         * @param validator the validator of the {@link Setting}.
         * @return the setting builder.
         */
        public SettingBuilder<T> validator(Validator<T> validator) {
            this.validator = validator;
            return this;
        }

        /**
         * Build the {@link Setting}.
         *
         * @return the setting.
         */
        public Setting<T> build() {
            // Each call creates a new Setting from the builder's current state, so one builder can
            // produce several settings. Later builder changes do not affect settings already
            // built, though a mutable default value is shared.
            return new Setting<T>(dataTypeClass, settingType, propertyName, settingParser, description, defaultValue, validator);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Boolean}.
     */
    public static class BooleanSettingBuilder extends SettingBuilder<Boolean> {
        /**
         * Create a BooleanSettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public BooleanSettingBuilder(final SettingType settingType, final String propertyName) {
            super(Boolean.class, settingType, propertyName, SettingParsers.BOOLEAN_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Boolean}[].
     */
    public static class BooleanArraySettingBuilder extends SettingBuilder<Boolean[]> {
        /**
         * Create a BooleanArraySettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public BooleanArraySettingBuilder(final SettingType settingType, final String propertyName) {
            // Array settings are typed as boxed arrays such as Boolean[], not as primitive arrays.
            super(Boolean[].class, settingType, propertyName, SettingParsers.BOOLEAN_ARRAY_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Long}.
     */
    public static class LongSettingBuilder extends SettingBuilder<Long> {
        /**
         * Create a LongSettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public LongSettingBuilder(final SettingType settingType, final String propertyName) {
            super(Long.class, settingType, propertyName, SettingParsers.LONG_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Long}[].
     */
    public static class LongArraySettingBuilder extends SettingBuilder<Long[]> {
        /**
         * Create a LongArraySettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public LongArraySettingBuilder(final SettingType settingType, final String propertyName) {
            super(Long[].class, settingType, propertyName, SettingParsers.LONG_ARRAY_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Integer}.
     */
    public static class IntegerSettingBuilder extends SettingBuilder<Integer> {
        /**
         * Create a IntegerSettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public IntegerSettingBuilder(final SettingType settingType, final String propertyName) {
            super(Integer.class, settingType, propertyName, SettingParsers.INTEGER_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Integer}[].
     */
    public static class IntegerArraySettingBuilder extends SettingBuilder<Integer[]> {
        /**
         * Create a IntegerArraySettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public IntegerArraySettingBuilder(final SettingType settingType, final String propertyName) {
            super(Integer[].class, settingType, propertyName, SettingParsers.INTEGER_ARRAY_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Byte}[].
     */
    public static class ByteArraySettingBuilder extends SettingBuilder<Byte[]> {
        /**
         * Create a ByteArraySettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public ByteArraySettingBuilder(final SettingType settingType, final String propertyName) {
            super(Byte[].class, settingType, propertyName, SettingParsers.BYTE_ARRAY_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Double}.
     */
    public static class DoubleSettingBuilder extends SettingBuilder<Double> {
        /**
         * Create a DoubleSettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public DoubleSettingBuilder(final SettingType settingType, final String propertyName) {
            super(Double.class, settingType, propertyName, SettingParsers.DOUBLE_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Double}[].
     */
    public static class DoubleArraySettingBuilder extends SettingBuilder<Double[]> {
        /**
         * Create a DoubleArraySettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public DoubleArraySettingBuilder(final SettingType settingType, final String propertyName) {
            super(Double[].class, settingType, propertyName, SettingParsers.DOUBLE_ARRAY_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Float}.
     */
    public static class FloatSettingBuilder extends SettingBuilder<Float> {
        /**
         * Create a FloatSettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public FloatSettingBuilder(final SettingType settingType, final String propertyName) {
            super(Float.class, settingType, propertyName, SettingParsers.FLOAT_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link Float}[].
     */
    public static class FloatArraySettingBuilder extends SettingBuilder<Float[]> {
        /**
         * Create a FloatArraySettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public FloatArraySettingBuilder(final SettingType settingType, final String propertyName) {
            super(Float[].class, settingType, propertyName, SettingParsers.FLOAT_ARRAY_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link String}.
     */
    public static class StringSettingBuilder extends SettingBuilder<String> {
        /**
         * Create a StringSettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public StringSettingBuilder(final SettingType settingType, final String propertyName) {
            super(String.class, settingType, propertyName, SettingParsers.STRING_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type {@link String}[].
     */
    public static class StringArraySettingBuilder extends SettingBuilder<String[]> {
        /**
         * Create a StringArraySettingBuilder.
         *
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public StringArraySettingBuilder(final SettingType settingType, final String propertyName) {
            super(String[].class, settingType, propertyName, SettingParsers.STRING_ARRAY_PARSER);
        }
    }

    /**
     * Builder for a {@link Setting} of type &lt;T&gt;.
     *
     * @param <T> The type of the setting.
     */
    public static class EnumSettingBuilder<T extends Enum<T>> extends SettingBuilder<T> {
        /**
         * Create a EnumSettingBuilder.
         *
         * @param enumClass    The class of the enum.
         * @param settingType  The System/User setting type.
         * @param propertyName The property name of the setting.
         */
        public EnumSettingBuilder(final Class<T> enumClass, final SettingType settingType, final String propertyName) {
            // Unlike the other builders, which use shared parsers from SettingParsers, each enum
            // builder gets its own parser instance bound to enumClass.
            super(enumClass, settingType, propertyName, new SettingParsers.SimpleEnumParser<T>(enumClass));
        }
    }

}
