// Replacement for the material-intro-screen library (io.github.dreierf.materialintroscreen), with only what the app calls.
package io.github.dreierf.materialintroscreen;

import androidx.fragment.app.Fragment;

/**
 * One intro slide. The intro host asks canMoveFurther() before leaving the slide and shows
 * cantMoveFurtherErrorMessage() when it answers false; the colours are resource ids.
 */
public abstract class SlideFragment extends Fragment {

    public boolean canMoveFurther() {
        return true;
    }

    /**
     * Null in this stub; the library returns a default message.
     */
    public String cantMoveFurtherErrorMessage() {
        return null;
    }

    public abstract int backgroundColor();

    public abstract int buttonsColor();
}
