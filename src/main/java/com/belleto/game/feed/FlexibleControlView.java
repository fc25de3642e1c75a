/*
 * Creates a Ball of the given size that is visible from the start.
 */
package com.belleto.game.feed;

import android.content.Context;

public class FlexibleControlView extends Ball{

	public FlexibleControlView(Context context, float width, float height) {
		super(context, width, height);
		visible =true;
			
	}
	
}
