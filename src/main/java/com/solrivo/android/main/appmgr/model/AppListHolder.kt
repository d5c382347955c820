/*
 * Groups two initially empty app lists with an integer sort mode and selected index, both starting
 * at zero.
 */
package com.solrivo.android.main.appmgr.model

class AppListHolder {
    var sortMode: Int = 0
    var selectedIndex: Int = 0
    val apps: MutableList<AppInfo> = mutableListOf()
    val selectedApps: MutableList<AppInfo> = mutableListOf()
}
