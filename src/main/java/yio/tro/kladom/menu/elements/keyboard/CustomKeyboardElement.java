package yio.tro.kladom.menu.elements.keyboard;

import com.badlogic.gdx.Input;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * On-screen keyboard with an input field above the keys. Enter hands the text to the reaction and
 * closes the keyboard scene; a tap above the keyboard closes it without input.
 */
public class CustomKeyboardElement extends InterfaceElement<CustomKeyboardElement> {

    public static final String KEY_SHIFT = "#shift";
    public static final String KEY_BACKSPACE = "#backspace";
    public static final String KEY_SPACE = "#space";
    public static final String KEY_ENTER = "#enter";
    /**
     * Rows run top to bottom. The last row is flanked by the shift and backspace keys.
     */
    static final String[] ROWS = new String[]{
            "1234567890",
            "qwertyuiop",
            "asdfghjkl",
            "zxcvbnm",
    };

    public ArrayList<KbKey> keys;
    public RectangleYio keysArea;
    public RectangleYio inputPosition;
    public RenderableTextYio inputText;
    public RenderableTextYio hintText;
    public boolean capitals;
    StringBuilder value;
    AbstractKbReaction reaction;
    KbKey touchedKey;
    boolean touchedOutside;
    boolean readyToConfirm;
    boolean readyToCancel;
    float keysHeight;


