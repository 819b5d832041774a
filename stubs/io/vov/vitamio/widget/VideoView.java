/* Stand-in for the Vitamio video library's player view, a renderer that is not rebuilt here:
 * it hands on to android.widget.VideoView. */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
