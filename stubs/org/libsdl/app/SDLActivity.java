// Stand-in for the SDL video renderer's activity (libSDL): a plain Activity, no rendering.
package org.libsdl.app;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the player screen. Only the context field the subclass assigns is kept.
 */
public class SDLActivity extends Activity {

    /** Context of the renderer; the player sets it to itself. */
    protected Context mContext;
}
