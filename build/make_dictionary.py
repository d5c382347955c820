#!/usr/bin/env python3
"""Builds src/main/assets/font: the zip holding the one SQLite file that
DBhandlerActivityActivity.extractAsset("font") unzips to AppConstants.getDatabasePath.
The tables and columns are those the app's SQL reads; the rows are a small English-Bangla word list.
Run from the project root: python3 build/make_dictionary.py"""
import json
import os
import re
import sqlite3
import tempfile
import zipfile

DATA_VERSION = 11  # WordDatabase.DATABASE_VERSION

SCHEMA = """
CREATE TABLE EB(_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, equ TEXT, mping TEXT, catgry TEXT,
    speciality TEXT DEFAULT '0', antonym TEXT, add_update INTEGER DEFAULT -1,
    idioms TEXT DEFAULT '0', preps TEXT DEFAULT '0', verbs TEXT, past TEXT, pp TEXT);
CREATE TABLE second(_id INTEGER PRIMARY KEY, serial INTEGER, meaning TEXT, details TEXT);
CREATE TABLE wn_synset(ID INTEGER PRIMARY KEY, synset_id INTEGER, word TEXT, equ TEXT, ss_type TEXT, sense_number INTEGER);
CREATE TABLE wn_gloss(synset_id INTEGER PRIMARY KEY, gloss TEXT);
CREATE TABLE wn_antonym(synset_id_1 INTEGER, synset_id_2 INTEGER);
CREATE TABLE wn_lwp_new(_id INTEGER PRIMARY KEY, word TEXT, b_meaning TEXT, ins_time INTEGER, session_id INTEGER DEFAULT 0);
CREATE TABLE wn_word_of_day(_id INTEGER PRIMARY KEY, word TEXT, b_meaning TEXT, ins_time INTEGER, session_id INTEGER DEFAULT 0);
CREATE TABLE wn_history_new(_id INTEGER PRIMARY KEY, word TEXT, b_meaning TEXT, ins_time INTEGER, session_id INTEGER DEFAULT 0);
CREATE TABLE b_only(word TEXT PRIMARY KEY);
CREATE TABLE category(_id INTEGER PRIMARY KEY, serial INTEGER, word TEXT, meaning TEXT, catgry TEXT);
CREATE TABLE quotes(_id INTEGER PRIMARY KEY, quote TEXT, author TEXT, bookmark INTEGER DEFAULT 0);
CREATE TABLE usertbl(_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE wrd_search(_id INTEGER PRIMARY KEY, user_id INTEGER, duration INTEGER, topic INTEGER DEFAULT 0,
    level INTEGER, found INTEGER, total INTEGER, grid TEXT, difficult_level INTEGER, number_of_word INTEGER,
    help_enabled INTEGER, score INTEGER, status INTEGER, time INTEGER);
CREATE TABLE wrd_matching(_id INTEGER PRIMARY KEY, user_id INTEGER, time INTEGER, score INTEGER, level INTEGER,
    duration INTEGER, total INTEGER, found INTEGER, status TEXT);
CREATE TABLE bsession(_id INTEGER PRIMARY KEY, word TEXT, ins_time INTEGER);
CREATE TABLE event_history(_id INTEGER PRIMARY KEY, history TEXT);
CREATE TABLE tbl_translation(_id INTEGER PRIMARY KEY, sent1 TEXT, sent2 TEXT, lang1 TEXT, lang2 TEXT, ins_time INTEGER);
"""

# word categories (topics), in order: EB.catgry holds a topic's place in this list, which the
# category list, the word book and the word search game read from the category table
CATEGORIES = [("Education", "শিক্ষা"), ("Food", "খাবার"), ("Nature", "প্রকৃতি"), ("Animals", "প্রাণী"),
              ("Family", "পরিবার")]
TOPIC = {name: i for i, (name, _) in enumerate(CATEGORIES)}

