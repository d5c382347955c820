/*
 * Shows the details layout with a one-row placeholder list. The back key first hides the
 * scroll_perm and bottom_close views while bottom_close is visible, and only then lets the screen
 * close as usual.
 */
package com.solrivo.android.main.appmgr.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.bddroid.android.prepbangla.R
import com.solrivo.android.main.appmgr.adapters.PlaceholderAdapter

class DetailsActivity : Activity() {

	private lateinit var adapter: PlaceholderAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.details)

		adapter = PlaceholderAdapter(this)
		findViewById<ListView>(R.id.details_listView).adapter = adapter
	}

	fun onCloseClick(v: View) {
		findViewById<View>(R.id.scroll_perm).visibility = View.GONE
		v.visibility = View.GONE
	}

	/**
	 * Passes bottom_close itself to onCloseClick so that the same view whose visibility was
	 * checked is the one hidden.
	 */
	override fun onBackPressed() {
		if (findViewById<View>(R.id.bottom_close).visibility == View.VISIBLE) {
			onCloseClick(findViewById(R.id.bottom_close))
		} else {
			super.onBackPressed()
		}
	}
}
