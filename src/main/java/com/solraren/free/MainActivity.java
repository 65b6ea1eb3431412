/*
 * Drives audio effects on session 0, the output mix: a five-band Equalizer, a BassBoost and a
 * Virtualizer are opened in onCreate, a Visualizer is rebuilt in each onResume, and all are
 * released in onDestroy. A virtualizer panel with three dials and an equalizer panel with five
 * bars sit in a Rotate3DView and are swapped by a flip or by visibility, per the flipAnimation
 * setting. Presets come from the parallel tables in PresetData, and the chosen index is saved
 * under "preset" in the "settings" preferences and reapplied on first window focus. A static
 * activeInstance lets each new instance finish the previous one.
 */
package com.solraren.free;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solraren.freeview.Pivot;
import com.solraren.freeview.Rotate3DView;

public class MainActivity extends Activity
{
  /**
   * Static so it outlives an instance. The minimise button sets it true and the quit button sets
   * it false, and onCreate skips loading the interstitial while it is true.
   */
  static boolean quitting = false;
  /**
   * The most recently created instance; onCreate finishes the one stored here before replacing it.
   */
  private static MainActivity activeInstance = null;
  AdView adView;
  AudioManager audioManager = null;
  private VolumnBar bassBar = null;
  BassBoost bassBoost = null;
  private ViewGroup container;
  private int currentVolume;
  Equalizer equalizer = null;
  private RelativeLayout equalizerPanel = null;
  /**
   * Mirrors the on/off toggle. applyEnabledState sets it, and the preset list only opens or closes
   * while it is true.
   */
  private boolean equalizerEnabled = true;
  private FrameLayout giftArea = null;
  private TextView giftCount = null;
  /**
   * maxBandLevel and minBandLevel are read once from the equalizer in onCreate; toBandLevel and
   * applyEnabledState scale into this range.
   */
  short maxBandLevel;
  int maxVolume;
  short minBandLevel;
  private SharedPreferences prefs;
  /**
   * flipAnimation is reread from preferences on every resume; firstFocus makes the saved preset
   * apply only on the first window focus of this instance.
   */
  private boolean flipAnimation = true, firstFocus = true;
  private boolean maskVisible = false;
  private ImageView quitButton = null;
  private ImageView toggleImage;
  private ImageView extraImage = null;
  private ImageView playButton = null;
  Rotate3DView rotateView;
  private ImageView mask = null;
  private ListView presetList = null;
  TextView presetNameLabel = null;
  private ImageView shadow = null;
  private VerticalSeekBar seekBar14k = null, seekBar230 = null, seekBar36k = null, seekBar60 = null, seekBar910 = null;
  TextView label14k = null, label230 = null, label36k = null, label60 = null, label910 = null;
  Virtualizer virtualizer = null;
  private VolumnBar stereoBar = null;
  private LinearLayout virtualizerPanel = null;
  private Visualizer visualizer = null;
  VisualizerView visualizerView = null;
  private VolumnBar volumeBar = null;
  
  // Inverse of levelToFraction: maps a 0..1 seek bar fraction back to a level in -15..15
  static int formatLevel(float fraction)
  {
    // Rounds after scaling. For example, fraction 0 gives 15, 0.5 gives round(-15) + 15 = 0, and 1
    // gives -15; fractions outside 0..1 give levels outside -15..15.
    return Math.round(-30.0F * fraction) + 15;
  }
  
  // Maps a preset level in -15..15 onto the equalizer's band level range
  private short toBandLevel(int level)
  {
    // Linear in the level. With a range of -1500..1500, level 0 gives 3000 * 0.5 - 1500 = 0, level
    // 15 gives 1500 and level -15 gives -1500; the int cast truncates toward zero.
    return (short)(int)((maxBandLevel - minBandLevel) * ((level + 15) / 30.0F) + minBandLevel);
  }
  
  /**
   * Cancels every notification this app has posted, which includes the ongoing one from onResume.
   */
  final void cancelNotification()
  {
    ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
  }
  