# word, Bangla meaning, category, on the special (exam) list
WORDS = [
    ("Go", "যাওয়া", None, 0), ("Good", "ভালো", None, 0), ("Bad", "খারাপ", None, 0),
    ("Book", "বই", "Education", 0), ("School", "বিদ্যালয়", "Education", 0),
    ("Teacher", "শিক্ষক", "Education", 0), ("Student", "ছাত্র", "Education", 0),
    ("Water", "পানি", "Food", 0), ("Apple", "আপেল", "Food", 0), ("Rice", "ভাত", "Food", 0),
    ("House", "বাড়ি", None, 0), ("Happy", "সুখী", None, 0), ("Sad", "দুঃখিত", None, 0),
    ("Big", "বড়", None, 0), ("Small", "ছোট", None, 0), ("Fast", "দ্রুত", None, 0),
    ("Slow", "ধীর", None, 0), ("Love", "ভালোবাসা", None, 0), ("Friend", "বন্ধু", None, 0),
    ("Sun", "সূর্য", "Nature", 0), ("Moon", "চাঁদ", "Nature", 0), ("Tree", "গাছ", "Nature", 0),
    ("Flower", "ফুল", "Nature", 0), ("Rain", "বৃষ্টি", "Nature", 0), ("River", "নদী", "Nature", 0),
    ("Bird", "পাখি", "Animals", 0), ("Fish", "মাছ", "Animals", 0), ("Cow", "গরু", "Animals", 0),
    ("Mother", "মা", "Family", 0), ("Father", "বাবা", "Family", 0),
    ("Light", "আলো", None, 0), ("Dark", "অন্ধকার", None, 0),
    ("Brave", "সাহসী", None, 1), ("Honest", "সৎ", None, 1), ("Abundant", "প্রচুর", None, 1),
    ("Benevolent", "দয়ালু", None, 1), ("Candid", "অকপট", None, 1), ("Diligent", "পরিশ্রমী", None, 1),
    ("Frugal", "মিতব্যয়ী", None, 1), ("Hostile", "শত্রুভাবাপন্ন", None, 1),
    ("Friendly", "বন্ধুত্বপূর্ণ", None, 1), ("Meticulous", "অতি সতর্ক", None, 1),
    # the rest of the built-in exam word list (WordData.WORDS), which the flash cards walk
    ("Abate", "হ্রাস পাওয়া", None, 1), ("Aberrant", "বিপথগামী", None, 1), ("Abstain", "বিরত থাকা", None, 1),
    ("Acumen", "তীক্ষ্ণবুদ্ধি", None, 1), ("Adamant", "অনমনীয়", None, 1), ("Alleviate", "লাঘব করা", None, 1),
    ("Ambiguous", "দ্ব্যর্থক", None, 1), ("Ameliorate", "উন্নতি করা", None, 1), ("Anomaly", "অসংগতি", None, 1),
    ("Apathy", "উদাসীনতা", None, 1), ("Arduous", "কষ্টসাধ্য", None, 1), ("Assuage", "প্রশমিত করা", None, 1),
    ("Audacious", "দুঃসাহসী", None, 1), ("Capricious", "খামখেয়ালি", None, 1), ("Censure", "নিন্দা", None, 1),
    ("Coherent", "সুসংগত", None, 1), ("Eloquent", "বাগ্মী", None, 1), ("Ephemeral", "ক্ষণস্থায়ী", None, 1),
    ("Gregarious", "মিশুক", None, 1), ("Obstinate", "একগুঁয়ে", None, 1), ("Pragmatic", "বাস্তববাদী", None, 1),
    ("Prudent", "বিচক্ষণ", None, 1), ("Tenacious", "নাছোড়বান্দা", None, 1), ("Verbose", "বাচাল", None, 1),
    # words of the homophone and homonym lists (assets/grammar/tense_other.html, speech_check.html)
    ("Their", "তাদের", None, 0), ("There", "সেখানে", None, 0), ("Two", "দুই", None, 0),
    ("Too", "খুব", None, 0), ("See", "দেখা", None, 0), ("Sea", "সমুদ্র", None, 0),
    ("Right", "ঠিক", None, 0), ("Write", "লেখা", None, 0), ("Know", "জানা", None, 0),
    ("No", "না", None, 0), ("Hear", "শোনা", None, 0), ("Here", "এখানে", None, 0),
    ("Son", "ছেলে", None, 0), ("Bank", "ব্যাংক; নদীর তীর", None, 0), ("Bat", "বাদুড়; ব্যাট", None, 0),
    ("Bark", "ঘেউ ঘেউ করা; গাছের ছাল", None, 0), ("Fair", "ন্যায্য; মেলা", None, 0),
]

# idioms (EB.idioms = '1') and prepositions (EB.preps = '1'), listed by the drawer's entries
IDIOMS = [("A piece of cake", "খুব সহজ কাজ"), ("Break the ice", "জড়তা কাটানো"),
          ("Once in a blue moon", "কালেভদ্রে")]
PREPOSITIONS = [("At", "-এ, -তে"), ("In", "মধ্যে"), ("On", "উপরে"), ("Under", "নিচে")]

# verbs (EB.verbs = '1') with their past and past participle forms
VERBS = {"Go": ("Went", "Gone"), "Love": ("Loved", "Loved"), "Rain": ("Rained", "Rained")}

