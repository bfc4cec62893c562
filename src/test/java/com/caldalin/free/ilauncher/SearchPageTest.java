/*
 * Robolectric tests that drive the launcher's search page the way a user would. setUp registers
 * two launchable apps and a stub contacts provider under ContactsContract.AUTHORITY before it
 * builds the Launcher, so every query the page makes sees both. type sets the query text and then
 * polls the main looper until the adapter's current result is done and belongs to that query.
 * rowTexts then reads the laid-out rows, and nextStarted takes the next intent the activity
 * started. snapTo alternates looper time steps with computeScroll calls so that a programmatic
 * scroll can run to its end.
 */
package com.caldalin.free.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.android.quicksearchbox.ui.ContactSuggestionView;
import com.android.quicksearchbox.ui.DefaultSuggestionView;
import com.android.quicksearchbox.ui.SuggestionsAdapter;
import com.caldalin.free.ios6.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The search page as the user drives it: apps come from the host's package manager, contacts
 * from a contacts provider registered as the host's.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    /** The host's contacts: Contacts.CONTENT_FILTER_URI gives the names that contain the filter. */
    public static class HostContacts extends ContentProvider {
        /**
         * Each row holds an id, a lookup key and a display name, in that order. addRow maps them
         * onto the caller's projection by position, and MatrixCursor rejects a row whose length
         * differs from the projection's, so the projection must name exactly these three columns
         * in this order.
         */
        static final String[][] PEOPLE = { { "7", "carol-key", "Carol Calloway" },
                { "8", "dan-key", "Dan Miller" } };

        /**
         * The filter is the uri's last path segment, and it matches when it is a case-insensitive
         * substring of the name. Selection, args and sort order are ignored. For example, "cal"
         * matches "Carol Calloway" but not "Dan Miller", and "dan" matches only Dan Miller.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] person : PEOPLE) {
                if (person[2].toLowerCase().contains(uri.getLastPathSegment().toLowerCase())) {
                    cursor.addRow(person);
                }
            }
            return cursor;
        }

        /**
         * The remaining provider methods are inert: inserts, updates and deletes store nothing and
         * report no change.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Launcher activity;
    private SearchLayout page;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        installApp("com.example.calc", "Calculator");
        installApp("com.example.mail", "Mail");
        // Registered before the Launcher is built, so the provider already exists under the
        // contacts authority when the page runs its first query.
        Robolectric.buildContentProvider(HostContacts.class).create(ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStart.settle(activity);
        page = (SearchLayout) activity.findViewById(R.id.search_layout);
        list = (ListView) page.findViewById(R.id.suggestions);
    }

    /**
     * The component's class is always pkg + ".Main", which the tap test expects. Only the activity
     * and its MAIN/LAUNCHER filter are added, and the label goes on the ActivityInfo that
     * addActivityIfNotPresent returns.
     */
    private static void installApp(String pkg, String label) throws Exception {
        PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the query, lets the typing delay pass and waits until both sources have answered. */
    private void type(String query) throws InterruptedException {
        page.queryTextView.setText(query);
        // The 200 ms clock step lets the query get past the typing delay before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        SuggestionsAdapter adapter = (SuggestionsAdapter) list.getAdapter();
        // Polls at most 500 times, sleeping 10 ms each time, so about 5 s in all. The query check
        // keeps a result that is done but stale, from earlier text, from ending the wait. If the
        // limit runs out, the loop just ends and the assertions see whatever is shown.
        for (int i = 0; i < 500 && (adapter.getCurrentResult() == null
                || !adapter.getCurrentResult().isDone()
                || !adapter.getCurrentResult().getQuery().equals(query)); i++) {
            Thread.sleep(10);
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the rows out
    }

    private List<String> rowTexts() {
        List<String> texts = new ArrayList<String>();
        // Only attached children are read, so rows scrolled out of view are missing. Each row must
        // contain a TextView with id text1, or the cast or the getText call throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.text1))
                    .getText().toString());
        }
        return texts;
    }

    /**
     * Reads the visibility flag that the shadow input method manager keeps for the soft keyboard.
     */
    private boolean keyboardShown() {
        return shadowOf((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities and returns null
     * once it is empty; the empty-query test relies on that null.
     */
    private Intent nextStarted() {
        ShadowActivity shadow = shadowOf(activity);
        return shadow.getNextStartedActivity();
    }

    /** Moves the workspace to the screen the way the end of a swipe does, and lets it settle. */
    private static void snapTo(Workspace workspace, int screen) {
        // Forty 25 ms steps give the scroll one second of looper time, and each step is followed
        // by a computeScroll call. The final idle runs anything posted after the scroll finished.
        workspace.scrollToScreen(screen);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            workspace.computeScroll();
        }
        idle();
    }

    @Test
    public void swipingToThePageDimsItFocusesTheQueryAndAsksForTheKeyboard_leavingHidesIt() {
        Workspace workspace = activity.getWorkspace();
        snapTo(workspace, 0);
        assertEquals(0, workspace.getCurrentScreen());
        assertEquals(0.6f, workspace.dimAmount, 0.01f);
        assertTrue(page.queryTextView.isFocused());
        assertTrue(keyboardShown());
        // Moving the workspace from the search page to screen 1 must hide the keyboard again.
        snapTo(workspace, 1);
        assertFalse(keyboardShown());
    }

    @Test
    public void typingShowsAppsByLabelAndContactsByName() throws Exception {
        type("cal");
        // Only names containing "cal" appear: Calculator from the apps, then Carol Calloway from
        // the contacts. Mail and Dan Miller are filtered out. The app row comes first and uses the
        // default view, and the contact row uses the contact view.
        assertEquals(List.of("Calculator", "Carol Calloway"), rowTexts());
        assertEquals(DefaultSuggestionView.class, list.getChildAt(0).getClass());
        assertEquals(ContactSuggestionView.class, list.getChildAt(1).getClass());
    }

    @Test
    public void tappingARowStartsItsIntent_aContactRowOpensTheContact() throws Exception {
        type("cal");
        // The app row starts the calc component. The contact row starts a VIEW intent whose data
        // is the lookup uri built from the stub's id 7 and key "carol-key".
        list.getChildAt(0).performClick();
        assertEquals(new ComponentName("com.example.calc", "com.example.calc.Main"),
                nextStarted().getComponent());
        list.getChildAt(1).performClick();
        Intent contact = nextStarted();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(Contacts.getLookupUri(7, "carol-key"), contact.getData());
    }

    @Test
    public void longPressAndSecondIconPutTheRowTextInTheQuery() throws Exception {
        type("ma");
        // The long click must be consumed, so it returns true, and the row's label replaces the
        // query text.
        assertTrue(list.getChildAt(0).performLongClick());
        assertEquals("Mail", page.queryTextView.getText().toString());
        type("dan");
        // On the "dan" result, the row's second icon does the same job for a contact row and puts
        // the full name into the query.
        list.getChildAt(0).findViewById(R.id.icon2).performClick();
        assertEquals("Dan Miller", page.queryTextView.getText().toString());
    }

    @Test
    public void enterSearchesTheWebForTheQuery() {
        page.queryTextView.setText("cheap flights");
        // Enter on key up starts a VIEW intent for a web search, with the space in the query
        // percent-encoded as %20.
        page.queryTextView.dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.google.com/search?q=cheap%20flights", web.getDataString());
    }

    @Test
    public void enterOnAnEmptyQueryLaunchesNothingAndKeepsTheKey() {
        // A query of only spaces counts as empty: the key is still consumed, so dispatch returns
        // true, but nothing starts.
        page.queryTextView.setText("  ");
        assertTrue(page.queryTextView.dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        assertNull(nextStarted());
    }

    @Test
    public void clearEmptiesTheQueryAndTheList() throws Exception {
        type("cal");
        page.findViewById(R.id.search_clear_btn).performClick();
        // The 200 ms step lets the cleared text get past the typing delay before the adapter's
        // count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("", page.queryTextView.getText().toString());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void scrollingOrFocusingTheListHidesTheKeyboard() throws Exception {
        // "a" matches all four names, so the list has rows to fling. showInputMethod is called
        // before each action, so each check starts with the keyboard up.
        type("a");
        page.showInputMethod();
        list.fling(2000);
        assertFalse(keyboardShown());
        page.showInputMethod();
        list.requestFocus();
        assertFalse(keyboardShown());
    }

    @Test
    public void dpadMovesBetweenARowAndItsSecondIcon() throws Exception {
        type("ma");
        View row = list.getChildAt(0);
        View icon2 = row.findViewById(R.id.icon2);
        // Focus starts on the row. DPAD_RIGHT moves it to the row's second icon, and DPAD_LEFT
        // brings it back.
        row.requestFocus();
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(icon2.isFocused());
        icon2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(row.isFocused());
    }
}