  private void loadBannerAd(Context context, View parent)
  {
    // The field keeps only the banner made by the latest call, and onPause and onResume act on
    // that one.
    adView = new AdView(context);
    adView.setAdUnitId(context.getResources().getString(R.string.ad_mob_id));
    adView.setAdSize(AdSize.BANNER);
    ((ViewGroup)parent).addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    adView.loadAd(new AdRequest.Builder().build());
    adView.setAdListener(new AdContainerListener(this, parent));
  }
  
  /**
   * Switches the whole effect chain on or off and sets both toggle icons, so the two panels show
   * the same state.
   */
  private void applyEnabledState(boolean enabled)
  {
    if (enabled)
    {
      shadow.setVisibility(View.GONE);
      ((ImageView) findViewById(R.id.ivToggleVir)).setImageResource(R.drawable.ic_toggle_on);
      toggleImage.setImageResource(R.drawable.ic_toggle_on);
      // Rebuilds each band from its bar, read as a fraction where 0 is the top. With a range of
      // -1500..1500, progress 0 gives -(-1500) = 1500 and progress 0.5 gives 0.
      equalizer.setBandLevel((short)0, (short)(int)-(minBandLevel + seekBar60.getProgress() * (maxBandLevel - minBandLevel)));
      equalizer.setBandLevel((short)1, (short)(int)-(minBandLevel + seekBar230.getProgress() * (maxBandLevel - minBandLevel)));
      equalizer.setBandLevel((short)2, (short)(int)-(minBandLevel + seekBar910.getProgress() * (maxBandLevel - minBandLevel)));
      equalizer.setBandLevel((short)3, (short)(int)-(minBandLevel + seekBar36k.getProgress() * (maxBandLevel - minBandLevel)));
      equalizer.setBandLevel((short)4, (short)(int)-(minBandLevel + seekBar14k.getProgress() * (maxBandLevel - minBandLevel)));
    }
    else
    {
      shadow.setVisibility(View.VISIBLE);
      ((ImageView) findViewById(R.id.ivToggleVir)).setImageResource(R.drawable.ic_toggle_off);
      toggleImage.setImageResource(R.drawable.ic_toggle_off);
      // Turning off loads preset 0 into the bands but leaves the bars where they are, so turning
      // back on restores the user's levels from the bars.
      equalizer.setBandLevel((short)0, toBandLevel(PresetData.presetLevels60[0]));
      equalizer.setBandLevel((short)1, toBandLevel(PresetData.presetLevels230[0]));
      equalizer.setBandLevel((short)2, toBandLevel(PresetData.presetLevels910[0]));
      equalizer.setBandLevel((short)3, toBandLevel(PresetData.presetLevels36k[0]));
      equalizer.setBandLevel((short)4, toBandLevel(PresetData.presetLevels14k[0]));
    }
    // Bars and effect dials stop taking input while off; the volume dial is left alone.
    seekBar60.setInteractive(enabled);
    seekBar230.setInteractive(enabled);
    seekBar910.setInteractive(enabled);
    seekBar36k.setInteractive(enabled);
    seekBar14k.setInteractive(enabled);
    bassBar.setInteractive(enabled);
    stereoBar.setInteractive(enabled);
    equalizer.setEnabled(enabled);
    bassBoost.setEnabled(enabled);
    // virtualizer is null when its construction in onCreate failed.
    if (virtualizer != null) {
      virtualizer.setEnabled(enabled);
    }
    equalizerEnabled = enabled;
  }
  
  // Maps a preset level in -15..15 to a 0..1 seek bar fraction (top is +15)
  private static float levelToFraction(int level)
  {
    return (level - 15) / -30.0F;
  }
  
  private void setupVisualizer()
  {
    // The play button is looked up here because onResume shows or hides it after calling this
    // method.
    playButton = ((ImageView) findViewById(R.id.play));
    visualizerView = ((VisualizerView) findViewById(R.id.visualizerView));
    // Session 0 attaches to the global output mix. This runs from both onCreate and onResume, and
    // each call releases the previous Visualizer and builds a new one.
    if (visualizer != null) {
      visualizer.release();
    }
    visualizer = new Visualizer(0);
    visualizer.setEnabled(false);
    // Picks the largest capture size. The Visualizer accepts a new size only while disabled, hence
    // the disable before and the enable after.
    visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
    // Captures waveform data only, no FFT, at half the maximum rate.
    visualizer.setDataCaptureListener(new VisualizerCaptureListener(this), Visualizer.getMaxCaptureRate() / 2, true, false);
    visualizer.setEnabled(true);
  }
  
