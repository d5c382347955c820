/*
 * Lists quotes in an expandable list backed by QuoteAdapter, loading a group's quotes on a worker
 * thread the first time it is opened and then expanding it on the UI thread. Tapping a quote opens
 * a popup to share, copy, add or remove a favourite, or read the quote aloud through the
 * TextToSpeech engine created in onCreate. A dialog from the options menu picks the adapter's sort
 * mode, and mode 3 reloads group 0 in the background. The banner ad is started in onResume and
 * stopped in onPause, and both the speech engine and the banner are released in onDestroy.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.ThemeManager;
import com.solrivo.android.main.adapter.QuoteAdapter;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.AppUtils;

import java.util.HashMap;

public class QuotesActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
		ExpandableListView.OnChildClickListener {

	int pendingGroup = 0;
	ExpandableListView listView;
	QuoteAdapter adapter;
	HashMap<String, String> utteranceParams;
	private TextToSpeech tts;
	private boolean speaking = true;
     private BannerAdManager adBanner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		AppUtils.clearWallpaper(this);
		AppUtils.isOwnWallpaperSet(this);
		setContentView(R.layout.activity_quote);
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// sortMode is still 0 here: field initialisers run during construction, before onCreate.
		adapter = new QuoteAdapter(this,sortMode);
		listView = (ExpandableListView) findViewById(R.id.list_song_expandable);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(this);
		// Passed to every speak call so each utterance carries an id.
		utteranceParams = new HashMap<String,String>();
        utteranceParams.put("utteranceId","sdfsfsd");
		// This activity is the init listener, so onInit runs once the engine is ready.
		tts = new TextToSpeech(this, this);
		adBanner = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quote, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Only the filter item opens the sort dialog; every other item, including the home-up
		// arrow, closes the activity.
		if (id == R.id.filter_quote) {
			onCategoryClick(null);
			return true;
		} else {
			finish();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// For request code 0, a failed voice data check sends the user to install speech data, and
		// a passing check replaces the speech engine with a new one after shutting down the old
		// one.
		if (requestCode == 0) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA
					|| resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA
					|| resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME) {
				Intent installIntent = new Intent();
				installIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			} else if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				if (tts != null) {
					tts.shutdown();
				}
				tts = new TextToSpeech(QuotesActivity.this,
						QuotesActivity.this);
			}
		}

	}

	public void onSpeakClick(View view) {
		speaking = true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			adBanner.scheduleTimeout();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The speech engine is shut down before super.onDestroy.
		if (tts != null) {
			tts.shutdown();
		}
		if (adBanner != null) {
			adBanner.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// An interstitial is shown, then the activity finishes without calling
		// super.onBackPressed.
		InterstitialAdManager.getInstanceWithoutListener(QuotesActivity.this).show();
		finish();
	}

	/**
	 * The tag of the tapped group header holds its group index. The first open loads that group's
	 * quotes off the UI thread, and the expand and refresh are posted back to the UI thread
	 * because list views may only be changed there. Later taps just toggle the group open or
	 * closed.
	 */
	public void onGroupTextClick(View view) {
		final int group = Integer.parseInt(view.getTag().toString());
		if (!adapter.hasQuotes(group)) {
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					adapter.loadQuotes(group);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							listView.expandGroup(group);
							adapter.notifyDataSetChanged();
						}
					});
				}
			});
			t.start();
		} else {
			if(listView.isGroupExpanded(group))
			{
				listView.collapseGroup(group);
				return;
			}
			listView.expandGroup(group);
		}
	}

	@Override
	protected void onPause() {
		try{
			adBanner.cancelTimeout();

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		super.onPause();
	}

	public void onStopSpeackClick(View view) {
		speaking = false;
		// QUEUE_FLUSH drops any utterance that is playing or queued and speaks this closing phrase
		// instead.
		tts.speak("Thank you for listening", TextToSpeech.QUEUE_FLUSH,
				utteranceParams);
	}

	int sortMode = 0;
	/**
	 * Constant 1, so the switch in onCategoryClick always takes case 1.
	 */
	private final int initialSort = 1;
	@Override
	public void onInit(int status) {
		// Only on SUCCESS is the locale set, on a separate thread, and a progress listener with
		// empty callbacks registered; any exception is logged.
		if (status == TextToSpeech.SUCCESS) {
			try {
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						AppUtils.setSpeechLocale(tts, QuotesActivity.this);
					}
				});
				t.start();

				tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

					@Override
					public void onStart(String utteranceId) {

					}

					@Override
					public void onError(String utteranceId) {

					}

					@Override
					public void onDone(String utteranceId) {

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	int selectedGroup = 0, selectedChild = 0;
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
                                final int groupPosition, final int childPosition, long id) {
		// The positions are stored for the popup's listener, which acts on the quote chosen here;
		// returning false leaves the click unconsumed.
		selectedGroup = groupPosition;
		selectedChild = childPosition;
		showPopup(v);
		return false;
	}

	/**
	 * Menu item ids 0 to 4 select share, copy, add favourite, remove favourite and listen. Only
	 * one of the two favourite items is added, depending on whether the quote's bookmark value is
	 * 1.
	 */
	public void showPopup(View v) {
		PopupMenu popup = AppUtils.createPopupMenu(
				this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case 0:
					AppUtils.shareText(QuotesActivity.this, adapter.getQuoteText(selectedGroup, selectedChild));
					break;
				case 1:
					AppUtils.copyToClipboard(QuotesActivity.this, adapter.getQuoteText(selectedGroup, selectedChild));
					break;
				case 2:
					adapter.setBookmark(selectedGroup, selectedChild, 1);
					AppUtils.showToastWithDuration(QuotesActivity.this, "Added to Favorites", Toast.LENGTH_LONG);
					break;
				case 3:
					adapter.setBookmark(selectedGroup, selectedChild, 0);
					AppUtils.showToastWithDuration(QuotesActivity.this, "Remove from Favorites", Toast.LENGTH_LONG);
					break;
				case 4:
					String s = adapter.getQuoteText(selectedGroup, selectedChild);
					if (tts != null) {
						// QUEUE_ADD plays the quote after anything already queued instead of
						// interrupting it.
						tts.speak(s, TextToSpeech.QUEUE_ADD,
								utteranceParams);
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		popup.getMenu().add(1,0,0,"Share");
		popup.getMenu().add(1,1,0,"Copy");
		if(adapter.getQuote(selectedGroup, selectedChild).getLevel() == 1)
			popup.getMenu().add(1,3,0,"Remove from Favorites");
		else
		popup.getMenu().add(1,2,0,"Add to Favorites");
		popup.getMenu().add(1,4,0,"Listen");
		popup.show();
	}
	public void onCategoryClick(View view)

	{
		// theme is 1 when ThemeManager.getInstance().getCurrentTheme() returns 0, which selects the light dialog style.
		int theme = ThemeManager.getInstance().getCurrentTheme() == 0 ? 1 : 0;


		SimpleDialog.Builder builder = new SimpleDialog.Builder(theme != 0 ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
			@Override
			public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
			    super.onPositiveActionClicked(dialog);
				switch (initialSort)
				{
					case 1:
						// A negative value from getSelectedIndex() is treated as mode 0; the adapter is
						// changed only when the mode differs from its current one.
						sortMode = super.getSelectedIndex();
						if(sortMode < 0)
							sortMode = 0;
						if(adapter.getMode() != sortMode) {
							adapter.setMode(sortMode);
								// Mode 3 is the position of "By Favorites" in the label array
								// below; that mode loads group 0 on a worker thread, then expands
								// it and refreshes the list on the UI thread.
								if(sortMode == 3)
								{
									Thread t = new Thread(new Runnable() {

										@Override
										public void run() {
											adapter.loadQuotes(0);

											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													listView.expandGroup(0);
													adapter.notifyDataSetChanged();
												}
											});
										}
									});
									t.start();
								}
						}

						break;
				}
			}

			@Override
			public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
				super.onNegativeActionClicked(dialog);
			}
		};
		// The labels are passed together with the adapter's current mode.
		builder.items(new CharSequence[]{"By Word", "By Sequence",
				"By Author", "By Favorites"},adapter.getMode())
				.title("Select from below")
				.positiveAction("OK")
				.negativeAction("CANCEL");

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);


	}
}
