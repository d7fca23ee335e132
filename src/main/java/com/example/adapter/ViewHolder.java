/*
 * Ties one inflated row view to a cache of its child views, so rows that a list recycles skip
 * repeated findViewById searches. The holder stores itself as the root view's tag, and obtain
 * reads that tag back when a recycled view is offered.
 */
package com.example.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHolder {
	private View rootView;
	private final SparseArray views = new SparseArray();

	/**
	 * constructor
	 * 
	 * @param context
	 * @param layoutId
	 *            layout Id
	 */
	private ViewHolder(final Context context, final ViewGroup parent, final int layoutId) {
		// Inflating against the parent without attaching it gives the row the parent's layout
		// params.
		this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.rootView.setTag(this);
	}

	/**
	 * 获取处理类
	 * 
	 * @param context
	 *            Context
	 * @param convertView
	 *            convertView
	 * @param layoutId
	 *            layout Id
	 */
	public final static ViewHolder obtain(final Context context, final View convertView, final ViewGroup parent, final int layoutId) {
		// A recycled view must have been built by this class, since its tag is cast to ViewHolder.
		return (null != convertView ? (ViewHolder) convertView.getTag() : new ViewHolder(context, parent,
				layoutId));
	}

	/**
	 * 根据资源id，查找控件
	 * 
	 * @param id
	 *            view id
	 */
	public final View findView(final int id) {
		View childView = (View) this.views.get(id);
		// A null result is stored as well, so an id missing from the row is searched again on
		// every call.
		if (childView == null) {
			childView = this.rootView.findViewById(id);
			this.views.put(id, childView);
		}
		return childView;
	}

	/**
	 * 获取根视图
	 */
	public final View getRootView() {
		return this.rootView;
	}
}
