package android.app.wallpaper;

/**
 * Test host fix: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the
 * SDK 35 android-all lacks, so WallpaperManager could not even load. An empty class lets it load.
 */
public final class WallpaperDescription {
}
