/*
 * Holds a log record as a map; each set call replaces the whole map with four entries, version
 * being a fixed string.
 */
package com.lornelia.games.communication.dlstream.input;

import java.util.HashMap;
import java.util.Map;

public class LogInput {

    public Map map;

    public void set(String catenate, String time, String ip) {
        map = new HashMap();
        map.put("catenate", catenate);
        map.put("time", time);
        map.put("version", "com.lornelia.games_4_5");
        map.put("ip", ip);
    }
}
