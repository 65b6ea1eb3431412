/*
 * Handles a tap on a preset row: shows the chosen name, hides the preset list, then applies the
 * preset at that position. The position must be a valid presetNames index.
 */
package com.solraren.free;

import android.view.View;
import android.widget.AdapterView;

final class PresetItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	PresetItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long rowId) {
		this.activity.presetNameLabel
				.setText(PresetData.presetNames[position]);

		MainActivity.hidePresetList(this.activity);
		this.activity.applyPreset(position);
	}
}
