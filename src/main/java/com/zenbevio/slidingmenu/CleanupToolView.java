/*
 * Memory panel for the sidebar: it inflates used and free labels, a progress bar and a clean
 * button whose clicks go to CleanupClickListener. Each onRefresh reads total and free memory,
 * formats both into the labels, and sets the bar to the used percentage. runCleanup starts a
 * CleanupTask bound to this view.
 */
package com.zenbevio.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbevio.cleanupwidget.MemoryInfo;
import com.zenbevio.cleanupwidget.SizeFormatter;
import com.zenbevio.launchers7.helper.FontUtils;

public class CleanupToolView extends BaseContainer {

	private ImageView cleanButton;
	boolean cleanupRunning;
	long usedBytes;
	ProgressBar progressBar;
	TextView usedText;
	TextView freeText;
	float progress;
	Runnable pendingTask;
	Context context;
	float cachedFraction;

	public CleanupToolView(Context context) {
		super(context);
		initViews(context);
	}

	public CleanupToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Labels get the app font only when FontUtils returns one; otherwise the layout's typeface
	 * stays.
	 */
	private void initViews(Context context) {

		this.context = context;
		LayoutInflater infv = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infv.inflate(R.layout.cleanup_tools_buttons, this);
		cleanButton = (ImageView) findViewById(R.id.cleanup_tools_bt);
		usedText = (TextView) findViewById(R.id.cleanup_used_text);
		freeText = (TextView) findViewById(R.id.cleanup_free_text);
		Typeface typeface = FontUtils.getTypeface(context);
		if (null != typeface) {
			int style = FontUtils.getTypefaceStyle(context);
			usedText.setTypeface(typeface, style);
			freeText.setTypeface(typeface, style);
		}

		progressBar = (ProgressBar) findViewById(R.id.cleanup_progressbar);

		cleanButton.setOnClickListener(new CleanupClickListener(this));
	}

	@Override
	public final void onRefresh() {
		long totalMemory = MemoryInfo.getTotalBytes();
		long freeMemory = MemoryInfo.getFreeBytes(context);

		// Used memory is not read directly but derived as total minus free.
		long usedMemory = totalMemory - freeMemory;

		String usedMemoryString = SizeFormatter.format(usedMemory);
		// Free memory is queried a second time here instead of reusing freeMemory, so this label
		// can differ slightly from the value used for usedMemory.
		String freeMemoryString = SizeFormatter.format(MemoryInfo.getFreeBytes(context));

		if (usedText != null) {
			usedText.setText(context.getString(R.string.launcherui27, usedMemoryString));
		}
		if (freeText != null) {
			freeText.setText(context.getString(R.string.launcherui26, freeMemoryString));
		}
		if (progressBar != null) {
			// Float division gives the used fraction, which is then scaled to 0–100 for the bar;
			// e.g. 3 GB used of 4 GB gives 0.75 and progress 75. The fraction and byte count are
			// kept in package fields.
			progress = (float) usedMemory / totalMemory;
			usedBytes = usedMemory;
			progressBar.setProgress(Math.round(progress * 100));
		}
		super.onRefresh();
	}

	/**
	 * Each call starts a new task; nothing here checks whether an earlier one is still running.
	 */
	protected final void runCleanup() {
		new CleanupTask(this).execute();
	}

	@Override
	public final void onShow() {

		super.onShow();
	}

}
