package com.solrivo.android.main.appmgr.model

import android.net.Uri

/**
 * One installed app as the manager lists it; remove() takes it out of the list it belongs to.
 */
class AppInfo(
    val packageName: String,
    val appName: String,
    val iconUri: Uri,
    val version: String,
    val installedOn: String,
    val lastUpdated: String,
    private val owner: MutableList<AppInfo>
) {
    var selected: Boolean = false

    fun remove() {
        owner.remove(this)
    }
}
