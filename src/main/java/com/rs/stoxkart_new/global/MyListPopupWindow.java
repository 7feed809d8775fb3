/*
 * Support-library ListPopupWindow that sets its width, anchor view and modal mode once, at
 * construction; show only delegates.
 */
package com.rs.stoxkart_new.global;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;

public class MyListPopupWindow extends ListPopupWindow{
	
	public MyListPopupWindow(Context context, View view, int width) {
		super(context);
		setWidth(width);
		setAnchorView(view);
		setModal(true); 
	}
	
	@Override
    public void show() {
        super.show();
    }

}
