package com.app.fifawc2014;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
