/*
 * Static helpers for a dictionary app, built on raw SQL through WordDatabase and on stored
 * preferences through PrefUtils. Quiz and meaning builders pick random rows from the dictionary
 * table EB or from one of three word-list tables, chosen by an int source code: 0 is EB, 1 is
 * wn_history_new, 2 is wn_lwp_new, and any other value is wn_word_of_day. They then pad each
 * question with random distractor options. Word-of-the-day code picks a word, stores it in a table
 * and in the preferences k44, k45 and b37, and schedules the WordOfTheDay broadcast for the next
 * enabled time. The remaining helpers format times, keep a capped score table, resolve user ids,
 * import ":::"-separated backup files and create launcher shortcuts.
 */
package com.solrivo.android.main.utility;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import com.solrivo.android.main.callback.Alertable;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.FlaggedText;
import com.solrivo.android.main.dictionary.Question;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.SizeCalculator;
import com.solrivo.android.main.dictionary.StandardSizeCalculator;
import com.solrivo.android.main.game.LetterTree;
import com.solrivo.android.main.game.WordTrie;
import com.solrivo.android.main.receiver.WordOfTheDay;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Every member shown is static, so the class is used through its name and never through instances.
 */
public final class AppUtils {
    // Static Fields
    public static final byte[] keyBytes = "1Aa".getBytes();

    // Quiz questions
    private static void addWordQuestions(WordDatabase database, int phase, int count,
                                          List<Question> questionList, int source,
                                          SizeCalculator calculator) {
        // Appends up to count questions to questionList. Phase 0 asks for a synonym; any other
        // phase asks for an antonym, with answers taken from getPrioritizedAntonyms. A null
        // database or a zero count adds nothing.
        if (database == null || count == 0) return;
        String table;
        String where;
        switch (source) {
            case 0: table = "EB"; where = " where speciality='1'"; break;
            case 1: table = "wn_history_new"; where = ""; break;
            case 2: table = "wn_lwp_new"; where = ""; break;
            default: table = "wn_word_of_day"; where = ""; break;
        }
        // Only phase 1 on source 0 filters on antonyms. Because the EB where clause is never
        // empty, " and antonym is not NULL" is the branch taken. Other sources get no antonym
        // filter.
        if (phase == 1) {
            if (source == 0) where += where.isEmpty() ? " where antonym is not NULL" : " and antonym is not NULL";
        }
        // The query over-fetches because words without any answers are skipped. For example, count
        // 10 reads up to 510 random rows and stops once 10 questions are built. If too few rows
        // qualify, fewer than count questions are added.
        String query = "SELECT word FROM " + table + where + " ORDER BY RANDOM() LIMIT " + (count + 500);
        Cursor c = database.rawQuery(query);
        Random random = new Random();
        if (c != null && c.moveToFirst()) {
            int added = 0;
            do {
                String suffix = (phase == 0) ? "synonym" : "antonym";
                List<String> answers = (phase == 0) ? getSynonyms(database, c.getString(0)) : getPrioritizedAntonyms(database, c.getString(0));
                if (answers.size() != 0) {
                    Question model;
                    // With no calculator or a StandardSizeCalculator, a four-option
                    // multiple-choice question is built. Any other calculator gets a single-option
                    // question holding one randomly picked answer, flag byte 0 and null indices.
                    if (calculator == null || calculator instanceof StandardSizeCalculator) {
                        model = buildChoiceQuestion(answers, database, random, "Choose " + suffix + " for word '" + c.getString(0) + "'");
                    } else {
                        List<Option> options = new ArrayList<>();
                        options.add(new Option(answers.get(random.nextInt(answers.size())), (byte) 0));
                        model = new Question(suffix + " of '" + c.getString(0) + "' ?", options, null);
                    }
                    questionList.add(model);
                    added++;
                    // added only grows when a question was actually built, so the early break
                    // counts real questions, not rows read.
                    if (added == count) break;
                }
            } while (c.moveToNext());
        }
        if (c != null) c.close();
    }

