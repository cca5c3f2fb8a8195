/*
 * One shared Gson instance turns lists into JSON text and back. fromList writes any list, convert
 * reads a flat string list and convertList reads a list of string lists. The TypeToken subclasses
 * carry the generic types Gson needs to build ArrayLists of String instead of untyped values.
 */
package database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The Room type converters of the words table: list columns are stored as JSON text. */
public final class DbSupport {
    private static final Gson GSON = new Gson();

    private DbSupport() {
    }

    public static ArrayList<String> convert(String value) {
        return GSON.fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static ArrayList<ArrayList<String>> convertList(String value) {
        return GSON.fromJson(value, new TypeToken<ArrayList<ArrayList<String>>>() {}.getType());
    }

    public static String fromList(List<?> list) {
        // Gson would write a null list as the text null, so the ternary keeps it a real null and
        // the column stores NULL.
        return list == null ? null : GSON.toJson(list);
    }
}
