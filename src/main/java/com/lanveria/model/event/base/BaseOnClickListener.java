/*
 * A base for click handlers: subclasses supply Click(View), and instances go to
 * setOnClickListener.
 */
package com.lanveria.model.event.base;

import android.view.View;

/** Hands each click to Click(View). */
public abstract class BaseOnClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Click(v);
	}

	public abstract void Click(View v);
}
