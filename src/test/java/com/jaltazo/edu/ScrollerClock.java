package com.jaltazo.edu;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's clock for scrolling (robolectric.properties installs it): on a device time passes
 * between two frames of a scroll, but Robolectric's paused clock stands still while it runs the
 * main looper, so a Gallery's fling, which posts itself again until its Scroller is done, would
 * run for ever. Each step of a Scroller lets a millisecond pass.
 */
@Implements(Scroller.class)
public class ScrollerClock {

    @RealObject
    Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        return reflector(ScrollerReflector.class, real).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
