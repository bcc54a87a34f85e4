package yio.tro.kladom.menu.scenes.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.CustomLanguageLoader;
import yio.tro.kladom.menu.LanguageChooseItem;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.SliReaction;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * List of the languages that ship under languages/, opened from the settings. Choosing one
 * stores it, reloads the texts and fonts and rebuilds the scenes, so every text shows in it.
 */
public class SceneLanguages extends SceneYio {

    private CustomizableListYio customizableListYio;
    private ArrayList<LanguageChooseItem> languageItems;


    @Override
    protected void initialize() {
        languageItems = new ArrayList<>();
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.8)
                .centerHorizontal()
                .alignBottom(0.05)
                .setAppearParameters(MovementType.inertia, 1.6);

        spawnBackButton(getOpenSceneReaction(Scenes.settings));
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Rebuilt on each appearance, so the yellow highlight follows the language that is set
        // now.
        loadValues();
    }


    private void loadValues() {
        // The files are read again every time, and nothing about the languages is cached.
        updateLanguageItems();
        customizableListYio.clearItems();

        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString("language"));
        customizableListYio.addItem(titleListItem);

        String currentLanguage = LanguagesManager.getInstance().getCurrentLanguage();
        boolean darken = true;
        for (LanguageChooseItem languageItem : languageItems) {
            ScrollListItem scrollListItem = new ScrollListItem();
            scrollListItem.setKey(languageItem.name);
            scrollListItem.setTitle(getItemTitle(languageItem));
            scrollListItem.setDarken(darken);
            scrollListItem.setCentered(false);
            scrollListItem.setColored(false);
            scrollListItem.setHeight(GraphicsYio.height * 0.07f);
            if (languageItem.name.equals(currentLanguage)) {
                scrollListItem.setBackground(BackgroundYio.yellow);
            }
            scrollListItem.setClickReaction(getItemReaction());
            customizableListYio.addItem(scrollListItem);
            darken = !darken;
        }
        customizableListYio.resetScroll();
    }


    private String getItemTitle(LanguageChooseItem languageItem) {
        // The default empty author shows just the title, without brackets.
        if (languageItem.author == null || languageItem.author.length() == 0) return languageItem.title;
        return languageItem.title + " (" + languageItem.author + ")";
    }


    /**
     * Every languages/<name>.txt is one language. Folders that cannot be listed (a classpath
     * folder on desktop) still yield the default language, found by name.
     */
    private void updateLanguageItems() {
        languageItems.clear();
        ArrayList<String> names = new ArrayList<>();
        try {
            for (FileHandle fileHandle : Gdx.files.internal("languages").list(".txt")) {
                names.add(fileHandle.nameWithoutExtension());
            }
        } catch (RuntimeException e) {
            // A failed listing leaves only the default language, and only if it is available.
            names.clear();
        }
        // The default language goes first and is added only when missing, so it never appears
        // twice.
        if (!names.contains(LanguagesManager.DEFAULT_LANGUAGE) && LanguagesManager.isLanguageAvailable(LanguagesManager.DEFAULT_LANGUAGE)) {
            names.add(0, LanguagesManager.DEFAULT_LANGUAGE);
        }

        for (String name : names) {
            LanguageChooseItem languageItem = new LanguageChooseItem();
            languageItem.name = name;
            languageItem.title = name;
            languageItem.author = "";
            readDescription(languageItem);
            languageItems.add(languageItem);
        }
    }


    /**
     * A language file may name itself ("lang_name") and its translator ("lang_author"); without
     * them the file name is shown.
     */
    private void readDescription(LanguageChooseItem languageItem) {
        String text;
        try {
            text = Gdx.files.internal("languages/" + languageItem.name + ".txt").readString("UTF-8");
        } catch (RuntimeException e) {
            // An unreadable file keeps the file name as its title and has no author.
            return;
        }
        // Handles both \n and \r\n line ends. Only the first '=' splits a line, so a value may
        // hold more '=' signs.
        for (String line : text.split("\r?\n")) {
            int index = line.indexOf('=');
            if (index < 0) continue;
            String key = line.substring(0, index).trim();
            String value = line.substring(index + 1).trim();
            // An empty value keeps the earlier title or author, and a later non-empty line with
            // the same key wins.
            if (value.length() == 0) continue;
            if (key.equals("lang_name")) {
                languageItem.title = value;
            } else if (key.equals("lang_author")) {
                languageItem.author = value;
            }
        }
    }


    private SliReaction getItemReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                onLanguageChosen(item.getKey());
            }
        };
    }


    /**
     * The scenes keep the texts they were built with, so after the switch they are all built
     * again (lazily, on their next create) and the settings open anew.
     */
    private void onLanguageChosen(String name) {
        if (name == null) return;
        // This scene closes before the scenes are rebuilt, while its elements are still the ones
        // shown.
        destroy();
        CustomLanguageLoader.setAndSaveLanguage(name);
        // New glyphs for the language's own characters; Fonts.init reloads the stored language.
        Fonts.init();
        // Runs after the language and fonts are set, so every rebuilt scene gets the new texts.
        // Then the settings open.
        Scenes.createAllScenes();
        Scenes.settings.create();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }
}
