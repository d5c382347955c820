/*
 * Attaches a Google Drive File model to the progress fields inherited from ProgressItem.
 */
package com.solrivo.android.main.dictionary;

public final class DriveItem extends ProgressItem
{
    com.google.api.services.drive.model.File driveFile;

    public DriveItem(com.google.api.services.drive.model.File driveFile)
    {
        this.driveFile = driveFile;
    }
    public final com.google.api.services.drive.model.File getDriveFile()
    {
        return driveFile;
    }
}
