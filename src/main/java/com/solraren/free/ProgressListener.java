/*
 * A callback that receives a float position; VerticalSeekBar reports values from 0 to 1.
 */
package com.solraren.free;

public interface ProgressListener {
	public void onProgressChanged(float progress);
}
