/*
 * Turns a vertical slider's 0–1 position into an equalizer level for one band index. Each change
 * updates a band label, switches the preset name to the custom string, then maps the position
 * linearly between the activity's min and max band levels and applies the negated result.
 */
package com.solraren.free;

import android.util.Log;
import android.widget.TextView;

final class BandLevelListener implements ProgressListener {
  private int band;
  final MainActivity activity;
  
  public BandLevelListener(MainActivity activity, int index)
  {
    this.activity = activity;
    this.band = index;
  }
  
  @Override
  public final void onProgressChanged(float progress)
  {
    Log.i("lbo", "progress:" + progress);

    switch (this.band)
    {
	  default:
		  break;
	  case 0:
		  this.activity.label60.setText("" + MainActivity.formatLevel(progress));
		  break;
	  case 1:
		  this.activity.label230.setText("" + MainActivity.formatLevel(progress));
		  break;
	  case 2:
		  this.activity.label910.setText("" + MainActivity.formatLevel(progress));
		  break;
	  case 3:
		  this.activity.label36k.setText("" + MainActivity.formatLevel(progress));
		  break;
	  case 4:
		  this.activity.label14k.setText("" + MainActivity.formatLevel(progress));
		  break;
	  case 5:
		  this.activity.label60.setText("" + MainActivity.formatLevel(progress));
		  break;
    }

    if (this.activity.presetNameLabel.getText() != this.activity.getString(R.string.eqvalue_custom))
    {
    	this.activity.presetNameLabel.setText(this.activity.getString(R.string.eqvalue_custom));
    }

    // A linear map: with min -1500 and max 1500, progress 0.25 gives 0.25 * 3000 - 1500 = -750.
    float eqLevel = progress * (this.activity.maxBandLevel - this.activity.minBandLevel) + this.activity.minBandLevel;

    // Negated before the short cast, so progress 0 (thumb at top) sets -minBandLevel and progress
    // 1 sets -maxBandLevel; the -750 above is applied as 750.
    this.activity.equalizer.setBandLevel((short)this.band, (short)(int)-eqLevel);
  }
}
