/*
 * Runs the search page: keystrokes in the query field restart a short timer, and when it fires the
 * query goes to updateSuggestions. That method gives the adapter a new SuggestionsResult and hands
 * each source query to the executor; the worker builds the rows and posts them back to handler, so
 * the result is only changed on the UI thread. Clicks on rows launch their intent, long clicks and
 * icon clicks copy the row text into the field, and scrolling or focusing the list hides the
 * keyboard.
 */
package com.caldalin.free.ilauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.quicksearchbox.SimpleSuggestion;
import com.android.quicksearchbox.Suggestion;
import com.android.quicksearchbox.SuggestionsResult;
import com.android.quicksearchbox.ui.DefaultSuggestionViewFactory;
import com.android.quicksearchbox.ui.ObservingSuggestionsAdapter;
import com.caldalin.free.ios6.R;

/**
 * The search page, screen 0 of the Workspace: a query field and the list of suggestions for it.
 * The sources are the launchable apps (by label) and the contacts (by name); each is queried on
 * the executor, and its rows go to the current SuggestionsResult on the UI thread.
 */
public class SearchLayout extends LinearLayout {
    /** Time after the last keystroke before the suggestions are updated. */
    private static final long QUERY_DELAY_MS = 200;
    /**
     * Source ids passed to addSourceSuggestions; they also pick which query method a worker runs.
     */
    private static final int SOURCE_APPS = 0;
    private static final int SOURCE_CONTACTS = 1;
    /**
     * The order matters: queryContacts reads these columns by index 0, 1 and 2.
     */
    private static final String[] CONTACT_COLUMNS = { Contacts._ID, Contacts.LOOKUP_KEY,
            Contacts.DISPLAY_NAME };

