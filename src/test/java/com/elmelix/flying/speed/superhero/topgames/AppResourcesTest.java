/*
 * Robolectric tests that check the app's generated resource ids, its manifest identity and the
 * Unity Ads video layouts against each other. All three tests read through one shared Application
 * from RuntimeEnvironment and do not depend on each other's order. The layout test reads view
 * texts through the small text helper at the end.
 */
package com.elmelix.flying.speed.superhero.topgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

	/**
	 * Each test instance gets this Application from the Robolectric environment that the runner
	 * sets up.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void everyIdInBothRClassesNamesItsResource() throws Exception {
		Resources resources = app.getResources();
		for (Class<?> r : new Class<?>[] {R.class, com.elmelix.flying.speed.superhero.topgames.resources.R.class}) {
			for (Class<?> type : r.getClasses()) {
				for (Field field : type.getFields()) {
					// getInt(null) works because the generated id fields are static.
					int id = field.getInt(null);
					// The nested class name must equal the resource type, so a field in R.string
					// must resolve to type "string" and entry names must match field names.
					assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
					assertEquals(field.getName(), resources.getResourceEntryName(id));
				}
			}
		}
	}

	@Test
	public void manifestGivesTheAppItsIdentity() throws Exception {
		PackageManager packageManager = app.getPackageManager();
		// GET_META_DATA is what fills info.metaData; without it the meta-data read below would
		// have no bundle to read from.
		ApplicationInfo info = packageManager.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
		assertEquals(app.getString(R.string.app_name), info.loadLabel(packageManager).toString());
		assertEquals(R.drawable.app_icon, info.icon);
		assertEquals(R.drawable.app_banner, info.banner);
		assertEquals(R.style.UnityThemeSelector, info.theme);
		assertEquals(app.getResources().getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
	}

	@Test
	public void adVideoViewsInflateWithTheirTextsAndIcons() {
		LayoutInflater inflater = LayoutInflater.from(app);
		View play = inflater.inflate(R.layout.unityads_view_video_play, null);
		assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
		assertEquals(app.getString(R.string.unityads_skip_video_text), text(play, R.id.unityAdsVideoSkipText));
		assertEquals(app.getString(R.string.unityads_buffering_text), text(play, R.id.unityAdsVideoBufferingText));
		View countDown = play.findViewById(R.id.unityAdsVideoCountDown);
		// The three texts are joined with no added spaces, so the spaces around the number must
		// come from the prefix and suffix strings themselves.
		assertEquals("This video ends in 30 seconds", text(countDown, R.id.unityAdsVideoTimeLeftPrefix)
				+ text(countDown, R.id.unityAdsVideoTimeLeftText) + text(countDown, R.id.unityAdsVideoTimeLeftSuffix));
		View toggle = play.findViewById(R.id.unityAdsAudioToggleView);
		assertEquals(app.getString(R.string.unityads_mute_character), text(toggle, R.id.unityAdsMuteButtonSpeakerX));
		ImageView waves = toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves);
		// The Robolectric shadow records the resource id the drawable was loaded from.
		assertEquals(R.drawable.unityads_icon_speaker_waves, shadowOf(waves.getDrawable()).getCreatedFromResId());
		View pause = inflater.inflate(R.layout.unityads_button_pause, null);
		assertTrue(pause instanceof ImageButton);
		assertEquals(R.id.unityAdsPauseButton, pause.getId());
	}

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
	 * is absent under parent.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
