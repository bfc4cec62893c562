/*
 * Checks two rules of the search UI without a running Launcher: when ObservingSuggestionsAdapter
 * replaces the shown SuggestionsResult with a newer one, and how DefaultSuggestionViewFactory
 * picks and recycles row views. rows wraps a single SimpleSuggestion whose VIEW intent carries the
 * given data, so only the data string differs between the rows being compared.
 */
package com.caldalin.free.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.widget.FrameLayout;

import com.android.quicksearchbox.SimpleSuggestion;
import com.android.quicksearchbox.Suggestion;
import com.android.quicksearchbox.SuggestionsResult;
import com.android.quicksearchbox.ui.ContactSuggestionView;
import com.android.quicksearchbox.ui.DefaultSuggestionView;
import com.android.quicksearchbox.ui.DefaultSuggestionViewFactory;
import com.android.quicksearchbox.ui.ObservingSuggestionsAdapter;
import com.android.quicksearchbox.ui.SuggestionView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A single factory serves both tests; it is built from the application context with no
     * Launcher involved.
     */
    private final DefaultSuggestionViewFactory factory = new DefaultSuggestionViewFactory(context);

    /**
     * A null data string gives an intent with no data uri, which is the plain app-style row.
     */
    private static List<Suggestion> rows(String text, String data) {
        return Collections.<Suggestion> singletonList(new SimpleSuggestion(text, null,
                new Intent(Intent.ACTION_VIEW, data == null ? null : Uri.parse(data))));
    }

    @Test
    public void anEmptyUnfinishedResultIsHeldBackUntilItIsDoneOrHasRows() {
        ObservingSuggestionsAdapter adapter = new ObservingSuggestionsAdapter(factory);
        // The second constructor argument is how many sources must answer before the result is
        // done; with 1, "shown" is done once source 0 adds its row.
        SuggestionsResult shown = new SuggestionsResult("ma", 1);
        shown.addSourceSuggestions(0, rows("Mail", null));
        adapter.setSuggestions(shown);

        SuggestionsResult empty = new SuggestionsResult("mx", 2);
        adapter.setSuggestions(empty);
        // With one of its two sources answered and no rows, "empty" is neither done nor non-empty,
        // so the adapter keeps showing "shown" and its one row.
        empty.addSourceSuggestions(0, Collections.<Suggestion> emptyList());
        assertSame(shown, adapter.getCurrentResult());
        assertEquals(1, adapter.getCount());
        // Source 1 completes "empty". Now that it is done, it becomes current even with zero rows,
        // and the count drops to 0.
        empty.addSourceSuggestions(1, Collections.<Suggestion> emptyList());
        assertSame(empty, adapter.getCurrentResult());
        assertEquals(0, adapter.getCount());

        // Rows show before the result is done; a held-back result that is replaced is closed.
        SuggestionsResult replaced = new SuggestionsResult("c", 2);
        SuggestionsResult growing = new SuggestionsResult("ca", 2);
        adapter.setSuggestions(replaced);
        adapter.setSuggestions(growing);
        // "replaced" gets a row only after "growing" has superseded it. The assertion shows it
        // stays not done and its cursor has no rows.
        replaced.addSourceSuggestions(0, rows("Calendar", null));
        assertFalse(replaced.isDone() || replaced.getCursor().getCount() > 0);
        // "growing" has only one of its two sources answered, but that source gave a row, so it is
        // shown at once with a count of 1.
        growing.addSourceSuggestions(1, rows("Carol", null));
        assertSame(growing, adapter.getCurrentResult());
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void aRowIsAContactRowOnlyWhenItsDataIsAContactLookupUri() {
        String lookup = Contacts.getLookupUri(7, "carol-key").toString();
        // Type 1, the contact row, comes only from the lookup uri form. A contacts data uri and a
        // missing data uri both give type 0.
        assertEquals(1, factory.getViewType(rows("Carol", lookup).get(0)));
        String contactData = "content://com.android.contacts/data/7";
        assertEquals(0, factory.getViewType(rows("Carol", contactData).get(0)));
        assertEquals(0, factory.getViewType(rows("Mail", null).get(0)));

        // A recycled view is re-used only for its own exact row type.
        FrameLayout parent = new FrameLayout(context);
        // The contact view is passed as the recycled view for type 0, and a new
        // DefaultSuggestionView is made in its place. The plain view passed back for type 0 is
        // returned unchanged.
        SuggestionView contactView = factory.createView(1, null, parent);
        SuggestionView plainView = factory.createView(0, (android.view.View) contactView, parent);
        assertSame(ContactSuggestionView.class, contactView.getClass());
        assertSame(DefaultSuggestionView.class, plainView.getClass());
        assertSame(plainView, factory.createView(0, (android.view.View) plainView, parent));
        assertNotSame(contactView, factory.createView(0, (android.view.View) contactView, parent));
    }
}
