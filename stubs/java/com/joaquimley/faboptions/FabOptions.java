/*
 * Stand-in for com.joaquimley.faboptions.FabOptions, which no registry here serves: a row of
 * buttons, one per item of a menu resource (the item's id and title), that hands the click
 * listener set on it to each button.
 */
package com.joaquimley.faboptions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

/**
 * Shows its buttons at once as plain text Buttons, whereas the library hides icon buttons behind a
 * toggling floating action button.
 */
public class FabOptions extends LinearLayout {

    public FabOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonsMenu(int menuId) {
        PopupMenu popupMenu = new PopupMenu(getContext(), this);
        popupMenu.inflate(menuId);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            Button button = new Button(getContext());
            button.setId(menu.getItem(i).getItemId());
            button.setText(menu.getItem(i).getTitle());
            addView(button);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
