package app.core.storage;

import java.util.UUID;

public class IdGenerator {
    /**
     * A fresh random id on every call; the caller keeps it (TaoQuanApplication.deviceId).
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
