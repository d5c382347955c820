package com.solrivo.android.main.dictionary;

public final class CloudItem extends ProgressItem
{
    /**
     * Library metadata kept as given, with no copy or check.
     */
    com.dropbox.core.f.g.z metadata;
    public CloudItem(com.dropbox.core.f.g.z metadata)
    {
        this.metadata=metadata;
    }
    public final com.dropbox.core.f.g.z getMetadata()
    {
        return this.metadata;
    }
}
