/*
 * Runs a hold-to-record voice panel and then switches the same layout into a playback view. A
 * touch listener passes events from the press button to handleTouch. On press-down the listen and
 * delete targets appear, a one-second timer starts and the record animation plays. While the
 * finger moves, the target under it is lit and enlarged. On release, the last hover state picks
 * preview, cancel or finish on the record listener. startPlaying shows the oval progress and
 * action buttons, and VoicePlayer callbacks update that progress through the shared
 * progressHandler; attach must run first because it looks up every view.
 */
package com.tencent.mobileqq.activity.aio;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.utils.VoicePlayer;
import com.tencent.mobileqq.widget.CustomAudioPlayDialog;
import com.tencent.mobileqq.widget.CustomRecordDialog;
import com.tencent.mobileqq.widget.OvalProgress;
import com.tencent.qphone.base.util.QLog;

import java.util.Timer;

import unnamed.VoiceTouchListener;
import unnamed.ProgressTimerTask;
import unnamed.VoiceClickListener;
import unnamed.ProgressHandler;

public class VoicePanel
  extends RelativeLayout
  implements VoicePlayer.VoicePlayerListener
{
  /**
   * Message codes for progressHandler; onPlayProgress sends MSG_UPDATE_PLAYTIME with its third
   * argument in arg1.
   */
  public static final int MSG_UPDATE_PLAYTIME = 2;
  public static final int MSG_UPDATE_TIME = 1;
  /**
   * These values match what getHoverState returns; hoverState starts at STATE_UNDEFINED, which
   * finishHover treats the same as a blank-area release.
   */
  public static final int STATE_BLANK_AREA = 3;
  public static final int STATE_DELETE_HOVER = 2;
  public static final int STATE_LISTEN_HOVER = 1;
  public static final int STATE_UNDEFINED = -1;
  private static final String TAG = VoicePanel.class.getName();
  public CustomAudioPlayDialog.CustomAudioPlayListener audioPlayListener;
  public String audioPath;
  public ChatActivity chatActivity;
  public Handler progressHandler = new ProgressHandler(this);
  public ImageView playIconView;
  public TextView tipText;
  public VoicePlayer voicePlayer;
  private Button deleteButton;
  /**
   * Screen-space hit rect, built on first use and kept until resetHoverAreas nulls it.
   */
  private Rect deleteHoverRect = null;
  View.OnClickListener clickListener = new VoiceClickListener(this);
  private Button listenButton;
  private Rect listenHoverRect = null;
  private OvalProgress progressView;
  /**
   * False after resetState, true after startPlaying, so isReady tells whether the panel is in
   * playback mode.
   */
  private boolean ready = true;
  private ImageView recordAnimView;
  public CustomRecordDialog.CustomRecordListener recordListener;
  private Animation scaleAnimation;
  private Button sendButton;
  private int hoverState = -1;
  private Button pressButton;
  /**
   * A cancelled Timer cannot take new tasks, so stopProgressTimer nulls this and
   * startProgressTimer creates a fresh one.
   */
  private Timer progressTimer;
  private Button previewButton;
  View.OnTouchListener touchListener = new VoiceTouchListener(this);
  
  public VoicePanel(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  private void clearViewAnimation(View paramView)
  {
    paramView.clearAnimation();
  }
  
  /**
   * Only the listen case skips resetState, leaving the recording visuals up and the timer running.
   * Delete and every other state, including the initial -1, end in resetState. Nothing happens
   * without a record listener.
   */
  private void finishHover()
  {
    if (this.recordListener != null)
    {
      if (this.hoverState == 1)
      {
        this.recordListener.onRecordPreview();
        return;
      }
      if (this.hoverState == 2)
      {
        this.recordListener.onRecordCancel();
        resetState();
        return;
      }
      this.recordListener.onRecordFinish();
      resetState();
      return;
    }
  }
  
  /**
   * Listen is tested before delete, so if the two widened areas overlap, a point inside both
   * counts as listen.
   */
  private int getHoverState(int paramInt1, int paramInt2)
  {
    if (isInListenArea(paramInt1, paramInt2)) {
      return 1;
    }
    if (isInDeleteArea(paramInt1, paramInt2)) {
      return 2;
    }
    return 3;
  }
  
  // Hit area is the button's screen bounds widened by 100 px on each side.
  private boolean isInDeleteArea(int paramInt1, int paramInt2)
  {
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (this.deleteButton.getVisibility() == 0)
    {
      // Rebuilds the cached rect when it is missing or has zero width.
      if ((this.deleteHoverRect == null) || (this.deleteHoverRect.left == this.deleteHoverRect.right))
      {
        this.deleteHoverRect = new Rect();
        this.deleteButton.getDrawingRect(this.deleteHoverRect);
        int[] arrayOfInt = new int[2];
        this.deleteButton.getLocationOnScreen(arrayOfInt);
        this.deleteHoverRect.left = (arrayOfInt[0] - 100);
        this.deleteHoverRect.top = (arrayOfInt[1] - 100);
        // For an unscrolled button, the drawing rect's right edge holds the width. With a button
        // at screen x=300 and width 80, this gives left 200 and right 480.
        this.deleteHoverRect.right += arrayOfInt[0] + 100;
        Rect localRect = this.deleteHoverRect;
        localRect.bottom += arrayOfInt[1] + 100;
      }
      bool1 = bool2;
      if (this.deleteHoverRect.contains(paramInt1, paramInt2)) {
        bool1 = true;
      }
    }
    return bool1;
  }
  
  // Hit area is the button's screen bounds widened by 100 px on each side.
  private boolean isInListenArea(int paramInt1, int paramInt2)
  {
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (this.listenButton.getVisibility() == 0)
    {
      if ((this.listenHoverRect == null) || (this.listenHoverRect.left == this.listenHoverRect.right))
      {
        this.listenHoverRect = new Rect();
        this.listenButton.getDrawingRect(this.listenHoverRect);
        int[] arrayOfInt = new int[2];
        this.listenButton.getLocationOnScreen(arrayOfInt);
        this.listenHoverRect.left = (arrayOfInt[0] - 100);
        this.listenHoverRect.top = (arrayOfInt[1] - 100);
        this.listenHoverRect.right += arrayOfInt[0] + 100;
        Rect localRect = this.listenHoverRect;
        localRect.bottom += arrayOfInt[1] + 100;
      }
      bool1 = bool2;
      if (this.listenHoverRect.contains(paramInt1, paramInt2)) {
        bool1 = true;
      }
    }
    return bool1;
  }
  
  private void setActionButtonsVisibility(int paramInt)
  {
    this.previewButton.setVisibility(paramInt);
    this.sendButton.setVisibility(paramInt);
  }
  
  private void setHoverButtonsVisibility(int paramInt)
  {
    this.listenButton.setVisibility(paramInt);
    this.deleteButton.setVisibility(paramInt);
  }
  
  /**
   * The cast requires recordAnimView's drawable to be an AnimationDrawable, or a
   * ClassCastException is thrown.
   */
  private void showPressed()
  {
    setHoverButtonsVisibility(0);
    startProgressTimer();
    this.recordAnimView.setVisibility(0);
    ((AnimationDrawable)this.recordAnimView.getDrawable()).start();
    this.pressButton.setBackgroundResource(2130837862);
  }
  
  private void startProgressTimer()
  {
    if (this.progressTimer == null) {
      this.progressTimer = new Timer();
    }
    // The first tick runs at once, then one every 1000 ms on the Timer's own thread, not the UI
    // thread.
    this.progressTimer.schedule(new ProgressTimerTask(this), 0L, 1000L);
  }
  
  private void startViewAnimation(View paramView)
  {
    paramView.startAnimation(this.scaleAnimation);
  }
  
  private void stopProgressTimer()
  {
    if (this.progressTimer != null)
    {
      this.progressTimer.cancel();
      this.progressTimer = null;
    }
  }
  
  private void updateHoverState(int paramInt)
  {
    switch (paramInt)
    {
    case 1: 
      // Starting only when no animation is attached keeps repeated ACTION_MOVE events over the
      // same target from restarting the growth from scale 1.0.
      if (this.listenButton.getAnimation() == null) {
        startViewAnimation(this.listenButton);
      }
      this.listenButton.setBackgroundResource(2130837866);
      break;
    case 2: 
      if (this.deleteButton.getAnimation() == null) {
        startViewAnimation(this.deleteButton);
      }
      this.deleteButton.setBackgroundResource(2130837864);
      break;
    // Leaving both targets clears their fill-after scale and restores both backgrounds.
    case 3: 
      clearViewAnimation(this.listenButton);
      clearViewAnimation(this.deleteButton);
      this.listenButton.setBackgroundResource(2130837865);
      this.deleteButton.setBackgroundResource(2130837863);
      break;
    // For any other value the visuals stay unchanged, but the value is still stored below.
    default: 
      break;
    }
    this.hoverState = paramInt;
  }
  
  @Override
  public void onPlayStopped(int paramInt1, String paramString, int paramInt2)
  {
    // Progress returns to zero on every stop. onPlayEnded is sent only when the first argument is
    // 8 and a play listener is set.
    this.progressView.setProgressParams(0L, 0L);
    this.playIconView.setImageResource(2130838776);
    if ((paramInt1 == 8) && (this.audioPlayListener != null)) {
      this.audioPlayListener.onPlayEnded(this.audioPath);
    }
    if (this.voicePlayer != null) {
      this.voicePlayer.release();
    }
    // The player is released and dropped, so the next playback needs a new VoicePlayer.
    this.voicePlayer = null;
  }
  
  @Override
  public void onPlayProgress(String paramString, int paramInt1, int paramInt2)
  {
    this.progressView.setProgressParams(paramInt1, paramInt2);
    // Message.obtain takes a pooled message. The played amount goes to the handler as
    // MSG_UPDATE_PLAYTIME in arg1, while the oval progress is set directly.
    Message localMessage = Message.obtain();
    localMessage.what = 2;
    localMessage.arg1 = paramInt2;
    this.progressHandler.sendMessage(localMessage);
  }
  
  public void attach(ChatActivity paramChatActivity, CustomRecordDialog.CustomRecordListener paramCustomRecordListener)
  {
    this.chatActivity = paramChatActivity;
    this.recordListener = paramCustomRecordListener;
    // Every view field is null until these lookups run, so any other method that touches views
    // must wait for attach.
    this.previewButton = ((Button)findViewById(2131298961));
    this.sendButton = ((Button)findViewById(2131296932));
    this.listenButton = ((Button)findViewById(2131299227));
    this.pressButton = ((Button)findViewById(2131299229));
    this.deleteButton = ((Button)findViewById(2131297023));
    this.progressView = ((OvalProgress)findViewById(2131296868));
    this.progressView.setBackgroundColor(0);
    this.playIconView = ((ImageView)findViewById(2131296869));
    this.tipText = ((TextView)findViewById(2131299226));
    this.recordAnimView = ((ImageView)findViewById(2131297207));
    this.pressButton.setOnTouchListener(this.touchListener);
    this.progressView.setOnClickListener(this.clickListener);
    this.previewButton.setOnClickListener(this.clickListener);
    this.sendButton.setOnClickListener(this.clickListener);
    // Scales to 1.5x around the view's own centre, where 1 is RELATIVE_TO_SELF, over 200 ms.
    // setFillAfter keeps the enlarged size until clearAnimation.
    this.scaleAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, 1, 0.5F, 1, 0.5F);
    this.scaleAnimation.setDuration(200L);
    this.scaleAnimation.setFillAfter(true);
    // Ends attach in the idle layout, with only the press button visible.
    resetState();
  }
  
  @Override
  public void onPlayStarted(String paramString, int paramInt1, int paramInt2)
  {
    this.playIconView.setImageResource(2130838776);
  }
  
  /**
   * Releases the player without telling the play listener; closePlayback wraps this and also sends
   * onPlayClosed.
   */
  public void stopPlayback()
  {
    if (this.voicePlayer != null)
    {
      this.voicePlayer.release();
      this.voicePlayer = null;
    }
  }
  
  public void closePlayback()
  {
    // When no play listener is set, nothing is stopped or reported.
    if (this.audioPlayListener != null)
    {
      stopPlayback();
      this.audioPlayListener.onPlayClosed(this.audioPath);
    }
  }
  
  public void onPause()
  {
    if (QLog.isColorLevel()) {
      QLog.d("CustomAudioPlayDialog", 2, "$onPause");
    }
    // Pauses only when the player reports state 2; in any other state it is left as is.
    if ((this.voicePlayer != null) && (this.voicePlayer.getState() == 2)) {
      this.voicePlayer.pause();
    }
  }
  
  public void handleTouch(MotionEvent paramMotionEvent)
  {
    int j = paramMotionEvent.getAction();
    // Raw coordinates are screen positions, matching the getLocationOnScreen-based hit rects.
    int i = (int)paramMotionEvent.getRawY();
    int k = (int)paramMotionEvent.getRawX();
    // Action codes follow MotionEvent: 0 is down, 2 is move, 1 is up and 3 is cancel. A cancel is
    // handled exactly like a release.
    if (j == 0)
    {
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, "ACTION_DOWN");
      }
      showPressed();
      return;
    }
    if (j == 2)
    {
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, "ACTION_MOVE");
      }
      updateHoverState(getHoverState(k, i));
      return;
    }
    if ((j == 1) || (j == 3))
    {
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, "ACTION_UP");
      }
      // Recomputing the hover state at the release point means finishHover acts on where the
      // finger lifted, even if no move event came before it.
      updateHoverState(getHoverState(k, i));
      finishHover();
      return;
    }
  }
  
  public boolean isReady()
  {
    return this.ready;
  }
  
  /**
   * Clears both cached rects so they are rebuilt from the buttons' current screen positions on the
   * next hit test.
   */
  public void resetHoverAreas()
  {
    this.listenHoverRect = null;
    this.deleteHoverRect = null;
  }
  
  public void resetState()
  {
    stopProgressTimer();
    this.ready = false;
    // 4 is View.INVISIBLE, so the hidden views still keep their place in the layout.
    this.progressView.setVisibility(4);
    this.progressView.setProgressParams(0L, 0L);
    setActionButtonsVisibility(4);
    this.pressButton.setVisibility(0);
    this.pressButton.setBackgroundResource(2130837861);
    ((AnimationDrawable)this.recordAnimView.getDrawable()).stop();
    this.recordAnimView.setVisibility(4);
    clearViewAnimation(this.listenButton);
    clearViewAnimation(this.deleteButton);
    this.listenButton.setBackgroundResource(2130837865);
    this.deleteButton.setBackgroundResource(2130837863);
    setHoverButtonsVisibility(4);
    this.tipText.setText(2131495208);
  }
  
  public void startPlaying(String paramString, CustomAudioPlayDialog.CustomAudioPlayListener paramCustomAudioPlayListener)
  {
    stopProgressTimer();
    // The record views and hover targets are hidden here, and the progress and action buttons are
    // shown. The path and listener are stored for the later playback callbacks and closePlayback.
    this.ready = true;
    this.progressView.setVisibility(0);
    this.playIconView.setImageResource(2130838776);
    this.pressButton.setVisibility(4);
    this.recordAnimView.setVisibility(4);
    setActionButtonsVisibility(0);
    clearViewAnimation(this.listenButton);
    clearViewAnimation(this.deleteButton);
    this.listenButton.setBackgroundResource(2130837865);
    this.deleteButton.setBackgroundResource(2130837863);
    setHoverButtonsVisibility(4);
    this.audioPath = paramString;
    this.audioPlayListener = paramCustomAudioPlayListener;
  }
}
