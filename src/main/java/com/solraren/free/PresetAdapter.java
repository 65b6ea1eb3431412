/*
 * Supplies one list row per entry in PresetData.presetNames. The first time a row is built, its
 * layout is inflated and its name view is cached in a PresetViewHolder stored as the view's tag.
 * Recycled rows then only rebind the text.
 */
package com.solraren.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class PresetAdapter extends BaseAdapter {
	private Context context = null;

	public PresetAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		// presetNames starts out null, so it must be assigned before the list asks for a count.
		return PresetData.presetNames.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position rather than a name; callers index presetNames themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PresetViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_peset_item, null);

			holder = new PresetViewHolder(this);

			holder.nameView = (TextView) convertView.findViewById(R.id.eqName);
			convertView.setTag(holder);
		} else {
			holder = (PresetViewHolder) convertView.getTag();
		}

		holder.nameView.setText(PresetData.presetNames[position]);

		return convertView;
	}
}
