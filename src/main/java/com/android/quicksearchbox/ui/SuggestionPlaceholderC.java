/*
 * Empty package-private class that declares no fields or methods.
 */
package com.android.quicksearchbox.ui;

class SuggestionPlaceholderC {
}
