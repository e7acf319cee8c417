// A small replacement for the keyboard engine, written from the project's callers: reads a keyboard from its XML resource.
package com.android.inputmethod.keyboard.internal;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.keyboard.IconSet;
import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.keyboard.Keyboard;
import com.android.inputmethod.keyboard.KeyboardId;
import com.android.inputmethod.latin.Constants;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds a {@link Keyboard} from an XML keyboard of the form
 * <pre>
 * &lt;Keyboard keyWidth="10%p" horizontalGap="1%p" verticalGap="2%p"&gt;
 *   &lt;Row&gt; &lt;Key label="q" hint="1" moreKeys="1"/&gt; ... &lt;/Row&gt;
 *   &lt;Row&gt; &lt;Spacer width="5%p"/&gt; &lt;Key code="-1" icon="shift_key" width="fill"/&gt; ... &lt;/Row&gt;
 * &lt;/Keyboard&gt;
 * </pre>
 * Widths and gaps are "N%p" of the keyboard width (heights of its height), "Ndp" or pixels;
 * "fill" takes what is left of the row. Rows share the height evenly unless they give rowHeight.
 * A Key or Row with {@code if="a,!b"} is kept only when every condition holds: a condition is a
 * mode name (text, url, email, im, web, phone, number, date, time, datetime), "languageSwitch" or
 * "voice" (the layout set's key flags). Key attributes: code (else the label's code point), label,
 * hint, icon (an {@link IconSet} name), outputText, moreKeys (see {@link MoreKeySpec#parseList}),
 * repeatable, longPressRequest, functional.
 */
public final class KeyboardXmlParser {
    private static final String TAG_ROW = "Row";
    private static final String TAG_KEY = "Key";
    private static final String TAG_SPACER = "Spacer";

    private final Resources resources;
    private final KeyboardId id;
    private final boolean languageSwitchKey;
    private final boolean voiceKey;

    private static final class KeySpec {
        boolean spacer;
        String width;
        int code;
        String label;
        String hint;
        String outputText;
        int iconId;
        String moreKeys;
        boolean repeatable;
        boolean functional;
        int longPressRequest;
    }

    private static final class RowSpec {
        String height;
        String keyWidth;
        final ArrayList<KeySpec> keys = new ArrayList<>();
    }

    public KeyboardXmlParser(Resources resources, KeyboardId id, boolean languageSwitchKey, boolean voiceKey) {
        this.resources = resources;
        this.id = id;
        this.languageSwitchKey = languageSwitchKey;
        this.voiceKey = voiceKey;
    }

    public Keyboard parse(int xmlId) throws XmlPullParserException, IOException {
        ArrayList<RowSpec> rows = new ArrayList<>();
        String keyWidth = "10%p";
        String horizontalGap = "0";
        String verticalGap = "0";
        try (XmlResourceParser parser = resources.getXml(xmlId)) {
            RowSpec row = null;
            int skipDepth = -1;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (skipDepth >= 0) {
                        continue;
                    }
                    String tag = parser.getName();
                    if (!conditionsHold(parser.getAttributeValue(null, "if"))) {
                        skipDepth = parser.getDepth();
                        continue;
                    }
                    if (tag.equals("Keyboard")) {
                        keyWidth = attr(parser, "keyWidth", keyWidth);
                        horizontalGap = attr(parser, "horizontalGap", horizontalGap);
                        verticalGap = attr(parser, "verticalGap", verticalGap);
                    } else if (tag.equals(TAG_ROW)) {
                        row = new RowSpec();
                        row.height = parser.getAttributeValue(null, "rowHeight");
                        row.keyWidth = attr(parser, "keyWidth", keyWidth);
                        rows.add(row);
                    } else if ((tag.equals(TAG_KEY) || tag.equals(TAG_SPACER)) && row != null) {
                        row.keys.add(readKey(parser, tag.equals(TAG_SPACER), row.keyWidth));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (skipDepth >= 0) {
                        if (parser.getDepth() == skipDepth) {
                            skipDepth = -1;
                        }
                        continue;
                    }
                    if (parser.getName().equals(TAG_ROW)) {
                        row = null;
                    }
                }
            }
        }
        return layOut(rows, horizontalGap, verticalGap);
    }

    private KeySpec readKey(XmlResourceParser parser, boolean spacer, String rowKeyWidth) {
        KeySpec spec = new KeySpec();
        spec.spacer = spacer;
        spec.width = attr(parser, "width", rowKeyWidth);
        if (spacer) {
            return spec;
        }
        spec.label = parser.getAttributeValue(null, "label");
        spec.hint = parser.getAttributeValue(null, "hint");
        spec.outputText = parser.getAttributeValue(null, "outputText");
        String icon = parser.getAttributeValue(null, "icon");
        spec.iconId = icon == null ? IconSet.ICON_UNDEFINED : IconSet.getIconId(icon);
        String code = parser.getAttributeValue(null, "code");
        if (code != null) {
            spec.code = Integer.parseInt(code);
        } else if (spec.outputText != null) {
            spec.code = Constants.CODE_OUTPUT_TEXT;
        } else if (spec.label != null && !spec.label.isEmpty()) {
            spec.code = spec.label.codePointAt(0);
        } else {
            spec.code = Constants.CODE_UNSPECIFIED;
        }
        spec.moreKeys = parser.getAttributeValue(null, "moreKeys");
        spec.repeatable = parser.getAttributeBooleanValue(null, "repeatable", false);
        spec.functional = parser.getAttributeBooleanValue(null, "functional", spec.code < 0 || spec.code == Constants.CODE_ENTER);
        spec.longPressRequest = parser.getAttributeIntValue(null, "longPressRequest", 0);
        if (spec.code == Constants.CODE_ENTER && spec.iconId == IconSet.getIconId("enter_key")) {
            spec.iconId = IconSet.getIconId(actionIconName(id.editorInfo));
        }
        return spec;
    }

    private Keyboard layOut(ArrayList<RowSpec> rows, String horizontalGapSpec, String verticalGapSpec) {
        int width = id.width;
        int height = id.height;
        int horizontalGap = dimension(horizontalGapSpec, width);
        int verticalGap = dimension(verticalGapSpec, height);
        // Rows without a height share what the others leave, the last one taking any rounding rest.
        int fixedHeight = 0;
        int flexibleRows = 0;
        for (RowSpec row : rows) {
            if (row.height != null) {
                fixedHeight += dimension(row.height, height);
            } else {
                flexibleRows++;
            }
        }
        int flexibleHeight = flexibleRows == 0 ? 0 : Math.max(0, height - fixedHeight) / flexibleRows;
        ArrayList<Key> keys = new ArrayList<>();
        int y = 0;
        for (int r = 0; r < rows.size(); r++) {
            RowSpec row = rows.get(r);
            int rowHeight = row.height != null ? dimension(row.height, height) : flexibleHeight;
            if (r == rows.size() - 1 && height > 0) {
                rowHeight = Math.max(rowHeight, height - y);
            }
            int fixedWidth = 0;
            int fillers = 0;
            for (KeySpec spec : row.keys) {
                if ("fill".equals(spec.width)) {
                    fillers++;
                } else {
                    fixedWidth += dimension(spec.width, width);
                }
            }
            int fillWidth = fillers == 0 ? 0 : Math.max(0, width - fixedWidth) / fillers;
            // A row narrower than the keyboard is centred.
            int x = fillers == 0 ? Math.max(0, (width - fixedWidth) / 2) : 0;
            for (KeySpec spec : row.keys) {
                int keyWidth = "fill".equals(spec.width) ? fillWidth : dimension(spec.width, width);
                keys.add(buildKey(spec, x, y, keyWidth, rowHeight, horizontalGap, verticalGap));
                x += keyWidth;
            }
            y += rowHeight;
        }
        return new Keyboard(id, keys, width, Math.max(y, height), horizontalGap, verticalGap);
    }

    private Key buildKey(KeySpec spec, int x, int y, int width, int height, int horizontalGap, int verticalGap) {
        if (spec.spacer) {
            return new Key.Spacer(x, y, width, height);
        }
        String label = spec.label;
        if (spec.iconId != IconSet.ICON_UNDEFINED) {
            label = null;
        }
        Key key = new Key(label, spec.outputText, spec.code, spec.iconId,
                spec.functional ? Key.LABEL_FLAGS_FUNCTIONAL | Key.LABEL_FLAGS_AUTO_X_SCALE : Key.LABEL_FLAGS_AUTO_X_SCALE,
                spec.functional ? Key.BACKGROUND_FUNCTIONAL : Key.BACKGROUND_NORMAL,
                x, y, width, height, horizontalGap, verticalGap);
        key.hintLabel = spec.hint;
        key.moreKeys = MoreKeySpec.parseList(spec.moreKeys);
        key.repeatable = spec.repeatable;
        key.longPressRequest = spec.longPressRequest;
        return key;
    }

    private boolean conditionsHold(String conditions) {
        if (conditions == null) {
            return true;
        }
        for (String raw : conditions.split(",")) {
            String condition = raw.trim();
            boolean negate = condition.startsWith("!");
            if (negate) {
                condition = condition.substring(1);
            }
            boolean value;
            if (condition.equals("languageSwitch")) {
                value = languageSwitchKey;
            } else if (condition.equals("voice")) {
                value = voiceKey;
            } else {
                value = condition.equals(KeyboardId.modeName(id.mode));
            }
            if (value == negate) {
                return false;
            }
        }
        return true;
    }

    private static String attr(XmlResourceParser parser, String name, String fallback) {
        String value = parser.getAttributeValue(null, name);
        return value != null ? value : fallback;
    }

    /** "10%p" of base, "8dp" in pixels for this screen, or plain pixels. */
    private int dimension(String spec, int base) {
        if (spec == null || spec.isEmpty()) {
            return 0;
        }
        if (spec.endsWith("%p")) {
            return Math.round(Float.parseFloat(spec.substring(0, spec.length() - 2)) * base / 100f);
        }
        if (spec.endsWith("dp")) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    Float.parseFloat(spec.substring(0, spec.length() - 2)), resources.getDisplayMetrics()));
        }
        if (spec.endsWith("px")) {
            spec = spec.substring(0, spec.length() - 2);
        }
        return Math.round(Float.parseFloat(spec));
    }

    /** The enter key shows the editor's action, unless the editor asks for a plain enter. */
    private static String actionIconName(EditorInfo editorInfo) {
        if (editorInfo == null || (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return "enter_key";
        }
        switch (editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION) {
            case EditorInfo.IME_ACTION_DONE:
                return "done_key";
            case EditorInfo.IME_ACTION_GO:
                return "go_key";
            case EditorInfo.IME_ACTION_SEARCH:
                return "search_key";
            case EditorInfo.IME_ACTION_SEND:
                return "send_key";
            case EditorInfo.IME_ACTION_NEXT:
                return "next_key";
            case EditorInfo.IME_ACTION_PREVIOUS:
                return "previous_key";
            default:
                return "enter_key";
        }
    }
}
