/*
 * Lists the installed non-system packages, sorted by label, each with its icon URI, version and
 * formatted install and update dates. Every AppInfo shares the same list so it can remove itself.
 * The adapter's click listener launches the package, and a long press opens its app details page.
 * Both handlers find the app from the row view's tag as an index.
 */
package com.solrivo.android.main.appmgr.activity

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bddroid.android.prepbangla.R
import com.solrivo.android.main.appmgr.adapters.AppManagerAdapter
import com.solrivo.android.main.appmgr.model.AppInfo
import com.solrivo.android.main.utility.AppUtils
import java.text.DateFormat
import java.util.Date

/**
 * Lists the apps the user installed; a row opens its app, a long press or Details opens its
 * settings page.
 */
class APPManaagerActivity : Activity() {

	private lateinit var adapter: AppManagerAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.app_manager)
		val apps = mutableListOf<AppInfo>()
		val format = DateFormat.getDateInstance()
		for (info in packageManager.getInstalledPackages(0)) {
			// Packages with no application info are skipped.
			val app = info.applicationInfo ?: continue
			// Bitmask test: any package flagged as a system app is left out.
			if (app.flags and ApplicationInfo.FLAG_SYSTEM != 0) continue
			// Builds an android.resource URI from the package and its icon resource id. An id of 0
			// means no icon, which gives Uri.EMPTY.
			val icon = if (app.icon != 0) Uri.parse("android.resource://" + info.packageName + "/" + app.icon) else Uri.EMPTY
			// Each AppInfo is handed the list it is added to, so remove() takes it out of this
			// list.
			apps.add(AppInfo(info.packageName, app.loadLabel(packageManager).toString(), icon,
				info.versionName ?: "", format.format(Date(info.firstInstallTime)),
				format.format(Date(info.lastUpdateTime)), apps))
		}
		// Sorting on the lower-cased label puts "apple" and "Zoom" in alphabetical order
		// regardless of case.
		apps.sortBy { it.appName.lowercase() }
		adapter = AppManagerAdapter(this, apps)
		adapter.clickListener = View.OnClickListener { onOpenAppClick(it) }
		// Returning true consumes the long press, so a click does not follow it.
		adapter.longClickListener = View.OnLongClickListener { onOpenDetailsClick(it); true }
		val list = findViewById<RecyclerView>(R.id.app_list)
		list.layoutManager = LinearLayoutManager(this)
		list.adapter = adapter
	}

	fun onOpenAppClick(v: View) {
		// The row's tag must be an Int index into the adapter; any other tag fails the cast.
		AppUtils.launchPackage(adapter.getItem(v.tag as Int).packageName, this)
	}

	fun onOpenDetailsClick(v: View) {
		AppUtils.openAppDetails(this, adapter.getItem(v.tag as Int).packageName)
	}
}
