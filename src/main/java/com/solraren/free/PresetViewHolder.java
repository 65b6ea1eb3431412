/*
 * Caches a row's name TextView so that recycled preset rows skip the view lookup.
 */
package com.solraren.free;

import android.widget.TextView;

final class PresetViewHolder {
	final PresetAdapter adapter;
	TextView nameView;

	PresetViewHolder(PresetAdapter adapter) {
		this.adapter = adapter;
	}
}
