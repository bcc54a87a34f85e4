package yio.tro.kladom.stuff;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One texture kept for the three zoom qualities (0 = zoomed far out .. 2 = close up). The
 * constructor throws when the atlas has no such file.
 */
public class Storage3xTexture {

    public static final int QUALITIES = 3;
    private final TextureRegion[] textures;


    public Storage3xTexture(AtlasLoader atlasLoader, String fileName) {
        textures = new TextureRegion[QUALITIES];
        // The atlas holds one picture per name, so every quality shares it.
        TextureRegion textureRegion = atlasLoader.getTexture(fileName);
        for (int i = 0; i < QUALITIES; i++) {
            textures[i] = textureRegion;
        }
    }


    public TextureRegion getTexture(int zoomQuality) {
        // Out-of-range qualities are clamped: -1 reads quality 0, and 5 reads quality 2.
        if (zoomQuality < 0) zoomQuality = 0;
        if (zoomQuality >= QUALITIES) zoomQuality = QUALITIES - 1;
        return textures[zoomQuality];
    }
}
