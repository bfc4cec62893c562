/*
 * One generic method, create, taking no arguments; each implementation decides what A is and how
 * it is built.
 */
package com.android.quicksearchbox;

/**
 * Makes a new object on each call (SearchExecutorFactory makes the query executor).
 */
public interface Factory<A> {

    A create();

}
