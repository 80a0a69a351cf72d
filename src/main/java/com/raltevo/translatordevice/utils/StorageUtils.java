/*
 * Serialises single objects or lists of one class to JSON with Gson and keeps them as strings in
 * one private preferences file. The methods without a tag all use the class name as key, so
 * save(item) and save(list) overwrite each other, and clear removes whichever is stored. The tag
 * methods let several entries of the same class coexist. Writes use commit, so they block until
 * stored and return whether that succeeded.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores objects of one class as JSON in shared preferences, either under the class name or under
 * a caller-chosen tag.
 */
public class StorageUtils<T> {
    private static final String FILE = "storage_utils";
    private static final Gson GSON = new Gson();
    private final Class<T> clazz;
    private final SharedPreferences sp;

    public StorageUtils(Class<T> clazz, Context context) {
        this.clazz = clazz;
        this.sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private String classTag() {
        return clazz.getName();
    }

    public boolean save(T item) {
        return saveByTag(item, classTag());
    }

    public boolean save(List<T> items) {
        return saveItemsByTag(items, classTag());
    }

    public T getItem() {
        return getItemByTag(classTag());
    }

    public List<T> getItems() {
        return getItemsByTag(classTag());
    }

    /**
     * A null item removes the tag.
     */
    public boolean saveByTag(T item, String tag) {
        if (item == null) {
            return sp.edit().remove(tag).commit();
        }
        return sp.edit().putString(tag, GSON.toJson(item)).commit();
    }

    public T getItemByTag(String tag) {
        String json = sp.getString(tag, null);
        // A missing key and JSON that Gson cannot parse both give null, so callers cannot tell the
        // two apart.
        if (json == null) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean saveItemsByTag(List<T> items, String tag) {
        if (items == null) {
            // A null list deletes the key, while an empty list is stored as an empty JSON array
            // and reads back as an empty list.
            return sp.edit().remove(tag).commit();
        }
        return sp.edit().putString(tag, GSON.toJson(items)).commit();
    }

    public List<T> getItemsByTag(String tag) {
        String json = sp.getString(tag, null);
        if (json == null) return null;
        try {
            // The parameterised type makes Gson build T elements rather than generic maps. A key
            // that holds a single object fails to parse here and returns null.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes the class-name entry.
     */
    public boolean clear() {
        return sp.edit().remove(classTag()).commit();
    }
}
