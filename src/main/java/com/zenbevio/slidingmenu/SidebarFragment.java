package com.zenbevio.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevio.ad.FacebookAdManager;

import java.util.ArrayList;

/**
 * The sidebar: its sections (the BaseContainers of its layout) in one scrolling column.
 */
public class SidebarFragment extends Fragment {
	FavoriteAppContainerView favoriteContainer;
	private ViewGroup sections;

	public SidebarFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sidebar, container, false);
		sections = (ViewGroup) view.findViewById(R.id.sidebar_sections);
		favoriteContainer = (FavoriteAppContainerView) view.findViewById(R.id.sidebar_favorite);
		// The ad slots load now, while the sidebar is still closed.
		FacebookAdManager.getInstance(getActivity());
		return view;
	}

	ArrayList<BaseContainer> getSections() {
		ArrayList<BaseContainer> list = new ArrayList<BaseContainer>();
		for (int i = 0; sections != null && i < sections.getChildCount(); i++) {
			if (sections.getChildAt(i) instanceof BaseContainer) {
				list.add((BaseContainer) sections.getChildAt(i));
			}
		}
		return list;
	}
}
