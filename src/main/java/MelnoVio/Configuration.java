/*
 * Stores settings as "key=value" byte records in one record store, which each call opens and
 * closes. Set and Get both find a key through find, which scans every record, so Set replaces an
 * existing entry in place.
 */
package MelnoVio;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Settings kept in the phone's record store, one "key=value" record each.
 */
public class Configuration {

    private static final String STORE = "Configuration";

    public static void Set(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            byte[] data = (key + "=" + value).getBytes();
            // Record IDs in a record store start at 1, so find uses 0 to mean that the key has no
            // record yet.
            int id = find(store, key);
            if (id > 0) {
                store.setRecord(id, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String Get(String key) {
        // Stays empty when the key is missing or the store cannot be read, because errors are only
        // printed.
        String value = "";
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            int id = find(store, key);
            if (id > 0) {
                // Skips the "key=" prefix: for the record "sound=on", Get("sound") takes
                // substring(6) and returns "on".
                value = new String(store.getRecord(id)).substring(key.length() + 1);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static int find(RecordStore store, String key) throws Exception {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        while (records.hasNextElement()) {
            int id = records.nextRecordId();
            if (new String(store.getRecord(id)).startsWith(key + "=")) {
                return id;
            }
        }
        return 0;
    }
}
