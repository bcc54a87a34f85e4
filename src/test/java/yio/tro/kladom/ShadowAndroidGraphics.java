package yio.tro.kladom;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no OpenGL ES: answers libGDX's GL 2.0 check so the launcher can start.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    /**
     * This always answers true, so startup never takes the no-GL 2.0 path.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
