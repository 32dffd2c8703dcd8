/*
 * Plays a short sound and can vibrate in response to a command. parse reads the shake and soundid
 * values from the URL into fields. responsePageEvent then vibrates when shake is "1" and always
 * plays the sound through a newly built MediaPlayer. The context must be a
 * ScanResultDetailBrowserActivity, because it is cast to one.
 */
package com.daltalin.client.android.webview.handle;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.webkit.WebView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HandleSoundAndVibrate extends  AbstractWebViewAction{
	/**
	 * Keeps its previous value when a URL does not match, since parse assigns it only on a match.
	 */
	private boolean isVibrate = false;  
	/**
	 * The raw resource that is played; every assignment in this class uses R.raw.beep.
	 */
	private int soundIndex=R.raw.beep;
	
	private MediaPlayer mediaPlayer;
	/**
	 * The same volume is applied to the left and right channels.
	 */
	private static final float BEEP_VOLUME = 0.1f;
	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;
	
	Activity activity;
	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		this.activity = (ScanResultDetailBrowserActivity) context;
		parse(urlString);
		if(isVibrate){
			vibrate();
		}
		sound();
		
	}
	
	void parse(String urlString){
		// Example: "...?shake=1&soundid=2]" gives "1" for shake and "2" for soundid; shake must
		// come first and the text must end with "]".
		String regex = "\\?shake=([^\\&]+)\\&soundid=([^\\]]+)]";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(urlString);
		int count = matcher.groupCount();
		String vibrate = null;
		String soundid = null;
		if (matcher.find() && count > 0) {
			vibrate =  matcher.group(1);
			soundid = matcher.group(2);
		} 
		if(vibrate!=null){
			isVibrate = vibrate.equals("1");
		}

		if(soundid!=null){
			// soundid must be numeric, or NumberFormatException leaves the handler before any
			// sound plays.
			Integer.parseInt(soundid);
			soundIndex = R.raw.beep ;
		}
	}
	
	void vibrate(){
		 Vibrator vibrator = (Vibrator) activity .getSystemService(Context.VIBRATOR_SERVICE);  
         vibrator.vibrate(VIBRATE_DURATION);  
	}
	
	void sound(){
		// A new player is built on every call; the field keeps only the latest one.
		mediaPlayer = buildMediaPlayer(activity );
		mediaPlayer.start();
	}
	
	private MediaPlayer buildMediaPlayer(Context activity) {
	    MediaPlayer mediaPlayer = new MediaPlayer();
	    // STREAM_MUSIC ties the loudness to the media volume setting.
	    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    // When the beep has finished playing, rewind to queue up another one.
	    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	      @Override
	      public void onCompletion(MediaPlayer player) {
	        player.seekTo(0);
	      }
	    });

	    // The descriptor gives the offset and length of the sound inside the package; it is closed
	    // as soon as it has been handed to the player.
	    AssetFileDescriptor file = activity .getResources().openRawResourceFd(soundIndex);
	    try {
	      mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
	      file.close();
	      mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
	      mediaPlayer.prepare();
	    } catch (IOException e) {
	      // On IOException the method returns null.
	      mediaPlayer = null;
	    }
	    return mediaPlayer;
	  }
}
