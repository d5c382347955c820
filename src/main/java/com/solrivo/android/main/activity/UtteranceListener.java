/*
 * Chains speech: when an utterance finishes, its id goes to speakFromSheet, which may speak a
 * follow-up on the secondary engine. The id "stop" is ignored, and start and error events do
 * nothing.
 */
package com.solrivo.android.main.activity;

import android.speech.tts.UtteranceProgressListener;

final class UtteranceListener extends UtteranceProgressListener {
    final DBhandlerActivityActivity host;
    UtteranceListener(DBhandlerActivityActivity host) {
        this.host = host;
    }

    @Override
    public final void onDone(String utteranceId) {
        if (utteranceId.equals("stop")) {
            return;
        }
        host.speakFromSheet(utteranceId);
    }

    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    @Deprecated
    public final void onError(String utteranceId) {
    }
}
