/*
 * Holds one shared db_2 instance, constructed with 4 when the class loads.
 */
package galrerio;

import com.google.common.collect.db_2;

public abstract class HttpClientHolder {
    public static final db_2 client = new db_2(4);
}
