/*
 * A compound LinearLayout that inflates the music_controller layout and acts as a remote for a
 * media player. Taps on prev, pause and next become media-button broadcasts, holding prev or next
 * repeats as rewind or fast-forward, and the seek bar is tied to the music stream volume.
 * Registering and unregistering its state receivers is done by posting message codes 1 and 2 to
 * handler, and requestRefreshStatus asks the service named by serviceName to resend its state.
 * LockScreenManager drives these calls and receives updates through the MusicStateListener set on
 * it.
 */
package com.caldalin.lockscreen;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalin.free.ios6.R;

public class MusicController extends LinearLayout implements View.OnClickListener, RepeatListener {
    private LayoutInflater mInflater;
    private RepeatingImageButton nextButton;
    private RepeatingImageButton prevButton;
    ImageView pauseButton;
    ProgressBar volumeBar;
    private int maxVolume;
    /**
     * LockScreenManager reads this flag to decide whether to register the receivers on lock and
     * unregister them on unlock.
     */
    public boolean registed;
    AudioManager mAudioManager;
    Context mContext;
    TextView artistView;
    TextView trackView;
    TextView albumView;
    MusicStateListener listener;
    /**
     * Static, so the track details are shared by every instance of this class.
     */
    static boolean isplaying;
    static Long id;
    static String artist;
    static String track;
    static String album;
    /**
     * The fixed player service that refresh requests are sent to.
     */
    final ComponentName serviceName = new ComponentName("com.caldalin.music",
            "com.caldalin.music.MediaPlaybackService");
	public MusicController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public MusicController(Context context) {
		super(context);
		init(context);
	}
	/**
	 * Sends a matching key-down and key-up pair, both stamped with the same uptime, as ordered
	 * broadcasts, so media-button receivers see a complete press.
	 */
	private void sendMediaKey(int keyCode) {
        long eventtime = SystemClock.uptimeMillis();

        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, keyCode, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        getContext().sendOrderedBroadcast(downIntent, null);

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, keyCode, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
        getContext().sendOrderedBroadcast(upIntent, null);
    }
    /**
     * Field initializers such as handler, receiver and seekListener run right after super()
     * returns and before init(), so init can post to handler even though handler is declared
     * further down.
     */
    private void init(Context context) {
    	mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.music_controller, null);
        this.removeAllViews();
        this.addView(v);
        findViews();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Example: a maximum of 15 and a current volume of 7 put the bar at 7 of 15; message 0 is
        // then posted to handler.
        if (mAudioManager != null) {
        	int curr = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeBar.setMax(maxVolume);
            volumeBar.setProgress(curr);
            handler.sendEmptyMessage(0);
        }
	}
    
    private void findViews() {
        prevButton = (RepeatingImageButton) findViewById(R.id.prev);
        nextButton = (RepeatingImageButton) findViewById(R.id.next);
        pauseButton = (ImageView) findViewById(R.id.pause);
        
        pauseButton.requestFocus();
        pauseButton.setClickable(true);
        pauseButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setRepeatListener(this);
        nextButton.setRepeatListener(this);
        
        // volume_progress is cast to SeekBar on the next line, so the layout must supply a SeekBar
        // for the listener to attach.
        volumeBar = (ProgressBar) findViewById(R.id.volume_progress);
        ((SeekBar) volumeBar).setOnSeekBarChangeListener(seekListener);//设置监听事件 
        
        artistView = (TextView) findViewById(R.id.artistname);
        trackView = (TextView) findViewById(R.id.trackname);
        albumView = (TextView) findViewById(R.id.albumname);
        
    }
    
    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setMusicStateListener(MusicStateListener l){
    	listener = l;
    }
    @Override
    public void onClick(View v){
        // Dispatches on the clicked view's id; prev, pause and next each send one media key press.
        switch (v.getId()) {
        	case R.id.prev:
        		sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        		break;
        	case R.id.pause:
        		sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        		break;
        	case R.id.next:
        		sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        		break;
        	default:
        		Intent openAsDialog = null;
        		try {     			
        		    openAsDialog.setComponent(serviceName);
	        		PendingIntent pend = PendingIntent.getService(mContext, 0, null, 0);
					mContext.startIntentSender(pend.getIntentSender(), null,
							Intent.FLAG_ACTIVITY_NEW_TASK,
							Intent.FLAG_ACTIVITY_NEW_TASK, 0);
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "error", Toast.LENGTH_LONG).show();
				}
        }
    }
    
    @Override
    public void onRepeat(View v, long howlong, int repcnt) {
        // Negative repeat counts are ignored. From 0 on, every repeat sends one rewind for prev
        // and one fast-forward for any other view.
        if (repcnt >= 0) {
            sendMediaKey(v.getId() == R.id.prev ? KeyEvent.KEYCODE_MEDIA_REWIND : KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        }
    }

    BroadcastReceiver receiver = new MusicStateReceiver(this);
    
    /**
     * Posts message 1 to handler, so whatever it triggers runs later on the handler's thread, not
     * inside this call.
     */
    public void registMusicStateListener() {
    	handler.sendEmptyMessage(1);
    }
    
    /**
     * Wraps the refresh action, addressed to serviceName, in a service PendingIntent and fires it
     * with startIntentSender; a SendIntentException is only logged.
     */
    public void requestRefreshStatus(){
    	Intent intent = new Intent("com.caldalin.music.lockscreen.refresh");
    	intent.setComponent(serviceName);
		PendingIntent pend = PendingIntent.getService(mContext, 0, intent, 0);
		try {
			mContext.startIntentSender(pend.getIntentSender(), intent,
					Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_NEW_TASK, 0);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Posts message 2 to handler; like registration, it takes effect asynchronously.
     */
    public void unRegistMusicStateListener() {
    	handler.sendEmptyMessage(2);
    }
    
    Handler handler = new MusicHandler(this);
    
    BroadcastReceiver volumeReceiver = new VolumeReceiver(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new VolumeSeekListener(this);
}
