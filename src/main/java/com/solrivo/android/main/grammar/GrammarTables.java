/*
 * Holds three tables that are read side by side by topic number, with 40 rows each (0–39): display
 * titles, resource keys and exercise labels. Rows 0, 24 and 32 are section headings (Basic,
 * Intermediate, Advance) and have a single element in the first two tables; every other row
 * describes one topic. Rows line up only by position, so adding, removing or reordering a row in
 * one table must be done in the other two as well. For example, topic 5 maps to the title "Gender"
 * with the subtitle "Masculine, Feminine, Common Gender", the key "gender", and the labels
 * "Gender", "Exercise", "Quiz". The fields are public, static and not final, so any code can
 * replace or edit them at run time.
 */
package com.solrivo.android.main.grammar;

public final class GrammarTables {

    /**
     * Topic rows hold a title and then a subtitle. Heading rows hold only the heading text, for
     * example row 24 is {"Intermediate"}, so reading index 1 of row 0, 24 or 32 throws
     * ArrayIndexOutOfBoundsException; check the row length first.
     */
    public static String[][] topicTitles = {
            {"Basic"}, //0
            {"The Parts of Speech", "Kinds of Parts of Speech"},//1
            {"Noun & Its Classification", "Kinds of Noun"},//2
            {"Countable & Uncountable Noun", "Example"},//3
            {"Number", "Singular & Plural"},//4
            {"Gender", "Masculine, Feminine, Common Gender"},//5
            {"Pronoun & Its Classification", "Kinds of Pronoun"},//6
            {"Adjective & Its Classification", "Kinds of Adjective"},//7
            {"Comparison of Adjective", "Kinds of Comparison of Adjective"},//8
            {"The Verb & Its Classification", "Finite, Non-Finite, Transitive.."},//9
            {"Auxiliary Verbs", "Use of Primary Auxiliary"},//10
            {"When and While Clause", "Example"},//11
            {"Right form of Verbs", "Example"},//12
            {"Non Finite Verb or Verbal", "Simple or Noun Infinitive"},//13
            {"Modal Auxiliary", "How to use Modal verb"},//14
            {"Adverb & Its Classification", "Kinds of Adverb"},//15
            {"Preposition & Its Classification", "Kinds of Preposition"},//16
            {"Conjunction & Classification", "Kinds of Conjunction"},//17
            {"Interjection", "Example "},//18
            {"The Sentences", "Formation of Sentences"},//19
            {"The Parts of Sentences", "Subject & Predicate"},//20
            {"Kinds of Sentences", "Assertive,Interrogative,imperative,Optative"},//21
            {"Sentences accordingly Structure", "Simple, Complex, Compound"},//22
            {"The Clause", "Kind of clause , Subordinate"},//23
            {"Intermediate"}, //24
            {"Kinds of Article", "Indefinite,Definite article"},//25
            {"The Case", "kind of Case"},//26
            {"Person", "Kinds of Person"},//27
            {"Subject,Verb,Agreement", "Example"},//28
            {"Conditional Sentence", "Kinds of Conditional Sentence"},//29
            {"Linking Words or Linker", "Example"},//30
            {"Tense", "Present, Past, Future"},//31
            {"Advance"}, //32
            {"Sequence of Tense", "With Example"},//33
            {"Completing Sentence", "With Example"},//34
            {"Voice", "Kinds of Voice"},//35
            {"Narration", "Kinds of Narration"},//36
            {"Transformation of Sentences", "With Example"},//37
            {"Tag Question", "With Example"},//38
            {"Mood", "Kinds of Mode"},//39

    };


