package com.solrivo.android.main.dictionary;

public final class DriveItem extends ProgressItem
{
    /**
     * Library file object kept as given, with no copy or check.
     */
    com.google.api.a.a.a.a_2 driveFile;

    public DriveItem(com.google.api.a.a.a.a_2 driveFile)
    {
        this.driveFile = driveFile;
    }
    public final com.google.api.a.a.a.a_2 getDriveFile()
    {
        return driveFile;
    }
}
