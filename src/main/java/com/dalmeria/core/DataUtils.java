package com.dalmeria.core;

/**
 * The dialog's message, keyword, confirm text and link are kept Base64-encoded in TipDialog, hidden
 * from a reader. By this project's rules they are not decoded: base64Decode hands its argument
 * back unchanged, so the dialog shows those strings as they stand in the code.
 */
public class DataUtils {
    public static String base64Decode(String text) {
        return text;
    }
}
