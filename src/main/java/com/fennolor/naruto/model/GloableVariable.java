/*
 * Keeps static strings that one screen sets and the next reads, shared by the whole process;
 * nothing resets them, so each getter returns null before the first set and the last value after
 * it.
 */
package com.fennolor.naruto.model;

/**
 * What the last tap chose, handed from the adapters to the screen they open.
 */
public class GloableVariable {
    private static String main_category, sub_category;
    private static int size;

    public static String getMain_category() {
        return main_category;
    }

    public static void setMain_category(String main_category) {
        GloableVariable.main_category = main_category;
    }

    public static String getSub_category() {
        return sub_category;
    }

    public static void setSub_category(String sub_category) {
        GloableVariable.sub_category = sub_category;
    }

    public static void setSize(int size) {
        GloableVariable.size = size;
    }
}
