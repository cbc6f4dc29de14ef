package io.lanrara.common.util;

import org.broadleafcommerce.common.BroadleafEnumerationType;

public class EnumTypeUtil {

    /**
     * The constant of the enum class whose type string is the one given, or null.
     */
    public static BroadleafEnumerationType getEnumType(Class<? extends BroadleafEnumerationType> enumClass, String type) {
        // The match is exact and case-sensitive; a null or unknown type returns null.
        for (BroadleafEnumerationType enumType : enumClass.getEnumConstants()) {
            if (enumType.getType().equals(type)) {
                return enumType;
            }
        }
        return null;
    }

    public static String getType(BroadleafEnumerationType enumType) {
        // Null-safe inverse of getEnumType, for storing a constant as its type string.
        return enumType == null ? null : enumType.getType();
    }
}
