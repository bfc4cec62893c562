package com.android.quicksearchbox.a;

/**
 * Makes a new object on each call (SearchExecutorFactory makes the query executor).
 */
public interface o<A> {

    A create();

}