    EditText queryTextView;
    private ListView suggestionsView;
    private ObservingSuggestionsAdapter adapter;
    /**
     * Created while the view is constructed, so it posts to that thread's looper, the UI thread.
     */
    private final Handler handler = new Handler();
    private final Runnable queryRunnable = new QueryRunnable(this);
    private final InputMethodManager inputMethodManager;
    private Executor executor;
    /**
     * Set by the list's focus listener through setSuggestionsFocused and read in onDataChanged.
     */
    private boolean suggestionsFocused;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        queryTextView = (EditText) findViewById(R.id.search_src_text);
        suggestionsView = (ListView) findViewById(R.id.suggestions);
        queryTextView.setOnKeyListener(new SearchKeyListener(this));
        queryTextView.setOnFocusChangeListener(new QueryFocusChangeListener(this));
        queryTextView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Removing then re-posting restarts the wait on every edit; e.g. typing abc
                // quickly gives one query, QUERY_DELAY_MS after the c.
                handler.removeCallbacks(queryRunnable);
                handler.postDelayed(queryRunnable, QUERY_DELAY_MS);
            }
        });
        findViewById(R.id.search_clear_btn).setOnClickListener(new ClearQueryClickListener(this));
        adapter = new ObservingSuggestionsAdapter(new DefaultSuggestionViewFactory(getContext()));
        // Row clicks, long clicks and icon clicks reach the onSuggestion methods below through
        // SearchLayoutListener.
        adapter.setSuggestionActionListener(new SearchLayoutListener(this));
        // Every change in the adapter's data calls onDataChanged through SearchDataObserver.
        adapter.registerDataSetObserver(new SearchDataObserver(this));
        suggestionsView.setAdapter(adapter);
        suggestionsView.setItemsCanFocus(true);
        suggestionsView.setOnScrollListener(new SearchScrollListener(this));
        suggestionsView.setOnFocusChangeListener(new SuggestionsFocusListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new executor is made on every attach, because the one from an earlier attach was shut
        // down on detach and a shut-down executor takes no new tasks.
        executor = new SearchExecutorFactory(this, 2, Executors.defaultThreadFactory()).create();
    }

    @Override
    protected void onDetachedFromWindow() {
        // shutdown lets tasks already queued finish, so a late source query may still post its
        // rows to handler.
        super.onDetachedFromWindow();
        ((ExecutorService) executor).shutdown();
    }

    /** Workspace turns the drawing cache on and off while it scrolls. */
    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        // Overriding with public access lets Workspace call this method, which is protected in
        // ViewGroup; the behaviour is unchanged.
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    void onEnterScreen() {
        queryTextView.requestFocus();
        // The updater is posted rather than run, so it runs after the focus change above has been
        // handled.
        handler.post(new SearchLayoutUpdater(this));
    }

    void onLeaveScreen() {
        hideInputMethod();
    }

    /** The keyboard calls report to the Launcher's result receiver. */
    void showInputMethod() {
        // The Launcher's resultReceiver is told whether the keyboard was shown or hidden.
        inputMethodManager.showSoftInput(queryTextView, 0,
                ((Launcher) getContext()).resultReceiver);
    }

    void hideInputMethod() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0,
                ((Launcher) getContext()).resultReceiver);
    }

    String getQuery() {
        // Surrounding spaces are trimmed, so a query of only spaces counts as empty everywhere it
        // is used.
        return queryTextView.getText().toString().trim();
    }

    /** An empty query clears the list; any other starts a result that the sources fill. */
    void updateSuggestions(String query) {
        if (query.length() == 0) {
            adapter.setSuggestions(null);
            return;
        }
        // Each update makes a new result; rows from an older query still reach the older result
        // object, which the adapter no longer shows, so they never mix with the new ones.
        SuggestionsResult result = new SuggestionsResult(query, 2);
        adapter.setSuggestions(result);
        querySource(result, SOURCE_APPS);
        querySource(result, SOURCE_CONTACTS);
    }

    private void querySource(final SuggestionsResult result, final int source) {
        executor.execute(new Runnable() {
            public void run() {
                // Runs on a worker thread, so the package scan and the contacts query never block
                // the UI thread.
                final List<Suggestion> rows = source == SOURCE_APPS ? queryApps(result.getQuery())
                        : queryContacts(result.getQuery());
                handler.post(new Runnable() {
                    public void run() {
                        // Runs on the UI thread through handler, the only place the result is
                        // changed.
                        result.addSourceSuggestions(source, rows);
                    }
                });
            }
        });
    }

    private List<Suggestion> queryApps(String query) {
        PackageManager pm = getContext().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Matching is a case-insensitive substring test on the label; e.g. the query cal matches
        // Calendar and Calculator.
        String lowerQuery = query.toLowerCase();
        List<Suggestion> rows = new ArrayList<Suggestion>();
        for (ResolveInfo info : pm.queryIntentActivities(mainIntent, 0)) {
            String label = info.loadLabel(pm).toString();
            if (label.toLowerCase().contains(lowerQuery)) {
                // The copy keeps mainIntent's action and category, names the exact activity, and
                // starts it in its own task or brings that task forward.
                Intent intent = new Intent(mainIntent).setClassName(info.activityInfo.packageName,
                        info.activityInfo.name).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                rows.add(new SimpleSuggestion(label, info.loadIcon(pm), intent));
            }
        }
        return rows;
    }

    /** The rows open the contact by its lookup URI; a device without contacts gives none. */
    private List<Suggestion> queryContacts(String query) {
        List<Suggestion> rows = new ArrayList<Suggestion>();
        // CONTENT_FILTER_URI with the encoded query lets the contacts provider do the name
        // matching; rows come back sorted by display name.
        Cursor cursor = getContext().getContentResolver().query(
                Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI, Uri.encode(query)),
                CONTACT_COLUMNS, null, null, Contacts.DISPLAY_NAME);
        if (cursor == null) return rows;
        try {
            while (cursor.moveToNext()) {
                // The lookup URI is built from _id and LOOKUP_KEY, columns 0 and 1.
                Uri lookupUri = Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
                // Contact rows carry no icon, only the display name and an intent that views the
                // contact.
                rows.add(new SimpleSuggestion(cursor.getString(2), null,
                        new Intent(Intent.ACTION_VIEW, lookupUri)));
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return rows;
    }

    /** Keeps the first rows in view as results come in, unless the list has the focus. */
    void onDataChanged() {
        // Keeps the first rows in view as results arrive, unless the user has moved into the list.
        if (!suggestionsFocused) suggestionsView.setSelection(0);
    }

    /**
     * Searches the web for the query. Returns whether something was launched; an empty query
     * launches nothing. method 1 is the Enter key.
     */
    boolean submitQuery(int method) {
        String query = getQuery();
        if (query.length() == 0) return false;
        // The google_search_base string is formatted with the encoded query, so spaces and symbols
        // in the query stay valid in the URL.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(
                R.string.google_search_base, Uri.encode(query)))));
        return true;
    }

    void onSuggestionClick(int position) {
        // position indexes the adapter's current suggestions.
        launch(adapter.getSuggestion(position).getIntent());
    }

    boolean onSuggestionLongClick(int position) {
        refineQuery(position);
        return true;
    }

    void onSuggestionIconClick(int position) {
        refineQuery(position);
    }

    void onSuggestionIconLongClick(int position) {
        refineQuery(position);
    }

    /** Puts the suggestion's text in the query field, which queries it anew. */
    private void refineQuery(int position) {
        // Setting the text fires afterTextChanged, which starts a new delayed query for the row's
        // text.
        String text = adapter.getSuggestion(position).getText1();
        queryTextView.setText(text);
        // Moves the cursor to the end so typing continues after the copied text.
        queryTextView.setSelection(text.length());
        queryTextView.requestFocus();
    }

    private void launch(Intent intent) {
        // The keyboard is hidden before the new activity starts, so it does not stay up over it.
        hideInputMethod();
        getContext().startActivity(intent);
    }

    void onListScrolled() {
        // Scrolling the list hides the keyboard to show more rows.
        hideInputMethod();
    }

    void onSuggestionsFocused() {
        hideInputMethod();
    }

    void setSuggestionsFocused(boolean focused) {
        // True while the list has focus; onDataChanged then leaves the selection where the user
        // put it.
        suggestionsFocused = focused;
    }
}
