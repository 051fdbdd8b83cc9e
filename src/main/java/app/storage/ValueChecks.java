package app.storage;

import java.util.Collection;
import java.util.Map;

public class ValueChecks {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * null, an empty string, an empty collection and an empty map count as empty.
     */
    public static boolean isEmptyObject(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return false;
    }
}
