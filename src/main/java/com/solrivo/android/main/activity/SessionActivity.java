/*
 * Manages search-history sessions: listing them, creating one through a text dialog, making one
 * active, closing the active one, and deleting one or all. The list is built in the inherited
 * refreshAfterLoad hook, where the inherited `database` is handed to SessionListAdapter; most
 * other inherited hooks are empty. The active session id is passed to PreferenceUtil.saveLong
 * under key "a7" and to the adapter, with -1 meaning no active session. The "current_session"
 * label is then refreshed through showActiveSession. A banner ad manager is created in onCreate,
 * its timeout is scheduled in onResume and cancelled in onPause, and leaving the screen shows an
 * interstitial before finishing.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.solrivo.android.main.adapter.SessionListAdapter;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

public class SessionActivity extends DBhandlerActivityActivity implements PopupMenu.OnMenuItemClickListener, Updatable {
    EditText inputField;
    SessionListAdapter sessionAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private BannerAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        AppUtils.applyOrientation2(this);
        setContentView(R.layout.activity_session);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The banner is created once here; the lifecycle methods below rely on this field being
        // set.
        adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(
                R.id.templateContainer));
    }

    public void onCreateNewClick(View view) {
        // Id 0 is the only value for which showAppDialog sets a title, an input field and button
        // labels.
        showAppDialog(0);
    }

    /**
     * The RecyclerView and adapter are built in this hook rather than in onCreate because this is
     * where `database` is passed in. The activity is also given to the adapter as its Updatable,
     * which is what calls update().
     */
    @Override
    protected final void refreshAfterLoad() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        layoutManager = new WrapContentLinearLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, null));
        // The third argument registers this activity as the adapter's Updatable.
        sessionAdapter = new SessionListAdapter(this, database,this);

        recyclerView.setAdapter(sessionAdapter);
        sessionAdapter.reloadSessions();
    }

    public void onLayoutClick(View view) {
        AppUtils.showShortToast(this, "clicked");
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that stopped before the banner was created.
        if (adManager != null)
            adManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failing banner call is logged so that resuming continues.
            adManager.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            // The timeout is cancelled before super.onPause, while the banner is still in its
            // resumed state.
            adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected final void handleWordOfDay(Intent intent) {

    }

    @Override
    protected final void speakFromSheet(String text) {
    }

    @Override
    protected final void onFavoriteChanged(String agentName, boolean isFavorite) {

    }

    @Override
    protected final void onFavoriteUpdated(boolean isFavorite, Pair pair) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The favorite item is ignored. Every other item only sets the action bar title to the
        // flash_card_from_random string.
        if (menuItem.getItemId() == R.id.id_favorite)
            return true;
        String title = getResources().getString(R.string.flash_card_from_random);

        try {
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected final void onSheetDismissed() {
    }

    @Override
    protected final void hideSheet() {
    }

    @Override
    protected final String getCategory() {
        return null;
    }

    @Override
    protected final void refreshContent() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inf = getMenuInflater();
        inf.inflate(R.menu.flash_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item fills the flash_card_help layout with a title and text about sessions.
        // scan_copy opens the session popup anchored to that item, and any other item, home/up
        // included, closes with an ad.
        switch (item.getItemId()) {
            case R.id.question:
                View sView = inflateSheet(R.layout.flash_card_help);
                TextView titleView = (TextView) sView.findViewById(R.id.title);
                titleView.setText("What is Session?");
                TextView textView = (TextView) sView.findViewById(R.id.text_details);
                textView.setText("Session helps to group your search history. You may start wathching a movie by creating and activate a session by movie name. All the words you search will be saved under that session. In history tab you can select the session and you can only see the words you searched on the specific session. You can close any session and can activate session from list. Please check manage sessions for details");
                return true;

            case R.id.scan_copy:
                showPopup(findViewById(R.id.scan_copy));
                return true;
            default:
                closeWithAd();
                return true;
        }
    }

    private void closeWithAd() {
        // Back and every unhandled menu item go through here, so an interstitial is requested
        // before each exit.
        InterstitialAdManager.getInstanceWithoutListener(this).show();
        finish();
    }

    public void showPopup(View v) {
        PopupMenu popup = AppUtils.createPopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // These ids are the item ids given in the add calls below: 0 deletes all sessions
                // and 1 closes the active one. Returning false means the click is not reported as
                // consumed.
                switch (item.getItemId()) {
                    case 0:
                        onDataChanged();
                        break;
                    case 1:
                        onCloseSession(null);
                        break;
                }
                return false;
            }
        });
        // Menu.add takes group id, item id, order and title; both items share group 1 and order 0.
        popup.getMenu().add(1, 0, 0, "Delete All Session");
        popup.getMenu().add(1, 1, 0, "Close Active Session");
        popup.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; closeWithAd ends the activity with finish instead.
        closeWithAd();
    }

    @Override
    public final void showAppDialog(final int id) {
        // A new EditText is made on each call, and the field keeps the latest one so the dialog
        // callbacks read the text from the current dialog.
        inputField = new EditText(this);
        inputField.setGravity(1);
        inputField.setTextColor(getResources().getColor(R.color.gray21));
        // The light dialog style is chosen when this check returns 0; otherwise the regular style
        // is used.
        boolean light = ThemeManager.getInstance().getCurrentTheme() == 0;
        Dialog.Builder builder = new SimpleDialog.Builder(
                light ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public final void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                String title = inputField.getText().toString().trim();
                // A duplicate title shows a toast and returns before the keyboard is hidden. No
                // row is inserted in that case.
                if (AppUtils.existsInTable(title, "bsession", database)) {
                    AppUtils.showShortToast(SessionActivity.this, "Session '" + title + "' already exists");
                    return;
                }
                // The returned long acts as both a success flag and the new session's id. Only a
                // positive value makes it the active session, passed under "a7" and to the
                // adapter.
                long date = AppUtils.insertSession(title, database);
                if (date > 0) {
                    PreferenceUtil.saveLong(SessionActivity.this, "a7", date);
                    sessionAdapter.setCurrentSessionId(date);
                    AppUtils.showShortToast(SessionActivity.this, "Session '" + inputField.getText().toString() + "' Created Successfully");
                }
                AppUtils.hideKeyboard(SessionActivity.this, inputField);
            }

            @Override
            public final void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                AppUtils.hideKeyboard(SessionActivity.this, inputField);
            }

            @Override
            protected void onBuildDone(com.rey.material.app.Dialog dialog) {
                if (id == 0) dialog.contentView(inputField);
            }
        };
        // Only id 0 sets the title, the input view and the OK/Cancel labels; any other id shows
        // the builder as it is.
        if (id == 0)
            builder.title("Type Session Title").positiveAction("OK").negativeAction("Cancel");
        com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            // A failing show, for example during a state change, is logged instead of crashing.
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRadioClick(View view) {
        // Each row's tag holds its adapter position as an Integer. The session's date value serves
        // as its id.
        int position = (int) view.getTag();
        long currentSessionId = sessionAdapter.getSession(position).getId();
        PreferenceUtil.saveLong(this, "a7", currentSessionId);
        sessionAdapter.selectSession(currentSessionId);
        showActiveSession(position);
    }

    public void onCloseSession(View view) {
        // -1 marks "no active session" in the saved value, the adapter and the label alike.
        PreferenceUtil.saveLong(this, "a7", -1);
        sessionAdapter.selectSession(-1);
        showActiveSession(-1);
    }

    /**
     * Sessions are reset in the database and the list is reloaded before closing, so the label
     * ends at "No Active Session" against an emptied list.
     */
    public final void onDataChanged() {
        AppUtils.resetSession(database);
        sessionAdapter.reloadSessions();
        onCloseSession(null);
    }

    public void onDelClick(View view) {
        // The session is detached in the database before its row is removed from the adapter. The
        // active session is cleared only when the deleted id matches the adapter's current session
        // id.
        int position = (int) view.getTag();
        long tmpSessionId = sessionAdapter.getSession(position).getId();
        AppUtils.detachSession(tmpSessionId,database);
        sessionAdapter.removeSession(position);
        if (tmpSessionId == sessionAdapter.getCurrentSessionId()) {
            onCloseSession(null);
        }
    }

    @Override
    public final void update() {
        // update can arrive before refreshAfterLoad has built the adapter, so it does nothing
        // until then.
        if (sessionAdapter == null)
            return;
        showActiveSession(sessionAdapter.findCurrentPosition());
    }

    /**
     * -1 shows "No Active Session". Any other value is cast to int and used as an adapter position
     * to look up the session name.
     */
    private void showActiveSession(long position) {
        TextView currrentLabel = (TextView) findViewById(R.id.current_session);
        if (position == -1)
            currrentLabel.setText("No Active Session");
        else
            currrentLabel.setText(sessionAdapter.getSession((int) position).getText());
    }
}
