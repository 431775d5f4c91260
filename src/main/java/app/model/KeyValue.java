/*
 * Plain pair of public string fields, key and value, read through getters; both start null because
 * nothing sets them here.
 */
package app.model;

public class KeyValue {
    public String key;
    public String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
