package com.valrirel.library.barcode.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits a scanned business card (vCard or MECARD) into the fields its result page shows, under
 * the MECARD names: N, TEL, TIL (position), EMAIL, ADR, URL, ORG, and NOTE:QQ for a note written
 * "QQ:number" (the app's own cards store the chosen account that way, e.g. "NOTE:QQ:12345;").
 * The first of a repeated field is kept.
 */
public class ContactParser {

    /** "BEGIN:VCARD\nN:Li;Hua;;;\nTEL;TYPE=CELL:123\nTITLE:..\n...\nEND:VCARD" */
    public static Map<String, String> parseVCard(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (String line : text.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon);
            int semicolon = name.indexOf(';');
            if (semicolon >= 0) {
                name = name.substring(0, semicolon);
            }
            name = name.toUpperCase();
            String value = line.substring(colon + 1).trim();
            if ("TITLE".equals(name)) {
                name = "TIL";
            } else if ("N".equals(name) || "ADR".equals(name)) {
                // Structured values: the parts between ';', empty ones left out.
                StringBuilder joined = new StringBuilder();
                for (String part : value.split(";")) {
                    if (part.trim().length() > 0) {
                        if (joined.length() > 0) {
                            joined.append(' ');
                        }
                        joined.append(part.trim());
                    }
                }
                value = joined.toString();
            }
            put(map, name, value);
        }
        return map;
    }

    /** "MECARD:N:Li;TEL:123;TIL:..;NOTE:QQ:12345;;" */
    public static Map<String, String> parseMeCard(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (String field : text.substring(text.indexOf(':') + 1).split(";")) {
            int colon = field.indexOf(':');
            if (colon > 0) {
                put(map, field.substring(0, colon), field.substring(colon + 1));
            }
        }
        return map;
    }

    private static void put(Map<String, String> map, String name, String value) {
        int colon = value.indexOf(':');
        if ("NOTE".equals(name) && colon > 0) {
            name = "NOTE:" + value.substring(0, colon);
            value = value.substring(colon + 1);
        }
        if (!map.containsKey(name)) {
            map.put(name, value);
        }
    }
}
