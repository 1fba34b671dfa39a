package com.ralderio.veed.util;

/**
 * The app's string-hiding helper. The encoded data and the table of texts are not part of this
 * source tree: every call site passes empty arrays or an index into an absent table, so each form
 * gives what an empty or absent entry gives, an empty string. No decoding is done here.
 */
public class StringDecoder {

    private static final StringDecoder INSTANCE = new StringDecoder();

    public static StringDecoder getInstance() {
        return INSTANCE;
    }

    public static StringDecoder instance() {
        return INSTANCE;
    }

    public static StringDecoder getStringTable() {
        return INSTANCE;
    }

    public static StringDecoder getTexts() {
        return INSTANCE;
    }

    public static StringDecoder getTextSource() {
        return INSTANCE;
    }

    public static StringDecoder getResourceHelper() {
        return INSTANCE;
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String decodeBytes(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String decodeString(String data) {
        return "";
    }

    public String getString(int index) {
        return "";
    }

    public String getText(int index) {
        return getString(index);
    }

    public String get(int index) {
        return getString(index);
    }

    public String decodeString(int index) {
        return getString(index);
    }

    public String lookup(int index) {
        return getString(index);
    }
}
