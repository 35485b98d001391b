/*
 * Runs a YouTube player screen that steps through four fixed lists of video IDs, with a right-side
 * drawer for picking the list and an AdMob banner. onCreate binds the views, fills the category
 * lists, requests the banner ad and starts player initialization. The player is stored only when
 * initialization succeeds, and that callback then selects the first category by simulating a click
 * on it. Every button routes through onClick, which works on the shared videos list and the
 * current_position index, cueing videos and wrapping at either end. A playback listener keeps the
 * play button's icon in step with the player state, and onResume sends an Analytics screen view.
 */
package com.soldedex.video.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soldedex.video.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MainActivity extends YouTubeBaseActivity implements View.OnClickListener {

    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private FrameLayout btn_previous, btn_repeat, btn_play, btn_next,
            img_menu;
    private ImageView img_play, img_type_know, img_type_songs,
            img_type_cartoon, img_type_mix;
    private YouTubePlayerView yt_player;
    /**
     * Stays null until onInitializationSuccess assigns it, which is why onClick checks it before
     * touching the player.
     */
    private YouTubePlayer mYouTubePlayer;
    private LinearLayout type_know, type_songs, type_cartoon, type_mix;
    private DrawerLayout drawer_layout;
    private AdView mAdView;
    /**
     * Refers to whichever category list is selected, not a copy of it, so shuffling through this
     * reference reorders that category list itself.
     */
    private List<String> videos = new ArrayList<>();
    private List<String> songs = new ArrayList<>();
    private List<String> cartoon = new ArrayList<>();
    private List<String> know = new ArrayList<>();
    /**
     * Gets its own references to the elements of know, songs and cartoon in onCreate, so later
     * shuffles of those lists do not change the order of mix.
     */
    private List<String> mix = new ArrayList<>();
    /**
     * Index into videos of the video last cued; set to 0 on every category switch and kept within
     * 0 to size minus one by the wrapping in next and previous.
     */
    private int current_position = 0;
    // The Google Analytics tracker object
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned here because onResume, which the lifecycle runs after onCreate, calls mTracker
        // directly without a null check.
        mTracker = getDefaultTracker();

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

        img_menu = (FrameLayout) findViewById(R.id.img_menu);
        img_menu.setOnClickListener(this);

        btn_play = (FrameLayout) findViewById(R.id.btn_play);
        btn_play.setOnClickListener(this);

        img_play = (ImageView) findViewById(R.id.img_play);

        btn_repeat =  (FrameLayout) findViewById(R.id.btn_repeat);
        btn_repeat.setOnClickListener(this);

        btn_next = (FrameLayout) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        btn_previous =  (FrameLayout) findViewById(R.id.btn_previous);
        btn_previous.setOnClickListener(this);

        img_type_know = (ImageView) findViewById(R.id.img_type_know);
        img_type_songs = (ImageView) findViewById(R.id.img_type_songs);
        img_type_cartoon = (ImageView) findViewById(R.id.img_type_cartoon);
        img_type_mix = (ImageView) findViewById(R.id.img_type_mix);

        type_know = (LinearLayout) findViewById(R.id.type_know);
        type_know.setOnClickListener(this);

        type_songs = (LinearLayout) findViewById(R.id.type_songs);
        type_songs.setOnClickListener(this);

        type_cartoon = (LinearLayout) findViewById(R.id.type_cartoon);
        type_cartoon.setOnClickListener(this);

        type_mix = (LinearLayout) findViewById(R.id.type_mix);
        type_mix.setOnClickListener(this);

        // The player view cannot be used until initialize, below, reports success.
        yt_player = (YouTubePlayerView) findViewById(R.id.yt_player);

        //********** add songs, cartoon, know, mix video ids
        songs.add("j2g8Z0xd7M4");
        songs.add("FOBQJoxk5u8");

        songs.add("_XBouOho008");
        songs.add("fd7paFHMHyA");

        songs.add("rspPQkl1zA0");
        songs.add("nVpWRBI91oA");

        songs.add("kbkmREEYiQQ");
        songs.add("yQbtOwIm6Io");
        songs.add("hpi71462T6Y");
        songs.add("Fa2kaqj31nc");
        songs.add("ecIB0JPOHOI");
        songs.add("Tj4ql0n9ymA");
        songs.add("wk3MmvLo50I");
        songs.add("w95ilU8kON4");
        songs.add("FlGermERJIM");
        songs.add("YevwJCDEfJs");
        songs.add("_-_Dvz2Q0u8");
        songs.add("P33XcxD_I8s");
        songs.add("40KhSq6Kx9o");
        songs.add("_VmopK2TI2c");
        songs.add("9YfpTtlXmyg");
        songs.add("EOzUGNGqMno");
        songs.add("PO-ZsrYokhA");
        songs.add("Ma1m1_0EirI");
        songs.add("klC11r5j5q4");
        songs.add("QKmBGyQCyLI");
        songs.add("UQFVtau8mus");
        songs.add("oCk7RfFH_xE");
        songs.add("NCech4D37qQ");
        songs.add("HGvGsyolBVo");
        songs.add("SDNj-zCtSsg");
        songs.add("2lV9c0Jmp5k");
        songs.add("lszqGWewmvU");
        songs.add("rZdah5sI9g4");
        songs.add("7xs7K7E7f9g");
        songs.add("DkJQ8qTAgsQ");


        cartoon.add("zC5yuvh2ElI");
        cartoon.add("KgKfnuCaJHY");

        cartoon.add("seiLUok91Hc");
        cartoon.add("cNAma4bVIls");

        cartoon.add("XE8y1txiqsc");
        cartoon.add("NygRG3ooZCA");

        cartoon.add("jPlCcSv2yNc");
        cartoon.add("Ii9jEDCE3Yo");

        cartoon.add("HklR2NdZlQA");
        cartoon.add("qFFIWgjHoSQ");

        cartoon.add("MWYI1HASZ18");
        cartoon.add("w1BhnVEXokg");

        cartoon.add("xRdhLDkEqFw");
        cartoon.add("RiUalzTl-Hk");

        cartoon.add("-mQxEbAQu7g");
        cartoon.add("u12w1Iuh_2M");

        cartoon.add("Ysr3b0rUzSI");
        cartoon.add("PNx2yoF6K3U");

        cartoon.add("Fg6S_s-cLcg");
        cartoon.add("gTeZH2HunAM");

        cartoon.add("PZyWbLCIZQ0");
        cartoon.add("kwRXuR7chC0");

        cartoon.add("mGr0vhveObk");
        cartoon.add("MGB_ETxjvg8");

        cartoon.add("APaRdA9cDKc");
        cartoon.add("G1FjqnzP3Ic");

        cartoon.add("a1oXeSNSAFA");
        cartoon.add("AO24byMJvQ0");

        cartoon.add("IEN1HVKEC1E");
        cartoon.add("KXRJGJsH49k");

        cartoon.add("yUwJJyTz34k");
        cartoon.add("gF9DPQrRQC0");

        cartoon.add("5Q8RMh9loDM");
        cartoon.add("rOaYr4YRdvY");

        cartoon.add("vZrtWYLsPXg");
        cartoon.add("yUwJJyTz34k");

        cartoon.add("gPXWrBFIXXo");
        cartoon.add("vD55i7cnZlA");

        cartoon.add("SKH5UdEYvfs");
        cartoon.add("AC__L0NMgnc");

        cartoon.add("XPzEDeONuvA");
        cartoon.add("jvhLhadSxi0");

        cartoon.add("qfcXz-mkZlc");
        cartoon.add("CiEdTxEAZqc");

        cartoon.add("IPL5TBOvKgA");
        cartoon.add("MVpJoxogzb0");

        cartoon.add("Fx7_0O8f5fQ");
        cartoon.add("PEr4Tp6vnCs");

        cartoon.add("bIQGCrZGKiE");
        cartoon.add("eKU38uQQqzs");

        cartoon.add("B3e_60th9DM");
        cartoon.add("WbZxMNwAD_k");

        cartoon.add("GByKyZWfoys");
        cartoon.add("poNl51EvQm8");

        cartoon.add("nOGETsGALmw");
        cartoon.add("BNy4aX4gX0Y");

        cartoon.add("DXJCL8zbR9w");
        cartoon.add("Kja5HNqJP_s");

        cartoon.add("DSC0e5lfVhY");
        cartoon.add("f7JVqKtLSPc");

        cartoon.add("OizgTcgpCoA");
        cartoon.add("g-Q-pNqy58o");

        cartoon.add("Nnqm6qS5npo");
        cartoon.add("70hUn065KeU");

        cartoon.add("jAOHFoEAiug");
        cartoon.add("-l1j1DTYADo");

        cartoon.add("wzN9ERolRMc");
        cartoon.add("KuzaW5nhkx4");

        cartoon.add("XtDYgdcL5V8");
        cartoon.add("Jpn33oaddSQ");

        cartoon.add("0xYy3D6zYgY");
        cartoon.add("_n8sxl6nB1k");

        cartoon.add("rpEpQC_3B8M");
        cartoon.add("ozdDbIwIrH8");

        cartoon.add("M6CvfW3vmcQ");
        cartoon.add("BLcCwAgeAcQ");

        cartoon.add("gV-Czmxa6WY");
        cartoon.add("ckD8Rm5r3H4");


        know.add("YbeKEdicQNs");
        know.add("PHJDElhe4vk");
        know.add("b7LzMVC7Jjs");
        know.add("eu6IObWBltI");
        know.add("Cziyq1Bg7qU");
        know.add("QnFlmMXoixo");
        know.add("FK7-eEp6LxU");
        know.add("STeSw6EcO8Q");
        know.add("AcN9cPIg1Ys");
        know.add("-GBLyTZTBnw");

        know.add("mjQqPpdTHnw");
        know.add("LwvsjblL0b0");
        know.add("WGrXvnOE658");
        know.add("6NE9lXnmG4c");
        know.add("_5_tde_doWc");
        know.add("vj2WcST5saY");
        know.add("xDrZZyAut8Y");
        know.add("n5VPeIQJCUA");
        know.add("Gk14zNLULA8");
        know.add("QPM5kl9OIQw");

        know.add("3ZHybOVBD0I");
        know.add("tHmfaHE9gy8");

        // Built once, in the order know, songs, cartoon; choosing the mix category shuffles it
        // into a new order each time.
        mix.addAll(know);
        mix.addAll(songs);
        mix.addAll(cartoon);

        // Load an ad into the AdMob banner view.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Initialization is asynchronous, so nothing in onCreate after this call can rely on
        // mYouTubePlayer being set.
        yt_player.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // Must be stored before performClick below, because onClick returns early while
                // the player field is null.
                mYouTubePlayer = youTubePlayer;
                mYouTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // start with the "know" list selected
                type_know.performClick();
                // Playing, buffering and seeking all show the puse drawable, while paused and
                // stopped show play, so the button's icon reflects what a press will do.
                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {
                        img_play.setImageResource(R.drawable.puse);
                    }

                    @Override
                    public void onPaused() {
                        img_play.setImageResource(R.drawable.play);
                    }

                    @Override
                    public void onStopped() {
                        img_play.setImageResource(R.drawable.play);
                    }

                    @Override
                    public void onBuffering(boolean b) {
                        img_play.setImageResource(R.drawable.puse);
                    }

                    @Override
                    public void onSeekTo(int i) {
                        img_play.setImageResource(R.drawable.puse);
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // On failure the player field stays null, so from then on only the menu button
                // responds in onClick.
                Toast.makeText(MainActivity.this, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Creates the tracker only on the first call; being synchronized, concurrent callers cannot
     * each build one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume, including the first after onCreate, sends one screen-view hit under the
        // same screen name.
        Log.i("Tracking", "activity");
        // Set screen name.
        mTracker.setScreenName("video_activity");
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Until onInitializationSuccess sets the player, only the menu button works.
        if (mYouTubePlayer == null && id != img_menu.getId())
            return;
        // Toggles based on the player's current state, and the playback listener then updates the
        // icon.
        if (id == btn_play.getId()) {
            if (mYouTubePlayer.isPlaying())
                mYouTubePlayer.pause();
            else
                mYouTubePlayer.play();
        } else if (id == img_menu.getId()) {
            // The drawer is attached at the right edge, so the same button both opens and closes
            // it.
            if (!drawer_layout.isDrawerOpen(Gravity.RIGHT))
                drawer_layout.openDrawer(Gravity.RIGHT);
            else
                drawer_layout.closeDrawer(Gravity.RIGHT);
        } else if (id == btn_next.getId()) {
            // Wraps forward: with 22 videos at index 21, 21 + 1 < 22 fails, so the position goes
            // back to 0 and the first video is cued.
            if (current_position + 1 < videos.size()) {
                current_position++;
                mYouTubePlayer.cueVideo(videos.get(current_position));
            } else {
                current_position = 0;
                mYouTubePlayer.cueVideo(videos.get(current_position));
            }
        } else if (id == btn_previous.getId()) {
            // Wraps backward: at index 0 the check fails and the position becomes size minus one,
            // for example 21 in a 22-item list.
            if (current_position - 1 >= 0) {
                current_position--;
                mYouTubePlayer.cueVideo(videos.get(current_position));
            } else {
                current_position = videos.size() - 1;
                mYouTubePlayer.cueVideo(videos.get(current_position));
            }
        } else if (id == btn_repeat.getId()) {
            // Cues the current video again, which reloads it from the beginning without starting
            // playback.
            mYouTubePlayer.cueVideo(videos.get(current_position));
        } else if (id == type_know.getId()) {
            // Every category branch follows the same steps: select the list, shuffle it in place,
            // cue its first entry, reset the index, then move the highlight.
            videos = know;
            // A new seed from the clock on every pick makes each selection produce a different
            // order.
            long seed = System.nanoTime();
            Collections.shuffle(videos, new Random(seed));
            // The category lists are all filled in onCreate, so get(0) always finds an element;
            // cueVideo loads the video without playing it, and pause keeps it stopped.
            mYouTubePlayer.cueVideo(videos.get(0));
            mYouTubePlayer.pause();
            // Reset after the shuffle so that next and previous move through the new order
            // starting from its front.
            current_position = 0;
            // Clears all four highlights first, so that afterwards only the chosen category shows
            // as active.
            resetMenu();
            img_type_know.setImageResource(R.drawable.menu_select_active);
        } else if (id == type_songs.getId()) {
            // Same steps as the know branch, applied to the songs list.
            videos = songs;
            long seed = System.nanoTime();
            Collections.shuffle(videos, new Random(seed));
            mYouTubePlayer.cueVideo(videos.get(0));
            mYouTubePlayer.pause();
            current_position = 0;
            resetMenu();
            img_type_songs.setImageResource(R.drawable.menu_select_active);
        } else if (id == type_cartoon.getId()) {
            // Same steps as the know branch, applied to the cartoon list.
            videos = cartoon;
            long seed = System.nanoTime();
            Collections.shuffle(videos, new Random(seed));
            mYouTubePlayer.cueVideo(videos.get(0));
            mYouTubePlayer.pause();
            current_position = 0;
            resetMenu();
            img_type_cartoon.setImageResource(R.drawable.menu_select_active);
        } else if (id == type_mix.getId()) {
            // Shuffles mix itself, so the relative order of the three source lists inside it is
            // not kept.
            videos = mix;
            long seed = System.nanoTime();
            Collections.shuffle(videos, new Random(seed));
            mYouTubePlayer.cueVideo(videos.get(0));
            mYouTubePlayer.pause();
            current_position = 0;
            resetMenu();
            img_type_mix.setImageResource(R.drawable.menu_select_active);
        }
    }

    /**
     * Sets all four category icons to the inactive drawable; callers then mark one of them active.
     */
    private void resetMenu() {
        img_type_know.setImageResource(R.drawable.menu_select_unactive);
        img_type_songs.setImageResource(R.drawable.menu_select_unactive);
        img_type_cartoon.setImageResource(R.drawable.menu_select_unactive);
        img_type_mix.setImageResource(R.drawable.menu_select_unactive);
    }
}
