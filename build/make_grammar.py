#!/usr/bin/env python3
"""Writes src/main/assets/grammar/*.html: for each topic of GrammarTables.resourceKeys, its lesson
page, its exercise page and its quiz page (a quiz page is the question list that
GrammarPageFragment and MobtopGrammarElementActivity put between my_quiz1.html and my_quiz2.html),
plus next_version.html for the entries that have no content yet."""
import html
import json
import os

STYLE = "<style>body{font-family:sans-serif;padding:8px}h2{color:#1565c0}li{margin:4px 0}</style>"

# lesson key: (title, what it is, examples)
LESSONS = {
    "parts_of_speech": ("The Parts of Speech", "Every word in a sentence does one of eight jobs: noun, pronoun, adjective, verb, adverb, preposition, conjunction or interjection.", ["<b>Rina</b> (noun) <b>sings</b> (verb) <b>sweetly</b> (adverb).", "<b>Oh</b> (interjection), <b>she</b> (pronoun) is <b>late</b> (adjective)."]),
    "noun_and_its_classification": ("Noun", "A noun names a person, place, thing, quality or idea. Kinds: proper, common, collective, material and abstract.", ["Dhaka (proper), city (common), team (collective), gold (material), honesty (abstract)."]),
    "countable_uncountable_noun": ("Countable & Uncountable Noun", "Countable nouns can be counted and have plurals (a book, two books). Uncountable nouns cannot (water, advice, rice).", ["I bought three <b>apples</b>.", "She gave me some <b>advice</b>."]),
    "number": ("Number", "Number shows whether a noun means one (singular) or more than one (plural).", ["boy &rarr; boys, box &rarr; boxes, child &rarr; children, man &rarr; men"]),
    "gender": ("Gender", "Gender shows whether a noun is masculine, feminine, common or neuter.", ["father (masculine), mother (feminine), teacher (common), table (neuter)"]),
    "pronoun_and_its_classification": ("Pronoun", "A pronoun is used in place of a noun. Kinds: personal, possessive, reflexive, demonstrative, interrogative, relative.", ["<b>He</b> is my friend.", "This book is <b>mine</b>.", "She did it <b>herself</b>."]),
    "adjective": ("Adjective", "An adjective tells more about a noun or pronoun: its quality, quantity, number or which one.", ["a <b>brave</b> boy, <b>some</b> rice, <b>five</b> pens, <b>this</b> house"]),
    "comparison_of_adjectives": ("Comparison of Adjectives", "Adjectives have three degrees: positive, comparative and superlative.", ["tall, taller, tallest", "good, better, best", "beautiful, more beautiful, most beautiful"]),
    "verb_and_its_classification": ("Verb", "A verb says what a subject does or is. Verbs are finite or non-finite, transitive or intransitive.", ["He <b>reads</b> a book. (transitive)", "The baby <b>sleeps</b>. (intransitive)"]),
    "auxiliary_verb": ("Auxiliary Verbs", "Auxiliary verbs (be, have, do) help the main verb form tenses, questions and negatives.", ["She <b>is</b> writing.", "They <b>have</b> gone.", "<b>Do</b> you know him?"]),
    "when_and_while": ("When and While", "<i>While</i> joins an action in progress; <i>when</i> joins the shorter action that happens during it.", ["<b>While</b> I was reading, the light went out.", "I was reading <b>when</b> the light went out."]),
    "right_form_of_verb": ("Right Form of Verbs", "The verb takes the form that fits its subject and tense.", ["He (go) to school every day. &rarr; He <b>goes</b> to school every day.", "If it rains, we (stay) home. &rarr; we <b>will stay</b> home."]),
    "finite_non_finite": ("Non-Finite Verbs", "Non-finite verbs (infinitive, gerund, participle) do not change with the subject or tense.", ["I want <b>to learn</b>. (infinitive)", "<b>Swimming</b> is good exercise. (gerund)", "a <b>broken</b> glass (participle)"]),
    "modal_aux_verb": ("Modal Auxiliary", "Modals (can, could, may, might, must, shall, should, will, would) add ability, permission, duty or possibility.", ["I <b>can</b> swim.", "You <b>must</b> obey the rules.", "It <b>may</b> rain today."]),
    "adverb_and_its_classification": ("Adverb", "An adverb tells more about a verb, an adjective or another adverb: how, when, where or how often.", ["He runs <b>fast</b>.", "She is <b>very</b> kind.", "I <b>often</b> go there."]),
    "preposition": ("Preposition", "A preposition shows how a noun or pronoun relates to another word in place, time or direction.", ["The book is <b>on</b> the table.", "We met <b>at</b> noon.", "He walked <b>into</b> the room."]),
    "conjunction": ("Conjunction", "A conjunction joins words, phrases or clauses.", ["Rahim <b>and</b> Karim are friends.", "He is poor <b>but</b> honest.", "I stayed home <b>because</b> it rained."]),
    "interjection": ("Interjection", "An interjection is a word that shows a sudden feeling.", ["<b>Alas!</b> He is dead.", "<b>Hurrah!</b> We have won.", "<b>Oh!</b> What a surprise."]),
    "sentence": ("The Sentence", "A sentence is a group of words that makes complete sense. It begins with a capital letter and ends with a full stop, a question mark or an exclamation mark.", ["The sun rises in the east.", "Where do you live?"]),
    "parts_of_sentences": ("Parts of a Sentence", "A sentence has a subject (who or what it is about) and a predicate (what is said about the subject).", ["<b>The birds</b> | fly in the sky.", "<b>My brother</b> | plays football."]),
    "kind_of_sentences": ("Kinds of Sentences", "By meaning, sentences are assertive, interrogative, imperative, optative or exclamatory.", ["I like tea. (assertive)", "Do you like tea? (interrogative)", "Bring me tea. (imperative)", "May you live long! (optative)", "What a fine day! (exclamatory)"]),
    "sentences_structure": ("Sentences by Structure", "By structure, sentences are simple (one clause), complex (a main clause and a subordinate clause) or compound (two main clauses).", ["I saw a bird. (simple)", "I know that he is honest. (complex)", "He is poor but he is honest. (compound)"]),
    "the_clause": ("The Clause", "A clause is a group of words with a subject and a finite verb. A principal clause stands alone; a subordinate clause depends on it.", ["<b>I know</b> (principal) <b>that he will come</b> (subordinate)."]),
    "kinds_of_article": ("Articles", "<i>A</i> and <i>an</i> are indefinite articles; <i>the</i> is the definite article.", ["<b>a</b> book, <b>an</b> egg, <b>an</b> hour", "<b>The</b> sun is bright."]),
    "the_case": ("The Case", "Case shows the relation of a noun or pronoun to other words: nominative, objective or possessive.", ["<b>He</b> (nominative) helped <b>me</b> (objective).", "This is <b>Rina's</b> (possessive) pen."]),
    "person": ("Person", "First person is the speaker (I, we), second person the one spoken to (you), third person the one spoken of (he, she, it, they).", ["<b>I</b> am a student.", "<b>You</b> are kind.", "<b>They</b> are playing."]),
    "subject_verb": ("Subject-Verb Agreement", "A verb agrees with its subject in number and person.", ["He <b>writes</b>. They <b>write</b>.", "Each of the boys <b>has</b> a pen."]),
    "conditional_sentences": ("Conditional Sentences", "A conditional sentence says what happens if a condition is met.", ["If you work hard, you <b>will</b> succeed.", "If I were a bird, I <b>would</b> fly.", "If he had come, I <b>would have</b> met him."]),
    "linking_word": ("Linking Words", "Linkers join ideas: addition (moreover), contrast (however), result (therefore), time (then).", ["It was late; <b>however</b>, we went on.", "He was ill; <b>therefore</b>, he stayed home."]),
    "tense": ("Tense", "Tense shows the time of an action: present, past or future, each simple, continuous, perfect or perfect continuous.", ["I <b>eat</b> rice. (present)", "I <b>ate</b> rice. (past)", "I <b>will eat</b> rice. (future)"]),
    "sequence_of_tense": ("Sequence of Tense", "A past tense in the principal clause is followed by a past tense in the subordinate clause, except for universal truths.", ["He said that he <b>was</b> ill.", "The teacher said that the earth <b>moves</b> round the sun."]),
    "completeing_sentences": ("Completing Sentences", "Finish a sentence so that its meaning and tense fit the part given.", ["If you run fast, <b>you will catch the bus</b>.", "It is time <b>we left</b>."]),
    "voice": ("Voice", "In the active voice the subject does the action; in the passive voice the subject receives it.", ["Rahim wrote a letter. &rarr; A letter <b>was written</b> by Rahim."]),
    "narration": ("Narration", "Direct speech gives the speaker's exact words; indirect speech reports them.", ["He said, \"I am busy.\" &rarr; He said that <b>he was</b> busy."]),
    "transformation_of_sentences": ("Transformation of Sentences", "A sentence can be changed in form without changing its meaning.", ["He is too weak to walk. &rarr; He is <b>so weak that he cannot</b> walk.", "Being ill, he stayed home. &rarr; <b>As he was ill</b>, he stayed home."]),
    "tag_question": ("Tag Question", "A tag question is a short question at the end of a statement: a positive statement takes a negative tag, and a negative one a positive tag.", ["You are a student, <b>aren't you?</b>", "He can't swim, <b>can he?</b>"]),
    "mood": ("Mood", "Mood shows the speaker's attitude: indicative (fact), imperative (command) or subjunctive (wish, supposition).", ["He lives here. (indicative)", "Shut the door. (imperative)", "I wish I <b>were</b> rich. (subjunctive)"]),
}

