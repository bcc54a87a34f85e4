package yio.tro.kladom.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;

/**
 * Hands out textures from one folder of PNG files: each file is loaded on its first request and
 * kept. A missing file throws.
 */
public class AtlasLoader {

    private final String folder;
    private final boolean antialias;
    private final HashMap<String, TextureRegion> cache;


    public AtlasLoader(String folder, boolean antialias) {
        // A trailing slash is added if missing, so "menu" and "menu/" produce the same paths.
        this.folder = folder.endsWith("/") ? folder : folder + "/";
        this.antialias = antialias;
        cache = new HashMap<>();
    }


    /**
     * @param fileName the file name inside the folder, with its extension, e.g. "floor.png"
     */
    public TextureRegion getTexture(String fileName) {
        // The cache is keyed by file name, not by full path, so each loader holds one texture per
        // name.
        TextureRegion textureRegion = cache.get(fileName);
        if (textureRegion != null) return textureRegion;

        String path = folder + fileName;
        FileHandle fileHandle = Gdx.files.internal(path);
        // The file is checked first, so the error names the full path that was looked up.
        if (!fileHandle.exists()) {
            throw new GdxRuntimeException("AtlasLoader: no texture '" + path + "'");
        }
        textureRegion = GraphicsYio.loadTextureRegion(path, antialias);
        // Only successful loads are cached; a missing file throws again on every request.
        cache.put(fileName, textureRegion);
        return textureRegion;
    }
}
