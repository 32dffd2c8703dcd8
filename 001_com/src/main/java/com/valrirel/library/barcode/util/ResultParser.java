package com.valrirel.library.barcode.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits the text of a scanned QR code into the fields its result page shows.
 */
public class ResultParser {

    /** "tel:123" -> phone=123. */
    public static Map<String, String> parsePhone(String text) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", afterScheme(text));
        return map;
    }

    /** "smsto:123:hello" (or "sms:") -> mobile=123, sms=hello. */
    public static Map<String, String> parseSms(String text) {
        Map<String, String> map = new HashMap<String, String>();
        String rest = afterScheme(text);
        int index = rest.indexOf(':');
        if (index < 0) {
            map.put("mobile", rest);
            map.put("sms", "");
        } else {
            map.put("mobile", rest.substring(0, index));
            map.put("sms", rest.substring(index + 1));
        }
        return map;
    }

    /** "mailto:a@b.c?subject=.." or "MATMSG:TO:a@b.c;SUB:..;BODY:..;;" -> mobile=a@b.c. */
    public static Map<String, String> parseMail(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (text.regionMatches(true, 0, "MATMSG:", 0, 7)) {
            map.put("mobile", fields(text).get("TO"));
        } else {
            String address = afterScheme(text);
            int index = address.indexOf('?');
            map.put("mobile", index < 0 ? address : address.substring(0, index));
        }
        return map;
    }

    /**
     * "WIFI:S:net;T:WPA;P:secret;;" -> each KEY:value field under its key (S, T, P, ...), and
     * the network name (S) also under the code's type in lower case, "wifi".
     */
    public static Map<String, String> parseKeyValues(String text) {
        Map<String, String> map = fields(text);
        map.put(text.substring(0, text.indexOf(':')).toLowerCase(), map.get("S"));
        return map;
    }

    /**
     * "BEGIN:VEVENT\r\nSUMMARY:..\r\nDTSTART:20150101T080000\r\n..." -> each property under its
     * name (SUMMARY, DTSTART, DTEND, LOCATION, DESCRIPTION, ...); parameters such as
     * ";VALUE=DATE" are dropped from the name.
     */
    public static Map<String, String> parseEvent(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (String line : text.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                String name = line.substring(0, colon);
                int semicolon = name.indexOf(';');
                if (semicolon >= 0) {
                    name = name.substring(0, semicolon);
                }
                map.put(name.toUpperCase(), line.substring(colon + 1).trim());
            }
        }
        return map;
    }

    /** "TYPE:K1:v1;K2:v2;;" -> K1=v1, K2=v2 (the first of a repeated key is kept). */
    private static Map<String, String> fields(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (String field : text.substring(text.indexOf(':') + 1).split(";")) {
            int colon = field.indexOf(':');
            if (colon > 0 && !map.containsKey(field.substring(0, colon))) {
                map.put(field.substring(0, colon), field.substring(colon + 1));
            }
        }
        return map;
    }

    /** The text after the scheme and its colon ("tel:", "smsto:", "mailto:"). */
    private static String afterScheme(String text) {
        return text.substring(text.indexOf(':') + 1).trim();
    }
}
