package com.solrivo.android.main.core.header;

import android.view.ViewGroup;

/**
 * Finds the header inside the container the list sits in.
 */
public abstract class HeaderProvider {
    ViewGroup containerView;

    public abstract HeaderView createHeader();

    public final ViewGroup getContainerView() {
        return containerView;
    }

    public final void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }
}
