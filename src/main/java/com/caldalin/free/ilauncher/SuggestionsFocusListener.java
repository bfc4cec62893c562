/*
 * Forwards focus changes of the suggestions view to a SearchLayout: each change is logged, and on
 * gaining focus onSuggestionsFocused runs before the new focus state is recorded.
 */
package com.caldalin.free.ilauncher;

import android.util.Log;
import android.view.View;

class SuggestionsFocusListener implements View.OnFocusChangeListener {

  final SearchLayout searchLayout;

  SuggestionsFocusListener(SearchLayout searchLayout) {
    this.searchLayout = searchLayout;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    Log.d("QSB.SearchLayout", (new StringBuilder("Suggestions focus change, now: ")).append(hasFocus).toString());
    if (hasFocus) {
      searchLayout.onSuggestionsFocused();
    }
    searchLayout.setSuggestionsFocused(hasFocus);
  }
}