  /**
   * The mask and the list change together, and maskVisible records the result.
   */
  private void setPresetListVisible(boolean visible)
  {
    if (visible)
    {
      mask.setVisibility(View.VISIBLE);
      presetList.setVisibility(View.VISIBLE);
    }
    else
    {
      mask.setVisibility(View.GONE);
      presetList.setVisibility(View.GONE);
    }
    maskVisible = visible;
  }
  
  /**
   * preset indexes the parallel tables in PresetData and must be in range. For each of the five
   * bands, the bar, the label and the equalizer get the same level; for example, level 6 moves the
   * bar to (6 - 15) / -30 = 0.3 and shows "6".
   */
  final void applyPreset(int preset)
  {
    seekBar60.setProgress(levelToFraction(PresetData.presetLevels60[preset]));
    label60.setText("" + PresetData.presetLevels60[preset]);
    equalizer.setBandLevel((short)0, toBandLevel(PresetData.presetLevels60[preset]));
    seekBar230.setProgress(levelToFraction(PresetData.presetLevels230[preset]));
    label230.setText("" + PresetData.presetLevels230[preset]);
    equalizer.setBandLevel((short)1, toBandLevel(PresetData.presetLevels230[preset]));
    seekBar910.setProgress(levelToFraction(PresetData.presetLevels910[preset]));
    label910.setText("" + PresetData.presetLevels910[preset]);
    equalizer.setBandLevel((short)2, toBandLevel(PresetData.presetLevels910[preset]));
    seekBar36k.setProgress(levelToFraction(PresetData.presetLevels36k[preset]));
    label36k.setText("" + PresetData.presetLevels36k[preset]);
    equalizer.setBandLevel((short)3, toBandLevel(PresetData.presetLevels36k[preset]));
    seekBar14k.setProgress(levelToFraction(PresetData.presetLevels14k[preset]));
    label14k.setText("" + PresetData.presetLevels14k[preset]);
    equalizer.setBandLevel((short)4, toBandLevel(PresetData.presetLevels14k[preset]));
    presetNameLabel.setText("" + PresetData.presetNames[preset]);
    // Saving needs prefs, which onResume and onWindowFocusChanged load; commit writes
    // synchronously, so the index is stored before this returns.
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("preset", preset);
    editor.commit();
  }
  
  /**
   * Static entry point for helper classes that hold a MainActivity reference.
   */
  static void hidePresetList(MainActivity activity)
  {
    activity.setPresetListVisible(false);
  }
  
