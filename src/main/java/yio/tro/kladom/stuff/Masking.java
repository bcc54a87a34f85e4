package yio.tro.kladom.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Clips batch drawing to shapes drawn beforehand. It works with the depth buffer, since the
 * Android configuration has depth bits but no stencil bits:
 * <ol>
 * <li>batch.end(); Masking.begin();</li>
 * <li>draw the mask shapes (e.g. with a ShapeRenderer), then batch.begin();</li>
 * <li>Masking.continueAfterBatchBegin(); draw what is to be clipped;</li>
 * <li>Masking.end(batch).</li>
 * </ol>
 * The mask shapes write depth 0 over a buffer cleared to 1; the clipped drawing is forced to
 * depth 0.5 and passes only where the stored depth is smaller, i.e. inside the mask. Fixed depth
 * ranges make this independent of the cameras' near and far planes.
 */
public class Masking {

    public static void begin() {
        GL20 gl = Gdx.gl;
        // the depth mask must be on for glClear to reach the depth buffer
        gl.glDepthMask(true);
        // Cleared to 1, the far end, so every point outside the mask stays at 1.
        gl.glClearDepthf(1f);
        gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        gl.glEnable(GL20.GL_DEPTH_TEST);
        // ALWAYS lets every mask fragment write whatever is stored. The range 0..0 forces each of
        // them to depth 0, whatever its z.
        gl.glDepthFunc(GL20.GL_ALWAYS);
        gl.glDepthRangef(0f, 0f);
        // the mask shapes only mark the depth buffer, they draw no color
        gl.glColorMask(false, false, false, false);
    }


    /**
     * To be called after batch.begin(), which switches depth writes off.
     */
    public static void continueAfterBatchBegin() {
        GL20 gl = Gdx.gl;
        gl.glColorMask(true, true, true, true);
        gl.glEnable(GL20.GL_DEPTH_TEST);
        // Depth writes stay off, so the clipped drawing does not change the mask and several
        // layers can be clipped by it.
        gl.glDepthMask(false);
        gl.glDepthRangef(0.5f, 0.5f);
        // A fragment at 0.5 passes only where the stored depth is 0 (inside the mask), not where
        // it is 1.
        gl.glDepthFunc(GL20.GL_GREATER);
    }


    /**
     * Draws what the batch holds with the mask still on, then switches masking off.
     */
    public static void end(SpriteBatch spriteBatch) {
        // The flush has to come before the depth test is turned off; sprites still in the batch
        // would otherwise be drawn later without clipping.
        spriteBatch.flush();
        GL20 gl = Gdx.gl;
        gl.glDisable(GL20.GL_DEPTH_TEST);
        // These are the GL defaults, restored so that later drawing is unaffected.
        gl.glDepthFunc(GL20.GL_LESS);
        gl.glDepthRangef(0f, 1f);
    }
}
