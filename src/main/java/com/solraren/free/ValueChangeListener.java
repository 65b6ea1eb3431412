/*
 * A callback that receives a float value; VolumnBar reports its angle as a fraction of its sweep.
 */
package com.solraren.free;

public interface ValueChangeListener {
	public void onValueChanged(float value);
}
