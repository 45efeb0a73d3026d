package com.ixnoria.silklaw.activity;

/**
 * The item type of MainActivity's chat adapter.
 */
public class FriendlyMessage {
}
