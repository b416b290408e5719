package com.ixtarix;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Records the raw resources that the app's MediaPlayers are given; each plays for 100 ms. */
public class Sounds {

	public static final List<DataSource> played = new ArrayList<>();

	public static void record() {
		played.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
	}

	public static List<DataSource> of(Integer... ids) {
		List<DataSource> sources = new ArrayList<>();
		for (int id : ids) {
			sources.add(DataSource.toDataSource("android.resource://com.ixtarix.aralpha/" + id));
		}
		return sources;
	}

	/** Lets posted work, animations and queued sounds run for a second. */
	public static void settle() {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	public static void assertPlayed(Integer... ids) {
		org.junit.Assert.assertEquals(Arrays.asList(ids).toString(), of(ids), played);
	}
}
