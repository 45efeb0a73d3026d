package com.ixnoria.silklaw.activity;

/**
 * The first twenty stored votes.
 */
public class Top20 extends ViewLawyerDatabase {

    @Override
    int maxRows() {
        return 20;
    }
}
