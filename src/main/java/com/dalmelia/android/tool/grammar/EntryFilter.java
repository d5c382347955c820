/*
 * Filters a list of appendix items by whether the typed text appears anywhere in an item's title,
 * ignoring case. The filtered list is then handed to the grammar appendix adapter. Android's
 * Filter runs performFiltering off the UI thread and publishResults on it, so the adapter is only
 * touched on the UI thread.
 */
package com.dalmelia.android.tool.grammar;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class EntryFilter extends Filter {
   GrammarAppendixAdapter adapter;

   List<AppendixItem> entries;

   public EntryFilter(List<AppendixItem> list, GrammarAppendixAdapter grammarAppendixAdapter) {
       this.adapter = grammarAppendixAdapter;
       this.entries = list;
   }

   @Override
   protected final FilterResults performFiltering(CharSequence charSequence) {
       FilterResults filterResults = new FilterResults();
       // A null or empty query returns the original entries list itself, not a copy, so all items
       // show again.
       if (charSequence == null || charSequence.length() <= 0) {
           filterResults.count = this.entries.size();
           filterResults.values = this.entries;
       } else {
           // Both the query and each title are upper-cased, so the query "noun" matches the title
           // "Proper Nouns".
           String upperCase = charSequence.toString().toUpperCase();
           List<AppendixItem> filteredEntireList = new ArrayList<>();
           for (int i = 0; i < this.entries.size(); i++) {
               if ((this.entries.get(i)).title.toUpperCase().contains(upperCase)) {
                   filteredEntireList.add(this.entries.get(i));
               }
           }
           filterResults.count = filteredEntireList.size();
           filterResults.values = filteredEntireList;
       }
       return filterResults;
   }

   @Override
   protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
      // The values are cast to ArrayList. The empty-query branch passes the entries list through
      // unchanged, so entries must be an ArrayList for this cast to hold.
      this.adapter.items = (ArrayList) filterResults.values;
       this.adapter.notifyDataSetChanged();
   }
}
