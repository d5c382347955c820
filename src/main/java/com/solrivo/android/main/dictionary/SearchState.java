/*
 * Tracks one pass over search results: a database Cursor, a count of remaining items, a file, a
 * label and a subtitle. Callers lower the count through setCount and check hasRemaining, which
 * releases the cursor once the count reaches 0 or less.
 */
package com.solrivo.android.main.dictionary;

import android.database.Cursor;

import java.io.File;

public final class SearchState
{
    Cursor cursor;
    int count;
    File file;
    String label;
    String subtitle;

    public final File getFile()
    {
        return file;
    }

    public final void setFile(File file)
    {
        this.file = file;
    }

    public final Cursor getCursor()
    {
        return cursor;
    }

    public final void setCursor(Cursor cursor)
    {
        this.cursor = cursor;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    /**
     * Count 0 or negative closes the cursor and clears the field, so repeated calls do not close
     * the same cursor twice and later calls return false at once.
     */
    public final boolean hasRemaining()
    {
        if(count>0)
        {
            return true;
        }
        else if(cursor!=null)
        {
            cursor.close();
            cursor = null;
        }
        return false;
    }
    public final void setLabel(String label)
    {
        this.label = label;
    }
    public final void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public final String getLabel()
    {
        return label;
    }


}
