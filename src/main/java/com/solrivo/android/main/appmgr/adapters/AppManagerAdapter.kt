/*
 * Binds a mutable list of AppInfo records to RecyclerView rows that show name, package, version,
 * install and update dates and a circle-cropped icon. It also tracks a selection mode in which
 * selected rows are drawn grey. Callers must assign both listeners before the first row is
 * created, because onCreateViewHolder attaches them to every inflated row. Each row and its three
 * buttons carry the adapter position as their tag, so the shared listeners can find the item
 * through getItem. The list passed in is held directly: setItems replaces its contents, and the
 * selection methods change the selected flag of its elements.
 */
package com.solrivo.android.main.appmgr.adapters

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bddroid.android.prepbangla.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solrivo.android.main.appmgr.model.AppInfo

class AppManagerAdapter(
	private val context1: Context, private val appInfoList: MutableList<AppInfo>
) : RecyclerView.Adapter<AppManagerAdapter.AppViewHolder>() {

	/**
	 * While false, every row is drawn white whatever its item's selected flag says.
	 */
	private var selectionMode = false
	/**
	 * Reading either listener before it is assigned throws UninitializedPropertyAccessException
	 * when the first row is inflated.
	 */
	lateinit var longClickListener: View.OnLongClickListener
	lateinit var clickListener: View.OnClickListener

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
		val v = LayoutInflater.from(context1).inflate(R.layout.app_mgr_item, parent, false)
		v.setOnLongClickListener(this.longClickListener)
		v.setOnClickListener(this.clickListener)
		return AppViewHolder(v)
	}

	override fun onBindViewHolder(viewHolder: AppViewHolder, position: Int) {
		// The position tag lets the shared click listeners map a clicked view back to its item.
		viewHolder.itemView.tag = position
		val packageName = appInfoList[position].packageName
		viewHolder.appNameView.text = appInfoList[position].appName
		viewHolder.packageNameView.text = packageName
		val uri = appInfoList[position].iconUri

		try {
			// Uri.EMPTY marks an app without an icon URI. That case and any exception thrown while
			// starting the Glide load both fall back to the bundled icon drawable.
			if (uri != Uri.EMPTY) {
				Glide.with(context1).load(uri)
					.apply(RequestOptions().circleCrop())
					.into(viewHolder.imageView)
			} else {
				viewHolder.imageView.setImageDrawable(
					ContextCompat.getDrawable(
						context1, R.drawable.icon
					)
				)
			}
		} catch (e: Exception) {
			viewHolder.imageView.setImageDrawable(
				ContextCompat.getDrawable(
					context1, R.drawable.icon
				)
			)
		}

		viewHolder.versionView.text = appInfoList[position].version
		viewHolder.installedOnView.text = appInfoList[position].installedOn
		viewHolder.lastUpdatedView.text = appInfoList[position].lastUpdated
		viewHolder.openDetailsButton.tag = position
		viewHolder.openButton.tag = position
		viewHolder.moreOptionView.tag = position

		// Every branch sets a colour because recycled rows would otherwise keep the grey
		// background of an earlier item.
		if (selectionMode) {
			if (appInfoList[position].selected) {
				viewHolder.itemView.setBackgroundColor(Color.GRAY)
			} else {
				viewHolder.itemView.setBackgroundColor(Color.WHITE)
			}
		} else {
			viewHolder.itemView.setBackgroundColor(Color.WHITE)
		}
	}

	/**
	 * Notifies only this one position, so the RecyclerView shifts later rows up by one without
	 * rebinding them.
	 */
	fun removeItem(position: Int) {
		getItem(position).remove()
		notifyItemRemoved(position)
	}

	val selectedCount: Int
		get() {
			if (appInfoList.size == 0) return 0
			return appInfoList.count { it.selected }
		}

	override fun getItemCount(): Int {
		return appInfoList.size
	}

	fun getItem(position: Int): AppInfo {
		return appInfoList[position]
	}

	/**
	 * Null or empty input leaves the current rows untouched, so this cannot empty the list.
	 * Otherwise the contents are replaced in place and every row is rebound.
	 */
	fun setItems(items: List<AppInfo>?) {
		if (items != null && items.isNotEmpty()) {
			appInfoList.clear()
			appInfoList.addAll(items)
			notifyDataSetChanged()
		}
	}

	/**
	 * Flips the mode. Entering it calls removeItem on the given position, and leaving it clears
	 * every selected flag.
	 */
	fun toggleSelection(position: Int) {
		selectionMode = !selectionMode
		if (selectionMode) {
			removeItem(position)
		} else clearSelection()
	}

	fun clearSelection() {
		for (appInfo in appInfoList) {
			appInfo.selected = false
		}
		notifyDataSetChanged()
	}


	fun isSelectionMode(): Boolean {
		return selectionMode
	}

	/**
	 * Unlike clearSelection, this leaves the flags unchanged and the rows as drawn until the next
	 * rebind.
	 */
	fun disableSelectionMode() {
		selectionMode = false
	}

	/**
	 * Returns the backing list itself, so later edits made by the adapter show through.
	 */
	val items: List<AppInfo>
		get() = appInfoList

	/**
	 * Builds a new list on each access, in adapter order.
	 */
	val selectedItems: ArrayList<AppInfo>
		get() {
			val selectedItems = ArrayList<AppInfo>()
			for (appInfo in appInfoList) {
				if (appInfo.selected) {
					selectedItems.add(appInfo)
				}
			}
			return selectedItems
		}

	fun isSelectionEnabled(): Boolean {
		return selectionMode
	}

	/**
	 * Passing false clears every flag, the same as clearSelection.
	 */
	fun selectAll(selectAll: Boolean) {
		for (appInfo in appInfoList) {
			appInfo.selected = selectAll
		}
		notifyDataSetChanged()
	}

	class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val imageView: ImageView = view.findViewById(R.id.imageviewAppManager)
		val appNameView: TextView = view.findViewById(R.id.Apk_Name)
		val packageNameView: TextView = view.findViewById(R.id.Apk_Package_Name)
		val versionView: TextView = view.findViewById(R.id.app_VersionName)
		val installedOnView: TextView = view.findViewById(R.id.installed_On)
		val lastUpdatedView: TextView = view.findViewById(R.id.last_Updated_Text)
		val openDetailsButton: Button = view.findViewById(R.id.buttontv_OpenAppDetails)
		val openButton: Button = view.findViewById(R.id.buttontv_OpenApp)
		val moreOptionView: View = view.findViewById(R.id.more_option)
	}
}
