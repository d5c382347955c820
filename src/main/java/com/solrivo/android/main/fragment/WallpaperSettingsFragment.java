/*
 * Fills the wallpaper and display settings views from stored preferences, and removes a set
 * wallpaper on request. onCreateView inflates and caches rootView and registers with
 * ActivitySettings. It then runs refreshAll, either at once or 30 ms later through the activity's
 * handler when a tab other than 3 was requested. refreshAll calls the individual refresh methods,
 * each of which reads one preference through PreferenceUtil and updates one view; being public,
 * they can also be called one at a time. All of them use rootView, so they need onCreateView to
 * have built it first.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.bitmap.BackgroundImageSource;
import com.solrivo.android.main.bitmap.ImageSource;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public final class WallpaperSettingsFragment extends Fragment
{
	
	ImageSource wallpaperProvider;
	
	public static WallpaperSettingsFragment newInstance() 
	{
		return new WallpaperSettingsFragment();
	}
	
	View rootView;
	
	public WallpaperSettingsFragment()
	{
		
	}
	
	int columnCount = 6;
	int spanSize = 1;
	
	   @Override
	   public void onAttach(Context context) 
	   {
	      super.onAttach(context);
	     
	   }
	   
	   @Override
	   public void onCreate(Bundle savedInstanceState) 
	   {
	     super.onCreate(savedInstanceState);
	     
	   }
	  
	 
	  
	  /**
	   * Creates the BackgroundImageSource on first use and reuses it after that; refreshBackground
	   * fills the same field, so both share one instance.
	   */
	  public ImageSource getWallpaperProvider()
	  {
	      if( wallpaperProvider == null)
	      {
	    	  wallpaperProvider = new BackgroundImageSource( getActivity() );
	      }
	      
		  return wallpaperProvider;
	  }
	  
	  @Override
	  public View onCreateView(LayoutInflater inflater,
	        ViewGroup container, Bundle savedInstanceState) 
	  {
	    
	    ((ActivitySettings)getActivity()).wallpaperFragment = this;
	    
		if(rootView != null)
	      return rootView;
	  
		columnCount = AppUtils.getScaledValue(getResources(), columnCount);
		spanSize = AppUtils.getScaledValue(getResources(), spanSize);
		
		rootView = inflater.inflate(R.layout.wal_setting, container, false);
	
		
		
		// When the requested tab is -1 or 3 the refresh runs right away. Otherwise it is delayed
		// 30 ms and skipped if the fragment has lost its activity by then; any exception is logged
		// instead of thrown.
		if( ((ActivitySettings)getActivity()).getRequestedTab() != -1 && ((ActivitySettings)getActivity()).getRequestedTab() != 3) 
		{
			((ActivitySettings)getActivity()).getHandler().postDelayed( new Runnable() 
			{
				
				@Override
				public void run() 
				{
					try
					{
						if( getActivity() == null)
							return;
						
						refreshAll();
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
				}
				
			}, 30);
		}
		else
			refreshAll();
		
							
		return rootView;
	}
	
	
	
	public void refreshWallpaperEnabled()
	{
		// The toggle state comes from AppUtils.isOwnWallpaperSet, not from a preference key.
		Checkable toggle = (Checkable)rootView.findViewById(R.id.switch_wallpaper_enable);
		
		toggle.setChecked( AppUtils.isOwnWallpaperSet( getActivity() ) );
	}
	
	public void removeWallpaper()
	{
		// Returns without doing anything when there is no activity, the fragment is detached or
		// the view was never built, because every later step needs the view or the activity.
		if( getActivity() == null)
			return;
		
		if( isDetached() )
			return;
		
		if( rootView == null )
			return;
		
		
		try
		{
			  TextView btn_set_as = (TextView)rootView.findViewById(R.id.set_as);
			  btn_set_as.setText("Removing..");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	  
		// Clearing runs on a worker thread, and the label is reset on the UI thread afterwards. If
		// the fragment has lost its activity in the meantime, getActivity() returns null and the
		// resulting exception is caught and logged.
		Thread thread = new Thread( new Runnable() 
		{
			
			@Override
			public void run() 
			{
				
				try
				{
					AppUtils.clearWallpaper(getActivity());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
					
				
				try
				{
					
					getActivity().runOnUiThread( new Runnable() 
					{
						
						@Override
						public void run()
						{
							
							  try
							  {
								  TextView btn_set_as = (TextView)rootView.findViewById(R.id.set_as);
								  
								  btn_set_as.setText("Live Wallpaper");
							  } 
							  catch(Exception ex)
							  {
								  ex.printStackTrace();
							  }
							
							
						} 
						
					} );
				
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
			} // END RUN
			
		} );
		
		thread.start();
	
	}
	
	public void refreshExampleToggle()
	{
    	((CompoundButton)rootView.findViewById(R.id.cb_example)).setChecked( PreferenceUtil.getBoolean(getActivity(), "K1", false));  
	}
	
	public void refreshSynonymToggle()
	{
		boolean syn = PreferenceUtil.getBoolean(getActivity(), "K2", false);
    	((CompoundButton)rootView.findViewById(R.id.cb_synonym)).setChecked( syn);  
		
    	// The synonym detail row is shown only while the toggle is on; otherwise it is removed
    	// from layout with GONE.
    	if(syn)
    		rootView.findViewById(R.id.syn_layout).setVisibility(View.VISIBLE);
    	else
    		rootView.findViewById(R.id.syn_layout).setVisibility(View.GONE);
	}
	
	/**
	 * The stored value is shown multiplied by ten, so the default 2 displays as 20.
	 */
	public void refreshMarginBottom()
	{
		((TextView)rootView.findViewById(R.id.margin_bottom)).setText(( PreferenceUtil.getInt(getActivity(), "K9", 2)*10)+"");
	}
	
	/**
	 * Uses the same times-ten display as the bottom margin, with its default taken from
	 * AppConstants.getDefaultMarginTop.
	 */
	public void refreshMarginTop()
	{
     	((TextView)rootView.findViewById(R.id.margin_top)).setText(( PreferenceUtil.getInt(getActivity(), "K8", AppConstants.getDefaultMarginTop(getActivity()))*10)+"");
	}
	
	
	/**
	 * Applies the stored size in pixels to both preview texts, falling back to
	 * AppUtils.getSavedTextSize when K12 is unset.
	 */
	public void refreshTextSize()
	{
		((TextView)rootView.findViewById(R.id.text_status)).setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceUtil.getInt(getActivity(), "K12", AppUtils.getSavedTextSize(getActivity()) ) );
    	((TextView)rootView.findViewById(R.id.text_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceUtil.getInt(getActivity(), "K12", AppUtils.getSavedTextSize(getActivity()) ) );
	}
	
	public void refreshEnglishToggle()
	{
    	if( PreferenceUtil.getBoolean(getActivity(), "K4", false) == true)
		{
        	((CompoundButton)rootView.findViewById(R.id.cb_english)).setChecked(true);
        	rootView.findViewById(R.id.english_layout).setVisibility(View.VISIBLE);
		}
		else
		{
        	((CompoundButton)rootView.findViewById(R.id.cb_english)).setChecked(false); 
        	rootView.findViewById(R.id.english_layout).setVisibility(View.GONE);
		}
    	
	}
	
	public void refreshSwipeToggle() 
	{
    	((CompoundButton)rootView.findViewById(R.id.cb_swipe)).setChecked(  PreferenceUtil.getBoolean(getActivity(), "swiping", true) );  
	}
	
	public void refreshPeriodicToggle() 
	{
    	((CompoundButton)rootView.findViewById(R.id.cb_periodic)).setChecked(  PreferenceUtil.getBoolean(getActivity(), "eachinterval", AppConstants.defaultEachInterval) );  
	}
	
	public void refreshAntonymToggle() 
	{
		boolean syn = PreferenceUtil.getBoolean(getActivity(), "K3", false);
    	((CompoundButton)rootView.findViewById(R.id.cb_antonym)).setChecked( syn);  
		
    	if(syn)
    		rootView.findViewById(R.id.antonym_layout).setVisibility(View.VISIBLE);
    	else
    		rootView.findViewById(R.id.antonym_layout).setVisibility(View.GONE);
	}
	
	public void refreshMaxAdjective() 
	{
		int max_adjective	 =  PreferenceUtil.getInt(getActivity(), "K7", 3);
		// Any value of 0 or below shows as All, and the default 3 shows as 3; the other refreshMax
		// methods follow the same rule with their own keys and defaults.
		String maxAdjectiveText = max_adjective > 0 ? max_adjective+"" : "All";
		
    	((TextView)rootView.findViewById(R.id.max_adj)).setText( maxAdjectiveText );  
	}
	
	public void refreshMaxAdverb() 
	{
		int max_adverb	 =  PreferenceUtil.getInt(getActivity(), "K6", 3);
		String maxAdverbText = max_adverb > 0 ? max_adverb+"" : "All";
		
    	((TextView)rootView.findViewById(R.id.max_adverb)).setText( maxAdverbText );  
	}
	
	/**
	 * refreshBackground only posts its work, so the background appears after this method returns,
	 * once the view has been measured.
	 */
	public void refreshAll()
	{
		  
		  AppUtils.prepareScroller((View)rootView.findViewById(R.id.scroller));
	
		  refreshWallpaperEnabled();
		  
		  refreshSynonymToggle();
		  
		  refreshEnglishToggle();
		  
		  refreshExampleToggle();
		  
		  refreshAntonymToggle();
		  
		  refreshPeriodicToggle();
		  
		  refreshSwipeToggle();
		  
		  refreshScreenOnToggle();
		  
		  refreshMaxNoun();
		  
		  refreshMaxVerb();
		  
		  refreshMaxAdverb();
		  
		  refreshMaxAdjective();
		  
		  refreshMarginTop();
	    	
		  refreshMarginBottom();
		  
		  refreshTextSize();
		  
		  refreshBackground();
		  
		  refreshTextStatusColor();
		  
		  refreshTitleColor();
		  
		  refreshTimeInterval();
		  
		  refreshTimeUnit();
		  
		  refreshMaxAntonym();
		  
		  refreshMaxSynonym();
		  
		  // Reads k101 and passes it to setTimeFrameSelection, which writes the same value back;
		  // with nothing stored, the second button (rb_history) is checked.
		  setTimeFrameSelection(PreferenceUtil.getInt(getActivity(), "k101", 1) );
		  
		  showTimeFrame( PreferenceUtil.getInt(getActivity(), "k102", 0) );
		  
		  // The wallpaper-setting row is hidden unless the launching intent carries a tab extra.
		  if( !getActivity().getIntent().hasExtra("tab") )
		  {
			  hideSetWallpaperLayout();
		  }
		  
		  int currSortCriteriaSelectionIndex = PreferenceUtil.getInt(getActivity(), "b14", 0);
		  
		  showSortOrder( currSortCriteriaSelectionIndex );
			  
	}
	
	private void hideSetWallpaperLayout()
	{
    	rootView.findViewById(R.id.set_wall_paper_layout).setVisibility(View.GONE);  
	}
	
	/**
	 * index selects an entry of AppUtils.getTimeFrames(); a value outside that array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void showTimeFrame(int index)
	{
		((TextView)rootView.findViewById(R.id.tv_time_frame)).setText("Time Frame - "+ AppUtils.getTimeFrames()[index]);
	}
	
	public void setTimeFrameSelection(int sp)
	{
		
		// The selection is saved before the buttons are updated, so it is stored even if the UI
		// update then throws.
		PreferenceUtil.saveInt(getActivity(), "k101", sp);
		
		CompoundButton buttons[] = {
				
			    ((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.rb_favorite)),
			    ((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.rb_history)),
			    ((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.rb_log)),
			    ((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.rb_toefl)), 
			    ((com.rey.material.widget.CompoundButton)rootView.findViewById(R.id.rb_gre))
		};
	   
		// Exactly one button ends up checked, and sp must be 0 to 4. For example, 2 checks rb_log
		// and clears the other four, while 5 throws before any button changes.
		boolean[] selected = { false, false, false, false, false };
		
		
		selected[sp] =true;
		
		for(int i=0;i<buttons.length;i++)
		{
			buttons[i].setChecked( selected[i]);
		}
		
	}
	
	public void refreshMaxSynonym() 
	{
		int max		 =  PreferenceUtil.getInt(getActivity(), "k34", 8);
		String maxText = max > 0 ? max+"" : "All";
		
    	((TextView)rootView.findViewById(R.id.max_synonym)).setText( maxText );  
	}
	
	public void refreshMaxAntonym() 
	{
		int max		 =  PreferenceUtil.getInt(getActivity(), "k35", 8);
		String maxText = max > 0 ? max+"" : "All";
		
    	((TextView)rootView.findViewById(R.id.max_antonym)).setText( maxText );  
	}
	
	private void refreshTimeUnit() 
	{
		int timeunit =   PreferenceUtil.getInt(getActivity(), "timeunit", 1);
		
		// 1 maps to seconds and 60 to minutes; every other value, for example 3600, shows as
		// hours.
		if( timeunit == 1 ) // second
			((TextView)rootView.findViewById(R.id.btn_unit)).setText( getString(R.string.second) ); 
		else if( timeunit == 60 ) // 60 second
			((TextView)rootView.findViewById(R.id.btn_unit)).setText( getString(R.string.minute) ); 
		else
			((TextView)rootView.findViewById(R.id.btn_unit)).setText( getString(R.string.hour) ); 
	}
	
	/**
	 * Shows the interval count with no unit, so the default 10 gives On Every 10.
	 */
	public void refreshTimeInterval( )
	{
    	((TextView)rootView.findViewById(R.id.et_time)).setText("On Every "+ PreferenceUtil.getInt(getActivity(), "time", 10));  
	}
	
	public void refreshTextStatusColor()
	{
		try
		{
			((TextView)rootView.findViewById(R.id.text_status)).setTextColor(  PreferenceUtil.getInt(getActivity(), "K11", Color.WHITE ) );
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	public void refreshTitleColor()
	{
    	((TextView)rootView.findViewById(R.id.text_title)).setTextColor(  PreferenceUtil.getInt(getActivity(), "k39", Color.WHITE ) );
    	
    	// Both side symbols are tinted with the same k39 color as the title text.
    	AppUtils.tintImage((ImageView)rootView.findViewById(R.id.symbol_left), PreferenceUtil.getInt(getActivity(), "k39", Color.WHITE ) );
    	AppUtils.tintImage((ImageView)rootView.findViewById(R.id.symbol_right), PreferenceUtil.getInt(getActivity(), "k39", Color.WHITE ) );
	}
	
	public void refreshBackground()
	{
      	final View imageView = ((View)rootView.findViewById(R.id.wlp_background));
      	
      	// Posted so that the view has been measured and getMeasuredWidth and getMeasuredHeight
      	// return real sizes for the center crop.
      	imageView.post( new Runnable() 
      	{
			
			@Override
			public void run() 
			{
				
				if( getActivity() == null )
					return;
				
				try
				{
					// k31 chooses between an image and a plain color; its default comes from
					// AppConstants.isImageBackgroundDefault.
					if(  PreferenceUtil.getBoolean(getActivity(), "k31", AppConstants.isImageBackgroundDefault(getActivity()) ) == true )
					{
						if( wallpaperProvider == null)
						{
							wallpaperProvider = new BackgroundImageSource(getActivity());
						}
						
						// When the source returns no bitmap, the existing background is left
						// unchanged.
						if(  wallpaperProvider.getBitmap( -1 ) == null)
						{
							 
						}
						else
						{
							// The cast holds because this class only ever assigns a
							// BackgroundImageSource to the field.
							BackgroundImageSource wpProvider = (BackgroundImageSource) wallpaperProvider;
							
							 final Bitmap backgroundBitmap = wpProvider.getCenterCrop( imageView.getMeasuredWidth(), imageView.getMeasuredHeight() );
							 final Drawable image = AppUtils.toBitmapDrawable(getResources(), backgroundBitmap);
							 
							 imageView.setBackground(image);
						}
					}
					else
					{
						// COLOR
						imageView.setBackgroundColor(  PreferenceUtil.getInt(getActivity(), "K10",  Color.BLACK ) );
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				
			} // END RUN
			
      	} );
	}
	
	public void refreshMaxVerb() 
	{
		int max_verb	 =  PreferenceUtil.getInt(getActivity(), "K5", 3);
		String maxVerbText = max_verb > 0 ? max_verb+"" : "All";
		
    	((TextView)rootView.findViewById(R.id.max_verb)).setText( maxVerbText );  
	}
	
	public void refreshMaxNoun() 
	{
		int max_noun	 =  PreferenceUtil.getInt(getActivity(), "K24", 3);
		String maxNounText = max_noun > 0 ? max_noun+"" : "All";
		
    	((TextView)rootView.findViewById(R.id.max_noun)).setText( maxNounText );  
	}
	
	public void refreshScreenOnToggle() 
	{
    	((CompoundButton)rootView.findViewById(R.id.cb_screen_on)).setChecked(  PreferenceUtil.getBoolean(getActivity(), "screenon", AppConstants.defaultScreenOn) );  
	}
	
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		if(rootView == null)
			return;
		
		  // Detaches the cached view from its old container so that onCreateView can return it for
		  // a new one, since a view with a parent cannot be added elsewhere.
		  ViewParent viewParent = rootView.getParent();
		  
		  if(viewParent == null)
			  return;
		  
		  
		try
		{
			ViewGroup viewGroup = ((ViewGroup)viewParent);
		    viewGroup.removeView(rootView);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	public void showSortOrder(int searchOrder) 
	{
        // searchOrder indexes ActivitySettings.getSortCriteriaItems() directly, so it must lie
        // within that array; refreshAll passes the b14 value, which defaults to 0.
        final CharSequence sortCriteria[] = ActivitySettings.getSortCriteriaItems();

        ((TextView)rootView.findViewById(R.id.tv_sort_frame)).setText("Sort Order - "+ sortCriteria[searchOrder].toString() ); 
	}
	

	  @Override
	  public void onViewCreated(View view, Bundle savedInstanceState) 
	  {
	    super.onViewCreated(view, savedInstanceState);
	    
	    
	  }
	  
	  @Override
	  public void onResume() 
	  {
	    super.onResume();
	    
	  }
	  
	    
	  @Override
	  public void onDestroy() 
	  {
	    super.onDestroy();
	  }
	  
	  
	 
	  
	  
		   public void scrollToSection( final int section)
		   {
			    final View scroller = rootView.findViewById(R.id.scroller);
			    
			    // Posting to the scroller delays the lookup until layout has run. The nested post
			    // on the section waits once more, so that getTop() returns its laid-out position.
			    scroller.post( new Runnable() 
			    {
			    
					@Override
					public void run() 
					{
					
						// Sections 40, 41 and 44 to 48 map to specific rows. Sections 49, 50 and
						// 51 keep this default row. Every other value, including 42 and 43, gets
						// id 0, and the method goes on only if the lookup returns a view.
						int scrollToID = R.id.layout_usual;
						
						if( section == 40)
						{
							 scrollToID = R.id.set_wall_paper_layout;
						}
						else if( section == 41)
						{
							scrollToID = R.id.wallpaper_source;
						}
						else if( section == 44)
						{
							scrollToID = R.id.layout_english;
						}
						else if( section == 45)
						{
							scrollToID = R.id.layout_synonym;
						}
						else if( section == 46)
						{
							scrollToID = R.id.layout_antonym;
						}
						else if( section == 47)
						{
							scrollToID = R.id.wlp_background;
						}
						else if( section == 48)
						{
							scrollToID = R.id.wall_text_settings;
						}
						else if( section != 49
								&& section != 50
								&& section != 51
								)
						{
							// unknown sections have no target to scroll to
							scrollToID = 0;
						}
						
						 final View selectedSection = rootView.findViewById(scrollToID);
						 
								 if(selectedSection == null)
									 return;
								 
						 selectedSection.post( new Runnable() 
						 {
							    
								@Override
								public void run() 
								{
									
									// Uses the section's top edge within its parent as the scroll
									// offset.
									scroller.setScrollY( selectedSection.getTop() );
									
								}
								
						 } );
							
							
					}
			    
			    } );
			
				
			
			   
		   }
		   
}
