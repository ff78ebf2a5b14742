/*
 * Feeds Map2Str.getMapStr a small unordered map and an empty one.
 */
package com.app.baseproduct.net;

import com.app.baseproduct.net.myretrofit.Map2Str;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The canonical string that every request's sign is computed from. */
public class SignStringTest {

    @Test
    public void sortsPairsAndDropsEmptyValues() {
        Map<String, Object> map = new HashMap<>();
        map.put("b", 2);
        map.put("a", "1");
        map.put("empty", "");
        map.put("none", null);
        // Keys come out sorted although HashMap keeps no order, empty and null values are dropped,
        // and an empty map gives an empty string.
        assertEquals("a=1&b=2", Map2Str.getMapStr(map));
        assertEquals("", Map2Str.getMapStr(new HashMap<String, Object>()));
    }
}
