package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.lantavel.KeyboardDictionary;
import com.rey.material.ui.p;
import com.rey.material.ui.q;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.fragment.BaseWordListFragment;
import com.solrivo.android.main.fragment.HomeFragment;
import com.solrivo.android.main.fragment.SearchSuggestionFragment;
import com.solrivo.android.main.fragment.SpecialityFragment;
import com.solrivo.android.main.fragment.WordOfDayFragment;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.io.File;

public class DictionaryActivity extends DBhandlerActivityActivity implements
		ActionBar.TabListener, PopupMenu.OnMenuItemClickListener,
		p.a_2, TabStripHost {
	public static int BANGLA_TAB;
	public static int MODE_FAVORITE_SEARCH = 1;
	public static int MODE_HISTORY_SEARCH = 2;
	public static int MODE_HISTORY = 3;
	public static int MODE_FAVORITE = 4;
	public static int MODE_LOG = 5;
	public static int MODE_TEXT = 6;
	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	public HomeFragment homeFragment;
	WordOfDayFragment dictionaryPager;
	SpecialityFragment categoryFragment;
	SearchSuggestionFragment commonFragment;
	View contentView;
	AppSettings settings;
	q dialog2;
	View navBarToggle;
	View clearView;
	KeyboardDictionary keyboard;
	View clearActionView;
	private AutoCompleteTextView searchInput;
	public int currentPosition2;
	protected int currentPosition3;

	private final class SearchCountTask extends AsyncTask<Object, Object, Object> {
		boolean exactMatch;
		BaseWordListFragment searcher;
		TextView resultView;
		String query;
		String language;

		@Override
		protected final Object doInBackground(Object[] values) {
			return this.search();
		}
		private Integer search() {
			try {
				// Any search failure is reported as zero matches instead of an error.
				return this.searcher.countMatches(this.query, this.exactMatch, this.language);
			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}
		}
		@Override
		protected final void onPostExecute(Object value) {
			Integer count = (Integer) value;
			super.onPostExecute(count);
			try {
				// The count arrives as null when countMatches returns null, and the unboxing then
				// throws. That error, or one from a detached view, is only logged.
				this.resultView.setText(count.intValue() + " Search Result");
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}

		public SearchCountTask(BaseWordListFragment searcher, TextView resultView,
				final String query, final boolean exactMatch, String language) {
			this.resultView = resultView;
			this.query = query;
			this.exactMatch = exactMatch;
			this.language = language;
			this.searcher = searcher;
		}
	}

	private void updateAttachOptions() {
		CompoundButton cb_developer = ((CompoundButton) this.dialogView
				.findViewById(R.id.cb_send_developer));
		// The developer checkbox mirrors the stored "k75" flag, which defaults to false.
		cb_developer.setChecked(PreferenceUtil.getBoolean(this, "k75", false));
		int countEditedBangla = AppUtils.countEditedWords(database);
		// Fewer than five edited words hides both the attach option and the send-file link. From
		// five up, both are shown along with the count.
		if (countEditedBangla < 5) {
			this.dialogView.findViewById(R.id.cb_layout_attach).setVisibility(8);
			this.dialogView.findViewById(R.id.tv_send_file).setVisibility(8);
			return;
		}
		this.dialogView.findViewById(R.id.cb_layout_attach).setVisibility(0);
		this.dialogView.findViewById(R.id.tv_send_file).setVisibility(0);
		((TextView) this.dialogView.findViewById(R.id.cb_attach_file_notification))
				.setText("You added/updated " + countEditedBangla
						+ " words. If you attach the list, developer will review and will add/update the dictionary database on the next version");
	}

	public void onAddOrEditClick(View v) {
		closeDrawerIfOpen();
		this.dialogView = inflateDialog(R.layout.add_word_to_db);
		updateAttachOptions();
		setupSearchViews();
		((EditText) this.dialogView.findViewById(R.id.et_word))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public final void afterTextChanged(Editable value0) {
					}
					@Override
					public final void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}
					@Override
					public final void onTextChanged(final CharSequence s,
							int start, int before, int count) {
						// Each keystroke in the word field decides which of Add and Update is
						// enabled. An empty word resets both to the outline style. A word with no
						// meaning in the database enables Add, and a known word enables Update and
						// fills in its meaning.
						if (s != null && dialogView != null) {
							final TextView updateButton = (TextView) dialogView
									.findViewById(R.id.tv_update);
							final TextView addButton = (TextView) dialogView
									.findViewById(R.id.tv_add);
							if (updateButton != null && addButton != null) {
								try {
									showClearIfAvailable(
											s,
											dialogView.findViewById(R.id.addUpdateclear_word));
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								// Whitespace-only input counts as empty. The meaning is cleared
								// and both buttons go back to the outline style, although their
								// enabled flags are left unchanged.
								if (s.toString().trim().isEmpty()) {
									((EditText) dialogView.findViewById(R.id.et_meaning))
											.setText("");
									addButton
											.setBackground(getApplicationContext()
													.getResources()
													.getDrawable(
															R.drawable.round_button_background_boarder));
									updateButton
											.setBackground(getApplicationContext()
													.getResources()
													.getDrawable(
															R.drawable.round_button_background_boarder));
									addButton
											.setTextColor(getResources()
													.getColor(
															AppUtils.getThemeColorRes(DictionaryActivity.this)));
									updateButton
											.setTextColor(getResources()
													.getColor(
															AppUtils.getThemeColorRes(DictionaryActivity.this)));
									return;
								}
								// The meaning lookup runs on a new thread per keystroke. Results
								// are posted back through handler and may arrive out of order, so
								// a slower lookup for an earlier prefix can overwrite a later one.
								new Thread(new Runnable() {
									@Override
									public final void run() {
										final String meaning = AppUtils.findMeaning(
												s.toString(), database);
										handler.post(new Runnable() {
											@Override
											public final void run() {
												try {
													((EditText) dialogView
															.findViewById(R.id.et_meaning))
															.setText(meaning);
												} catch (Exception ex) {
													// If the meaning field can no longer be set, for
													// example because the dialog was closed, the button
													// states are left untouched.
													return;
												}
												// A null meaning means the word is not in the
												// database, so only adding makes sense.
												if (meaning == null) {
													addButton
															.setEnabled(true);
													addButton
															.setBackground(getApplicationContext()
																	.getResources()
																	.getDrawable(
																			R.drawable.round_button_background_boarder_enable));
													updateButton
															.setEnabled(false);
													updateButton
															.setBackground(getApplicationContext()
																	.getResources()
																	.getDrawable(
																			R.drawable.round_button_background_boarder));
													addButton
															.setTextColor(getResources()
																	.getColor(
																			R.color.white));
													updateButton
															.setTextColor(getResources()
																	.getColor(
																			AppUtils.getThemeColorRes(DictionaryActivity.this)));
													return;
												}
												addButton.setEnabled(false);
												updateButton.setEnabled(true);
												addButton
														.setBackground(getApplicationContext()
																.getResources()
																.getDrawable(
																		R.drawable.round_button_background_boarder));
												updateButton
														.setBackground(getApplicationContext()
																.getResources()
																.getDrawable(
																		R.drawable.round_button_background_boarder_enable));
												addButton
														.setTextColor(getResources()
																.getColor(
																		AppUtils.getThemeColorRes(DictionaryActivity.this)));
												updateButton
														.setTextColor(getResources()
																.getColor(
																		R.color.white));
											}
										});
									}
								}).start();
							}
						}
					}
				});
		((EditText) this.dialogView.findViewById(R.id.et_meaning))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public final void afterTextChanged(Editable arg0) {
					}
					@Override
					public final void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}
					@Override
					public final void onTextChanged(CharSequence s, int start,
							int before, int count) {
						try {
							showClearIfAvailable(
									s,
									dialogView.findViewById(R.id.addUpdateclear_meaning));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
	}

	// Switches the custom keyboard between English and Bangla to match the focused field.
	private void handleItemClick(View view) {
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public final void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && keyboard != null) {
					keyboard.setCurrentFocussedView(v);
					try {
						// The word field gets the English keyboard and any other field gets
						// Bangla. The Boolean tags record which field is active so that runSearch
						// knows what to search by.
						if (dialogView.findViewById(R.id.et_word) == v) {
							keyboard.setEnglishKeyboard();
							dialogView.findViewById(R.id.et_word).setTag(
									Boolean.valueOf(true));
							dialogView.findViewById(R.id.et_meaning).setTag(
									Boolean.valueOf(false));
						} else {
							keyboard.setBanglaKeyboard();
							dialogView.findViewById(R.id.et_word).setTag(
									Boolean.valueOf(false));
							dialogView.findViewById(R.id.et_meaning).setTag(
									Boolean.valueOf(true));
						}
						runSearch();
					} catch (Exception ex) {
					}
				}
			}
		});
	}

	public void onSendAddedFileClick(View v) {
		new Thread(new Runnable() {

			@Override
			public final void run() {
				try {
					final String subject = getString(R.string.app_name)
							+ " - List Attached";
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							AppUtils.sendEmail(
							DictionaryActivity.this,
							AppConstants.DEVELOPER_EMAIL,
							subject,
							AppUtils.getEditedWordList(database));
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).start();
	}

	public final void sendWordReport(String action, final String phase,
			final String word, final String meaning) {
		updateAttachOptions();
		boolean attachFile = ((com.rey.material.widget.CompoundButton) this.dialogView
				.findViewById(R.id.cb_attach_file)).isChecked();
		// A report is sent only when the developer flag is on or the user chose to attach the
		// list. Otherwise the edit is kept locally with no email.
		if (PreferenceUtil.getBoolean(this, "k75", false) || attachFile) {
			String subject = getString(R.string.app_name) + ":" + action
					+ " a word";
			if (attachFile) {
				subject = subject + " - List Attached";
			}
			final String finalSubject = subject;
			// With an attachment, the user database is first copied to user_word.usr in the
			// external directory on a worker thread. A failed copy is logged, and the email is
			// still sent.
			if (attachFile) {
				new Thread(new Runnable() {

					@Override
					public final void run() {
						String backupFile = AppConstants.getExternalDir(DictionaryActivity.this)
								+ File.separator + "user_word.usr";
						try {
							AppUtils.copyFile(new File(AppConstants
									.getUserDatabasePath(DictionaryActivity.this)), new File(backupFile));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						runOnUiThread(new Runnable() {

							@Override
							public final void run() {
								AppUtils
										.sendEmail(
												DictionaryActivity.this,
												AppConstants.DEVELOPER_EMAIL,
												finalSubject,
												"Following word "
														+ phase
														+ " with the application\n"
														+ word + ":" + meaning
														+ "\nList of all edited words\n\n"
														+ AppUtils.getEditedWordList(database));
							}
						});
						// This return ends the background runnable. The outer return keeps the
						// plain email below from also being sent.
						return;
					}
				}).start();
				return;
			}
			AppUtils
					.sendEmail(this, AppConstants.DEVELOPER_EMAIL, finalSubject,
							"Following word "
									+ phase
									+ " with the application\n"
									+ word
									+ ":"
									+ meaning);
		}
	}

	public void onUpdateClick(View v) {
		final String word = ((EditText) this.dialogView.findViewById(R.id.et_word))
				.getText().toString().trim();
		final String meaning = ((EditText) this.dialogView.findViewById(R.id.et_meaning))
				.getText().toString().trim();
		// The word and meaning are already trimmed and never null here, so only the emptiness
		// checks have any effect.
		if (word == null || meaning == null || word.trim().isEmpty() || meaning.trim().isEmpty()) {
			hideKeyboard(this.dialogView.findViewById(R.id.et_meaning));
			AppUtils.showToast(this, "Please insert word and meaning correctly", 1);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public final void run() {
				AppUtils.prepareForEdit(DictionaryActivity.this, database);
				// Quotes in the meaning and the word are doubled so they stay inside the SQL string literals.
				Cursor cursor = database.executeQuery("update EB set meaning='"
						+ meaning.replace("'", "''") + "',add_update=1 where upper(word) ='"
						+ AppUtils.normalizeWord(word).toUpperCase().replace("'", "''") + "'");
				// A null cursor skips only the success toast and the field reset. The related
				// tables, the edited-word record, the list refreshes and the report below still
				// run.
				if (cursor != null) {
					cursor.moveToFirst();
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							AppUtils.showToast(
							DictionaryActivity.this,
							meaning
									+ " is updated successfully",
							1);
							dialogView.findViewById(R.id.et_word).clearFocus();
							dialogView.findViewById(R.id.et_meaning).clearFocus();
							hideKeyboard(dialogView
									.findViewById(R.id.et_meaning));
							((EditText) dialogView
									.findViewById(R.id.et_word))
									.setText("");
						}
					});
					cursor.close();
				}
				// These lookups hit the database, so they stay on the worker thread. Only the view
				// refreshes are posted back to the UI thread.
				AppUtils.updateRelatedTables(word, meaning, database);
				AppUtils.recordEditedWord(word, meaning, DictionaryActivity.this);
				if (AppUtils.isInWordsList(word, database)) {
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							refreshWordsList();
						}
					});
				}
				if (AppUtils.isInHistory(word, database)) {
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							refreshHistoryList();
						}
					});
				}
				if (AppUtils.isInFavorites(word, database)) {
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							refreshFavoriteList();
						}
					});
				}
				// The home word is loaded off the UI thread. The fragment then either re-selects
				// the edited word, when it is showing a result, or displays the loaded word.
				if (homeFragment != null) {
					final Pair result = AppUtils.loadHomeWord(DictionaryActivity.this, database);
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							if (homeFragment
									.hasCurrentResult()) {
								homeFragment
										.onWordSelected(word);
							} else {
								homeFragment.displayWord(result);
							}
						}
					});
				}
				// The report is built on the UI thread because sendWordReport reads the checkbox
				// state from dialogView.
				runOnUiThread(new Runnable() {

					@Override
					public final void run() {
						sendWordReport("Updating", "updated", word,
								meaning);
					}
				});
			}
		}).start();
	}

	public void onCloseAddEditDialog(View v) {
		if (this.dialogView != null) {
			hideKeyboard(this.dialogView.findViewById(R.id.et_word));
			closeDialogView();
		}
	}

	public void onAddUpdateMeaningClearClick(View v) {
		if (this.dialogView != null) {
			((EditText) this.dialogView.findViewById(R.id.et_meaning)).setText("");
		}
	}

	public void onAddUpdateWordClearClick(View v) {
		if (this.dialogView != null) {
			((EditText) this.dialogView.findViewById(R.id.et_word)).setText("");
		}
	}

	private void releaseFragments() {
		if (this.commonFragment != null) {
			this.commonFragment.release();
		}
		if (this.categoryFragment != null) {
			this.categoryFragment.release();
		}
		// The adapter returned by onDataChanged may be null, and in that case nothing more is
		// released.
		PagedAdAdapter adapter = onDataChanged();
		if (adapter == null) {
			return;
		}
		adapter.release();
	}

	@Override
	public final void openSubtitles() {
		Intent intent = new Intent(this, ActivitySubtitle.class);
		startActivity(intent);
	}

	public void onCopyWordOfDayClick(View v) {
		String word;
		String meaning;
		Pair p;
		// In grouped mode the shared pair comes from the stored "k44" and "k45" preferences, which
		// can be null. Otherwise it comes from the word currently shown in the home fragment.
		if (this.homeFragment.isGroupedAdapter()) {
			word = PreferenceUtil.getString(this, "k44", null);
			meaning = PreferenceUtil.getString(this, "k45", null);
			p = new Pair(word, meaning);
		} else {
			word = this.homeFragment.getCurrentWord();
			meaning = this.homeFragment.getSecondaryText();
			p = new Pair(word, meaning);
		}
		showShareSheet(p);
	}

	public void onBottomThirdClick(View v) {
		if (this.viewPager == null) {
			return;
		}
		// The current tab index picks the action. The Bangla tab first switches to the
		// MODE_FAVORITE_SEARCH tab, and only when homeFragment exists. Search tabs open the custom
		// search, the list tabs open option dialog 22, and the text tab opens the text view.
		int position = this.viewPager.b();
		if (position == BANGLA_TAB) {
			if (this.homeFragment == null) {
				return;
			}
			this.viewPager.b(MODE_FAVORITE_SEARCH);
			showCustomSearch();
			return;
		}
		if (position == MODE_FAVORITE_SEARCH || position == MODE_HISTORY_SEARCH) {
			showCustomSearch();
			return;
		}
		if (position == MODE_FAVORITE || position == MODE_HISTORY || position == MODE_LOG) {
			showOptionDialog(22);
			return;
		}
		if (position == MODE_TEXT) {
			try {
				openTextTab();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void showCustomSearch() {
		this.dialogView = inflateDialog(R.layout.custom_search);
		setupSearchViews();
		((TextView) this.dialogView.findViewById(R.id.header_title)).setText("Custom Search");
		((EditText) this.dialogView.findViewById(R.id.et_word))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public final void afterTextChanged(Editable s) {
					}
					@Override
					public final void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}
					@Override
					public final void onTextChanged(CharSequence s, int start,
							int before, int count) {
						try {
							showClearIfAvailable(
									s,
									dialogView.findViewById(R.id.addUpdateclear_word));
							// Typing in either field marks it as the active search field and
							// reruns the search immediately, once per keystroke.
							dialogView.findViewById(R.id.et_word).setTag(
									Boolean.valueOf(true));
							dialogView.findViewById(R.id.et_meaning).setTag(
									Boolean.valueOf(false));
							runSearch();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
		((EditText) this.dialogView.findViewById(R.id.et_meaning))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public final void afterTextChanged(Editable s) {
					}
					@Override
					public final void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}
					@Override
					public final void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (dialogView != null) {
							try {
								showClearIfAvailable(
										s,
										dialogView.findViewById(R.id.addUpdateclear_meaning));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							dialogView.findViewById(R.id.et_word).setTag(
									Boolean.valueOf(false));
							dialogView.findViewById(R.id.et_meaning).setTag(
									Boolean.valueOf(true));
							runSearch();
						}
					}
				});
	}
}
