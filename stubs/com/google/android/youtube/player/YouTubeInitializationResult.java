// Stand-in for the YouTube Android Player API's failure reason: the stand-in player never fails.
package com.google.android.youtube.player;

/**
 * No constants, unlike the real enum, which lists failure reasons.
 */
public enum YouTubeInitializationResult {
}
