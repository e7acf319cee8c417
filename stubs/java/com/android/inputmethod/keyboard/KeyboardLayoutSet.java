// A small replacement for the keyboard engine, written from the project's callers: the keyboards of one layout, by element id.
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.keyboard.internal.KeyboardXmlParser;
import com.android.inputmethod.latin.utils.ResourceUtils;
import com.android.inputmethod.latin.RichInputMethodSubtype;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jack.martin.mykeyboard.myphotokeyboard.R;

/**
 * The keyboards of one layout (letters, shifted letters, symbols, phone, number, the numbers row)
 * for one editor and size. res/xml/keyboard_layout_set_qwerty.xml names the XML keyboard of each
 * element; {@link #a(int)} builds an element's keyboard on first use. Shifted letter elements are
 * the letter keyboard with its letters upper-cased. Made through {@link Builder}.
 */
public class KeyboardLayoutSet {
    private static final String TAG_ELEMENT = "Element";
    private static final String[] ELEMENT_NAMES = {
            "alphabet", "alphabetManualShifted", "alphabetAutomaticShifted", "alphabetShiftLocked",
            "alphabetShiftLockShifted", "symbols", "symbolsShifted", "phone", "phoneSymbols", "number",
    };
    private static final String NUMBERS_ROW_NAME = "numbersRow";

    private final Context context;
    private final Params params;
    private final SparseArray<Keyboard> keyboards = new SparseArray<>();
    /** Element id to {XML keyboard resource id, 1 if its letters are shifted}. */
    private final SparseArray<int[]> elements;

    KeyboardLayoutSet(Context context, Params params) {
        this.context = context;
        this.params = params;
        this.elements = readElements(context.getResources(), R.xml.keyboard_layout_set_qwerty);
    }

    /** The keyboard of the element; elements the set lacks fall back to the letters. */
    public Keyboard a(int elementId) {
        Keyboard keyboard = keyboards.get(elementId);
        if (keyboard != null) {
            return keyboard;
        }
        int[] element = elements.get(elementId);
        if (element == null) {
            element = elements.get(KeyboardId.ELEMENT_ALPHABET);
        }
        KeyboardId id = new KeyboardId(elementId, KeyboardId.modeFor(params.editorInfo),
                params.subtype.a, params.editorInfo, params.h, params.i);
        try {
            keyboard = new KeyboardXmlParser(context.getResources(), id, params.d, params.f).parse(element[0]);
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new KeyboardLayoutSetException(e, id);
        }
        if (element[1] != 0) {
            keyboard = shifted(keyboard, id);
        }
        keyboards.put(elementId, keyboard);
        return keyboard;
    }

    private static Keyboard shifted(Keyboard keyboard, KeyboardId id) {
        List<Key> keys = new ArrayList<>(keyboard.keys.size());
        for (Key key : keyboard.keys) {
            keys.add(key instanceof Key.Spacer ? key : key.toShifted(id.locale));
        }
        return new Keyboard(id, keys, keyboard.occupiedWidth, keyboard.occupiedHeight, keyboard.horizontalGap, keyboard.verticalGap);
    }

    private static SparseArray<int[]> readElements(Resources resources, int layoutSetId) {
        SparseArray<int[]> out = new SparseArray<>();
        try (XmlResourceParser parser = resources.getXml(layoutSetId)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG || !parser.getName().equals(TAG_ELEMENT)) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                int elementId = NUMBERS_ROW_NAME.equals(name) ? KeyboardId.ELEMENT_NUMBERS_ROW : indexOf(name);
                int keyboardId = parser.getAttributeResourceValue(null, "keyboard", 0);
                boolean shifted = parser.getAttributeBooleanValue(null, "shifted", false);
                if (elementId >= 0 && keyboardId != 0) {
                    out.put(elementId, new int[]{keyboardId, shifted ? 1 : 0});
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new KeyboardLayoutSetException(e, null);
        }
        return out;
    }

    private static int indexOf(String name) {
        for (int i = 0; i < ELEMENT_NAMES.length; i++) {
            if (ELEMENT_NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** What the set is built for: {@link #h} width and {@link #i} height in pixels, the key flags. */
    public static class Params {
        public int h;
        public int i;
        /** Adds the language switch key to the letters' bottom row. */
        public boolean d;
        /** Allows a voice key in layouts that have one. */
        public boolean f;
        public EditorInfo editorInfo;
        public RichInputMethodSubtype subtype;
    }

    /** Builds a layout set: set the size and flags on {@link #d}, the subtype with {@link #e}, then {@link #a()}. */
    public static class Builder {
        public final Params d = new Params();
        private final Context context;

        public Builder(Context context, EditorInfo editorInfo) {
            this.context = context;
            d.editorInfo = editorInfo;
        }

        public Builder e(RichInputMethodSubtype subtype) {
            d.subtype = subtype;
            return this;
        }

        /** A missing size falls back to the screen width and the default keyboard height. */
        public KeyboardLayoutSet a() {
            Params params = new Params();
            params.h = d.h > 0 ? d.h : ResourceUtils.b(context.getResources());
            params.i = d.i > 0 ? d.i : ResourceUtils.getDefaultKeyboardHeight(context.getResources());
            params.d = d.d;
            params.f = d.f;
            params.editorInfo = d.editorInfo;
            params.subtype = d.subtype != null ? d.subtype : RichInputMethodSubtype.getDefault();
            return new KeyboardLayoutSet(context, params);
        }
    }

    /** A keyboard that could not be read; {@link #mKeyboardId} says which. */
    public static class KeyboardLayoutSetException extends RuntimeException {
        public final KeyboardId mKeyboardId;

        public KeyboardLayoutSetException(Throwable cause, KeyboardId keyboardId) {
            super(cause);
            mKeyboardId = keyboardId;
        }
    }
}