    public CustomKeyboardElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        keys = new ArrayList<>();
        keysArea = new RectangleYio();
        inputPosition = new RectangleYio();
        inputText = new RenderableTextYio();
        inputText.setFont(Fonts.gameFont);
        hintText = new RenderableTextYio();
        hintText.setFont(Fonts.gameFont);
        capitals = false;
        value = new StringBuilder();
        reaction = null;
        // The keys take 36% of the screen height.
        keysHeight = 0.36f * GraphicsYio.height;
        initKeys();
        updateInputText();
    }


    /**
     * A key of the keyboard: its value (one character or a special KEY_ value), its rectangle
     * relative to the keyboard's bottom-left corner and the rectangle on screen.
     */
    public static class KbKey {

        public String value;
        public RenderableTextYio title;
        public RectangleYio delta;
        public RectangleYio viewPosition;
        public SelectionEngineYio selectionEngineYio;


        KbKey(String value, String titleString) {
            this.value = value;
            title = new RenderableTextYio();
            title.setFont(Fonts.gameFont);
            title.setString(titleString);
            title.updateMetrics();
            delta = new RectangleYio();
            viewPosition = new RectangleYio();
            selectionEngineYio = new SelectionEngineYio();
        }


        public boolean isSpecial() {
            // Special keys are marked by a leading "#". No typed key has that character.
            return value.startsWith("#");
        }
    }


    private void initKeys() {
        float w = GraphicsYio.width;
        // There are four character rows plus the bottom row. With a height of 1000, keysHeight is
        // 360 and each row is 72.
        float rowHeight = keysHeight / (ROWS.length + 1);
        // Ten key widths span the full screen width.
        float keyWidth = w / 10;
        for (int i = 0; i < ROWS.length; i++) {
            String row = ROWS[i];
            // Row 0 is at the top. y is measured from the keyboard's bottom edge.
            float y = keysHeight - (i + 1) * rowHeight;
            // A shorter row is centred. The 9-key row starts half a key in from the left.
            float x = (w - row.length() * keyWidth) / 2;
            if (i == ROWS.length - 1) {
                // The last row starts after the shift key: 1.5 + 7 + 1.5 key widths fill the row
                // exactly.
                x = 1.5f * keyWidth;
                addKey(KEY_SHIFT, "^", 0, y, 1.5f * keyWidth, rowHeight);
                addKey(KEY_BACKSPACE, "<", w - 1.5f * keyWidth, y, 1.5f * keyWidth, rowHeight);
            }
            for (int j = 0; j < row.length(); j++) {
                String c = "" + row.charAt(j);
                addKey(c, c, x + j * keyWidth, y, keyWidth, rowHeight);
            }
        }
        float y = 0;
        // Bottom row: minus, underscore, space (5 wide), period and OK (2 wide), which makes 10
        // key widths.
        addKey("-", "-", 0, y, keyWidth, rowHeight);
        addKey("_", "_", keyWidth, y, keyWidth, rowHeight);
        addKey(KEY_SPACE, " ", 2 * keyWidth, y, 5 * keyWidth, rowHeight);
        addKey(".", ".", 7 * keyWidth, y, keyWidth, rowHeight);
        addKey(KEY_ENTER, "OK", 8 * keyWidth, y, 2 * keyWidth, rowHeight);
    }


    private void addKey(String keyValue, String titleString, float x, float y, float width, float height) {
        KbKey kbKey = new KbKey(keyValue, titleString);
        kbKey.delta.set(x, y, width, height);
        keys.add(kbKey);
    }


    private void updateKeyTitles() {
        for (KbKey kbKey : keys) {
            // Special keys keep their fixed symbols. Only character keys change case.
            if (kbKey.isSpecial()) continue;
            String string = kbKey.value;
            if (capitals) {
                string = string.toUpperCase();
            }
            kbKey.title.setString(string);
            kbKey.title.updateMetrics();
        }
    }


    private void updateInputText() {
        inputText.setString(value.toString());
        inputText.updateMetrics();
    }


    /**
     * The keys rise from below the screen with the appear factor.
     */
    private void updatePositions() {
        // At appear factor 0, the keyboard sits a further 10% of the screen height below its own
        // height, so the input field above it is also off screen. At 0.5, the bottom is at -0.23
        // of the height.
        float bottom = -(1 - appearFactor.getValue()) * (keysHeight + 0.1f * GraphicsYio.height);
        keysArea.set(0, bottom, GraphicsYio.width, keysHeight);
        for (KbKey kbKey : keys) {
            kbKey.viewPosition.set(
                    keysArea.x + kbKey.delta.x,
                    keysArea.y + kbKey.delta.y,
                    kbKey.delta.width,
                    kbKey.delta.height
            );
            kbKey.title.centerHorizontal(kbKey.viewPosition);
            kbKey.title.centerVertical(kbKey.viewPosition);
            kbKey.title.updateBounds();
        }
        float margin = 0.02f * GraphicsYio.width;
        // The input field sits directly above the keys and moves with them.
        inputPosition.set(margin, keysArea.y + keysHeight + margin, GraphicsYio.width - 2 * margin, 0.07f * GraphicsYio.height);
        positionText(inputText);
        positionText(hintText);
    }


    /**
     * Left-aligned in the input field; a long text keeps its end visible.
     */
    private void positionText(RenderableTextYio text) {
        float margin = 0.03f * GraphicsYio.width;
        text.position.x = inputPosition.x + margin;
        float overflow = text.width - (inputPosition.width - 2 * margin);
        if (overflow > 0) {
            // Text wider than the field is shifted left by the overflow, so its end stays visible
            // and its start is cut off.
            text.position.x -= overflow;
        }
        text.centerVertical(inputPosition);
        text.updateBounds();
    }


    private void moveSelections() {
        for (KbKey kbKey : keys) {
            // The pressed key is skipped, so its highlight stays while the finger is down.
            if (kbKey == touchedKey) continue;
            kbKey.selectionEngineYio.move();
        }
    }


    private KbKey getKey(float x, float y) {
        for (KbKey kbKey : keys) {
            RectangleYio p = kbKey.viewPosition;
            // Edges are inclusive. A point on a shared edge goes to the key added first.
            if (x < p.x || x > p.x + p.width) continue;
            if (y < p.y || y > p.y + p.height) continue;
            return kbKey;
        }
        return null;
    }


    private void applyKey(KbKey kbKey) {
        switch (kbKey.value) {
            default:
                // Only single-character keys reach the default branch. toUpperCase leaves digits
                // and symbols unchanged.
                typeCharacter(capitals ? kbKey.value.toUpperCase() : kbKey.value);
                break;
            case KEY_SHIFT:
                // Shift is a toggle and stays on until pressed again or the keyboard reappears.
                capitals = !capitals;
                updateKeyTitles();
                break;
            case KEY_BACKSPACE:
                removeLastCharacter();
                break;
            case KEY_SPACE:
                typeCharacter(" ");
                break;
            case KEY_ENTER:
                readyToConfirm = true;
                break;
        }
    }


    private void typeCharacter(String string) {
        value.append(string);
        updateInputText();
    }


    private void removeLastCharacter() {
        if (value.length() == 0) return;
        value.setLength(value.length() - 1);
        updateInputText();
    }


    /**
     * A hardware key typed on the keyboard (desktop): letters, digits, space, minus, period,
     * backspace, Enter confirms and Escape/Back closes. Returns true when the key was taken.
     */
    public boolean onKeyDown(int keycode) {
        if (keycode >= Input.Keys.A && keycode <= Input.Keys.Z) {
            // This relies on Input.Keys.A to Z, and NUM_0 to NUM_9 below, being consecutive codes.
            char c = (char) ('a' + keycode - Input.Keys.A);
            typeCharacter(capitals ? ("" + c).toUpperCase() : "" + c);
            return true;
        }
        if (keycode >= Input.Keys.NUM_0 && keycode <= Input.Keys.NUM_9) {
            typeCharacter("" + (keycode - Input.Keys.NUM_0));
            return true;
        }
        switch (keycode) {
            default:
                return false;
            case Input.Keys.SPACE:
                typeCharacter(" ");
                return true;
            case Input.Keys.MINUS:
                typeCharacter("-");
                return true;
            case Input.Keys.PERIOD:
                typeCharacter(".");
                return true;
            case Input.Keys.DEL:
                removeLastCharacter();
                return true;
            case Input.Keys.ENTER:
                // Enter only raises a flag. Confirmation happens in checkToPerformAction.
                readyToConfirm = true;
                return true;
            case Input.Keys.ESCAPE:
            case Input.Keys.BACK:
                readyToCancel = true;
                return true;
        }
    }


    /**
     * Takes the hardware keys it can type, so the menu controller hands them over as hotkeys.
     */
    @Override
    public boolean acceptsHotkey(int keycode) {
        // This list must match the keys onKeyDown handles, or a hotkey would be handed over and
        // then ignored.
        if (keycode >= Input.Keys.A && keycode <= Input.Keys.Z) return true;
        if (keycode >= Input.Keys.NUM_0 && keycode <= Input.Keys.NUM_9) return true;
        switch (keycode) {
            default:
                return false;
            case Input.Keys.SPACE:
            case Input.Keys.MINUS:
            case Input.Keys.PERIOD:
            case Input.Keys.DEL:
            case Input.Keys.ENTER:
            case Input.Keys.ESCAPE:
            case Input.Keys.BACK:
                return true;
        }
    }


    @Override
    public void pressArtificially(int keycode) {
        // Hotkeys go through the same path as hardware keys.
        onKeyDown(keycode);
    }


    public void setHint(String hint) {
        hintText.setString(hint);
        hintText.updateMetrics();
    }


    public void setReaction(AbstractKbReaction reaction) {
        this.reaction = reaction;
    }


    public void setValue(String value) {
        this.value.setLength(0);
        // null is treated as an empty value.
        if (value != null) {
            this.value.append(value);
        }
        updateInputText();
    }


    /**
     * The next keyboard starts empty, without a hint and without the old reaction.
     */
    private void clear() {
        reaction = null;
        setValue("");
        setHint("");
    }


    public String getValue() {
        return value.toString();
    }


    @Override
    protected CustomKeyboardElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        if (readyToConfirm) {
            readyToConfirm = false;
            // The reaction and the text are captured before clear() wipes them.
            AbstractKbReaction currentReaction = reaction;
            String input = value.toString();
            clear();
            // The scene is destroyed before the reaction runs, so the reaction may open another
            // scene or the keyboard again.
            Scenes.keyboard.destroy();
            if (currentReaction != null) {
                currentReaction.onInputFromKeyboardReceived(input);
            }
            return true;
        }
        if (readyToCancel) {
            readyToCancel = false;
            clear();
            // Cancelling never calls the reaction.
            Scenes.keyboard.destroy();
            return true;
        }
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCustomKeyboardElement;
    }


    /**
     * Value, hint and reaction are kept: callers may set them before or after create().
     */
    @Override
    public void onAppear() {
        touchedKey = null;
        touchedOutside = false;
        readyToConfirm = false;
        readyToCancel = false;
        // Each showing starts in lower case.
        capitals = false;
        updateKeyTitles();
    }


    @Override
    public void onDestroy() {
        touchedKey = null;
    }


    @Override
    public void onMove() {
        updatePositions();
        moveSelections();
    }


    /**
     * While shown the keyboard takes every touch: keys, the input field, and the rest of the screen
     * (a tap there closes it).
     */
    @Override
    public boolean touchDown() {
        // While the keyboard is closing, touches pass through to the elements below.
        if (appearFactor.isInDestroyState()) return false;
        touchedKey = getKey(currentTouch.x, currentTouch.y);
        touchedOutside = false;
        if (touchedKey != null) {
            touchedKey.selectionEngineYio.applySelection();
            return true;
        }
        // Only touches above the input field count as outside. A touch on the field itself is
        // consumed and does nothing.
        if (currentTouch.y > inputPosition.y + inputPosition.height) {
            touchedOutside = true;
        }
        return true;
    }


    @Override
    public boolean touchDrag() {
        return !appearFactor.isInDestroyState();
    }


    @Override
    public boolean touchUp() {
        if (appearFactor.isInDestroyState()) return false;
        KbKey kbKey = touchedKey;
        touchedKey = null;
        if (kbKey != null) {
            // The key is applied only if the finger is released on the same key it pressed.
            if (getKey(currentTouch.x, currentTouch.y) == kbKey) {
                SoundManager.playSound(SoundType.button);
                applyKey(kbKey);
            }
            return true;
        }
        // A drag that started outside does not close the keyboard. Only a tap does.
        if (touchedOutside && isClicked()) {
            readyToCancel = true;
        }
        touchedOutside = false;
        return true;
    }
}
