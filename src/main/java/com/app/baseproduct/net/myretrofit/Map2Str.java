/*
 * Joins a map into "key=value" pairs separated by "&", sorted as whole strings, and is used to
 * build the string that InterceptorCommonParams signs.
 */
package com.app.baseproduct.net.myretrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Map2Str {
    public static String getMapStr(Map<String, Object> map) {
        return getMapStr(map, "&");
    }

    private static String getMapStr(Map<String, Object> map, String spider) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            String valueStr = null;
            // Null values and values whose text is empty are left out, so a map with only such
            // entries yields "".
            if (value == null || value.toString().equals("")) {
                continue;
            } else {
                valueStr = value.toString();
            }
            list.add(key + "=" + valueStr);
        }
        // Sorting the joined strings makes the result independent of the map's iteration order.
        // "a=1" sorts before "ab=2" because '=' comes before 'b'.
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s + spider);
        }
        String s = sb.toString();
        // With no pairs there is no trailing separator to strip. Otherwise the last character,
        // which is always the single-character separator, is removed.
        if (0 == s.length()) {
            return s;
        }
        return s.substring(0, s.length() - 1);
    }

}
