/*
 * Keeps the search field's side buttons in step with its text. An empty field hides clear and
 * shows back, while non-empty text hides back and shows clear. Text that starts with a space or
 * listed punctuation loses that first character.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bddroid.android.prepbangla.R;

final class SearchTextWatcher implements TextWatcher {
    final ActivitySettings activitySettings;
    SearchTextWatcher(ActivitySettings paramActivitySettings) {
    	this.activitySettings = paramActivitySettings;
    }

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1,int paramInt2, int paramInt3) {
		try {
			if(paramCharSequence == null || paramCharSequence.length() == 0){
				activitySettings.findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
				activitySettings.findViewById(R.id.tv_right_back).setVisibility(View.VISIBLE);
			}else{
				activitySettings.findViewById(R.id.tv_right_back).setVisibility(View.INVISIBLE);
				
				// While a chosen suggestion is being filled in, stop here so the inserted text is
				// not trimmed and clear is not shown.
				if(activitySettings.searchText.isPerformingCompletion()){
					return;
				}
				
				String searchTerm = paramCharSequence.toString();
				if(searchTerm == null || searchTerm.isEmpty()){
					
				}else{
					
					// Example: "abc" shows clear and returns. " abc" is rewritten to "abc", which
					// runs this watcher again, and ",,x" loses one mark on each pass.
					if(!searchTerm.startsWith(" ") && !searchTerm.startsWith("'") && !searchTerm.startsWith("\"")&& !searchTerm.startsWith(";")&& !searchTerm.startsWith(",") && !searchTerm.startsWith(":")&& !searchTerm.startsWith("?") && !searchTerm.startsWith("!")){
						activitySettings.findViewById(R.id.tv_clear_action).setVisibility(View.VISIBLE);
						return;
					}
					
					// Drop the leading space or punctuation character
					activitySettings.searchText.setText(searchTerm.substring(1));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
}
