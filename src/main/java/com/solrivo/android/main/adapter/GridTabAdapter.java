/*
 * Feeds a RecyclerView grid that previews every theme in four layout variants. Each adapter
 * position is split into a theme index (position / 4) and a variant (position % 4). Each cell is
 * half the screen width and half the screen height; that size is fixed once in the constructor and
 * reused for every inflated item. Binding first applies the theme's colors, then variant checks
 * switch between textual and iconic tabs, and between an adaptive search row on a white tab strip
 * and a fixed search row on a colored strip. Clicks go to one shared listener, which reads the
 * cell's position back from the view tag.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.theme.ThemeColors;
import com.solrivo.android.main.theme.ThemeItem;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;

import java.util.List;

public final class GridTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	List<ThemeItem> items;
	int style;
	/**
	 * Built once from the screen size and shared by every created item, so all cells have the same
	 * size.
	 */
	RecyclerView.LayoutParams itemLayoutParams;
	/**
	 * A sixth of the screen width and 4 pixels tall; it is set on the divider again on each bind.
	 */
	RelativeLayout.LayoutParams dividerLayoutParams;
	/**
	 * Null until setOnItemClickListener is called; holders bound before that get a null listener
	 * until they are bound again.
	 */
	private View.OnClickListener itemClickListener;

	public GridTabAdapter(Context context, List<ThemeItem> items, int style) {
		this.context = context;
		this.items = items;
		this.style = style;
		int width = AppUtils.getScreenWidth(context);
		// Example: on a 1080 x 1920 screen each cell is 540 x 960, so two cells fit across the
		// screen width.
		itemLayoutParams = new RecyclerView.LayoutParams(width / 2, AppUtils.getScreenHeight(context) / 2);
		dividerLayoutParams = new RelativeLayout.LayoutParams(width / 6, 4);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated without a parent, so the layout parameters of the XML root are dropped; the
		// next line supplies the half-screen size instead.
		View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_view_item_multiple_style, null, false);
		root.setLayoutParams(itemLayoutParams);
		return new GridViewHolder(root);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
		GridViewHolder holder = (GridViewHolder) holder0;
		holder.itemHolderView.setOnClickListener(itemClickListener);
		// The tag carries the adapter position, so the shared click listener can tell which theme
		// and variant was tapped.
		holder.itemHolderView.setTag(position);

		// position / 4 picks the theme: positions 0 to 3 all use items[0], positions 4 to 7 use
		// items[1], and so on.
		holder.bottomLayout.setBackgroundColor((items.get(position / 4)).getPrimaryColor());
		holder.topLayout.setBackgroundColor((items.get(position / 4)).getPrimaryColor());
		holder.messengerOut.setBackgroundColor((items.get(position / 4)).getPrimaryColor());
		holder.searchLayout.setTextColor((items.get(position / 4)).getPrimaryColor());
		holder.tabsStripTypeText.setTextColor((items.get(position / 4)).getPrimaryColor());
		// Assumes ThemeColors.backgroundColors has an entry for every theme index; a shorter array
		// throws for the later themes.
		holder.itemBackground.setBackgroundColor(context.getResources().getColor(ThemeColors.backgroundColors[position / 4]));

		holder.themeNameText.setText(items.get(position / 4).getName());

		// Variants 0 and 1 show the adaptive search look: search and voice buttons visible, a
		// white tab strip, and the divider in the theme color. Each branch sets both the visible
		// and the gone states, because a recycled holder may still carry another variant's state.
		if (position % 4 == 0 || position % 4 == 1) {
			holder.messengerOut.setVisibility(View.GONE);
			holder.settingsButton.setVisibility(View.GONE);
			holder.voiceInputButton.setVisibility(View.VISIBLE);
			holder.searchButton.setVisibility(View.VISIBLE);
			holder.dividerView.setBackgroundColor((items.get(position / 4)).getPrimaryColor());
			holder.tabsStrip.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		// Variants 2 and 3 reverse that: the tab strip takes the theme color, the settings and
		// messenger views are shown, and the divider turns white. Example: position 6 is theme 1
		// in variant 2.
		if (position % 4 == 2 || position % 4 == 3) {
			holder.tabsStrip.setBackgroundColor(items.get(position / 4).getPrimaryColor());
			holder.voiceInputButton.setVisibility(View.GONE);
			holder.searchButton.setVisibility(View.GONE);
			holder.settingsButton.setVisibility(View.VISIBLE);
			holder.messengerOut.setVisibility(View.VISIBLE);
			holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.white));
			// With switch style 1 the switch gets a background chosen by theme index; otherwise
			// its width is set to zero so it takes no space.
			if (AppConstants.switchStyle == 1) {
				holder.switchLayout.setBackground(AppUtils.getSwitchBackground(context, position / 4));
			} else {
				holder.switchLayout.getLayoutParams().width = 0;
			}
		}
		// Even variants show text labels on the tabs, and odd variants show icons.
		if (position % 4 == 0 || position % 4 == 2) {
			holder.commonIcon.setVisibility(View.GONE);
			holder.homeIcon.setVisibility(View.GONE);
			holder.importantIcon.setVisibility(View.GONE);
			holder.commonText.setVisibility(View.VISIBLE);
			holder.homeText.setVisibility(View.VISIBLE);
			holder.importantText.setVisibility(View.VISIBLE);
		}
		if (position % 4 == 1 || position % 4 == 3) {
			holder.commonText.setVisibility(View.GONE);
			holder.homeText.setVisibility(View.GONE);
			holder.importantText.setVisibility(View.GONE);
			holder.commonIcon.setVisibility(View.VISIBLE);
			holder.homeIcon.setVisibility(View.VISIBLE);
			holder.importantIcon.setVisibility(View.VISIBLE);
		}
		// Icon tint and label color follow the strip. They use the theme color on the white strip
		// (variants 0 and 1) and white on the colored strip (variants 2 and 3), so the tabs stay
		// readable.
		if (position % 4 == 1) {
			AppUtils.setTintColor(holder.commonIcon, items.get(position / 4).getPrimaryColor());
			AppUtils.setTintColor(holder.homeIcon, items.get(position / 4).getPrimaryColor());
			AppUtils.setTintColor(holder.importantIcon, items.get(position / 4).getPrimaryColor());
			holder.searchLayout.setText("Adaptive Search");
			holder.tabsStripTypeText.setText("Iconic Tab");
		}
		if (position % 4 == 3) {
			AppUtils.setTintColor(holder.commonIcon, context.getResources().getColor(R.color.white));
			AppUtils.setTintColor(holder.homeIcon, context.getResources().getColor(R.color.white));
			AppUtils.setTintColor(holder.importantIcon, context.getResources().getColor(R.color.white));
			holder.searchLayout.setText("Fixed search");
			holder.tabsStripTypeText.setText("Iconic Tab");
		}
		if (position % 4 == 0) {
			holder.commonText.setTextColor(items.get(position / 4).getPrimaryColor());
			holder.importantText.setTextColor((items.get(position / 4).getPrimaryColor()));
			holder.homeText.setTextColor((items.get(position / 4).getPrimaryColor()));
			holder.searchLayout.setText("Adaptive Search");
			holder.tabsStripTypeText.setText("Textual Tab");
		}
		if (position % 4 == 2) {
			holder.commonText.setTextColor(context.getResources().getColor(R.color.white));
			holder.importantText.setTextColor(context.getResources().getColor(R.color.white));
			holder.homeText.setTextColor(context.getResources().getColor(R.color.white));
			holder.searchLayout.setText("Fixed search");
			holder.tabsStripTypeText.setText("Textual Tab");
		}
		// Every holder gets the same shared params object rather than its own.
		holder.dividerView.setLayoutParams(dividerLayoutParams);
		holder.fab.setColor(items.get(position / 4).getPrimaryColor());

		holder.colorBar1.setBackgroundColor((items.get(position / 4)).getSecondaryColor());
		holder.colorBar2.setBackgroundColor((items.get(position / 4)).getSecondaryColor());
		holder.titleBar.setBackgroundColor((items.get(position / 4)).getTitleBarColor());

	}

	@Override
	public final long getItemId(int position) {
		// Ids equal positions, so an id names a cell's slot in the grid rather than its theme.
		return position;
	}

	// every theme is shown in four style variants
	@Override
	public final int getItemCount() {
		// A null list is treated as empty, so the grid shows nothing instead of failing.
		if (this.items == null) {
			return 0;
		}
		// Example: 5 themes give 20 cells, and the last of them is theme 4 in variant 3.
		return this.items.size() * 4;
	}

	public final void setOnItemClickListener(View.OnClickListener onClickListener) {
		this.itemClickListener = onClickListener;
	}


	/**
	 * Holds every view the binder touches, looked up once per inflated item so that binding does
	 * no view searches.
	 */
	static final class GridViewHolder extends RecyclerView.ViewHolder {
		LinearLayout bottomLayout;
		TextView homeText;
		TextView importantText;
		ImageView commonIcon;
		ImageView homeIcon;
		ImageView importantIcon;
		View searchButton;
		View settingsButton;
		View switchLayout;
		View voiceInputButton;
		View itemBackground;
		TextView commonText;
		TextView dividerView;
		TextView searchLayout;
		View topLayout;
		View messengerOut;
		View titleBar;
		TextView themeNameText;
		TextView themeColorText;
		View itemHolderView;
		View tabsStrip;
		View colorBar1;
		View colorBar2;
		TextView tabsStripTypeText;
		FloatingActionButtonSmall fab;

		GridViewHolder(View itemView) {
			super(itemView);
			this.homeText = (TextView) itemView.findViewById(R.id.text_home);
			this.importantText = (TextView) itemView.findViewById(R.id.text_important);
			this.switchLayout = itemView.findViewById(R.id.messenger_switch_layout_inner);
			this.itemBackground = itemView.findViewById(R.id.item_background);
			this.searchButton = itemView.findViewById(R.id.search);
			this.settingsButton = itemView.findViewById(R.id.all_settings);
			this.voiceInputButton = itemView.findViewById(R.id.voice_input);
			this.commonText = (TextView) itemView.findViewById(R.id.text_common);
			this.dividerView = (TextView) itemView.findViewById(R.id.text_divider);
			this.topLayout = itemView.findViewById(R.id.top_layout);
			this.commonIcon = (ImageView) itemView.findViewById(R.id.im_common);
			this.homeIcon = (ImageView) itemView.findViewById(R.id.im_home);
			this.importantIcon = (ImageView) itemView.findViewById(R.id.im_important);
			this.bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);
			this.messengerOut = itemView.findViewById(R.id.messenger_out);
			this.themeNameText = (TextView) itemView.findViewById(R.id.theme_name);
			this.themeColorText = (TextView) itemView.findViewById(R.id.theme_color);
			this.itemHolderView = itemView.findViewById(R.id.item_view_holder);
			this.tabsStrip = itemView.findViewById(R.id.tabs_strip);
			this.colorBar1 = itemView.findViewById(R.id.view1);
			this.colorBar2 = itemView.findViewById(R.id.view2);
			this.titleBar = itemView.findViewById(R.id.title_bar);
			this.tabsStripTypeText = (TextView) itemView.findViewById(R.id.tabs_strip_type);
			this.searchLayout = (TextView) itemView.findViewById(R.id.search_layout);
			this.fab = (FloatingActionButtonSmall) itemView.findViewById(R.id.fab);
		}
	}
}
