/*
 * Binds parsed game entries to list rows. Each row gets title, type and description text, plus a
 * thumbnail and a large teaser loaded through the shared Volley image loader. The play and teaser
 * views carry the game's link as their tag. They send clicks to the hosting context when it
 * implements ClickEventListener.
 */
package com.example.h5game;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.adapter.BaseListAdapter;
import com.example.adapter.ViewHolder;
import com.example.cache.VolleyManager;
import com.umeng.analytics.MobclickAgent;

import entities.GameItem;

import java.util.List;

public final class GameListAdapter extends BaseListAdapter implements View.OnClickListener {

	//Volley image loader
	ImageLoader imageLoader;

	@Override
	public final void bindView(final ViewHolder viewHolder, final Object item,int position) {
		GameItem game = (GameItem) item;
		//Through the holder to get a View, with the benefit of getView().findViewById() saves time
		NetworkImageView thumbImageView = (NetworkImageView) viewHolder.findView(ViewIds.thumb);
		TextView titleTextView = (TextView) viewHolder.findView(ViewIds.title);
		TextView descriptionTextView = (TextView) viewHolder.findView(ViewIds.description);
		TextView playTextView = (TextView) viewHolder.findView(ViewIds.playButton);
		TextView typeTextView = (TextView) viewHolder.findView(ViewIds.type);
		NetworkImageView teaserBigImageView = (NetworkImageView) viewHolder.findView(ViewIds.teaserBig);
		
		// A null item leaves the row's earlier content in place, since recycled rows are not
		// cleared.
		if (game != null) {
			titleTextView.setText(game.getTitle());
			typeTextView.setText(game.getType());
			descriptionTextView.setText(game.getDescription());
			thumbImageView.setImageUrl(game.getThumb(), imageLoader);
			
			teaserBigImageView.setImageUrl(game.getTeaserBig(), imageLoader);
			playTextView.setOnClickListener(this);
			
			// MainActivity.onClickEvent reads this link back from the tag.
			playTextView.setTag(game.getLink());
			teaserBigImageView.setOnClickListener(this);
			teaserBigImageView.setTag(game.getLink());
		}
		
		// This runs outside the null check, so recycled rows always get their visibility reset.
		// Rows 0, 3, 6 and so on show the teaser.
		if (position % 3 ==0) {
			teaserBigImageView.setVisibility(View.VISIBLE);
		}else{
			teaserBigImageView.setVisibility(View.GONE);
		}
	}

	public GameListAdapter(Context context, List items, int layoutId) {
		super(context, items, layoutId);
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
	}

	@Override
	public final void onClick(View view) {
		// Clicks do nothing when the constructor's context does not implement the listener.
		if (context instanceof ClickEventListener) {
			ClickEventListener clickEventListener = (ClickEventListener) context;
			MobclickAgent.onEvent(context, "h5_game_click_play");
			clickEventListener.onClickEvent(view);
		}
	}

}
