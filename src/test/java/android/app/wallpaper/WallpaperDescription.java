package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in a method signature; the
 * SDK 35 host jar lacks it, so WallpaperManager could not start without this empty placeholder.
 */
public final class WallpaperDescription {
}
