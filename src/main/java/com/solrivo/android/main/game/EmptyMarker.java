/*
 * Declares an empty final class with no fields or methods.
 */
package com.solrivo.android.main.game;

public final class EmptyMarker {
}
