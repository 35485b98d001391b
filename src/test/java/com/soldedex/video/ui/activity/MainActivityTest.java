/*
 * Drives MainActivity under Robolectric. Each test launches it through the package's launcher
 * intent and clicks its views. Results are checked in two ways: by reading its private fields
 * through reflection, and by scanning ShadowLog entries that the player, ad view and tracker write
 * under their tags. tap drains the main looper after each click, so posted work, including the
 * player's initialization callback, has run before assertions. Field names are bound only as
 * strings, so renaming one in MainActivity fails at run time with NoSuchFieldException.
 */
package com.soldedex.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubePlayer;
import com.soldedex.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The three arrays are parallel: index i is one category's button, its indicator image and the
     * MainActivity field holding its list. The category loop and assertOnlyActive rely on this
     * shared order.
     */
    private static final int[] TYPES = {R.id.type_know, R.id.type_songs, R.id.type_cartoon, R.id.type_mix};
    private static final int[] INDICATORS =
            {R.id.img_type_know, R.id.img_type_songs, R.id.img_type_cartoon, R.id.img_type_mix};
    private static final String[] LISTS = {"know", "songs", "cartoon", "mix"};

    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    /** Starts the activity that the manifest's launcher intent names, as the device would. */
    @Before
    public void launch() throws Exception {
        Intent intent = launcherIntent();
        // A manifest without a launcher activity gives a null intent and a NullPointerException
        // here. A launcher naming another activity fails the cast below, so every test also checks
        // what the launcher starts.
        Class<? extends Activity> launched =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launched, intent).setup();
        activity = (MainActivity) controller.get();
    }

    private static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void startsFromLauncherWithKnowSelected() throws Exception {
        assertNotNull(activity.findViewById(R.id.yt_player));
        assertNotNull(field("mYouTubePlayer"));
        assertSame(field("know"), videos());
        assertEquals(videos().get(0), lastCued());
        assertOnlyActive(0);
    }

    @Test
    public void tapsBeforeThePlayerInitializesAreIgnoredAndTheMenuStillOpens() throws Exception {
        // Only create runs and the looper is not drained, so the player initialization posted
        // during create is still queued and the player field is null.
        activity = Robolectric.buildActivity(MainActivity.class, launcherIntent()).create().get();
        assertNull(field("mYouTubePlayer"));
        // performClick is called directly, not through tap, so the queued initialization stays
        // pending while every click arrives.
        for (int id : new int[] {R.id.btn_play, R.id.btn_next, R.id.btn_previous, R.id.btn_repeat, R.id.type_mix})
            activity.findViewById(id).performClick();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // This tap drains the looper and runs the queued initialization, so player below returns a
        // player. It is not playing because none of the earlier clicks took effect.
        tap(R.id.img_menu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(player().isPlaying());
        assertSame(field("know"), videos());
        assertOnlyActive(0);
    }

    @Test
    public void eachCategoryCuesItsFirstVideoPausedAndMarksOnlyItself() throws Exception {
        for (int i = 0; i < TYPES.length; i++) {
            // Moving to position 1 and starting playback first shows that the category tap itself
            // resets to 0 and pauses. This holds even for the category already selected, as with
            // know on the first pass.
            tap(R.id.btn_next);
            tap(R.id.btn_play);
            tap(TYPES[i]);
            assertSame(list(LISTS[i]), videos());
            assertEquals(0, position());
            assertEquals(videos().get(0), lastCued());
            assertFalse(player().isPlaying());
            assertOnlyActive(i);
        }
        List<String> all = new ArrayList<>(list("know"));
        all.addAll(list("songs"));
        all.addAll(list("cartoon"));
        tap(R.id.type_mix);
        assertEquals(136, list("mix").size());
        // Compares membership only, so the order of mix and any repeats in it are not checked.
        assertEquals(new HashSet<>(all), new HashSet<>(list("mix")));
        // Since all begins with the know entries, this holds only when know has exactly 22 videos.
        assertEquals(all.subList(0, 22), list("know"));
    }

    @Test
    public void categorySwitchAfterLaterPositionInLongerListStartsAtZero() throws Exception {
        tap(R.id.type_cartoon);
        // Previous from position 0 wraps to the last index, so 77 means cartoon holds 78 videos.
        // Switching to the shorter know list must then reset to 0 rather than keep an index past
        // its end.
        tap(R.id.btn_previous);
        assertEquals(77, position());
        tap(R.id.type_know);
        assertEquals(0, position());
        tap(R.id.btn_next);
        assertEquals(videos().get(1), lastCued());
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() throws Exception {
        // Starting at position 0 of know, previous wraps to the last index and next from there
        // wraps back to 0.
        int last = videos().size() - 1;
        tap(R.id.btn_previous);
        assertEquals(last, position());
        assertEquals(videos().get(last), lastCued());
        tap(R.id.btn_next);
        assertEquals(0, position());
        assertEquals(videos().get(0), lastCued());
        tap(R.id.btn_next);
        assertEquals(videos().get(1), lastCued());
        tap(R.id.btn_previous);
        assertEquals(videos().get(0), lastCued());
    }

    @Test
    public void repeatCuesTheCurrentVideoAgain() throws Exception {
        tap(R.id.btn_next);
        // Counting every YouTubePlayer entry, not just cues, checks that repeat adds exactly one
        // call, the cue, with no play or pause.
        int cues = ShadowLog.getLogsForTag("YouTubePlayer").size();
        tap(R.id.btn_repeat);
        assertEquals(1, position());
        assertEquals(cues + 1, ShadowLog.getLogsForTag("YouTubePlayer").size());
        assertEquals(videos().get(1), lastCued());
    }

    @Test
    public void playButtonTogglesPlaybackAndItsImage() throws Exception {
        tap(R.id.btn_play);
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.puse, shown(R.id.img_play));
        tap(R.id.btn_play);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.play, shown(R.id.img_play));
    }

    @Test
    public void menuButtonOpensThenClosesTheRightDrawer() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        tap(R.id.img_menu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        tap(R.id.img_menu);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void bannerLoadsOneAdRequestAtStart() {
        // Counted across the whole setup in launch, so a second loadAd on start or resume would
        // fail this.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.startsWith("loadAd "));
    }

    @Test
    public void everyResumeSendsAScreenViewThroughTheOneTracker() throws Exception {
        Object tracker = field("mTracker");
        // Setup's resume sent one hit; pause and resume must send a second through the same
        // object, so the tracker is made once, not per resume.
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        controller.pause().resume();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Tracker");
        assertEquals(2, sent.size());
        assertSame(tracker, field("mTracker"));
        // The id comes from the ga_trackingId entry of the tracker configuration, and screenview
        // from the hit map's &t value.
        for (ShadowLog.LogItem hit : sent)
            assertTrue(hit.msg, hit.msg.matches("send YOUR_TRACKING_ID screen=video_activity .*screenview.*"));
    }

    private void assertOnlyActive(int selected) {
        // The list name is the failure message, so a mismatch names the category whose indicator
        // is wrong.
        for (int i = 0; i < INDICATORS.length; i++)
            assertEquals(LISTS[i], i == selected ? R.drawable.menu_select_active : R.drawable.menu_select_unactive,
                    shown(INDICATORS[i]));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper runs anything the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide frame by frame, since Robolectric never draws the window. */
    private static void settle(DrawerLayout drawer) {
        // Sixty 16 ms steps advance about a second of looper time. computeScroll lets the drawer's
        // drag helper move on each step, and the final idle runs anything still queued.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shown(int imageViewId) {
        return shadowOf(((ImageView) activity.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    private String lastCued() {
        String cued = null;
        // Keeps the last cueVideo entry in the log, or null when nothing was cued.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouTubePlayer"))
            if (item.msg.startsWith("cueVideo "))
                cued = item.msg.substring("cueVideo ".length());
        return cued;
    }

    private YouTubePlayer player() throws Exception {
        return (YouTubePlayer) field("mYouTubePlayer");
    }

    @SuppressWarnings("unchecked")
    private List<String> list(String name) throws Exception {
        return (List<String>) field(name);
    }

    private List<String> videos() throws Exception {
        return list("videos");
    }

    private int position() throws Exception {
        return (Integer) field("current_position");
    }

    private Object field(String name) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }
}
