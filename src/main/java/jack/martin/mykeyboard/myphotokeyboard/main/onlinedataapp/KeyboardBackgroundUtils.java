/*
 * Static helpers that install a keyboard background image into the app's files directory and
 * record its path under the keyboard_bg_path preference, along with bitmap helpers, a zip
 * extractor and a seed list of message templates. setDefaultPhoto copies the first asset under
 * background/. setPhotoFromPackage reads a keyboard_image resource from another installed package
 * and either re-encodes its drawable as PNG or copies the raw GIF and the drawable through
 * copyRawKeyboardImage and copyDrawableKeyboardImage. deleteFilesWithExtension clears older gif or
 * png files from that directory around these writes. The public static fields are shared mutable
 * state: screenWidth is refreshed by both photo setters, and resourcePackage must be set before
 * copyDrawableKeyboardImage runs.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.dispatch.KindDispatcher;
import app.language.LanguageManager;
import prefs.PrefsHelper;
import model.ThemeConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class KeyboardBackgroundUtils {
    public static int defaultQuality = 50;
    public static float defaultOpacity = 0.3F;
    public static int keyTransparency = 255;
    public static int topTransparency = 255;
    public static int sparkleTransparency = 255;
    public static int animationTransparency = 255;
    public static int fallingTransparency = 255;
    /**
     * Key-sound volume the DIY preview plays at while no sound percentage is stored.
     */
    public static float defaultSoundVolume = 1.0f;
    /**
     * Width in pixels taken from the display metrics by setDefaultPhoto and setPhotoFromPackage;
     * it stays 0 until one of them runs, and both use it as the target width for sub-sampling.
     */
    public static int screenWidth;
    public static int selectedIndex = -1;
    public static boolean customBackgroundSet;
    public static ThemeConfig backgroundHelper;
    public static KindDispatcher loaderHelper;
    /**
     * Package that copyDrawableKeyboardImage reads its drawable from, because that method takes no
     * package argument; it must be set before that call or the lookup uses the name "null".
     */
    public static String resourcePackage;


    /**
     * Compares the text after the last dot of each absolute path, ignoring case, so "bg.GIF"
     * matches "gif" and a name with no dot is compared by its whole path. Only direct children of
     * the files directory are checked. Any failure, including a null listing, is swallowed, so
     * callers never see an exception.
     */
    public static void deleteFilesWithExtension(Context context, String fileExtension) {
        try {
            String absolutePath = context.getFilesDir().getAbsolutePath();

            File file = new File(absolutePath + "/");
            if (file.exists()) {
                for (File file2 : file.listFiles()) {
                    String[] split = file2.getAbsolutePath().split("\\.");
                    if (split[split.length - 1].equalsIgnoreCase(fileExtension)) {
                        file2.delete();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the raw resource keyboard_image from the package named by str into
     * files/<str>keyboard_image.gif in 1024-byte chunks. It commits that file's path as
     * keyboard_bg_path before the copy starts. Exceptions during the copy are swallowed; only
     * Errors reach the Throwable branch, which closes both streams and rethrows.
     */
    public static void copyRawKeyboardImage(Context context, Resources resources, SharedPreferences.Editor editor, String str) {
        String absolutePath = context.getFilesDir().getAbsolutePath();
        File file = new File(absolutePath + "/" + str + "keyboard_image.gif");
        editor.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/" + str + "keyboard_image.gif");
        editor.commit();
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        byte[] bArr = new byte[1024];
        try {
            // getIdentifier returns 0 when the package has no such raw resource, and
            // openRawResource then throws before the output file is opened, so nothing is written
            // and the Exception branch swallows it.
            inputStream = resources.openRawResource(resources.getIdentifier("keyboard_image", "raw", "" + str));
            fileOutputStream = new FileOutputStream(file.getAbsolutePath());
            while (true) {
                int read = inputStream.read(bArr);
                // read returns -1 at end of stream; the <= 0 test also stops on a zero-length
                // read.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            inputStream.close();
            fileOutputStream.close();
            editor.commit();
        } catch (Exception e2) {
        } catch (Throwable th) {
            try {
                inputStream.close();
                fileOutputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            throw th;
        }
    }

    /**
     * Copies the encoded bytes of the drawable keyboard_image from resourcePackage, unchanged,
     * into files/keyboard_image.png. Unlike the raw copy it does not put keyboard_bg_path, so its
     * commit only saves edits the caller already queued on the editor.
     */
    public static void copyDrawableKeyboardImage(Context context, BitmapFactory.Options options, Resources resources, SharedPreferences.Editor editor) {
        String absolutePath = context.getFilesDir().getAbsolutePath();
        File file = new File(absolutePath + "/keyboard_image.png");
        options.inJustDecodeBounds = true;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        byte[] bArr = new byte[1024];
        try {
            inputStream = resources.openRawResource(resources.getIdentifier("keyboard_image", "drawable", "" + resourcePackage));
            fileOutputStream = new FileOutputStream(file.getAbsolutePath());
            while (true) {
                int read = inputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            inputStream.close();
            fileOutputStream.close();
            editor.commit();
        } catch (Exception e) {
        } catch (Throwable th) {
            try {
                inputStream.close();
                fileOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            throw th;
        }
    }


    /**
     * Returns a new bitmap of bitmap2's size, with bitmap stretched to fill it underneath and
     * bitmap2 drawn over it at the origin. If scaling or allocation throws an Exception, bitmap2
     * itself is returned. Scaling passes filter=false, so resized pixels are sampled without
     * smoothing.
     */
    public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap bitmap2) {
        try {
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap2.getWidth(), bitmap2.getHeight(), false);
            Bitmap createBitmap = Bitmap.createBitmap(createScaledBitmap.getWidth(), createScaledBitmap.getHeight(), createScaledBitmap.getConfig());
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawBitmap(createScaledBitmap, new Matrix(), null);
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
            return createBitmap;
        } catch (Exception unused) {
            return bitmap2;
        }
    }

    /**
     * options must already hold outWidth and outHeight from a bounds-only decode. The method
     * returns 1 when the image already fits; otherwise it doubles the factor while both halved
     * dimensions divided by it stay above the request, so the result is a power of two. For a
     * 2000x1000 image and a 500x300 request, the halves are 1000 and 500: at 1 neither is within
     * the request, at 2 the height gives 250 <= 300, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (options.outHeight <= reqHeight && options.outWidth <= reqWidth) {
            return 1;
        }
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (true) {
            if (halfHeight / sampleSize <= reqHeight || halfWidth / sampleSize <= reqWidth) {
                break;
            }
            sampleSize *= 2;
        }
        return sampleSize;
    }


    /**
     * A BitmapDrawable returns its own backing bitmap, so changes to the result also affect the
     * drawable. Any other drawable is drawn into a new ARGB_8888 bitmap at its intrinsic size, or
     * at 1x1 when either intrinsic dimension is zero or negative, because Bitmap.createBitmap
     * rejects non-positive sizes.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap createBitmap = drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // setBounds changes the drawable's bounds permanently, which matters if the same drawable
        // is also shown elsewhere.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    public static boolean isEnglishLanguage() {
        return isEnglishLocale();
    }

    /**
     * True when the selected language's name contains the exact, case-sensitive substring
     * "English" anywhere, so any name that includes it counts.
     */
    public static boolean isEnglishLocale() {
        String name = LanguageManager.getInstance().getSelectedLanguage().getName();
        return name.contains("English");
    }


    /**
     * Takes the first name returned by listing the background asset folder, commits
     * files/keyboard_image.png as keyboard_bg_path, copies that asset's bytes there unchanged and
     * saves the asset path under iv_img_bg. The asset is opened three times: for bounds, for a
     * sub-sampled decode, and for the byte copy. An empty folder or an I/O failure is printed and
     * swallowed, after keyboard_bg_path has already been committed.
     */
    public static void setDefaultPhoto(Context context) {

        // Removes any GIF that copyRawKeyboardImage left in the files directory before the PNG
        // path is recorded.
        deleteFilesWithExtension(context, "gif");
        SharedPreferences.Editor edit = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE).edit();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Log.w("msg", "Path==" + context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        String absolutePath = context.getFilesDir().getAbsolutePath();
        File file = new File(absolutePath + "/keyboard_image.png");
        edit.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        edit.commit();
        Log.w("msg", "setPhoto==");
        FileOutputStream fileOutputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream boundsStream = context.getAssets().open("background/" + context.getAssets().list("background")[0]);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            // With inJustDecodeBounds set, the decode above filled only outWidth and outHeight.
            // The sample size targets the screen width and the pixel size of a dimension resource.
            options.inSampleSize = calculateInSampleSize(options, screenWidth, (int) context.getResources().getDimension(2131165811));
            options.inJustDecodeBounds = false;
            AssetManager assetManager = context.getAssets();
            InputStream decodeInput = assetManager.open("background/" + context.getAssets().list("background")[0]);
            Bitmap decodeStream = BitmapFactory.decodeStream(decodeInput, new Rect(0, 0, 0, 0), options);
            decodeInput.close();
            fileOutputStream = new FileOutputStream(file);
            InputStream open = null;
            try {
                // The asset is copied byte for byte, so the file keeps the asset's own encoding
                // even though it is named .png.
                open = assetManager.open("background/" + context.getAssets().list("background")[0]);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = open.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                // iv_img_bg is saved only after the copy loop finishes without an exception.
                edit.putString("iv_img_bg", "background/" + context.getAssets().list("background")[0]);
                edit.commit();
            } catch (Exception e) {
                e.printStackTrace();
                fileOutputStream.close();
            } finally {
                if (open != null) {
                    open.close();
                }
            }
            try {
                fileOutputStream.close();
            } catch (Exception ignored) {
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                fileOutputStream.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Loads another installed package's resources by its package name. With no raw keyboard_image,
     * the drawable keyboard_image is decoded sub-sampled to the screen and re-encoded as PNG into
     * files/keyboard_image.png; otherwise the raw GIF and the drawable are both copied. Any
     * failure, such as the package not being installed, ends the method silently.
     */
    public static void setPhotoFromPackage(Context context, String str) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            SharedPreferences.Editor edit = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE).edit();
            Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication("" + str);
            // getIdentifier returns 0 when no raw resource of that name exists, which selects the
            // drawable-only branch.
            if (resourcesForApplication.getIdentifier("keyboard_image", "raw", "" + str) == 0) {
                deleteFilesWithExtension(context, "png");
                edit.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                edit.commit();
                String absolutePath = context.getFilesDir().getAbsolutePath();
                File file = new File(absolutePath + "/keyboard_image.png");
                options.inJustDecodeBounds = true;
                try {
                    // Bounds-only decode that fills outWidth and outHeight for the sample-size
                    // calculation on the next line.
                    BitmapFactory.decodeResource(resourcesForApplication, resourcesForApplication.getIdentifier("keyboard_image", "drawable", "" + str), options);
                    options.inSampleSize = calculateInSampleSize(options, screenWidth, (int) context.getResources().getDimension(2131165811));
                    options.inJustDecodeBounds = false;
                    resourcesForApplication.getIdentifier("keyboard_image", "drawable", "" + str);
                    FileOutputStream pngOut = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    BitmapFactory.decodeResource(resourcesForApplication, resourcesForApplication.getIdentifier("keyboard_image", "drawable", "" + str), options).compress(Bitmap.CompressFormat.PNG, 100, pngOut);
                    pngOut.close();
                    edit.commit();
                } catch (Exception unused) {
                }
                // Removing GIFs here means no GIF from an earlier raw-resource background stays
                // beside the new PNG.
                deleteFilesWithExtension(context, "gif");
                return;
            }
            deleteFilesWithExtension(context, "gif");
            // In this branch keyboard_bg_path ends up naming the GIF. The PNG deletion runs after
            // the GIF copy and before copyDrawableKeyboardImage writes a fresh PNG, which reads
            // from resourcePackage rather than str.
            copyRawKeyboardImage(context, resourcesForApplication, edit, str);
            deleteFilesWithExtension(context, "png");
            copyDrawableKeyboardImage(context, options, resourcesForApplication, edit);

        } catch (Exception unused2) {
        }
    }

    /**
     * A failure to open the zip, a failed mkdirs or any other I/O error escapes as
     * FileNotFoundException.
     */
    public static void unzip(String zipFilePath, String destDirectory) throws FileNotFoundException {
        File destFile;
        int size;
        FileOutputStream fos = null;
        ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));
        try {
            byte b[] = new byte[8192];
            for (ZipEntry entry = zipIn.getNextEntry(); entry != null; entry = zipIn.getNextEntry()) {
                String fileName = entry.getName();
                // drop the top-level folder of the entry
                fileName = fileName.substring(fileName.indexOf("/") + 1);
                destFile = new File(destDirectory, fileName);
                // Entries whose canonical path is neither destDirectory nor inside it are skipped.
                // destDirectory is compared as given, so it must already be canonical, with no
                // trailing separator, for entries inside it to pass. "pack/../../x" becomes
                // "../../x" and is skipped, while a top-level "pack/" becomes "", maps to
                // destDirectory itself and is kept.
                if (!destFile.getCanonicalPath().equals(destDirectory) && !destFile.getCanonicalPath().startsWith(destDirectory + File.separator)) {
                    continue;
                }
                // A directory entry creates itself and a file entry creates its parent, so files
                // still land even when their folder entries come later or are absent.
                File parent = entry.isDirectory() ? destFile : destFile.getParentFile();
                if (!parent.isDirectory()) {
                    if (!parent.mkdirs()) {
                        throw new FileNotFoundException("Invalid path: " + parent.getAbsolutePath());
                    }
                }
                if (!entry.isDirectory()) {
                    fos = new FileOutputStream(destFile);
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // whole archive, so each file receives only its own bytes.
                    while ((size = zipIn.read(b)) != -1) {
                        fos.write(b, 0, size);
                    }
                    fos.close();
                }
            }
            try {
                zipIn.close();
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            FileNotFoundException fnf = new FileNotFoundException(e.getMessage());
            fnf.initCause(e);
            throw fnf;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
            try {
                zipIn.close();
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Seeds templates_key with messageTemplates only when the loaded list has no entries, so a
     * non-empty stored list is never replaced. Duplicates are dropped while first-seen order is
     * kept.
     */
    public static void initTemplates(Context context) {
        if (AppCommonMethods.loadStringList(PrefsHelper.getPrefs(context), "templates_key").size() == 0) {
            ArrayList<String> templates = new ArrayList<String>();
            for (int i = 0; i < messageTemplates.length; i++) {
                if (!templates.contains(messageTemplates[i])) {
                    templates.add(messageTemplates[i]);
                }
            }
            AppCommonMethods.saveStringList(templates, "templates_key", context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE).edit());
        }
    }

    /**
     * Each emoji is appended as UTF-16 char literals (surrogate pairs, plus zero-width-joiner and
     * variation-selector chars where present), and initTemplates saves the strings in this order.
     */
    public static final String[] messageTemplates = {"How are you?" + '\uD83E' + '\uDD14', "Have a good day" + '\uD83D' + '\uDE42', "Happy Birthday" + '\uD83C' + '\uDF82', "Happy Anniversary" + '\uD83D' + '\uDC6B', "Good Luck" + '\uD83D' + '\uDC4D', "Thank You" + '\uD83D' + '\uDE01', "I am fine" + '\uD83D' + '\uDE42', "I am busy.", "I am sorry" + '\uD83D' + '\uDE41', "God bless you" + '\uD83D' + '\uDE4C', "Thanks a lot.", "Good Morning" + '\uD83D' + '\uDE00', "Happy new year" + '\uD83C' + '\uDF89', "What are you doing?", "Are you crazy?" + '\uD83E' + '\uDD23', "Don't do it again" + '\uD83D' + '\uDC4A', "Are you stupid?" + '\uD83E' + '\uDD28', "How dare you?" + '\uD83D' + '\uDE21', "All the best" + '\uD83D' + '\uDC4D', "You are very kind" + '\uD83D' + '\uDE42', "Wait for me..", "Good Night" + '\uD83D' + '\uDE34', "I " + '\u2764' + '\uFE0F' + " You.", "I hate you" + '\uD83D' + '\uDE0F', "It's not possible.", "I'm not single" + '\uD83D' + '\uDC69' + '\u200D' + '\u2764' + '\uFE0F' + '\u200D' + '\uD83D' + '\uDC68', "To me you'r perfect.", "All is well" + '\uD83E' + '\uDD19', "Nothing lasts forever" + '\uD83D' + '\uDE43', "Never stop dreaming.", "Don't disturb me" + '\uD83D' + '\uDE10', "Love is life" + '\uD83D' + '\uDE0D', "Smile and don't worry" + '\uD83D' + '\uDE42', "No pain No gain.", "Just shut up" + '\uD83E' + '\uDD2B', "I'm glad to see you" + '\uD83D' + '\uDE0A', "Talk to you later.", "You are too lazy" + '\uD83D' + '\uDE0F', "I'm hungry", "Worst feeling ever" + '\uD83D' + '\uDE1E', "I miss you!", "You are the best" + '\uD83D' + '\uDE00', "I'm so happy" + '\uD83D' + '\uDE04', "Just chill" + '\uD83E' + '\uDD1F', "I'm in trouble" + '\uD83D' + '\uDE14', "Life is short! enjoy it" + '\uD83D' + '\uDE3A', "Don't waste time" + '\uD83D' + '\uDD51', "Shine like the stars" + '\uD83C' + '\uDF1F', "Will you be my friend?" + '\uD83E' + '\uDD14', "You look awesome" + '\uD83D' + '\uDC4C', "Happy Engagement" + '\uD83D' + '\uDC8D', "Many many happy returns of the day" + '\uD83C' + '\uDF82', "Happy chocolate day" + '\uD83C' + '\uDF6B', "It's party time" + '\uD83C' + '\uDF89', "Merry christmas" + '\uD83C' + '\uDF84', "Happy velentines day", "Congratulations" + '\uD83C' + '\uDF89'};
}
