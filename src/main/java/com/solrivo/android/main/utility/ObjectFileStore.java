/*
 * Saves and loads Java-serialized objects in named files under the app's internal files directory,
 * with one fixed file name for each kind of data. Each name has load, save and delete wrappers.
 * The private load and save helpers do the work. load returns null when the file is absent or
 * reading it throws. save prints the stack trace of any failure and returns normally.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps a serialized object in the app's files between runs: the alphabet index, the imported
 * word index and the current multiple-choice question each have their own file. A missing or
 * unreadable file loads as null.
 */
public final class ObjectFileStore {
    /**
     * No instances: every member is static.
     */
    private ObjectFileStore() {
    }

    public static Object loadObject(Context context) {
        return load(context, "alphabet_index");
    }

    public static void saveObject(Serializable object, Context context) {
        save(context, "alphabet_index", object);
    }

    /**
     * The boolean result of File.delete is not checked, so deleting a file that is not there
     * simply does nothing.
     */
    public static void deleteObject(Context context) {
        new File(context.getFilesDir(), "alphabet_index").delete();
    }

    public static Object loadImportedObject(Context context) {
        return load(context, "imported_index");
    }

    public static void saveImportedObject(Serializable object, Context context) {
        save(context, "imported_index", object);
    }

    public static void deleteImportedObject(Context context) {
        new File(context.getFilesDir(), "imported_index").delete();
    }

    public static Object loadMcqModel(Context context) {
        return load(context, "mcq_model");
    }

    public static void saveMcqModel(Serializable object, Context context) {
        save(context, "mcq_model", object);
    }

    public static void deleteMcqModel(Context context) {
        new File(context.getFilesDir(), "mcq_model").delete();
    }

    /**
     * Callers cast the result and must treat null as nothing saved. A class that can no longer
     * read the stored bytes makes readObject throw, and that also ends as null.
     */
    private static Object load(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opening the FileOutputStream truncates any earlier file of that name. A write that fails
     * midway can therefore leave a partial file, which the next load turns into null.
     */
    private static void save(Context context, String name, Serializable object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
