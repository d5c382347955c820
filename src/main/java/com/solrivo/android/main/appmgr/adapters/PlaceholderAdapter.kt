/*
 * Supplies a ListView with exactly one row, an empty TextView created anew on each getView call.
 * The row has no item data and the id 0.
 */
package com.solrivo.android.main.appmgr.adapters

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class PlaceholderAdapter(private val context: Context) : BaseAdapter() {

	private val packageManager: PackageManager = context.packageManager
	private val inflater = LayoutInflater.from(context)

	override fun getView(pos: Int, arg1: View?, arg2: ViewGroup): View = TextView(context)
	override fun getItem(arg0: Int): Any? = null
	/**
	 * Returning false makes the single row neither clickable nor selectable.
	 */
	override fun isEnabled(position: Int): Boolean = false;
	override fun getItemId(arg0: Int): Long = 0
	override fun getCount(): Int  = 1
}