    private static Question buildChoiceQuestion(List<String> correctAnswers, WordDatabase database, Random random, String prompt) {
        // Takes between 1 and 4 correct answers as options. For example, nextInt returning 2 gives
        // maxOptions 3; with five synonyms the first three become options, and fillDistractors
        // then adds one more to reach four.
        int maxOptions = (random.nextInt(4)) + 1;
        List<Option> options = new ArrayList<>();
        int correctIndex = 0;
        for (int i = 0; i < maxOptions && i < correctAnswers.size(); i++) {
            options.add(new Option(correctAnswers.get(i)));
        }
        // The array is sized to the number of correct options before padding. After the shuffle it
        // is filled with the positions of every option whose text is one of the correct answers.
        int[] sourceIndices = new int[options.size()];
        fillDistractors(options, correctAnswers, database, "word");
        Collections.shuffle(options);
        // Example: the options a and b are correct, and x and y are distractors. Shuffled to [x,
        // a, y, b], this records the indices {1, 3}.
        for (int i = 0; i < options.size(); i++) {
            if (correctAnswers.indexOf(options.get(i).getText()) != -1)
                sourceIndices[correctIndex++] = i;
        }
        return new Question(prompt, options, sourceIndices);
    }

    /*************   Game Methods    ********************/

    public static LetterTree buildWordGame(WordDatabase database) {
        // Collects every EB word without a 'q' or a space and shorter than 10 characters,
        // lowercased and in ascending order. It feeds them to a WordTrie, counts once all words
        // are in, and converts the trie into the LetterTree returned.
        List<String> wordList = new ArrayList<>();
        String query = "SELECT word FROM EB where word not like '%q%' and word not like '% %' and length(word) < 10 ORDER BY word ASC";
        Cursor cursor = database.rawQuery(query);
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext in a while loop visits every
            // row, the first one included.
            while (cursor.moveToNext()) {
                wordList.add(cursor.getString(0).toLowerCase());
            }
        }
        if (cursor != null) cursor.close();
        WordTrie trie = new WordTrie();
        trie.addWords(wordList);
        trie.countWords();
        return LetterTree.fromTrie(trie);
    }


    /**
     * Fills result with up to count random (word, meaning) pairs. alertable.alert() is called on
     * both shown return paths, including the early one for a null database or zero count, so a
     * caller waiting on the callback is notified even when nothing was loaded.
     */
    public static void loadRandomMeanings(WordDatabase database, int count, Alertable alertable,
                                          int source, List<Pair> result) {
        if (database == null || count == 0) {
            alertable.alert();
            return;
        }
        String table;
        String meaningColumn;
        String where;
        switch (source) {
            case 0: table = "EB"; meaningColumn = "meaning"; where = " where speciality='1'"; break;
            // For the list tables the meaning comes from b_meaning. The != '' test drops empty
            // meanings, and in SQL it also drops NULL ones, because a comparison with NULL is
            // never true.
            case 1: table = "wn_history_new"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
            case 2: table = "wn_lwp_new"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
            default: table = "wn_word_of_day"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
        }
        String query = "SELECT word," + meaningColumn + " FROM " + table + where + " ORDER BY RANDOM() LIMIT " + count;
        Cursor c = database.rawQuery(query);
        if (c != null && c.moveToFirst()) {
            do {
                result.add(new Pair(c.getString(0), c.getString(1)));
            } while (c.moveToNext());
        }
        alertable.alert();
    }


    /**
     * Builds one question per random row, without skipping any rows, so exactly as many questions
     * as rows returned, at most count. An exception while reading is printed, and questions added
     * before it stay in the list.
     */
    private static void addMeaningQuestions(WordDatabase database, int count,
                                             List<Question> questions,
                                             int source, SizeCalculator calculator) {
        if (database == null || count == 0) return;
        String table;
        String meaningColumn;
        String where;
        switch (source) {
            case 0: table = "EB"; meaningColumn = "meaning"; where = " where speciality='1'"; break;
            case 1: table = "wn_history_new"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
            case 2: table = "wn_lwp_new"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
            default: table = "wn_word_of_day"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
        }
        String query = "SELECT word," + meaningColumn + " FROM " + table + where + " ORDER BY RANDOM() LIMIT " + count;
        Cursor c = database.rawQuery(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        String word = c.getString(0);
                        String meaning = c.getString(1);
                        Question model;
                        if (calculator == null || calculator instanceof StandardSizeCalculator) {
                            model = buildMeaningQuestion(word, meaning, database);
                        } else {
                            List<Option> opt = new ArrayList<>();
                            opt.add(new Option(word, (byte) 0));
                            // In this form the meaning itself is the prompt, and the word is the
                            // only option.
                            model = new Question(meaning, opt);
                        }
                        questions.add(model);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (c != null) c.close();
    }

    /**
     * The correct option is the meaning. The word's synonyms are handed to fillDistractors as
     * values to keep out, and the three distractors are drawn from EB's meaning column.
     */
    private static Question buildMeaningQuestion(String word, String meaning, WordDatabase database) {
        String questionText = "What is the meaning of word '" + word + "'";
        List<String> synonyms = getSynonyms(database, word);
        // A fixed filler entry keeps the list handed to fillDistractors non-empty when the word
        // has no synonyms.
        if(synonyms.size() == 0) synonyms.add("habijabi-bua");
        List<Option> options = new ArrayList<>();
        options.add(new Option(meaning));
        // A single slot holds the shuffled position of the correct meaning; it stays 0 if no
        // option text equals it.
        int[] sourceIndices = new int[1];
        fillDistractors(options, synonyms, database, "meaning");
        Collections.shuffle(options);
        for (int i = 0; i < options.size(); i++) {
            if (meaning.equals(options.get(i).getText())) {
                sourceIndices[0] = i;
                break;
            }
        }
        return new Question(questionText, options, sourceIndices);
    }

    // Pads the options up to four with random values from the dictionary
    private static void fillDistractors(List<Option> options, List<String> correctValues,
                                         WordDatabase db, String column) {
        // seen maps normalized correct values to themselves so they can be looked up. Each
        // accepted distractor is added to seen too, so no value is offered twice.
        HashMap<String, String> seen = new HashMap<>();
        for (int i = 0; i < correctValues.size() - 1; i++) {
            seen.put(normalizeWord(correctValues.get(i)), normalizeWord(correctValues.get(i)));
        }
        // The outer loop runs until four options exist. One round of four random rows can add
        // fewer than needed when some rows hit seen, and then another round is queried.
        while (options.size() < 4) {
            Cursor c = db.rawQuery("SELECT "+column+" FROM EB ORDER BY RANDOM() LIMIT 4");
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        do {
                            String val = c.getString(0);
                            if (!seen.containsKey(val)) {
                                options.add(new Option(val));
                                seen.put(val, val);
                                if (options.size() >= 4) break;
                            }
                        } while (c.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (c != null) c.close();
        }
    }


    /**
     * Preference b36 (default 2) chooses the source. 2 is a random EB word with speciality '1'; 3
     * is a random WordData entry looked up in EB ignoring case; 0 is wn_lwp_new; 1 is
     * wn_history_new. Any other value leaves cursor null and changes nothing. The chosen word goes
     * to wn_word_of_day and to k44, k45 and b37, all with the same timestamp.
     */
    public static void updateWordOfTheDay(WordDatabase database, Context context) {
        if(database == null) return;
        Cursor cursor = null;
        try {
            if (PrefUtils.getInt(context, "b36", 2) == 2) {
                cursor = database.rawQuery("SELECT word,meaning FROM EB where speciality ='1' ORDER BY RANDOM() LIMIT 1");
            } else if (PrefUtils.getInt(context, "b36", 2) == 3) {
                String randomSelectedWord = randomWord();
                cursor = database.rawQuery("SELECT word,meaning FROM EB where word ='" + randomSelectedWord + "' collate nocase LIMIT 1");
            } else if (PrefUtils.getInt(context, "b36", 2) == 0) {
                // b_meaning is aliased to meaning so the shared getColumnIndex("meaning") below
                // works for every branch.
                cursor = database.rawQuery("SELECT word,b_meaning as meaning FROM wn_lwp_new ORDER BY RANDOM() LIMIT 1");
            } else if (PrefUtils.getInt(context, "b36", 2) == 1) {
                cursor = database.rawQuery("SELECT word,b_meaning as meaning FROM wn_history_new ORDER BY RANDOM() LIMIT 1");
            }

            if (cursor != null && cursor.moveToFirst()) {
                int indexWord = cursor.getColumnIndex("word");
                String word = cursor.getString(indexWord);
                int indexMean = cursor.getColumnIndex("meaning");
                String meaning = cursor.getString(indexMean);
                long currentTime = System.currentTimeMillis();
                saveWithTimestamp("wn_word_of_day", word, meaning, currentTime, database);
                PrefUtils.saveString(context, "k44", word);
                PrefUtils.saveString(context, "k45", meaning);
                PrefUtils.saveLong(context, "b37", currentTime);
            }
            if(cursor != null)
                cursor.close();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Picks a uniform index in [0, WORDS.length) and returns the first column of that row. An
     * empty WORDS makes nextInt throw IllegalArgumentException, which the caller's catch absorbs.
     */
    private static String randomWord() {
        int min = 0;
        int max = WordData.WORDS.length;
        Random rn = new Random();
        int index = rn.nextInt(max);
        return WordData.WORDS[index][min];
    }

    /**
     * Overwrites the cached meaning k45 only when k44 still names the same word, so an edited
     * meaning reaches the word of the day without replacing another word. Null inputs are ignored.
     */
    public static void updateWordMeaningIfCurrent(String word, String meaning, Context context) {
        if(word == null || meaning == null) return;
        String current = PrefUtils.getString(context, "k44", "");
        if(current.equals(word)) {
            PrefUtils.saveString(context, "k45", meaning);
        }
    }

    /**
     * A result of -1 means the feature is off or no time is enabled. In that case the pending
     * broadcast for WordOfTheDay with request code 0 is cancelled instead of scheduled.
     */
    public static void scheduleWordOfDayAlarm(Context context){
        long next = nextAlarmTime(context);
        if(next == -1){
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent myIntent = new Intent(context, WordOfTheDay.class);
            int requestID = 0;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestID,
                    myIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mgr.cancel(pendingIntent);
            return;
        }
        Intent intent = new Intent(context, WordOfTheDay.class);
        int requestID = 0;
        setAlarm(context, next, intent, requestID);
    }

    /**
     * Returns -1 when preference k46 is off. Otherwise it turns each flagged "HH:mm" entry into
     * that time today and returns the first one still ahead, scanning in list order, not time
     * order. If every flagged entry is past, the first flagged one plus a day is returned.
     */
    private static long nextAlarmTime(Context context) {
        boolean isOn = PrefUtils.getBoolean(context, "k46", AppConstants.WORD_OF_DAY_ENABLED_DEFAULT);
        if(!isOn) return -1;
        List<FlaggedText> spinnerItems = getAlarmTimes(context);
        long minTime = System.currentTimeMillis();
        long firstFoundInFuture = -1;
        long firstFoundAtAll = -1;
        for(int i = 0; i < spinnerItems.size(); i++){
            if(!spinnerItems.get(i).isFlagged()) {
                continue;
            }
            String[] hourMinString = spinnerItems.get(i).getText().split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinString[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(hourMinString[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The first enabled time still ahead today wins
            if(calendar.getTimeInMillis() > minTime){
                firstFoundInFuture = calendar.getTimeInMillis();
                break;
            }
            if(firstFoundAtAll == -1){
                firstFoundAtAll = calendar.getTimeInMillis();
            }
        }
        if(firstFoundInFuture != -1){
           return firstFoundInFuture;
        }
        if(firstFoundAtAll == -1){
            return -1;
        }
        // Adds 86400000 ms, which is 24 hours. Example: flagged 08:00 and 20:00 at 21:00 are both
        // past, so the result is 08:00 tomorrow.
        return (firstFoundAtAll + 86400000L);
    }

    public static void setAlarm(Context context, long time, Intent intent, int requestID){
        // The action string makes intents with different request IDs distinct when PendingIntent
        // matches them. FLAG_UPDATE_CURRENT makes a repeated schedule reuse and update the
        // existing PendingIntent.
        intent.setAction(String.valueOf(requestID) );
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // setExactAndAllowWhileIdle fires at the exact time even in Doze; on older releases set is
        // used with RTC_WAKEUP, which also wakes the device.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //if in marshmallow
            mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    time, alarmIntent);
        }
        else {
            //if lower then marshmallow
            mgr.set(AlarmManager.RTC_WAKEUP,
                    time, alarmIntent);
        }
    }

    /**
     * Matches a word ignoring case by upper-casing both sides, after escapeQuotes has prepared the
     * value for the SQL literal. Returns the first matching meaning, or null when there is no row.
     * "limit 0,1" means offset 0, one row.
     */
    public static String getMeaning(String query, WordDatabase database) {
        String meaning = "";
        query = escapeQuotes(query);
        String qry = "SELECT meaning FROM EB where upper(word) ='"+query.toUpperCase()+"' limit 0,1;";
        Cursor cursor = database.rawQuery(qry);
        if (cursor != null && cursor.moveToFirst()) {
            meaning = cursor.getString(0);
            cursor.close();
            return meaning;
        }
        if(cursor != null) cursor.close();
        return null;
    }

    /**
     * The pattern uses underscores only, with no slashes or colons, so the result can be embedded
     * in a file name.
     */
    private static String formatFileTimestamp(long timeInMillis){
        SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss");
        return sdf.format(new Date(timeInMillis));
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe. It uses
     * the default locale and time zone.
     */
    public static String formatDate(long timeInMillis, String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeInMillis));
    }

    private static String formatShortDate(long timeInMillis){
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        return sdf.format(new Date(timeInMillis));
    }

    /**
     * Follows the device's 12- or 24-hour setting for the time part.
     */
    public static String formatDateTime(Context context, long timeStamp){
        String dateFormat = "MMM dd, yyyy ";
        if (!android.text.format.DateFormat.is24HourFormat(context)) {
            dateFormat += "hh:mm aaa"; //2:15 pm
        } else {
            dateFormat += "HH:mm"; //14:15
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat);
        return  outputFormat.format(new Date(timeStamp));
    }

    /**
     * Example: 125 seconds gives 2 minutes and 5 seconds, which formats as "02:05". Minutes are
     * not wrapped into hours, so 3725 gives "62:05".
     */
    public static String formatMinutesSeconds(long totalSecs){
        long minutes = totalSecs / 60;
        long seconds = totalSecs - (minutes * 60);
        String minuteText = String.valueOf(minutes);
        String secondsText = String.valueOf(seconds);
        if(seconds < 10){
            secondsText = "0" + seconds;
        }
        if(minutes < 10){
            minuteText = "0" + minutes;
        }

        String timeString = minuteText + ":" + secondsText;
        return timeString;
    }

    /**
     * The parsed value only decides the padding; the original string is kept in the label. "1"
     * becomes "01 minute", "5" becomes "05 minutes" and "12" becomes "12 minutes". Non-numeric
     * input throws NumberFormatException.
     */
    public static String formatMinutesLabel(String time){
        String label;
        if(Integer.parseInt(time) < 10){
            if(time.equals("0") || time.equals("1")){
                label = "0" + time + " minute";
            }
            else {
                label = "0" + time + " minutes";
            }

        }
        else {
            label = time + " minutes";
        }
        return label;
    }
    /**
     * Same rules as formatMinutesLabel, applied to seconds: "0" gives "00 second", and "30" gives
     * "30 seconds".
     */
    public static String formatSecondsLabel(String time){
        String label;
        if(Integer.parseInt(time) < 10){
            if(time.equals("0") || time.equals("1")){
                label = "0" + time + " second";
            }
            else {
                label = "0" + time + " seconds";
            }

        }
        else {
            label = time + " seconds";
        }
        return label;
    }

    /**
     * Buckets the hour of the next word-of-the-day alarm: 6–11 is morning, 12–17 day, 18–23
     * evening and 0–5 night. With no alarm the result is "day". Example: an alarm at 20:00 gives
     * "evening".
     */
    public static String getTimeOfDay(Context context){
        long nextAlarmTime = nextAlarmTime(context);
        if(nextAlarmTime == -1) return "day";
        Calendar nextAlertTime = Calendar.getInstance();
        nextAlertTime.setTimeInMillis(nextAlarmTime);
        int hours = nextAlertTime.get(Calendar.HOUR_OF_DAY);
        if(hours >= 6 && hours <= 11)
            return "morning";
        else if(hours >= 12 && hours <= 17)
            return "day";
        else if(hours >= 18 && hours <= 23)
            return "evening";
        else
            return "night";
    }

    /**
     * Weight index 0 or any index outside 1–3 falls back to NORMAL. Family 1 and 2 load bundled
     * asset fonts, 3 is serif, 4 is monospace, and every other value keeps the default.
     * Typeface.create then applies the chosen style to that family.
     */
    public static Typeface getTypeface(int fontFamilyIndex, int fontWeightIndex, Context context) {
        int[] fontWeights = { Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC };
        int fontWeight = (fontWeightIndex >= 1 && fontWeightIndex < fontWeights.length) ? fontWeights[fontWeightIndex] : Typeface.NORMAL;
        Typeface tf = Typeface.DEFAULT;
        if(fontFamilyIndex == 1) {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        } else if(fontFamilyIndex == 2) {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        } else if(fontFamilyIndex == 3) {
            tf = Typeface.SERIF;
        } else if(fontFamilyIndex == 4) {
            tf = Typeface.MONOSPACE;
        }

        return Typeface.create(tf, fontWeight);
    }

    // Ranking & User
    public static boolean recordScore(WordDatabase database, String gameScoreTable, long score) {
        // Tells the caller whether to store score; this method only deletes rows, never inserts.
        // Non-positive scores are always refused.
        if(score <= 0) {
            return false;
        }
        String query1 = "select count(score) from "+gameScoreTable;
        Cursor c1 = database.rawQuery(query1);
        int rows = 0;
        if(c1 != null && c1.moveToFirst()) {
            rows = c1.getInt(0);
        }
        if(c1 != null) c1.close();
        // With 50 or fewer rows every positive score is accepted without eviction, so once the
        // caller inserts, the table settles at 51 rows. Beyond that, each accepted score evicts
        // one row.
        if(rows <= 50) {
            return true;
        }

        // Table is full: replace the lowest score if the new one beats it
        String query = "select _id, score from "+gameScoreTable+" order by score,time limit 1";
        Cursor c = database.rawQuery(query);
        int scoreInDb;
        boolean isRecordable = false;
        if (c != null && c.moveToFirst()) {
            int columnIndexScore = c.getColumnIndex("score");
            scoreInDb = c.getInt(columnIndexScore);
        }
        else {
            scoreInDb = rows;
        }
        // Equal scores are accepted. Example: a lowest score of 120 with a new score of 120
        // deletes that row and returns true, while 119 returns false.
        if(score >= scoreInDb) {
            int columnIndex = c.getColumnIndex("_id");
            int idToDelete = c.getInt(columnIndex);
            database.delete(gameScoreTable, "_id="+idToDelete, null);
            isRecordable = true;
        }
        if(c != null) c.close();
        return isRecordable;
    }

    public static int getOrCreateUserId(WordDatabase database, String nameStr, Context context) {
        // A null or empty name returns -1 and saves nothing. Otherwise the name is stored in k52
        // before the lookup.
        if(nameStr == null || nameStr.isEmpty()) return -1;
        PrefUtils.saveString(context, "k52", nameStr);
        // Single quotes are doubled so the name forms a valid SQL string literal.
        String q = "select _id from usertbl where name='"+nameStr.replace("'", "''")+"'";
        Cursor c = database.rawQuery(q);
        if(c != null && c.moveToFirst()) {
            int idInDb = c.getInt(c.getColumnIndex("_id"));
            if(c != null) c.close();
            return idInDb;
        }
        ContentValues cvd = new ContentValues();
        cvd.put("name", nameStr);
        // No existing row was found, so a new user is inserted. The long row id from insert is
        // narrowed to int for the return value.
        int rowId = (int)database.insert("usertbl", cvd);
        if(c != null) c.close();
        return rowId;
    }

    public static long insertRow(String table, ContentValues cv, WordDatabase database) {
       return database.insert(table, cv);
    }

    /**
     * Writes the same b_meaning into all three list tables for rows with this word. Tables that
     * have no such row are left unchanged.
     */
    public static void updateWordMeaning(String word, String meaning, WordDatabase database) {
        ContentValues cvd = new ContentValues();
        cvd.put("word", word);
        cvd.put("b_meaning", meaning);
        database.update("wn_history_new", cvd, "word='"+escapeQuotes(word)+"'", null);
        database.update("wn_lwp_new", cvd, "word='"+escapeQuotes(word)+"'", null);
        database.update("wn_word_of_day", cvd, "word='"+escapeQuotes(word)+"'", null);
    }

    // Import / Export
    private static String ensureDirectory(String fullPath) {
        // mkdirs creates any missing parents as well. The path is returned unchanged whether or
        // not creation succeeded.
        File file = new File(fullPath);
        if(!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }

    private static String buildPath(String fileName, String type) {
        // The combined type/fileName path is passed whole to ensureDirectory, so every segment of
        // it is created as a directory.
        return ensureDirectory(type + File.separator + fileName);
    }

    /**
     * Walks depth-first and deletes regular files only; directories are visited but left in place.
     * Entries that cannot be written are skipped, and any exception, such as a null listFiles
     * result, is swallowed.
     */
    private static void deleteRecursively(File file) {
        try {
            if (file != null && file.canWrite()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        deleteRecursively(f);
                    }
                } else {
                    file.delete();
                }
            }
        }
        catch (Exception ex){}
    }

    /**
     * Any failure to open or read the file yields false. Closing the BufferedReader in finally
     * also closes the wrapped FileInputStream.
     */
    public static boolean importFromFile(File file, WordDatabase wordDatabase, Context context) {
        boolean isAdded;
        BufferedReader in = null;
        try {
            FileInputStream is = new FileInputStream(file);
            in = new BufferedReader(new InputStreamReader(is));
            isAdded = AppUtils.importFromReader(in, wordDatabase, context);
        } catch (Exception ex) {
            isAdded = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isAdded;
    }

    /**
     * The first non-empty line is a header whose third ":::" field names the backup kind. History,
     * Favorite and Log View choose the table for the data lines that follow. Preference and User
     * Word hand the rest of the reader to their own importers. Any other kind returns false.
     */
    public static boolean importFromReader(BufferedReader in, WordDatabase wordDatabase, Context context) {
        try {
            String line;
            String importTable = null;
            // The first non-empty line names the kind of backup
            while ((line = in.readLine()) != null) {
                String str = line.trim();
                if(str.isEmpty()) continue;
                String parts[] = str.split(":::");
                if (parts == null) {
                    return false;
                }
                // A header with fewer than three fields throws ArrayIndexOutOfBoundsException
                // here, which the generic catch turns into a false result.
                if(parts[2].trim().equals("History")) {
                    importTable = "wn_history_new";
                } else if(parts[2].trim().equals("Favorite")){
                    importTable = "wn_lwp_new";
                }
                else if(parts[2].trim().equals("Log View")){
                    importTable = "wn_word_of_day";
                }
                else if(parts[2].trim().equals("Preference")){
                    return restorePreferences(in, context);
                }
                else if(parts[2].trim().equals("User Word")){
                    return importUserWords(in, wordDatabase);
                }
                else {
                    return false;
                }

                // Stops after a recognized header so that every remaining line is read as data.
                break;
            }
            // All data rows are grouped between beginTransaction and endTransaction rather than
            // written one by one.
            wordDatabase.beginTransaction();
            while ((line = in.readLine()) != null) {
                String parts[] = line.trim().split(":::");
                if (parts == null || parts.length < 2) continue;
                try {
                    // "word:::123" stores the word with an empty meaning and time 123;
                    // "word:::meaning:::123" also stores the meaning. Lines with more than three
                    // fields are ignored, and a non-numeric time skips just that line.
                    if (parts.length == 2) {
                        long time = Long.parseLong(parts[1]);
                        insertWithTimestamp(importTable, parts[0], "", time, wordDatabase);
                    } else if (parts.length == 3) {
                        long time = Long.parseLong(parts[2]);
                        insertWithTimestamp(importTable, parts[0], parts[1], time, wordDatabase);
                    }
                } catch (NumberFormatException ex) {}
            }
            wordDatabase.endTransaction();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch(Exception ex) {

        }
        wordDatabase.endTransaction();
        return false;
    }

    /**
     * Each non-empty line is "word:::meaning" and is passed to saveDictionaryEntry. A line without
     * ":::" throws on parts[1], which propagates so the whole import reports false.
     */
    private static boolean importUserWords(BufferedReader in, WordDatabase wordDatabase) throws Exception {
        String line;
        wordDatabase.beginTransaction();
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if(line.isEmpty()) continue;
            String[] parts = line.split(":::");
            if (parts == null) continue;
            saveDictionaryEntry(parts[0], parts[1], wordDatabase);
        }
        wordDatabase.endTransaction();
        return true;
    }

    // Shortcuts

    public static void createShortcut(Context context, String shortcutName, int drawable, Class<?> target) {
        // On API 26 and later this toggles: an existing dynamic shortcut with this id is removed
        // and nothing is added. Otherwise one is added, with action name + "_SHORTCUT" so the
        // target can tell it was opened from the shortcut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if(hasDynamicShortcut(sm, shortcutName)) {
                List<String> deleteShorcutLabels = new ArrayList<>();
                deleteShorcutLabels.add(shortcutName);
                sm.removeDynamicShortcuts(deleteShorcutLabels);
                return;
            }
            Intent intent = new Intent(context, target);
            intent.setAction(shortcutName + "_SHORTCUT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutName)
                    .setShortLabel(shortcutName)
                    .setLongLabel("Open " + shortcutName)
                    .setIcon(Icon.createWithResource(context, drawable))
                    .setIntent(intent)
                    .build();
            sm.addDynamicShortcuts(Arrays.asList(shortcut));
        }
        else {
            // Before API 26 the legacy launcher broadcasts are used: an uninstall broadcast is
            // sent, then the same intent is filled with the shortcut extras and re-sent as an
            // install.
            Intent shortcutIntent = new Intent(context.getApplicationContext(), target);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent intent = new Intent();
            intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            context.getApplicationContext().sendBroadcast(intent);
            intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            intent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
            // The "duplicate" false extra asks the launcher not to add a second copy of an
            // existing shortcut.
            intent.putExtra("duplicate", false);
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                    context.getApplicationContext(),
                    drawable);
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            context.getApplicationContext().sendBroadcast(intent);
        }
    }
}
