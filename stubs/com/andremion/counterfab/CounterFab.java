// Stand-in for the CounterFab floating button (not served): a button whose text is the count.
package com.andremion.counterfab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CounterFab extends Button {

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setCount(int count) {
        setText(String.valueOf(count));
    }
}
