package com.example.h5game;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class GameListFragment extends Fragment implements GameListView {
	private BaseListAdapter adapter;
	GameListController presenter;
	private ProgressBar progressBar;

	/**
	 * Use this factory method to create a new instance of this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment GameListFragment.
	 */
	public static GameListFragment newInstance() {
		return new GameListFragment();
	}

	public GameListFragment() {
		// Required empty public constructor
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Inflate the layout
		final View view = inflater.inflate(LayoutIds.gameListLayout, container, false);
		//Loading progress
		progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);
		presenter = new GameListPresenter(this, getActivity());
		((GameListPresenter) presenter).setProgressBar(progressBar);
		
		final ListView listView = (ListView) view.findViewById(ViewIds.listView);
		//preloading
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		//Set up listing adapters
		adapter = new GameListAdapter(this.getActivity(), new ArrayList(), LayoutIds.gameItemLayout);
		listView.setAdapter(adapter);
		//loading Game list
		presenter.load();

		return view;
	}
	
	@Override
	public final void setData(final List items) {
		if (adapter != null) {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void appendData(final List items) {
		if (adapter != null) {
			final List list = adapter.getItems();
			list.addAll(items);
			adapter.notifyDataSetChanged();
		}
	}

}
