package com.zenbevio.launchers7;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The favorites picker: the launchable apps by label, those in the extra "intent_key_apps"
 * checked. OK returns the checked ones under the same extra, as "component;component;".
 */
public class AppPickerActivity extends Activity implements View.OnClickListener {
	private List<ResolveInfo> apps;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
		Collections.sort(apps, new LabelComparator(pm));
		ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
		for (ResolveInfo info : apps) {
			labels.add(info.loadLabel(pm));
		}
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice, labels));
		String checked = getIntent().getStringExtra("intent_key_apps");
		List<String> favorites = Arrays.asList(checked == null ? new String[0] : checked.split(";"));
		for (int i = 0; i < apps.size(); i++) {
			list.setItemChecked(i, favorites.contains(component(i)));
		}
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(ok);
		setContentView(layout);
	}

	private String component(int position) {
		ResolveInfo info = apps.get(position);
		return new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
	}

	@Override
	public void onClick(View v) {
		StringBuilder chosen = new StringBuilder();
		for (int i = 0; i < apps.size(); i++) {
			if (list.isItemChecked(i)) {
				chosen.append(component(i)).append(';');
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("intent_key_apps", chosen.toString()));
		finish();
	}
}
