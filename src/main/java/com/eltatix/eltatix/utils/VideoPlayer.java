/*
 * Routes touches through a GestureDetector, but only after setOnDoubleTapListener has given it a
 * double-tap listener. Until then PlayerView handles touches itself. Afterwards every event is fed
 * to the detector and consumed. The detector waits out the double-tap timeout before it confirms a
 * single tap, so a double tap never also fires the single-tap listener.
 */
package com.eltatix.eltatix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.eltatix.eltatix.listeners.OnDoubleTapListener;
import com.eltatix.eltatix.listeners.OnSingleTapListener;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Feed video view: once listeners are set, a double tap goes to the double-tap listener and a
 * confirmed single tap to the single-tap listener.
 */
public class VideoPlayer extends PlayerView {

    private final GestureDetector gestureDetector;
    private OnDoubleTapListener onDoubleTapListener;
    private OnSingleTapListener onSingleTapListener;

    public VideoPlayer(Context context) {
        // The constructors chain into the three-argument one, so the detector is built exactly
        // once whichever constructor is used.
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Called without a null check, and it runs only once onTouchEvent is feeding the
                // detector.
                onDoubleTapListener.onDoubleTapListener();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Called without a null check, so a null single-tap listener passed together with
                // a double-tap one throws on the first confirmed tap.
                onSingleTapListener.onSingleTapListener();
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener, OnSingleTapListener onSingleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        this.onSingleTapListener = onSingleTapListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the double-tap listener is checked, and setting it back to null restores
        // PlayerView's own touch handling.
        if (onDoubleTapListener == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Returns true for every event, including ACTION_DOWN, so the later events of the gesture
        // keep arriving. super.onTouchEvent is skipped entirely.
        return true;
    }
}
