/*
 * Shows the rows of one game score table in a RecyclerView. loadScores reads every row of the
 * named table, left-joined with usertbl for the player name and sorted by the caller's ORDER BY
 * text, turns each row into a DetailList, then notifies the adapter. onBindViewHolder formats each
 * row's fields into its text views and highlights the rows that match userId.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.DetailList;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScoreAdapter extends RecyclerView.Adapter {

    Context context;
    List<DetailList> scores;
    LayoutInflater inflater;
    /**
     * Rows whose getId() equals this value get the grey highlight in onBindViewHolder.
     */
    long userId;
    /**
     * Stored but not read; loadScores takes its table name from its own parameter.
     */
    String gameType;

    public ScoreAdapter(Context context,long userId,String gameType){
        this.context = context;
        scores = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.userId = userId;
        this.gameType = gameType;
    }

    String table;

    /**
     * The order argument is inserted after "order by" as written, so it must be a valid SQL
     * ordering clause such as "score desc".
     */
    public final void loadScores(String gameType,String order){

        this.table = gameType;
        scores.clear();
        WordDatabase database = AppUtils.openDictionary(context);
        // Returns with the list already cleared and without notifying, so views bound earlier can
        // still show the old rows.
        if(database==null)return;
        // The LEFT JOIN keeps scores whose user_id has no usertbl row; their name comes back null.
        Cursor c = database.query("SELECT "+table+"._id,"+table+
                ".user_id,"+table+".time,"+table+".score,"+table+".status,"+table+".duration,"+
                table+".level,"+table+".found,"+table+".total,usertbl.name "+
                "from "+table+" LEFT JOIN usertbl ON usertbl._id = "+table+".user_id order by "+order);

        if (c!=null && c.moveToFirst()){
            int n = c.getColumnIndex("name"),i = c.getColumnIndex("_id"),l = c.getColumnIndex("level"),t = c.getColumnIndex("time"),sc = c.getColumnIndex("score"),
                    d = c.getColumnIndex("duration"),total = c.getColumnIndex("total"),v = c.getColumnIndex("found"),st = c.getColumnIndex("status");
            do{
                String name = c.getString(n);
                if(name==null || name.isEmpty()){
                    // Covers both the missing join match and a stored empty name.
                    name = "NoName";
                }
                DetailList d_ = new DetailList(c.getLong(i),c.getInt(l),name,c.getLong(t),
                        c.getInt(sc),AppUtils.formatDuration(c.getLong(d)),c.getInt(total),c.getInt(v),c.getString(st));
                scores.add(d_);
            }while (c.moveToNext());

        }

        if(c!=null)
            c.close();
        // Runs even when the query found no rows, so an empty table clears what is on screen.
        notifyDataSetChanged();

    }

    @Override
    public final int getItemCount() {
        if(scores == null){
            return 0;
        }
        return scores.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it show up after the next notify.
     */
    public final List<DetailList> getScores(){
        return this.scores;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.game_score_item, parent, false);
        return new ScoreViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ScoreViewHolder scoreViewHolder = (ScoreViewHolder) holder;
        scoreViewHolder.durationView.setText(scores.get(i).duration);
        scoreViewHolder.pointsView.setText(""+scores.get(i).getPoint());
        // A type of 1 shows "3 X 3"; any other value shows "4 X 4".
        scoreViewHolder.levelView.setText(scores.get(i).getType()==1?"3 X 3":"4 X 4");
        scoreViewHolder.statusView.setText(scores.get(i).getExtra());
        scoreViewHolder.wordView.setText(scores.get(i).getFoundWord()+"/"+scores.get(i).getTotalWord());
        scoreViewHolder.dateView.setText(AppUtils.formatDateTime(context,scores.get(i).getDate()));
        scoreViewHolder.nameView.setText(scores.get(i).getName());

        // Highlighted rows get an explicit transparent reset in the else branch, because recycled
        // holders keep their previous background.
        if(scores.get(i).getId()==userId) {
            scoreViewHolder.innerLayout.setBackgroundColor(Color.parseColor("#f2f0f0"));
        }else {
            scoreViewHolder.innerLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public static final class ScoreViewHolder extends RecyclerView.ViewHolder{

        TextView pointsView,levelView,wordView,statusView,durationView,dateView,nameView;
        View innerLayout;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            innerLayout = itemView.findViewById(R.id.inner);
            pointsView = itemView.findViewById(R.id.point);
            levelView = itemView.findViewById(R.id.level);
            wordView = itemView.findViewById(R.id.word);
            statusView = itemView.findViewById(R.id.status);
            durationView = itemView.findViewById(R.id.duration);
            dateView = itemView.findViewById(R.id.date);
            nameView = itemView.findViewById(R.id.name);
        }

    }

}