# synset id, part of speech, gloss, its words
SYNSETS = [
    (1, "v", "move away from one place to another", ["go", "move", "travel"]),
    (2, "a", "having desirable or positive qualities", ["good"]),
    (3, "a", "having undesirable or negative qualities", ["bad"]),
    (4, "a", "feeling or showing pleasure", ["happy", "glad"]),
    (5, "a", "feeling or showing sorrow", ["sad", "unhappy"]),
    (6, "a", "above average in size or number", ["big", "large"]),
    (7, "a", "limited in size or number", ["small", "little"]),
    (8, "a", "acting or moving quickly", ["fast", "quick", "rapid"]),
    (9, "a", "not moving quickly", ["slow"]),
    (10, "a", "possessing or displaying courage", ["brave", "courageous"]),
    (11, "a", "existing in great quantity", ["abundant", "plentiful"]),
    (12, "a", "showing kindness and a wish to do good", ["benevolent", "kind"]),
    (13, "a", "openly straightforward and direct", ["candid", "frank"]),
    (14, "a", "characterized by care and steady effort", ["diligent", "industrious"]),
    (15, "a", "avoiding waste", ["frugal", "thrifty"]),
    (16, "a", "characterized by enmity", ["hostile", "unfriendly"]),
    (17, "a", "characteristic of a friend", ["friendly"]),
    (18, "a", "marked by extreme care in treatment of details", ["meticulous", "careful"]),
    (19, "n", "electromagnetic radiation that makes things visible", ["light"]),
    (20, "n", "absence of light", ["dark", "darkness"]),
]
ANTONYMS = [(2, 3), (4, 5), (6, 7), (8, 9), (16, 17), (19, 20)]

QUOTES = [
    ("Knowledge is power.", "Francis Bacon"),
    ("I think, therefore I am.", "René Descartes"),
    ("To be, or not to be, that is the question.", "William Shakespeare"),
    ("All that glitters is not gold.", "William Shakespeare"),
    ("The only thing we have to fear is fear itself.", "Franklin D. Roosevelt"),
    ("Where there is a will, there is a way.", ""),
]


def equ(word):
    # AppUtils.normalizeWord: letters only, upper-cased; every lookup on the equ columns uses it
    return re.sub("[^a-zA-Z]", "", word).upper()


def build(db_path):
    con = sqlite3.connect(db_path)
    con.executescript(SCHEMA)
    by_word = {}
    for i, (word, meaning, catgry, special) in enumerate(WORDS, 1):
        by_word[word.lower()] = i
        con.execute("INSERT INTO EB(_id, word, meaning, equ, catgry, speciality) VALUES(?,?,?,?,?,?)",
                    (i, word, meaning, equ(word), None if catgry is None else str(TOPIC[catgry]),
                     str(special)))
        if word in VERBS:
            con.execute("UPDATE EB SET verbs='1', past=?, pp=? WHERE _id=?", VERBS[word] + (i,))
        con.execute("INSERT INTO second(serial, meaning, details) VALUES(?,?,?)", (i, meaning, word))
    for flag, rows in (("idioms", IDIOMS), ("preps", PREPOSITIONS)):
        for word, meaning in rows:
            con.execute("INSERT INTO EB(word, meaning, equ, %s) VALUES(?,?,?,'1')" % flag,
                        (word, meaning, equ(word)))
    for serial, (name, meaning) in enumerate(CATEGORIES):
        con.execute("INSERT INTO category(serial, word, meaning) VALUES(?,?,?)", (serial, name, meaning))
    for synset_id, ss_type, gloss, words in SYNSETS:
        con.execute("INSERT INTO wn_gloss(synset_id, gloss) VALUES(?,?)", (synset_id, gloss))
        for sense, word in enumerate(words, 1):
            con.execute("INSERT INTO wn_synset(synset_id, word, equ, ss_type, sense_number) VALUES(?,?,?,?,?)",
                        (synset_id, word, equ(word), ss_type, sense))
    for a, b in ANTONYMS:
        con.executemany("INSERT INTO wn_antonym VALUES(?,?)", [(a, b), (b, a)])
        for x, y in ((a, b), (b, a)):
            word = [w for s, _, _, ws in SYNSETS if s == x for w in ws][0]
            if word in by_word:
                # AppUtils.loadAntonyms reads the column as a list of quoted words: ["hostile"]
                antonyms = [w for s, _, _, ws in SYNSETS if s == y for w in ws][:1]
                con.execute("UPDATE EB SET antonym=? WHERE _id=?",
                            (json.dumps(antonyms, separators=(",", ":")), by_word[word]))
    con.executemany("INSERT INTO quotes(quote, author) VALUES(?,?)", QUOTES)
    con.execute("PRAGMA user_version=%d" % DATA_VERSION)
    con.commit()
    con.close()


def main():
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    out = os.path.join(root, "src", "main", "assets", "font")
    with tempfile.TemporaryDirectory() as tmp:
        db_path = os.path.join(tmp, "dictionary.db")
        build(db_path)
        with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
            info = zipfile.ZipInfo("dictionary.db", date_time=(2020, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            with open(db_path, "rb") as f:
                z.writestr(info, f.read())
    print(out)


if __name__ == "__main__":
    main()
