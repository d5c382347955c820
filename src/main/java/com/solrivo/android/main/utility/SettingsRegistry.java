/*
 * Builds a lookup from setting display names to IntPair values, which the constructor's comment
 * describes as a settings code and a settings type code. The map is a static field, so each
 * construction replaces the map for the whole class, and release clears and nulls it for every
 * instance. getKeys copies the key set into a per-instance list on first use and caches it. Keys
 * added or removed later are not reflected in that list, and its order follows HashMap iteration,
 * not insertion.
 */
package com.solrivo.android.main.utility;

import com.solrivo.android.main.dictionary.IntPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class SettingsRegistry {

    /**
     * Static and reassigned by every constructor call; null after release until the next
     * construction, and it must be non-null when getKeys first builds its cache.
     */
    public static HashMap<String, IntPair> settings;
    /**
     * Null until the first getKeys call, then the cached list returned on every later call.
     */
    List<String> keys;

    public SettingsRegistry() {
        // settings display name -> (settings code, settings type code)
        settings = new HashMap<>();

        // The first group below uses type code 0; later groups use 1, 2, 3, 4 and 5.
        settings.put("Suggestion type", new IntPair(21, 0));
        settings.put("Word limit", new IntPair(22, 0));
        settings.put("Speech pronunciation", new IntPair(23, 0));
        // Distinct names may share a pair: these two both map to (0, 0).
        settings.put("Speak meaning automatically after english", new IntPair(0, 0));
        settings.put("Speak meaning automatically", new IntPair(0, 0));
        settings.put("Include meaning from other apps", new IntPair(6, 0));
        settings.put("History list while searching", new IntPair(18, 0));
        settings.put("Voice search top order only", new IntPair(19, 0));
        settings.put("Show TTS warning toast", new IntPair(20, 0));

        settings.put("Choose keyboard type", new IntPair(1, 1));
        settings.put("Show search order at right side", new IntPair(2, 1));
        settings.put("Remove animation delay", new IntPair(3, 1));
        settings.put("Show Exit warning dialog", new IntPair(4, 1));
        settings.put("Search keyboard of app startup", new IntPair(5, 1));
        settings.put("Fixed search layout", new IntPair(7, 1));
        settings.put("Iconic tab", new IntPair(8, 1));
        settings.put("Search action on bottom floating icon", new IntPair(9, 1));
        settings.put("Always keep screen on", new IntPair(10, 1));
        settings.put("Show copied text", new IntPair(12, 1));
        settings.put("Show word of the day", new IntPair(13, 1));
        settings.put("Show quote of the day", new IntPair(14, 1));
        settings.put("Show mcq of the day", new IntPair(15, 1));
        settings.put("Show history of the day", new IntPair(16, 1));
        settings.put("Initial home screen", new IntPair(11, 1));
        settings.put("Application screen rotation", new IntPair(17, 1));
        settings.put("Parts of speech", new IntPair(24, 1));
        settings.put("Details example", new IntPair(25, 1));
        settings.put("Synonyms", new IntPair(26, 1));
        settings.put("Antonym", new IntPair(27, 1));
        settings.put("Bangla Text", new IntPair(28, 1));
        settings.put("English Text", new IntPair(29, 1));
        settings.put("Bangla text for list", new IntPair(30, 1));
        settings.put("English text for list", new IntPair(31, 1));
        settings.put("English from meaning", new IntPair(32, 1));

        settings.put("Keep running by notification", new IntPair(33, 2));
        settings.put("Show floating icon", new IntPair(34, 2));
        // This entry exists only below SDK 29, so the number of keys differs across devices; its
        // name is built from AppUtils.getFeatureLabel at construction.
        if (AppUtils.getSdkVersion() < 29) {
            settings.put("Enable " + AppUtils.getFeatureLabel(), new IntPair(54, 2));
        }
        settings.put("Instant windows", new IntPair(35, 2));
        settings.put("Word of the day", new IntPair(36, 2));
        settings.put("Show disable notification indicator", new IntPair(37, 2));
        settings.put("Show application on on notification", new IntPair(38, 2));
        // Shares (38, 2) with the entry above, so a reverse lookup by code cannot tell the two
        // apart.
        settings.put("Quick launch notification", new IntPair(38, 2));
        settings.put("Allow auto backup on sdcard", new IntPair(39, 2));

        settings.put("Live wallpaper", new IntPair(40, 3));
        settings.put("Set live wallpaper", new IntPair(40, 3));
        settings.put("Wallpaper word from history", new IntPair(41, 3));
        settings.put("Wallpaper word from favorite", new IntPair(41, 3));
        settings.put("Wallpaper word from Log", new IntPair(41, 3));
        // Five wallpaper names map to (41, 3), so counting distinct codes gives fewer entries than
        // the map size.
        settings.put("Wallpaper time frame", new IntPair(41, 3));
        settings.put("Wallpaper sort order", new IntPair(41, 3));
        settings.put("Wallpaper english meaning", new IntPair(44, 3));
        settings.put("Wallpaper synonym", new IntPair(45, 3));
        settings.put("Wallpaper antonym", new IntPair(46, 3));
        settings.put("Wallpaper background", new IntPair(47, 3));
        settings.put("Wallpaper text size", new IntPair(48, 3));
        settings.put("Wallpaper change on periodic", new IntPair(49, 3));
        settings.put("Wallpaper change on visible", new IntPair(50, 3));
        settings.put("Wallpaper change on swipe", new IntPair(51, 3));

        // Types 4 and 5 each hold one entry.
        settings.put("Tab Order", new IntPair(52, 4));
        settings.put("Theme", new IntPair(53, 5));
    }

    public List<String> getKeys() {
        // The same list object is returned each time, so a caller that modifies it changes what
        // later callers see.
        if (keys != null) {
            return keys;
        } else {
            Set<String> keySet = settings.keySet();
            // The copy is a snapshot: if another instance later replaces or clears the static map,
            // this list keeps the old names.
            keys = new ArrayList<String>(keySet);
            return keys;
        }
    }

    public void release() {
        // Clearing the shared map affects every instance, and clearing the list also empties it
        // for callers still holding the reference from getKeys.
        if (settings != null) {
            settings.clear();
            settings = null;
        }
        if (keys != null) {
            keys.clear();
            keys = null;
        }
    }
}