# exercise key: items as (question, answer)
EXERCISES = {
    "mobtop_partsofspeech_excercise": [("Name the part of speech: <i>quickly</i>", "Adverb"), ("Name the part of speech: <i>under</i>", "Preposition"), ("Name the part of speech: <i>honesty</i>", "Noun")],
    "mobtop_kind_of_noun_exercise": [("Kind of noun: <i>army</i>", "Collective"), ("Kind of noun: <i>kindness</i>", "Abstract"), ("Kind of noun: <i>iron</i>", "Material")],
    "mobtop_countable_uncountable_noun_exercise": [("Countable or uncountable: <i>chair</i>", "Countable"), ("Countable or uncountable: <i>milk</i>", "Uncountable")],
    "mobtop_number_exercise": [("Plural of <i>knife</i>", "knives"), ("Plural of <i>tooth</i>", "teeth"), ("Plural of <i>city</i>", "cities")],
    "mobtop_gender_exercise": [("Feminine of <i>king</i>", "queen"), ("Feminine of <i>lion</i>", "lioness"), ("Gender of <i>student</i>", "Common")],
    "mobtop_pronoun_excercise": [("Fill in: This pen is ___ (I).", "mine"), ("Fill in: They hurt ___ (reflexive).", "themselves")],
    "mobtop_adjective_exercise": [("Find the adjective: <i>She wore a red dress.</i>", "red"), ("Find the adjective: <i>I have few friends.</i>", "few")],
    "mobtop_comparison_of_adjective_excercise": [("Comparative of <i>bad</i>", "worse"), ("Superlative of <i>happy</i>", "happiest")],
    "mobtop_verb_classification_excercise": [("Transitive or intransitive: <i>He laughed.</i>", "Intransitive"), ("Transitive or intransitive: <i>She sang a song.</i>", "Transitive")],
    "mobtop_auxiliary_verb_excercise": [("Fill in: ___ you like mangoes?", "Do"), ("Fill in: They ___ finished the work.", "have")],
    "mobtop_while_when_exercise": [("Fill in: ___ I was walking, I saw a snake.", "While"), ("Fill in: I was sleeping ___ the phone rang.", "when")],
    "mobtop_right_form_of_verb_excercise": [("He (write) a letter now.", "is writing"), ("She (visit) Cox's Bazar last year.", "visited")],
    "mobtop_finite_nonfinite_excercise": [("Name the non-finite verb: <i>I like reading.</i>", "reading (gerund)"), ("Name the non-finite verb: <i>He came to see me.</i>", "to see (infinitive)")],
    "mobtop_modal_auxiliary_exercise": [("Fill in (duty): You ___ respect your parents.", "should"), ("Fill in (ability): She ___ speak French.", "can")],
    "mobtop_adverb_and_classification_exercise": [("Find the adverb: <i>He spoke loudly.</i>", "loudly"), ("Kind of adverb: <i>yesterday</i>", "Adverb of time")],
    "mobtop_prepostion_classification_excercise": [("Fill in: The cat is ___ the table.", "under"), ("Fill in: He was born ___ 2001.", "in")],
    "mobtop_conjunction_excercise": [("Fill in: He worked hard ___ he failed.", "but"), ("Fill in: Wait here ___ I come back.", "till")],
    "mobtop_interjection_excercise": [("Find the interjection: <i>Bravo! Well done.</i>", "Bravo"), ("Find the interjection: <i>Alas! I lost.</i>", "Alas")],
    "mobtop_sentence_formation_exercise": [("Make a sentence: <i>is / my / this / book</i>", "This is my book."), ("Make a sentence: <i>school / goes / he / to</i>", "He goes to school.")],
    "mobtop_parts_of_sentece_excercise": [("Subject of <i>The old man sat down.</i>", "The old man"), ("Predicate of <i>Birds fly.</i>", "fly")],
    "mobtop_kind_of_sentence_excercise": [("Kind: <i>Please help me.</i>", "Imperative"), ("Kind: <i>How beautiful the rose is!</i>", "Exclamatory")],
    "mobtop_sentence_structure_excercise": [("Kind: <i>He came and sat down.</i>", "Compound"), ("Kind: <i>I know where he lives.</i>", "Complex")],
    "mobtop_clause_excercise": [("Find the subordinate clause: <i>I saw the man who helped you.</i>", "who helped you"), ("Find the principal clause: <i>When he came, I left.</i>", "I left")],
    "mobtop_kind_of_articale_excercise": [("Fill in: He is ___ honest man.", "an"), ("Fill in: ___ Padma is a big river.", "The")],
    "mobtop_case_excercise": [("Case of <i>him</i> in <i>I saw him.</i>", "Objective"), ("Case of <i>boy's</i> in <i>the boy's bag</i>", "Possessive")],
    "mobtop_person_excercise": [("Person of <i>we</i>", "First person"), ("Person of <i>they</i>", "Third person")],
    "mobtop_subject_verb_agreement_excercise": [("Fill in: Neither of them ___ (is/are) present.", "is"), ("Fill in: The news ___ (is/are) good.", "is")],
    "mobtop_conditional_sentence_excercise": [("Complete: If I had wings, ___", "I would fly."), ("Complete: If you read regularly, ___", "you will pass.")],
    "narration_excercise": [("Make indirect: He said, \"I like tea.\"", "He said that he liked tea."), ("Make indirect: She said to me, \"Sit down.\"", "She told me to sit down.")],
    "simple_complex_compund": [("Make complex: <i>Seeing the police, the thief ran away.</i>", "When the thief saw the police, he ran away."), ("Make compound: <i>Being ill, he could not come.</i>", "He was ill and so he could not come.")],
}

