package com.valrirel.library.barcode.scan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.daltalin.client.android.activity.more.PreferencesActivity;
import com.valrirel.library.barcode.R;

import java.io.IOException;

/**
 * Plays a short sound (the beep, or another raw sound) on the music stream, when the user has not
 * turned the beep off and the ringer is in normal mode.
 */
public final class BeepPlayer {

	private static final float BEEP_VOLUME = 0.10f;

	private final Activity activity;
	private final int soundRes;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;

	public BeepPlayer(Activity activity) {
		this(activity, R.raw.beep);
	}

	public BeepPlayer(Activity activity, int soundRes) {
		this.activity = activity;
		this.soundRes = soundRes;
	}

	/** Rereads the beep preference and loads the sound once. */
	public void prepare() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		playBeep = prefs.getBoolean(PreferencesActivity.KEY_PLAY_BEEP, true);
		if (playBeep) {
			AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
		}
		if (playBeep && mediaPlayer == null) {
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = buildMediaPlayer();
		}
	}

	public void play() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	private MediaPlayer buildMediaPlayer() {
		MediaPlayer player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.seekTo(0);
			}
		});
		try {
			AssetFileDescriptor file = activity.getResources().openRawResourceFd(soundRes);
			try {
				player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			} finally {
				file.close();
			}
			player.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			player.prepare();
			return player;
		} catch (IOException ioe) {
			player.release();
			return null;
		}
	}
}
