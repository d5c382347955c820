/*
 * Attaches a Dropbox file Metadata object to the timestamp, label, count and duration fields
 * inherited from ProgressItem.
 */
package com.solrivo.android.main.dictionary;

public final class CloudItem extends ProgressItem
{
    com.dropbox.core.v2.files.Metadata metadata;
    public CloudItem(com.dropbox.core.v2.files.Metadata metadata)
    {
        this.metadata=metadata;
    }
    public final com.dropbox.core.v2.files.Metadata getMetadata()
    {
        return this.metadata;
    }
}
