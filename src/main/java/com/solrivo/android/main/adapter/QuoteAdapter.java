/*
 * Feeds an expandable list of quotes whose groups depend on mode: 0 groups by a fixed keyword
 * list, 1 by blocks of 50 ids, 2 by author and 3 holds a single bookmarked group. The constructor
 * and setMode rebuild only the group titles; each group's quote list stays null until
 * loadQuotes(pos) fills it with records that hold just an id. getChildView then fetches a quote's
 * text on a background thread, stores it in the shared record and asks for a redraw on the UI
 * thread, which binds the text on the next pass. setBookmark writes a new bookmark level to both
 * the record and the database.
 */
package com.solrivo.android.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.BasicRecord;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class QuoteAdapter extends BaseExpandableListAdapter {

    WordDatabase database;
    Context context;
    LayoutInflater inflater;
    /**
     * Selects the grouping scheme (0 to 3) used by both buildGroupNames and loadQuotes.
     */
    int mode;
    /**
     * Rebuilt in place on a mode change, so positions always refer to the current mode's groups.
     */
    List<QuoteGroup> groups;

    public QuoteAdapter(Context context,int mode) {
        this.mode = mode;
        this.context = context;
        // May be null; loadQuotes then shows a toast instead of querying.
        this.database = AppUtils.openDictionary(context);
        inflater = (LayoutInflater)this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        groups = new ArrayList<>();
        refreshGroups();
    }

    public final int getMode(){
        return mode;
    }

    /**
     * Changing mode drops every loaded quote list, because new QuoteGroup objects replace the old
     * ones; setting the same mode keeps them.
     */
    public final void setMode(int mode){

        if(this.mode!=mode) {
            this.mode = mode;
            refreshGroups();
            notifyDataSetChanged();
        }

    }

    /**
     * Each new group starts with a null quote list, so getChildrenCount reports 0 until loadQuotes
     * runs for it.
     */
    private void refreshGroups(){
        groups.clear();
        List<String> list = buildGroupNames();
        int s = list.size();
        for(int i=0;i<s;i++){
            QuoteGroup g = new QuoteGroup(list.get(i));
            groups.add(g);
        }
    }

    /**
     * Returns titles in display order; any mode outside 0 to 3 yields no groups.
     */
    private List<String> buildGroupNames(){

        List<String> list = new ArrayList<>();

        if(mode==0){
            list.add("dream");
            list.add("life");
            list.add("want");
            list.add("fear");
            list.add("love");
            list.add("achieve");
            list.add("hope");
            list.add("wish");
            list.add("good");
            list.add("real");
            list.add("bad");
            list.add("desire");
            list.add("wise");
            list.add("great");
            list.add("heart");
            list.add("knowledge");

        }else if(mode==1){
            // Builds 20 titles: the first pass sets a=1 and start=50 for "1 to 50", and the last
            // gives "951 to 1000".
            int start = 0;
            while (start<1000){
                int a = start+1;start+=50;
                list.add(a+" to "+start);
            }
        }else if(mode==2){

            Cursor c = database.query("select distinct author from quotes order by author");
            if (c!=null && c.moveToFirst()){
                int index = c.getColumnIndex("author");

                do{
                    list.add(c.getString(index));
                }while (c.moveToNext());

            }
            // the first sorted author is the empty one, covered by the "Unknown" group
            list.remove(0);
            // Added last, so the author-less group appears at the bottom; loadQuotes maps this
            // title to null or empty authors.
            list.add("Unknown");
            if(c!=null)
                c.close();

        }else if(mode==3){
            list.add("Favorites");
        }

        return list;

    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getQuote(groupPosition,childPosition);
    }

    public final BasicRecord getQuote(int groupPosition, int childPosition){
        return groups.get(groupPosition).quotes.get(childPosition);
    }

    /**
     * Joins the quote and its author with a blank line and an indent, e.g. title "Be kind" and
     * subtitle "Anon" become "Be kind\n\n    Anon"; a null subtitle leaves the title alone,
     * trimmed.
     */
    public final String getQuoteText(int groupPosition,int childPosition){

        BasicRecord r = getQuote(groupPosition,childPosition);
        String text = r.getTitle();
        if(r.getSubtitle()!=null){
            text = text +"\n\n    "+r.getSubtitle();
        }
        return text.trim();

    }

    /**
     * Ids are plain positions and hasStableIds returns false, so the list does not treat ids as
     * lasting identities.
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        if(groups.get(groupPosition).quotes == null){
            return 0;
        }
        return groups.get(groupPosition).quotes.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    private synchronized QuoteGroup getGroupItem(int groupPosition){
        return groups.get(groupPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Reuses the recycled view as a TextView and tags it with the group position for click
     * handlers.
     */
    @Override
    public final synchronized View getGroupView(int groupPosition, boolean isExpanded, View v,
                                                ViewGroup parent) {

        TextView view=(TextView) v;
        if (view==null){
            view = (TextView)inflater.inflate(R.layout.quote_group_item, null);
        }
        view.setText(groups.get(groupPosition).title);
        view.setTag(groupPosition);
        return view;
    }

    @Override
    public final synchronized int getGroupCount() {
        return groups.size();
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getChildView(final int groupPosition,final int childPosition, boolean isLastChild,
                                   View v, ViewGroup parent) {

        // The group must already be loaded, because children exist only after loadQuotes.
        final BasicRecord r = groups.get(groupPosition).quotes.get(childPosition);
        QuoteViewHolder vh;

        if (v==null){
            v = inflater.inflate(R.layout.quote_child_item, null);
            vh = new QuoteViewHolder();
            vh.quoteText = v.findViewById(R.id.text_view_1);
            vh.authorText = v.findViewById(R.id.text_view_2);
            v.setTag(vh);
        }else {
            vh = (QuoteViewHolder) v.getTag();
        }

        // A null title marks a record that holds only its id; the view holder is filled only once
        // the text has arrived.
        if (r.getTitle()==null){
            // load the quote in the background and refresh the list once it is there
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Cursor c = database.query("select quote,author,bookmark from quotes where _id="+groups.get(groupPosition).quotes.get(childPosition).getCode());
                    if(c!=null &&c.moveToNext()){
                        // Writes into the same BasicRecord the list holds, so the next bind finds
                        // the title and takes the else branch.
                        r.setTitle(c.getString(0));
                        r.setSubtitle(c.getString(1));
                        r.setLevel(c.getInt(2));
                        // The refresh needs an Activity to reach the UI thread; with any other
                        // context the data is stored but no redraw is requested.
                        if (context instanceof Activity) {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }).start();
        }else {
            vh.quoteText.setText(r.getTitle());
            if(r.getSubtitle()!=null && !r.getSubtitle().isEmpty()){
                vh.authorText.setVisibility(View.VISIBLE);
                vh.authorText.setText(r.getSubtitle());
            }else {
                vh.authorText.setVisibility(View.GONE);
            }
        }

        return v;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Also returns false for a position outside the group list, after printing the stack trace.
     */
    public final boolean hasQuotes(int pos){
        try {
            return groups.get(pos).quotes!=null;
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return false;
    }
    public final void loadQuotes(int pos){

        QuoteGroup group = groups.get(pos);
        String key;
        // Mode 1 titles are ranges, so the group position serves as the key instead.
        if(mode!=1){
            key = group.title;
        }else {
            key = String.valueOf(pos);
        }
        List<BasicRecord> quotes = new ArrayList<>();

        if(database!=null){

            Cursor c = null;

            if(mode == 0){
                c = database.query("select _id from quotes where quote like '%"+key+"%'");
            }else if(mode == 1){
                // each group covers a block of 50 quotes
                int id = Integer.parseInt(key) * 50;
                c = database.query("select _id from quotes where _id>"+id+" order by _id asc limit 50");
            }else if(mode == 2){
                if(key.equalsIgnoreCase("Unknown")){
                    c = database.query("select _id from quotes where author is Null or author=''");
                }else {
                    // The author name goes through AppUtils.escapeQuotes before it is placed
                    // inside the quoted SQL literal.
                    c = database.query("select _id from quotes where author='"+ AppUtils.escapeQuotes(key)+"'");
                }
            }else if(mode == 3){
                c = database.query("select _id from quotes where bookmark=1");
            }

            if(c!=null && c.moveToFirst()){
                int index = c.getColumnIndex("_id");
                do{
                    quotes.add(new BasicRecord(c.getInt(index)));
                }while (c.moveToNext());
            }

            if(c!=null)
                c.close();
        }else {
            AppUtils.showToastWithDuration(context,"Please clear data of the application and run again", Toast.LENGTH_LONG);

        }

        // Set even when the database is missing, so hasQuotes turns true and the group shows zero
        // children.
        group.quotes = quotes;



    }

    /**
     * A null quotes list means not loaded yet, as distinct from an empty list, which means loaded
     * with no matches.
     */
    final class QuoteGroup{

        public QuoteGroup(String title) {
            this.title = title;

        }
        String title;
        List<BasicRecord> quotes;
    }

     final class QuoteViewHolder {
        TextView quoteText,authorText;
    }

    /**
     * Updates the cached record first so the list shows the new level without a reload.
     */
    public final void setBookmark(int groupPosition, int childPosition,int level) {

        BasicRecord r = getQuote(groupPosition,childPosition);
        r.setLevel(level);
        AppUtils.setQuoteBookmark(r.getCode(),database,level);

        // When this quote's code matches the int stored under "b1", the level is also saved under
        // "k80" and a local "wordoftheday" broadcast lets listeners refresh.
        if(r.getCode() == PreferenceUtil.getInt(context,"b1",-1)){
            PreferenceUtil.saveInt(context,"k80",level);
            Intent intent = new Intent("wordoftheday");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        }

    }
}
