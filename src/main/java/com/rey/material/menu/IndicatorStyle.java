package com.rey.material.menu;

/** Look of the collapsed round-menu indicator. */
public enum IndicatorStyle {
    DEFAULT
}
