/*
 * Callback that receives the index of the option a user picked.
 */
package com.dalmelia.android.tool.listener;

public interface OnOptionSelectedListener {
    void onOptionSelected(int optionIndex);
}
