/*
 * One answer choice: its text and whether the user has selected it, a flag that
 * McqModel.toggleOption flips.
 */
package com.dalmelia.android.tool.model;

public final class McqOption {
    boolean selected = false;

    String text;

    @Override
    public final boolean equals(Object o) {
        boolean sameClass = true;
        if (this != o) {
            if (o == null || this.getClass() != o.getClass()) {
                sameClass = false;
            }

            if (!sameClass) {
                return false;
            }

            McqOption mcqOption = (McqOption) o;
            if (!this.text.equals(mcqOption.text)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    public McqOption(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