  @Override
  public void onBackPressed()
  {
    // Keeps the activity alive in the background instead of finishing it, so the effects and the
    // notification stay in place.
    moveTaskToBack(true);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Finishing the older instance first leaves one running screen, and its onDestroy releases its
    // own effects.
    if (activeInstance != null) {
      activeInstance.finish();
    }
    activeInstance = this;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Nine names, which applyPreset reads by the same index as the level tables.
    PresetData.presetNames = new String[] { getString(R.string.eqvalue_normal), getString(R.string.eqvalue_hiphop), getString(R.string.eqvalue_rock), getString(R.string.eqvalue_dance), getString(R.string.eqvalue_popular), getString(R.string.eqvalue_latin), getString(R.string.eqvalue_metal), getString(R.string.eqvalue_classical), getString(R.string.eqvalue_flat) };
    container = ((ViewGroup) findViewById(R.id.container));
    // Keeps child drawing caches around for the flip animation.
    container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
    // Inflated without a parent and handed to the Rotate3DView as its front and back faces.
    View virtualizerLayout = getLayoutInflater().inflate(R.layout.layout_virtualizer, null);
    View equalizerLayout = getLayoutInflater().inflate(R.layout.layout_equalizer, null);
    virtualizerPanel = (LinearLayout) virtualizerLayout;
    equalizerPanel = (RelativeLayout) equalizerLayout;
    giftArea = ((FrameLayout) findViewById(R.id.gift_area));
    giftCount = ((TextView) findViewById(R.id.gift_count));
    rotateView = ((Rotate3DView) findViewById(R.id.rotate3dView));
    rotateView.setFrontView(virtualizerLayout);
    rotateView.setBackView(equalizerLayout);
    rotateView.setPivot(Pivot.yPivot);
    rotateView.setZDepth();
    rotateView.setDuration();
    audioManager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
    // Priority 0 on session 0; the effect is switched on at once, before any band is set.
    equalizer = new Equalizer(0, 0);
    equalizer.setEnabled(true);
    minBandLevel = equalizer.getBandLevelRange()[0];
    maxBandLevel = equalizer.getBandLevelRange()[1];
    // The volume bar starts at current / max, e.g. 7 of 15 gives about 0.47.
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // BassBoost is built outside the try, so its failure propagates out of onCreate, while a
    // failing Virtualizer only leaves its field null.
    bassBoost = new BassBoost(0, 0);
    try
    {
      if (bassBoost.getStrengthSupported())
      {
        // Writes back the current rounded strength unchanged.
        short s = bassBoost.getRoundedStrength();
        bassBoost.setStrength(s);
      }
      virtualizer = new Virtualizer(0, 0);
      if (virtualizer.getStrengthSupported())
      {
        short s = virtualizer.getRoundedStrength();
        virtualizer.setStrength(s);
      }
    }
    catch (Exception e)
    {
      // effect setup failures are ignored
    }
    loadBannerAd(this, virtualizerLayout.findViewById(R.id.ads));
    loadBannerAd(this, equalizerLayout.findViewById(R.id.adsEqu));
    volumeBar = ((VolumnBar) findViewById(R.id.volumnBar));
    bassBar = ((VolumnBar) findViewById(R.id.vbBass));
    stereoBar = ((VolumnBar) findViewById(R.id.vbStereo));
    volumeBar.setBackgroundImage(R.drawable.eq_vl_seekbar_volume_bg);
    volumeBar.setProgressImage(R.drawable.eq_vl_seekbar_volume_progress);
    volumeBar.setThumbImage(R.drawable.eq_vl_seekbar_volume);
    volumeBar.setPressedThumbImage(R.drawable.eq_vl_seekbar_volume_pressed);
    volumeBar.setIndicatorImage(R.drawable.eq_vl_seekbar_volume_indicator);
    volumeBar.setStartAngle(130);
    volumeBar.setSweepAngle(280);
    volumeBar.setProgress((float) currentVolume / maxVolume);
    volumeBar.setInteractive(true);
    volumeBar.setProgressListener(new VolumeListener(this));
    bassBar.setBackgroundImage(R.drawable.vbequalizer_bg);
    bassBar.setProgressImage(R.drawable.vbequalizer_progress);
    bassBar.setThumbImage(R.drawable.vbequalizer_button);
    bassBar.setPressedThumbImage(R.drawable.vbequalizer_button_pressed);
    bassBar.setIndicatorImage(R.drawable.vbequalizer_indicator);
    bassBar.enableEffectStyle();
    bassBar.setStartAngle(140);
    bassBar.setSweepAngle(260);
    float bassLevel = 0.0F;
    if (bassBoost.getStrengthSupported()) {
      // Strength runs 0..1000, so 500 shows as 0.5 on the dial; without strength support the dial
      // starts at 0.
      bassLevel = bassBoost.getRoundedStrength() / 1000.0F;
    }
    bassBar.setProgress(bassLevel);
    bassBar.setInteractive(true);
    bassBar.setProgressListener(new BassStrengthListener(this));
    stereoBar.setBackgroundImage(R.drawable.vbequalizer_bg);
    stereoBar.setProgressImage(R.drawable.vbequalizer_progress);
    stereoBar.setThumbImage(R.drawable.vbequalizer_button);
    stereoBar.setPressedThumbImage(R.drawable.vbequalizer_button_pressed);
    stereoBar.setIndicatorImage(R.drawable.vbequalizer_indicator);
    stereoBar.enableEffectStyle();
    stereoBar.setStartAngle(140);
    stereoBar.setSweepAngle(260);
    float stereoLevel = 0.0F;
    // The stereo dial follows the same 0..1000 scaling and starts at 0 when there is no
    // virtualizer.
    if (virtualizer != null && virtualizer.getStrengthSupported()) {
      stereoLevel = virtualizer.getRoundedStrength() / 1000.0F;
    }
    stereoBar.setProgress(stereoLevel);
    stereoBar.setInteractive(true);
    stereoBar.setProgressListener(new VirtualizerStrengthListener(this));
    setupVisualizer();
    presetList = ((ListView) findViewById(R.id.prsetEQList));
    presetList.setAdapter(new PresetAdapter(this));
    presetList.setOnItemClickListener(new PresetItemClickListener(this));
    mask = ((ImageView) findViewById(R.id.mask));
    shadow = ((ImageView) findViewById(R.id.shadow));
    toggleImage = ((ImageView) findViewById(R.id.ivToggle));
    presetNameLabel = ((TextView) findViewById(R.id.presetSoundEffectName));
    setPresetListVisible(false);
    maskVisible = false;
    seekBar60 = ((VerticalSeekBar) findViewById(R.id.eqSeekbar60));
    seekBar60.loadTrack();
    seekBar60.loadDisabledThumb();
    seekBar60.loadPressedThumb();
    seekBar60.loadThumb();
    // Band indices 0 to 4 here match the indices applyPreset uses for each bar.
    seekBar60.setProgressListener(new BandLevelListener(this, 0));
    seekBar230 = ((VerticalSeekBar) findViewById(R.id.eqSeekbar230));
    seekBar230.loadTrack();
    seekBar230.loadDisabledThumb();
    seekBar230.loadPressedThumb();
    seekBar230.loadThumb();
    seekBar230.setProgressListener(new BandLevelListener(this, 1));
    seekBar910 = ((VerticalSeekBar) findViewById(R.id.eqSeekbar910));
    seekBar910.loadTrack();
    seekBar910.loadDisabledThumb();
    seekBar910.loadPressedThumb();
    seekBar910.loadThumb();
    seekBar910.setProgressListener(new BandLevelListener(this, 2));
    seekBar36k = ((VerticalSeekBar) findViewById(R.id.eqSeekbar36k));
    seekBar36k.loadTrack();
    seekBar36k.loadDisabledThumb();
    seekBar36k.loadPressedThumb();
    seekBar36k.loadThumb();
    seekBar36k.setProgressListener(new BandLevelListener(this, 3));
    seekBar14k = ((VerticalSeekBar) findViewById(R.id.eqSeekbar14k));
    seekBar14k.loadTrack();
    seekBar14k.loadDisabledThumb();
    seekBar14k.loadPressedThumb();
    seekBar14k.loadThumb();
    seekBar14k.setProgressListener(new BandLevelListener(this, 4));
    label60 = ((TextView) findViewById(R.id.eq60Text));
    label230 = ((TextView) findViewById(R.id.eq230Text));
    label910 = ((TextView) findViewById(R.id.eq910Text));
    label36k = ((TextView) findViewById(R.id.eq36kText));
    label14k = ((TextView) findViewById(R.id.eq14kText));
    quitButton = ((ImageView) findViewById(R.id.ivQuit));
    quitButton.setOnClickListener(new ExitClickListener(this));
    // Skipped while quitting is true, which is after the minimise button. The listener gets its
    // own reference to the interstitial.
    if (!quitting)
    {
      InterstitialAd interstitial = new InterstitialAd(this);
      interstitial.setAdUnitId(getResources().getString(R.string.full_ad_mob_id));
      interstitial.loadAd(new AdRequest.Builder().build());
      interstitial.setAdListener(new AdClosedListener(interstitial));
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The effects and the Visualizer hold native handles, released with the activity that made them.
    equalizer.release();
    bassBoost.release();
    if (virtualizer != null) {
      virtualizer.release();
    }
    visualizer.release();
    // A newer instance may already have replaced this one in activeInstance; clearing only on a
    // match keeps that reference.
    if (activeInstance == this) {
      activeInstance = null;
    }
  }
  
  /**
   * Click handler for the equalizer panel's controls, dispatched by view id; unknown ids do
   * nothing.
   */
  public void onEqualizerClick(View view)
  {
    switch (view.getId())
    {
    case R.id.ivBack: 
      // With flips off, the panels are swapped by visibility instead of by the Rotate3DView.
      if (flipAnimation)
      {
        rotateView.showFront();
        return;
      }
      virtualizerPanel.setVisibility(View.VISIBLE);
      equalizerPanel.setVisibility(View.GONE);
      return;
    case R.id.ivToggle: 
      applyEnabledState(!equalizerEnabled);
      return;
    case R.id.prestSoundEffect: 
      // The preset list and its mask respond only while the effects are on.
      if (equalizerEnabled) {
        setPresetListVisible(true);
      }
      return;
    case R.id.mask: 
      if (equalizerEnabled) {
        setPresetListVisible(false);
      }
      return;
    case R.id.ivToggleVir: 
      applyEnabledState(!equalizerEnabled);
      return;
    default: 
      return;
    }
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    adView.pause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Each resume builds a fresh Visualizer and releases the old one.
    setupVisualizer();
    adView.resume();
    // prefs is set here before applyPreset can run from a preset click or the quit button.
    prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
    flipAnimation = prefs.getBoolean("flipAnimation", true);
    // A missing key defaults to showing the notification. It is an ongoing event, so the user
    // cannot swipe it away.
    if (prefs.getBoolean("showNotification", true))
    {
      Context context = getApplicationContext();
      NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(R.drawable.ic_launcher, getString(R.string.notifi_name), System.currentTimeMillis());
      notification.flags = Notification.FLAG_ONGOING_EVENT;
      // Re-posting refreshes the existing pending intent.
      PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
      notification.setLatestEventInfo(context, getString(R.string.notifi_name), "", pendingIntent);
      // Posting under the same id each time replaces the earlier notification instead of adding
      // another.
      notificationManager.notify(R.drawable.abc_ic_cab_done_holo_dark, notification);
    }
    else
    {
      cancelNotification();
    }
    // The play shortcut shows only while no music is playing.
    if (audioManager.isMusicActive()) {
      playButton.setVisibility(View.GONE);
    } else {
      playButton.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Click handler for the virtualizer panel's controls, dispatched by view id.
   */
  public void onVirtualizerClick(View view)
  {
    switch (view.getId())
    {
    case R.id.ivEqualizer: 
      if (flipAnimation)
      {
        rotateView.showBack();
        return;
      }
      virtualizerPanel.setVisibility(View.GONE);
      equalizerPanel.setVisibility(View.VISIBLE);
      return;
    case R.id.ivQuit: 
      // Quit resets and saves preset 0 and removes the notification, but it leaves the activity
      // running.
      quitting = false;
      applyPreset(0);
      cancelNotification();
      return;
    case R.id.ivMin: 
      // Minimise marks quitting, so a recreated activity skips the interstitial.
      quitting = true;
      moveTaskToBack(true);
      return;
    case R.id.play: 
    {
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Tries the music player action first; if no activity answers, it falls back to a main
      // launch in the music app category.
      intent.setAction(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
      if (getPackageManager().queryIntentActivities(intent, 0).size() > 0)
      {
        startActivity(intent);
        return;
      }
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_APP_MUSIC);
      startActivity(intent);
      return;
    }
    default: 
      return;
    }
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Runs once per instance, on the first focus gain after the views are laid out; a missing
    // "preset" key applies preset 0.
    if ((hasFocus) && (firstFocus))
    {
      prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
      applyPreset(prefs.getInt("preset", 0));
      firstFocus = false;
    }
  }
}
