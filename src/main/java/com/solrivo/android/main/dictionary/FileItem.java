/*
 * Attaches a local java.io.File to the progress fields inherited from ProgressItem.
 */
package com.solrivo.android.main.dictionary;

import java.io.File;

public final class FileItem extends ProgressItem
{
    java.io.File file;

    public FileItem(File file)
    {
        this.file = file;
    }
    public final File getFile()
    {
        return file;
    }
}