# quiz key: questions as (question, options, index of the right option)
QUIZZES = {
    "mobtop_parts_of_speech_quiz": [("Which word is a verb?", ["run", "red", "under", "and"], 0), ("Which word is a conjunction?", ["but", "very", "happy", "tree"], 0)],
    "mobtop_kind_of_noun_quiz": [("'Honesty' is a ... noun.", ["proper", "abstract", "collective", "material"], 1), ("'Flock' is a ... noun.", ["collective", "common", "abstract", "proper"], 0)],
    "mobtop_countable_uncountable_noun_quiz": [("Which noun is uncountable?", ["pen", "water", "chair", "boy"], 1), ("Which noun is countable?", ["sugar", "rice", "egg", "milk"], 2)],
    "mobtop_number_quiz": [("The plural of 'mouse' is", ["mouses", "mice", "mousen", "mices"], 1), ("The plural of 'leaf' is", ["leafs", "leaves", "leafes", "leave"], 1)],
    "mobtop_gender_quiz": [("The feminine of 'horse' is", ["mare", "hen", "doe", "ewe"], 0), ("'Parent' is of ... gender.", ["masculine", "feminine", "common", "neuter"], 2)],
    "mobtop_pronoun_its_classification_quiz": [("'Myself' is a ... pronoun.", ["personal", "reflexive", "relative", "demonstrative"], 1), ("'Who' in 'Who are you?' is", ["interrogative", "relative", "possessive", "reflexive"], 0)],
    "mobtop_kindof_adjective_quiz": [("'Some' in 'some water' is an adjective of", ["quality", "quantity", "number", "kind"], 1), ("'Brave' is an adjective of", ["quality", "quantity", "number", "demonstration"], 0)],
    "mobtop_comparison_adjective_quiz": [("The superlative of 'good' is", ["goodest", "better", "best", "most good"], 2), ("The comparative of 'little' is", ["littler", "less", "least", "lesser"], 1)],
    "mobtop_verb_classification_quiz": [("'The child cried.' The verb is", ["transitive", "intransitive", "auxiliary", "modal"], 1), ("'He kicked the ball.' The verb is", ["transitive", "intransitive", "linking", "modal"], 0)],
    "mobtop_auxilairary_verb_classification_quiz": [("She ... reading now.", ["is", "are", "have", "do"], 0), ("... he play cricket?", ["Does", "Do", "Is", "Have"], 0)],
    "mobtop_while_when_quiz": [("... I was cooking, he came.", ["While", "When", "Since", "Till"], 0), ("I was sleeping ... he called.", ["while", "when", "as if", "unless"], 1)],
    "mobtop_right_form_verb_quiz": [("He (play) football every day.", ["play", "plays", "played", "playing"], 1), ("I (see) him yesterday.", ["see", "saw", "seen", "seeing"], 1)],
    "mobtop_finite_verb_quiz": [("'Walking is good.' 'Walking' is a", ["gerund", "participle", "infinitive", "finite verb"], 0), ("'I want to go.' 'to go' is a", ["gerund", "infinitive", "participle", "noun"], 1)],
    "mobtop_modal_auxiliary_quiz": [("You ... obey your teachers. (duty)", ["should", "can", "may", "might"], 0), ("... I come in? (permission)", ["May", "Must", "Should", "Would"], 0)],
    "mobtop_adverb_and_classification_quiz": [("'He came yesterday.' 'yesterday' is an adverb of", ["time", "place", "manner", "degree"], 0), ("'She sings sweetly.' 'sweetly' is an adverb of", ["time", "place", "manner", "number"], 2)],
    "mobtop_preposition_classification_quiz": [("He is good ... English.", ["at", "in", "on", "for"], 0), ("The book is ... the bag.", ["in", "at", "of", "by"], 0)],
    "mobtop_conjunction_quiz": [("He is rich ... unhappy.", ["but", "and", "or", "so"], 0), ("Study hard ... you will fail.", ["or", "and", "but", "so"], 0)],
    "mobtop_interjection_quiz": [("Which word is an interjection?", ["Hurrah", "Happy", "Hardly", "Help"], 0), ("'Alas!' shows", ["joy", "sorrow", "surprise", "praise"], 1)],
    "mobtop_sentence_quiz": [("A sentence must have a subject and a", ["predicate", "preposition", "article", "adverb"], 0), ("A question ends with", ["a full stop", "a question mark", "a comma", "a colon"], 1)],
    "mobtop_parts_of_sentence_quiz": [("In 'The dog barked', the subject is", ["The dog", "barked", "The", "dog barked"], 0), ("In 'Rina sings well', the predicate is", ["Rina", "sings well", "well", "Rina sings"], 1)],
    "mobtop_kind_of_sentence_quiz": [("'May God bless you!' is", ["optative", "imperative", "assertive", "interrogative"], 0), ("'Open the door.' is", ["imperative", "optative", "exclamatory", "assertive"], 0)],
    "mobtop_sentence_structure_quiz": [("'He is poor but honest.' is", ["simple", "complex", "compound", "none"], 2), ("'I know that he is ill.' is", ["simple", "complex", "compound", "none"], 1)],
    "mobtop_clause_quiz": [("'that he is honest' in 'I know that he is honest' is a", ["principal clause", "noun clause", "phrase", "sentence"], 1), ("A clause has a subject and a", ["finite verb", "preposition", "article", "gerund"], 0)],
    "mobtop_kind_of_article_quiz": [("He is ... M.A.", ["a", "an", "the", "no article"], 1), ("... Himalayas are high.", ["A", "An", "The", "no article"], 2)],
    "mobtop_case_quiz": [("'She' is in the ... case.", ["nominative", "objective", "possessive", "vocative"], 0), ("'Their' is in the ... case.", ["nominative", "objective", "possessive", "vocative"], 2)],
    "mobtop_kind_of_person_quiz": [("'You' is in the", ["first person", "second person", "third person", "none"], 1), ("'It' is in the", ["first person", "second person", "third person", "none"], 2)],
    "mobtop_subject_verb_agreement_quiz": [("Every student ... a book.", ["has", "have", "are having", "were"], 0), ("Bread and butter ... my breakfast.", ["is", "are", "were", "have"], 0)],
}


