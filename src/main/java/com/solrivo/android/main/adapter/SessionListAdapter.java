/*
 * Lists the saved sessions from the bsession table, showing each one's word, formatted insert time
 * and the number of wn_history_new rows that carry its id, with a check on the current session.
 * The current id starts from the "a7" preference, or -1 when none is stored. reloadSessions reads
 * the rows on a background thread and refreshes the list on the UI thread. It then counts each
 * session's history rows and refreshes again, so titles appear before counts. Each row's check and
 * delete views carry the row position as their tag, the index getSession accepts.
 */
package com.solrivo.android.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.CountedText;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class SessionListAdapter extends RecyclerView.Adapter {
    public static final class SessionViewHolder extends RecyclerView.ViewHolder{

         TextView titleView;
         TextView countView;
         View deleteView;
         TextView dateView;
         CompoundButton currentView;
        public SessionViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            countView = (TextView) itemView.findViewById(R.id.count);
            deleteView = itemView.findViewById(R.id.delete);
            dateView = (TextView) itemView.findViewById(R.id.date);
            currentView = (CompoundButton) itemView.findViewById(R.id.current);

        }
    }
    List<CountedText> sessions;
    LayoutInflater inflater;
    Context context;

@Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SessionViewHolder myholder = (SessionViewHolder) holder;
        CountedText session = sessions.get(position);
        myholder.titleView.setText(session.getText());
        myholder.dateView.setText(session.getSource());
        myholder.countView.setText(""+session.getCount());
        myholder.currentView.setChecked(session.getId() == currentSessionId);

        myholder.currentView.setTag(position);
        myholder.deleteView.setTag(position);

    }

    long currentSessionId;
    Updatable listener;

    WordDatabase database;

    public SessionListAdapter(Context context, WordDatabase database , Updatable listener) {

        this.context = context;
        this.sessions = new ArrayList<>();

        this.inflater = LayoutInflater.from(context);
        currentSessionId = PreferenceUtil.getLong(context, "a7",-1L);

        this.listener =listener;
        this.database = database;

    }

    public final void reloadSessions() {
        // The list is cleared on the calling thread first; with no database it stays empty and no
        // change is notified.
        sessions.clear();
        if(database == null){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {



                Cursor c = database.rawQuery("SELECT * from bsession");

                if (c != null && c.moveToFirst()) {


                    int wIndex = c.getColumnIndex("word");
                    int idIndex = c.getColumnIndex(BaseColumns._ID);
                    int mIndex = c.getColumnIndex("ins_time");

                    do {


                        CountedText sentence = new CountedText(c.getLong(idIndex), c.getString(wIndex), AppUtils.formatDateTime(context, c.getLong(mIndex)));
                        sessions.add(sentence);

                    } while (c.moveToNext());

                }
                if (c != null) {
                    c.close();
                }

                // UI updates run only when the context is an Activity; otherwise neither the rows
                // nor the listener are told.
                if(context instanceof Activity) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                            listener.update();
                        }
                    });
                }

                // Second pass, with one count query per session, run after the titles are already
                // shown.
                for (CountedText session: sessions
                        ) {
                    session.setCount(AppUtils.countRows(database, "wn_history_new" ," where session_id="+ session.getId()));

                }

                if(context instanceof Activity) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }


            }
        }).start();
    }

    // Inflate the layout when viewholder created
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_item, parent, false);
        SessionViewHolder holder = new SessionViewHolder(view);
        return holder;

    }



    // Get total number of items
    @Override
    public final int getItemCount() {
        return this.sessions == null ? 0 : this.sessions.size();
    }

    /**
     * Changing the current session rereads every session from the database, while selectSession
     * only moves the check.
     */
    public final void setCurrentSessionId(long current) {
        this.currentSessionId = current;
        reloadSessions();
    }

    public final CountedText getSession(int i) {
        return sessions.get(i);
    }

    /**
     * Returns the index of the current session in the loaded list, or -1 when there is none or it
     * is not loaded yet, for example right after a reload has cleared the list.
     */
    public final int findCurrentPosition() {
        if(currentSessionId == -1){
            return -1;
        }
        for (int i = 0; i <sessions.size() ; i++)  {
            if(sessions.get(i).getId() == currentSessionId){
                return i;
            }

        }
        return -1;
    }

    public final void selectSession(long id) {
        this.currentSessionId = id;
        notifyDataSetChanged();
    }
    /**
     * Only the in-memory list changes; no bsession row is touched here. The full refresh after the
     * removal notice rebinds every row, so the position tags of later rows shift down by one.
     */
    public final void removeSession(int position) {
        sessions.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public final long getCurrentSessionId() {
        return currentSessionId;
    }
}
