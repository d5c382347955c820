/*
 * Lists one page of words from WordData.WORDS, 50 per page, below a single header row at adapter
 * position 0. loadPage first fills the list on the calling thread with each word and its
 * pronunciation, then posts updatable.update() to the handler. It then starts a thread that fills
 * in example sentences and meanings from the WordDatabase and posts notifyDataSetChanged when
 * done. That thread edits the same ExamplePair objects the UI binds. Adapter position p shows
 * words index p - 1.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.ExamplePair;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.WordData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GreWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * View type for the header at position 0; every other position uses ITEM_TYPE_NORMAL.
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    Context context;
    LayoutInflater inflater;
    WordDatabase dictionary;
    List<Pair> words;
    Updatable updatable;
    StringPairListener pairListener;
    AutoCompleteTextView searchView;
    RecyclerView recyclerView;
    /**
     * Set to true only after the posted update() call has run.
     */
    boolean loaded = false;
    AtomicBoolean busy;
    AppSettings wordStore;
    Handler handler;

    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;

    public GreWordAdapter(Context context, Handler handler, WordDatabase dictionary,
            Updatable updater, StringPairListener pairListener) {
        // If any step throws, the exception is printed and the fields after it stay unset.
        try {
            this.context = context;
            this.searchView = null;
            this.handler = handler;
            this.updatable = updater;
            this.pairListener = pairListener;
            this.inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dictionary = dictionary;
            this.busy = new AtomicBoolean(false);
            this.words = new ArrayList<>();
            this.wordStore = AppSettings.getInstance(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setRecyclerView(RecyclerView view) {
        this.recyclerView = view;
    }

    public final void loadPage(int pageNumber) {
        if (words != null) {
            words.clear();
        }
        // Page n covers indices 50n to 50n + 49, cut off at the end of WORDS. Example: page 2
        // covers 100 to 149.
        int current = pageNumber * 50;
        for (int i = current; i < current + 50 && i < WordData.WORDS.length; i++) {
            ExamplePair pair = new ExamplePair(WordData.WORDS[i][0]);
            // Columns 1 to 4 are scanned. The first one that does not parse as an integer becomes
            // the pronunciation, and if all four parse, no pronunciation is set.
            for (int j = 1; j < 5; j++) {
                try {
                    Integer.parseInt(WordData.WORDS[i][j]);
                } catch (NumberFormatException nfe) {
                    pair.setPronunciation(WordData.WORDS[i][j]);
                    break;
                }
            }

            words.add(pair);
        }

        // Posted, so update() and the loaded flag change on the handler's thread. At that point
        // the examples and meanings may not be filled in yet.
        handler.post(new Runnable() {
            public final void run() {
                updatable.update();
                loaded = true;
            }
        });

        new Thread(new Runnable() {
            public final void run() {
                // A field is replaced only when its database lookup returns non-null.
                for (int i = 0; i < words.size(); i++) {
                    ExamplePair pair = (ExamplePair) words.get(i);
                    // A null entry ends the loop and also skips the final notifyDataSetChanged.
                    if (pair == null) return;
                    String example = AppUtils.getExample(pair.getEnglish(), dictionary);
                    if (example != null) pair.setExample(example);
                    String meaning = AppUtils.getPartOfSpeechMeanings(pair.getEnglish(), dictionary);
                    if (meaning != null) pair.setMeaning(meaning);
                }

                // Rebinds all rows once every pair on the page has been filled.
                handler.post(new Runnable() {
                    public final void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    public final Pair getWord(int position) {
        // Takes an adapter position, not a list index: position 1 returns words[0], and position 0
        // would index -1.
        return words.get(position - 1);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {

        // The header holder is left as inflated; only word rows are bound.
        if (rawHolder instanceof GreWordAdapter.GreWordViewHolder) {
            GreWordViewHolder holder = (GreWordViewHolder) rawHolder;
            final int index = position - 1;
            ExamplePair pair = (ExamplePair) words.get(index);
            // The tag holds the words index (position - 1), not the adapter position, for the
            // click listeners to read.
            holder.itemView.setTag(index);
            if (pair != null) {
                holder.word.setText(pair.getEnglish());
                holder.pronunciation.setText(pair.getPronunciation());
                holder.meaning.setText(pair.getMeaning());
                holder.example.setText(pair.getExample());
            }
        }
    }

    /** Sets the click listener callback that is triggered when a user clicks a list item. */
    public final void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Sets the long-click listener callback that is triggered when a user clicks a list item. */
    public final void setOnItemLongClickListener(View.OnLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 for position 0 and 1 for every other row.
        if (viewType == ITEM_TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_gre_word, parent, false);

            return new GreWordAdapter.GreWordViewHolder(view, itemClickListener, itemLongClickListener);
        } else if (viewType == ITEM_TYPE_HEADER) {
            /*
             * Inflate the header view here and create new HeaderViewHolder with above view and
             * return.
             */
            View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.view_header_placeholder, parent, false);

            return new HeaderViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " +
                                               viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public final int getItemCount() {
        // One extra row for the header, so an empty word list still shows the header.
        return words.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        boolean isHeader = position == 0;

        return isHeader ? ITEM_TYPE_HEADER : ITEM_TYPE_NORMAL;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    static final class GreWordViewHolder extends RecyclerView.ViewHolder {

        TextView word, pronunciation, meaning, example;

        GreWordViewHolder(final View view, final View.OnClickListener itemJuiceClickListener,
                final View.OnLongClickListener itemJuiceLongClickListener) {
            super(view);

            // The listeners are attached when the holder is created, so setOnItemClickListener and
            // setOnItemLongClickListener must be called before rows are created for them to take
            // effect.
            view.setOnClickListener(itemJuiceClickListener);
            view.setOnLongClickListener(itemJuiceLongClickListener);
            word = (TextView) view.findViewById(R.id.word);
            // The pronunciation text goes into the view with id eng_meaning.
            pronunciation = (TextView) view.findViewById(R.id.eng_meaning);
            meaning = (TextView) view.findViewById(R.id.meaning);
            example = (TextView) view.findViewById(R.id.details);
        }
    }

    /**
     * Holds the placeholder header view; nothing is bound to it.
     */
    static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }
}
