/*
 * Shows a grid of selectable themes and saves the one the user picks. onCreateView builds one
 * ThemeItem for each entry of the ThemeColors arrays and hands the list, with the status bar
 * height, to GridTabAdapter. Each click is routed to themeClickListener, which splits the clicked
 * position into a theme index and a pair of boolean preferences. The inflated view is cached in
 * rootView and detached in onDestroyView so that the same view can be returned next time.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.GridTabAdapter;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.theme.ThemeColors;
import com.solrivo.android.main.theme.ThemeItem;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class ThemeSettingsFragment extends Fragment
{
	
	public static ThemeSettingsFragment newInstance() 
	{
		return new ThemeSettingsFragment();
	}
	
	View rootView;
	
	GridTabAdapter themeAdapter;
	
	public ThemeSettingsFragment()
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
	  
	  @Override
	  public View onCreateView(LayoutInflater inflater,
	        ViewGroup container, Bundle savedInstanceState) 
	  {
	    
	    ((ActivitySettings)getActivity()).themeFragment = this;
		  
		if(rootView != null)
	      return rootView;
	  
		// Scaling happens only on the first build, because later calls return early with the
		// cached view.
		columnCount = AppUtils.getScaledValue(getResources(), columnCount);
		spanSize = AppUtils.getScaledValue(getResources(), spanSize);
		
		rootView = inflater.inflate(R.layout.theme_setting, container, false);
	
		recyclerView = (RecyclerView)rootView.findViewById(R.id.rv);
		
	
		// The primary color array sets the count, so the names, styles, secondary and accent color
		// arrays must be at least as long or the loop throws ArrayIndexOutOfBoundsException.
		int TOTAL_THEME = ThemeColors.primaryColors.length;
		
		for(int i=0;i<TOTAL_THEME;i++)
		{
			ThemeItem item = new ThemeItem(ThemeColors.names[i], getResources().getColor(ThemeColors.primaryColors[i]), ThemeColors.styles[i], getResources().getColor(ThemeColors.secondaryColors[i])
					, getResources().getColor(ThemeColors.accentColors[i]));
			
			themes.add(item);
		}
		
    	recyclerView.setHasFixedSize(true);

		int statusBarHeight = 0;
	    // Looks up the platform status_bar_height dimension by name; an id of 0 means it was not
	    // found, and the adapter then gets a height of 0.
	    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	    if (resourceId > 0) 
	    	statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		
	    themeAdapter = new GridTabAdapter( getActivity(), themes, statusBarHeight);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), columnCount);
        // Starts the grid at the position saved under k65, or at the first item when nothing is
        // stored.
        mLayoutManager.scrollToPositionWithOffset(PreferenceUtil.getInt(getActivity(), "k65", 0), 0);
	    
        recyclerView.setLayoutManager(mLayoutManager); 
        
        recyclerView.setAdapter(themeAdapter);
        
        themeAdapter.setOnItemClickListener(themeClickListener);
         
        return rootView;
	}
	
	RecyclerView recyclerView;
	
	
	List<ThemeItem> themes = new ArrayList<ThemeItem>();
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		if(rootView == null)
			return;
		
		  // A view that still has a parent cannot be added to another one, so the cached view is
		  // removed from its container before onCreateView hands it back.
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
	  
	  /*
	   * theme adapter item click listener
	   */
		private View.OnClickListener  themeClickListener = new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
			      
				 // The tag must hold an Integer; any other type throws ClassCastException and a
				 // null tag throws on unboxing.
				 int pos = (Integer)arg0.getTag();
				 
				 // Each run of four consecutive positions shares one theme index: position 9 gives
				 // 9/4 = 2.
				 AppUtils.setThemeIndex(getActivity(), pos/4);
		 	
				 Toast.makeText(getActivity(), "Your Selected Theme Will Apply" , Toast.LENGTH_LONG).show();
			      
				// The remainder picks one of four k99/kl00 combinations; position 9 gives 9%4 = 1,
				// so k99 is false and kl00 is true.
				switch(pos%4)
				{
				case 0:
					PreferenceUtil.saveBoolean(getActivity(), "k99", false);
					PreferenceUtil.saveBoolean(getActivity(), "kl00", false);
					break;
					
				case 1:
					PreferenceUtil.saveBoolean(getActivity(), "k99", false);
					PreferenceUtil.saveBoolean(getActivity(), "kl00", true);
					break;
					
				case 2:
					PreferenceUtil.saveBoolean(getActivity(), "k99", true);
					PreferenceUtil.saveBoolean(getActivity(), "kl00", false);
					break;
					
				case 3:
					
					PreferenceUtil.saveBoolean(getActivity(), "k99", true);
					PreferenceUtil.saveBoolean(getActivity(), "kl00", true);
					break;
				}
				
			}
		};
		
		
}