    /**
     * Topic rows start with the topic key and are followed by keys whose names mark them as
     * exercise and quiz; for example, row 2 gives noun_and_its_classification,
     * mobtop_kind_of_noun_exercise and mobtop_kind_of_noun_quiz. Row 37 has four entries instead
     * of three, so its second element is simple_complex_compund and its later slots sit at indices
     * 2 and 3; code should not assume a fixed length. Many slots share the key next_version, so
     * the key alone cannot tell those topics apart. Heading rows repeat the heading text rather
     * than a key.
     */
    public static String[][] resourceKeys = {
            {"Basic"}, //0
            {"parts_of_speech", "mobtop_partsofspeech_excercise", "mobtop_parts_of_speech_quiz"},//1
            {"noun_and_its_classification", "mobtop_kind_of_noun_exercise", "mobtop_kind_of_noun_quiz"},//2
            {"countable_uncountable_noun", "mobtop_countable_uncountable_noun_exercise", "mobtop_countable_uncountable_noun_quiz"},//3
            {"number", "mobtop_number_exercise", "mobtop_number_quiz"},//4
            {"gender", "mobtop_gender_exercise", "mobtop_gender_quiz"},//5
            {"pronoun_and_its_classification", "mobtop_pronoun_excercise", "mobtop_pronoun_its_classification_quiz"},//6
            {"adjective", "mobtop_adjective_exercise", "mobtop_kindof_adjective_quiz"},//7
            {"comparison_of_adjectives", "mobtop_comparison_of_adjective_excercise", "mobtop_comparison_adjective_quiz"},//8
            {"verb_and_its_classification", "mobtop_verb_classification_excercise", "mobtop_verb_classification_quiz"},//9
            {"auxiliary_verb", "mobtop_auxiliary_verb_excercise", "mobtop_auxilairary_verb_classification_quiz"},//10
            {"when_and_while", "mobtop_while_when_exercise", "mobtop_while_when_quiz"},//11
            {"right_form_of_verb", "mobtop_right_form_of_verb_excercise", "mobtop_right_form_verb_quiz"},//12
            {"finite_non_finite", "mobtop_finite_nonfinite_excercise", "mobtop_finite_verb_quiz"},//13
            {"modal_aux_verb", "mobtop_modal_auxiliary_exercise", "mobtop_modal_auxiliary_quiz"},//14
            {"adverb_and_its_classification", "mobtop_adverb_and_classification_exercise", "mobtop_adverb_and_classification_quiz"},//15
            {"preposition", "mobtop_prepostion_classification_excercise", "mobtop_preposition_classification_quiz"},//16
            {"conjunction", "mobtop_conjunction_excercise", "mobtop_conjunction_quiz"},//17
            {"interjection", "mobtop_interjection_excercise", "mobtop_interjection_quiz"},//18
            {"sentence", "mobtop_sentence_formation_exercise", "mobtop_sentence_quiz"},//19
            {"parts_of_sentences", "mobtop_parts_of_sentece_excercise", "mobtop_parts_of_sentence_quiz"},//20
            {"kind_of_sentences", "mobtop_kind_of_sentence_excercise", "mobtop_kind_of_sentence_quiz"},//21
            {"sentences_structure", "mobtop_sentence_structure_excercise", "mobtop_sentence_structure_quiz"},//22
            {"the_clause", "mobtop_clause_excercise", "mobtop_clause_quiz"},//23
            {"Intermediate"},//24
            {"kinds_of_article", "mobtop_kind_of_articale_excercise", "mobtop_kind_of_article_quiz"},//25
            {"the_case", "mobtop_case_excercise", "mobtop_case_quiz"},//26
            {"person", "mobtop_person_excercise", "mobtop_kind_of_person_quiz"},//27
            {"subject_verb", "mobtop_subject_verb_agreement_excercise", "mobtop_subject_verb_agreement_quiz"},//28
            {"conditional_sentences", "mobtop_conditional_sentence_excercise", "next_version"},//29
            {"linking_word", "next_version", "next_version"},//30
            {"tense", "next_version", "next_version"},//31
            {"Advance",},//32
            {"sequence_of_tense", "next_version", "next_version"},//33
            {"completeing_sentences", "next_version", "next_version"},//34
            {"voice", "next_version", "next_version"},//35
            {"narration", "narration_excercise", "next_version"},//36
            {"transformation_of_sentences", "simple_complex_compund", "next_version", "next_version"},//37
            {"tag_question", "next_version", "next_version"},//38
            {"mood", "next_version", "next_version"},//39

    };

    /**
     * Unlike the other two tables, only row 0 here is a single element; rows 24 and 32 carry three
     * labels like a topic row. This table's row lengths therefore cannot be used to find headings,
     * so use topicTitles or resourceKeys for that. In topic rows the first label is a short topic
     * name, often shorter than the title in topicTitles; for example, row 13 reads "Non Finite
     * Verb" where the title is "Non Finite Verb or Verbal".
     */
    public static String[][] exerciseLabels = {
            {"Basic"}, //0
            {"Parts of Speech", "Exercise", "Quiz"},//1
            {"Noun", "Exercise", "Quiz"},//2
            {"Noun", "Exercise", "Quiz"},//3
            {"Number", "Exercise", "Quiz"},//4
            {"Gender", "Exercise", "Quiz"},//5
            {"Pronoun", "Exercise", "Quiz"},//6
            {"Adjective ", "index", "Quiz"},//7
            {"Comparison of Adjectives", "Exercise", "Quiz"},//8
            {"The Verb", "Exercise", "Quiz"},//9
            {"Auxiliary Verbs", "Exercise", "Quiz"},//10
            {"When and While Verbs", "Exercise", "Quiz"},//11
            {"Right form of Verbs", "Exercise", "Quiz"},//12
            {"Non Finite Verb", "Exercise", "Quiz"},//13
            {"Modal Auxiliary", "Exercise", "Quiz"},//14
            {"Adverb", "Exercise", "Quiz"},//15
            {"Preposition", "Exercise", "Quiz"},//16
            {"Conjunction", "Exercise", "Quiz"},//17
            {"Interjection", "Exercise", "Quiz"},//18
            {"Sentences", "Exercise", "Quiz"},//19
            {"Parts of Sentences", "Exercise", "Quiz"},//20
            {"Kinds of Sentences", "Exercise", "Quiz"},//21
            {"Sentences Structure", "Exercise", "Quiz"},//22
            {"Clause", "Exercise", "Quiz"},//23
            {"Intermediate", "Exercise", "Quiz"},//24
            {"Kinds of Article", "Exercise", "Quiz"},//25
            {"The Case", "Exercise", "Quiz"},//26
            {"Person", "Exercise", "Quiz"},//27
            {"Subject,Verb", "Exercise", "Quiz"},//28
            {"Conditional Sentence", "Exercise", "Quiz"},//29
            {"Linking Words", "Exercise", "Quiz"},//30
            {"Tense", "Exercise", "Quiz"},//31
            {"Advance", "Exercise", "Quiz"},//32
            {"Sequence of Tense", "Exercise", "Quiz"},//33
            {"Completing Sentence", "Exercise", "Quiz"},//34
            {"Voice", "Exercise", "Quiz"},//35
            {"Narration", "Exercise", "Quiz"},//36
            {"Transformation of Sentences", "Exercise", "Quiz"},//37
            {"Tag Question", "Exercise", "Quiz"},//38
            {"Mood", "Exercise", "Quiz"},//39
    };

}
