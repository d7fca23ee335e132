/*
 * Adapts a List to a ListView and leaves only row binding to subclasses. getView gets a recycled
 * or newly inflated row through ViewHolder.obtain. It passes the holder, the item and its position
 * to bindView, then returns the holder's root view. The list is held by reference and swapped by
 * setItems. Callers refresh the list with notifyDataSetChanged.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	/**
	 * Must not be null, because getCount and getItem read it directly.
	 */
	protected List items;
	protected final int layoutId;
	protected Context context;
	protected LayoutInflater inflater;
	
	public abstract void bindView(final ViewHolder holder, final Object data,int position);

	public BaseListAdapter(final Context context, final List items, final int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(final int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * 设置新的数据容器，原来的会被清理掉
	 * @param newItems
	 */
	public final void setItems(final List newItems) {
		// A null argument keeps the current list. Otherwise the old list is emptied before the
		// reference changes, so anyone else holding that list sees it cleared.
		if (newItems != null) {
			this.items.clear();
			this.items = newItems;
		}
	}

	/**
	 * 获取数据容器
	 * 
	 * @return
	 */
	public final List getItems() {
		return this.items;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// ViewHolder静态处理类
		final ViewHolder holder = ViewHolder.obtain(this.context, convertView, parent, this.layoutId);
		bindView(holder, this.getItem(position),position);
		return holder.getRootView();
	}
}
