/*
 * Key listener on the search text that submits the query when Enter is released.
 */
package com.caldalin.free.ilauncher;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final SearchLayout searchLayout;
	SearchKeyListener(SearchLayout searchLayout){
		this.searchLayout=searchLayout;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		   boolean handled = false;
           Log.d("QSB.SearchLayout", "QueryTextViewKeyListener:onKey:"+keyCode);
           //enter key
           if(keyCode == KeyEvent.KEYCODE_ENTER &&
        		   event.getAction() == KeyEvent.ACTION_UP){
        	   // The event counts as handled only when submitQuery(1) returns false; other keys
        	   // and Enter key-down events are not handled.
        	   handled = searchLayout.submitQuery(1)?false:true;
           }
           return handled;
	}
}
