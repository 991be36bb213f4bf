package com.cyrorel.os;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The page stack: each DialogPage lives in its own host activity. forward starts the next page in a
 * new host of the same class; backward closes this page; the clear methods close pages below it.
 */
public class PageManager {

	static final List<DialogPageActivity> STACK = new ArrayList<DialogPageActivity>();

	private DialogPageActivity owner;

	PageManager(DialogPageActivity owner) {
		this.owner = owner;
	}

	public void forward(Class<?> pageClass) {
		forward(pageClass, null);
	}

	public void forward(Class<?> pageClass, Bundle args) {
		Intent intent = new Intent(owner, owner.getClass());
		intent.putExtra("class", pageClass.getName());
		intent.putExtra("args", args);
		owner.startActivity(intent);
	}

	public void backward() {
		owner.finish();
	}

	/** Closes the given number of pages just below this one. */
	public void clearPageStack(int count) {
		int index = STACK.indexOf(owner);
		for (int i = index - 1; i >= 0 && count > 0; i--, count--) {
			STACK.get(i).finish();
		}
	}

	/** Closes every other page. */
	public void clearAllPageStack() {
		for (DialogPageActivity activity : new ArrayList<DialogPageActivity>(STACK)) {
			if (activity != owner) {
				activity.finish();
			}
		}
	}
}
