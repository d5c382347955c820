/*
 * Adds a free-text note, null until set, to a BasicRecord.
 */
package com.solrivo.android.main.dictionary;

public final class NotedRecord extends BasicRecord
{
    String note;
    public final String getNote()
    {
        return note;
    }
    public final void setNote(String note)
    {
        this.note = note;
    }
}
