/*
 * Button that plays a click sound on every click. It installs itself as its own click listener and
 * keeps any other listener passed to setOnClickListener, calling it after the sound.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.telsatia.android.core.SoundManager;

public class SoundButton extends Button implements OnClickListener {

	private OnClickListener listener;

	public SoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		installClickHandler();
	}

	public SoundButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		installClickHandler();
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playClick();

		if (listener != null) {
			listener.onClick(v);
		}
	}

	private void installClickHandler() {
		setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Only the button itself reaches the framework. An outside listener, or null, just
		// replaces the stored one, so the sound keeps playing.
		if (listener != this) {
			this.listener = listener;
		} else {
			super.setOnClickListener(listener);
		}
	}

}
