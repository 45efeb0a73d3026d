package com.ixnoria.silklaw.activity;

/**
 * Opened from the drawer, the bottom navigation and the home buttons; the code tells only its name.
 */
public class Advertise extends PlainScreenActivity {
}