def write(folder, name, text):
    with open(os.path.join(folder, name + ".html"), "w", encoding="utf-8") as f:
        f.write(text)


def main():
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    folder = os.path.join(root, "src", "main", "assets", "grammar")
    os.makedirs(folder, exist_ok=True)
    for key, (title, text, examples) in LESSONS.items():
        items = "".join("<li>%s</li>" % e for e in examples)
        write(folder, key, "<html><head>%s</head><body><h2>%s</h2><p>%s</p><h3>Examples</h3><ul>%s</ul></body></html>\n"
              % (STYLE, title, text, items))
    for key, items in EXERCISES.items():
        rows = "".join("<li>%s<details><summary>Answer</summary>%s</details></li>" % qa for qa in items)
        write(folder, key, "<html><head>%s</head><body><h2>Exercise</h2><ol>%s</ol></body></html>\n" % (STYLE, rows))
    for key, items in QUIZZES.items():
        write(folder, key, ",\n".join(json.dumps({"q": q, "o": o, "a": a}, ensure_ascii=False) for q, o, a in items) + "\n")
    write(folder, "my_quiz1", "<html><head>%s</head><body><h2>Quiz</h2><div id=\"quiz\"></div>\n<script>\nvar questions = [\n" % STYLE)
    write(folder, "my_quiz2", """];
var box = document.getElementById('quiz');
questions.forEach(function (item, n) {
  var div = document.createElement('div');
  div.innerHTML = '<p><b>' + (n + 1) + '. ' + item.q + '</b></p>';
  item.o.forEach(function (option, i) {
    var button = document.createElement('button');
    button.textContent = option;
    button.style.margin = '2px';
    button.onclick = function () {
      button.style.background = i == item.a ? '#a5d6a7' : '#ef9a9a';
    };
    div.appendChild(button);
  });
  box.appendChild(div);
});
</script></body></html>
""")
    write(folder, "next_version", "<html><head>%s</head><body><p>%s</p></body></html>\n"
          % (STYLE, html.escape("This part comes in a later version.")))
    print(folder)


if __name__ == "__main__":
    main()
