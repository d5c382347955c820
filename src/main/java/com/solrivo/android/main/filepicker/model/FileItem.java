/*
 * Holds a file together with a display name and a selection flag that callers toggle; the
 * one-argument form takes the name from the file, while the two-argument form uses the given name
 * and turns null into an empty string.
 */
package com.solrivo.android.main.filepicker.model;

import java.io.File;

public final class FileItem {
    private File file;
    private boolean selected;
    private String name;

    public FileItem(File file) {
        this.file = file;
        name = file.getName();
    }

    public FileItem(File file, String name) {
        this.file = file;
        this.name = name == null ? "" : name;
    }

    public final File getFile(){
        return file;
    }

    public interface Listener {
    }

    public final boolean isSelected(){
        return selected;
    }

    public final void setSelected(boolean selected){
        this.selected=selected;
    }

    public final String getName(){
        return name;
    }
}
