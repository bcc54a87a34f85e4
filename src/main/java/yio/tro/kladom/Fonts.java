package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import yio.tro.kladom.menu.CustomLanguageLoader;
import yio.tro.kladom.menu.LanguagesManager;

public class Fonts {

    public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"\u00B4`'<^>\u221E";
    public static int FONT_SIZE;

    public static BitmapFont buttonFont;
    public static BitmapFont gameFont;
    public static BitmapFont miniFont;


    public static String getAllCharacters() {
        String langCharacters = LanguagesManager.getInstance().getString("lang_characters");
        return langCharacters + FONT_CHARACTERS;
    }


    public static void init() {
        // The language must be loaded first, because getAllCharacters reads "lang_characters" to
        // build the glyph set.
        CustomLanguageLoader.loadLanguage();
        FileHandle fontFileHandle = Gdx.files.internal("font.ttf");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFileHandle);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // All sizes scale with screen height: at 1080 pixels FONT_SIZE is 44, giving button 40,
        // game 33 and mini 28.
        FONT_SIZE = (int) (Gdx.graphics.getHeight() * 0.041);
        parameter.size = (int) (FONT_SIZE * 0.92f);
        // Only these characters get glyphs; text using any other character has nothing to draw
        // from these fonts.
        parameter.characters = getAllCharacters();
        parameter.flip = false;
        buttonFont = generator.generateFont(parameter);
        buttonFont.setColor(Color.BLACK);

        parameter.size = (int) (FONT_SIZE * 0.75f);
        gameFont = generator.generateFont(parameter);
        gameFont.setColor(Color.BLACK);

        parameter.size = (int) (FONT_SIZE * 0.65);
        miniFont = generator.generateFont(parameter);
        miniFont.setColor(Color.BLACK);

        // The generator is disposed only after all three fonts exist; it is not reused.
        generator.dispose();
    }

}
