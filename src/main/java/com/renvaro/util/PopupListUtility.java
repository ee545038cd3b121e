/*
 * Builds a PopupWindow in code: a vertical layout with a bold title above a ListView of the given
 * strings. The constructor only configures the window and does not show it. Width comes from the
 * caller, and height wraps the content.
 */
package com.renvaro.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down list of items under a title. Picking an item selects the same item in the anchor
 * Spinner and closes the list.
 */
public class PopupListUtility extends PopupWindow {

    public PopupListUtility(Activity activity, String title, final List<String> items, final View anchor, int x, int y, int width) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Padding values are raw pixels, not dp.
        tvTitle.setPadding(24, 16, 24, 16);
        content.addView(tvTitle);

        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (anchor instanceof Spinner) {
                    Spinner spinner = (Spinner) anchor;
                    for (int i = 0; i < spinner.getCount(); i++) {
                        // Items are matched by text, not by position, so the first Spinner entry
                        // whose string form equals the tapped item is selected. With no match, or
                        // an anchor that is not a Spinner, the popup only closes.
                        if (items.get(position).equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                            spinner.setSelection(i);
                            break;
                        }
                    }
                }
                dismiss();
            }
        });
        content.addView(listView);

        setContentView(content);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the window
        // dismiss it. Focusable lets the list take key input.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
