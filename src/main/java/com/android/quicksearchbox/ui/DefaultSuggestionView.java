/*
 * Inflated row whose listeners reach back into its package-visible fields: bind stores the row's
 * position and action listener, and the click, key and icon listeners read them when the user
 * acts.
 */
package com.android.quicksearchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quicksearchbox.SuggestionCursor;
import com.caldalin.free.ios6.R;

/**
 * A suggestion row: icon1, text1 and a second icon (icon2) that can take focus on its own.
 */
public class DefaultSuggestionView extends LinearLayout implements SuggestionView {

    SuggestionActionListener actionListener;
    /**
     * Kept because the shared cursor moves on to other rows before this row is clicked.
     */
    int mPosition;
    ImageView mIcon2;
    private ImageView mIcon1;
    private TextView mText1;

    public DefaultSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mText1 = (TextView) findViewById(R.id.text1);
        mIcon1 = (ImageView) findViewById(R.id.icon1);
        mIcon2 = (ImageView) findViewById(R.id.icon2);
        setOnClickListener(new SuggestionClickListener(this));
        setOnLongClickListener(new SuggestionLongClickListener(this));
        SuggestionKeyListener keyListener = new SuggestionKeyListener(this);
        setOnKeyListener(keyListener);
        // icon2 gets the same key listener as the row, so keys are still handled while icon2 alone
        // has focus.
        mIcon2.setOnKeyListener(keyListener);
        SuggestionIconListener iconListener = new SuggestionIconListener(this);
        // One listener object handles both the click and the long click of icon2.
        mIcon2.setOnClickListener(iconListener);
        mIcon2.setOnLongClickListener(iconListener);
    }

    public void bind(SuggestionCursor cursor, SuggestionActionListener clickListener) {
        mPosition = cursor.getPosition();
        actionListener = clickListener;
        mText1.setText(cursor.getText1());
        mIcon1.setImageDrawable(cursor.getIcon1());
    }

}
