/*
 * Shows one secret photo, counts down its viewing time, and then leaves with a fade-and-zoom
 * animation. onCreate reads the intent extras, builds the gallery and registers a MediaStore
 * observer. Decoding starts only the first time the gallery reports focus, through
 * `PhotoDecodeTask`. `showBitmap` places the image in the gallery's current frame, and for
 * received photos `onPhotoShown` starts a long timer followed by a progress pie for the last
 * `DEFAULT_TIME` seconds. `exitAndSave` records the viewed or saved status, stops timers and
 * animates out. `finish` always returns `msgId` and `friendUin` to the caller.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photopreview.SecretFileGallery;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.widget.ProgressPieTextView;

import unnamed.ExitAnimationListener;
import unnamed.ExpireCountDownTimer;
import unnamed.GalleryPagerAdapter;
import unnamed.MediaStoreObserver;
import unnamed.PhotoClickListener;
import unnamed.PhotoDecodeTask;
import unnamed.ProgressCallback;

public class SecretFileViewActivity extends BaseActivity implements SecretFileGallery.Listener {
    public static final String TAG = SecretFileViewActivity.class.getSimpleName();

    /**
     * Intent extra keys the caller uses when starting this screen. `loadIntentExtras` reads them.
     */
    public static final String PARAM_SECRETINFO = "photo_secretinfo";
    public static final String PARAM_FRIENDUIN = "photo_frienduin";
    public static final String PARAM_ISTROOP = "photo_istroop";
    public static final String PARAM_MSGID = "photo_msgid";
    public static final String PARAM_ISSEND = "photo_issend";
    public static final String PARAM_OVERTIME = "photo_overtime";
    public static final String PARAM_BITMAP = "photo_bitmap";
    public static final String PARAM_PATH = "photo_path";

    public DisplayMetrics displayMetrics;

    private SecretFileInfo secretFileInfo;
    public String friendUin;
    public int troopType;
    public long msgId;
    public boolean isSend;
    /**
     * The total viewing time in seconds for a received photo. It defaults to `DEFAULT_TIME` when
     * the extra is absent.
     */
    public long overtimeSeconds;

    private View rootView;
    private SecretFileGallery photoGallery;
    public FrameLayout photoContainer;
    private ImageView photoImageView;
    private MediaStoreObserver mediaObserver;

    private CountDownTimer countDownTimer;
    private ProgressPieTextView progressView;

    private GalleryPagerAdapter galleryAdapter;


    /**
     * The length of the final progress-pie phase in seconds, and also the default viewing time.
     */
    public static int DEFAULT_TIME = 5;     // default 5seconds
    public boolean isResumed = false;
    /**
     * The base from which `expireTime` is computed in the short-countdown path.
     */
    public long resumeTime = 0;           // onResume()后的时间
    /**
     * Set only when `overtimeSeconds <= DEFAULT_TIME`. For example, resume at t and overtime 3
     * gives t+3000 ms.
     */
    public long expireTime = 0;


    /**
     * Makes decoding run once per intent. `onNewIntent` resets it so a replacement photo is
     * decoded on the next focus.
     */
    private boolean hasStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set displayMetrics
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // load extras
        loadIntentExtras();

        // mediaObserver on media db
        mediaObserver = new MediaStoreObserver(this, new Handler());
        // Watches external images, including descendant URIs. `exitAndSave` asks it whether the
        // photo was saved; onDestroy unregisters it.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
    }

    private void loadIntentExtras() {
        secretFileInfo = (SecretFileInfo) getIntent().getSerializableExtra(PARAM_SECRETINFO);
        friendUin = getIntent().getStringExtra(PARAM_FRIENDUIN);
        troopType = getIntent().getIntExtra(PARAM_ISTROOP, 0);
        // -1 marks a missing message id and makes the check below close the screen.
        msgId = getIntent().getLongExtra(PARAM_MSGID, -1);
        isSend = getIntent().getBooleanExtra(PARAM_ISSEND, false);
        overtimeSeconds = getIntent().getLongExtra(PARAM_OVERTIME, DEFAULT_TIME);

        // `finish()` does not return from this method, so the layout below is still inflated and
        // bound even when extras are missing.
        if (secretFileInfo == null || msgId == -1 || friendUin == null || friendUin.equals("")) {
            finish();
        }

        // load layouts
        rootView = getLayoutInflater().inflate(2130903456, null);
        setContentView(rootView);

        photoGallery = (SecretFileGallery) findViewById(R.id.photo);
        progressView = (ProgressPieTextView) findViewById(R.id.textView9);

        galleryAdapter = new GalleryPagerAdapter(this, null);
        photoGallery.setAdapter(galleryAdapter);
        // Registering this activity as the listener is what delivers `onFocusChanged`, which
        // starts decoding.
        photoGallery.setListener(this);
        photoGallery.requestLayout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // The old countdown is cancelled so it cannot expire the new photo. `hasStarted` is
        // cleared so the new one gets decoded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        hasStarted = false;

        // load extras
        loadIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Taken on every resume, so the short countdown is measured from the latest resume.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    private void startDecode(SecretFileInfo secretFileInfo) {
        // A missing secret-file record closes the screen instead of decoding.
        if (secretFileInfo == null) {
            finish();
        } else {
            new PhotoDecodeTask(this, secretFileInfo).execute();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    public final void exit() {
        // Back presses also land here, and -1,-1 stands in for a touch point.
        exitAndSave(-1, -1);
    }


    public final void exitAndSave(float x, float y) {
        if (!isSend) {
            // Only for received photos: the status becomes 100 if the observer saw a save,
            // otherwise 2. The value returned by the message facade then replaces it, and that
            // returned value is what the secret-file manager stores.
            secretFileInfo.status = mediaObserver.isMediaSaved() ? 100 : 2;
            secretFileInfo.status = app.getMessageFacade().updateSecretFileStatus(troopType, friendUin, msgId, secretFileInfo.fileKey, secretFileInfo.status);    // modify status on msg attrs
            app.getSecretFileManager().updateStatus(troopType, secretFileInfo.fileKey, friendUin, msgId, secretFileInfo.status);
        }

        // Stops the timer so it cannot fire again while the exit animation plays.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        progressView.setVisibility(View.INVISIBLE);
        playExitAnimation(x, y);
    }

    private void playExitAnimation(float x, float y) {
        // alpha to 0
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(true);
        set.setAnimationListener(new ExitAnimationListener(this));
        rootView.startAnimation(set);
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK with `msgId` and `friendUin`, including the early close
        // for bad extras, where `msgId` may be -1.
        Intent intent = new Intent();
        intent.putExtra("msgId", msgId);
        intent.putExtra("friendUin", friendUin);

        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mediaObserver);
    }

    public void showBitmap(Bitmap bitmap) {
        // The container is looked up inside the gallery. If it is not found, the bitmap is dropped
        // and no countdown starts.
        photoContainer = (FrameLayout) photoGallery.findViewById(R.id.current_image_layout_in_love_gallery);
        if (photoContainer != null) {
            photoImageView = new ImageView(this);
            // The image view is sized to the gallery's current width and height.
            photoImageView.setLayoutParams(new FrameLayout.LayoutParams(photoGallery.getWidth(), photoGallery
                    .getHeight()));
            photoContainer.addView(photoImageView);
            photoImageView.setImageBitmap(bitmap);

            onPhotoShown();
        }
    }

    private void onPhotoShown() {
        rootView.setVisibility(View.VISIBLE);
        photoGallery.setClick(new PhotoClickListener(this));
        if (!isSend) {
            // 图片显示完， 检测倒计时时间
            if (overtimeSeconds > DEFAULT_TIME) {
                countDownTimer = new ExpireCountDownTimer(this, (overtimeSeconds - DEFAULT_TIME) * 1000L, 1000);
                countDownTimer.start();
            } else {
                expireTime = resumeTime + overtimeSeconds * 1000L;
                startProgressCountdown((int)overtimeSeconds);
            }
        }
    }

    public void startProgressCountdown(int remainingSeconds) {
        progressView.setVisibility(View.VISIBLE);
        progressView.setAnimationTime(DEFAULT_TIME * 1000);
        progressView.setMax(DEFAULT_TIME);    //5s
        progressView.setCallback(new ProgressCallback(this));
        // The pie starts at the elapsed share of `DEFAULT_TIME`. With 3 seconds left it starts at
        // 2 of max 5; more than 5 left clamps to 0.
        progressView.startProgress(Math.max(DEFAULT_TIME - remainingSeconds, 0));
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Decoding waits for the gallery's first focus gain and runs only once per intent.
        if (hasFocus && !hasStarted) {
            hasStarted = true;
            startDecode(secretFileInfo);
        }
    }
}
