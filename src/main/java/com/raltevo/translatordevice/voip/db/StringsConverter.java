/*
 * Stores a string array in one column by joining its elements with a fixed separator, and splits
 * the value back into an array when read.
 */
package com.raltevo.translatordevice.voip.db;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringsConverter implements PropertyConverter<String[], String> {
    private final String SPLIT = "##LL##";

    @Override
    public String[] convertToEntityProperty(String databaseValue) {
        if (databaseValue != null) {
            // split drops trailing empty strings, so {"a", ""} is stored as a##LL## and reads back
            // as {"a"}. An element that itself contains the separator also comes back as two
            // elements.
            return databaseValue.split(SPLIT);
        }
        return new String[0];
    }

    @Override
    public String convertToDatabaseValue(String[] entityProperty) {
        // A null or empty array is stored as null, which reads back as an empty array.
        if (entityProperty != null && entityProperty.length > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(entityProperty[0]);
            for (int i = 1, len = entityProperty.length; i < len; i++) {
                sb.append(SPLIT).append(entityProperty[i]);
            }
            return sb.toString();
        }
        return null;
    }
}
