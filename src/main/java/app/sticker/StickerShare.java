/*
 * Delivers a sticker image from the keyboard to the app being typed in. sendSticker reads the
 * current editor from LatinIme.instance and turns the PNG and GIF paths into FileProvider content
 * URIs. It then tries commitContent under a MIME type the editor declares, and when a commit
 * returns false or no type fits, it falls back to shareUri, which opens a share chooser. WebP
 * files take a detour: shareUri copies them into the image cache through CopyAndShareTask before
 * sharing. A refused WebP commit goes through BitmapConvertTask, which pads the image, saves it
 * with saveStickerFile and calls sendSticker again with the new path as the PNG.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;

import com.android.inputmethod.latin.LatinIme;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class StickerShare {

    /**
     * Set only by the commitContent calls in sendSticker and never reset there, so after a branch
     * that shares instead of committing it still holds the result of the last commit attempt.
     */
    public static boolean committed = false;

    public static void shareUri(final Context context, Uri uri, String path, String packageName, boolean restrict) {
        try {
            if (!uri.toString().endsWith(".webp")) {
                final Intent intent = new Intent("android.intent.action.SEND");
                intent.addFlags(0x10000000);
                intent.addFlags(0x00000001);
                intent.putExtra("android.intent.extra.TEXT", "");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setType("image/*");
                if (restrict) {
                    intent.setPackage(packageName);
                }
                final Intent chooser = Intent.createChooser(intent, context.getString(2131952113));
                chooser.setFlags(0x10000000);
                context.startActivity(chooser);
            } else {
                // WebP stickers are copied to a local file first and shared from there
                final CopyAndShareTask copyAndShareTask = new CopyAndShareTask();
                // The copy reads from this file path, not from the URI, so path must name a
                // readable file.
                copyAndShareTask.sourcePath = path;
                copyAndShareTask.context = context;
                copyAndShareTask.targetPackage = packageName;
                copyAndShareTask.restrictToPackage = restrict;
                copyAndShareTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies sourcePath into a fixed cache file on a background thread, then on the main thread
     * turns that file into a content URI and shows the share chooser. All four public fields must
     * be set before execute(), and every run writes the same Sticker_Sample1.png.
     */
    public static final class CopyAndShareTask extends AsyncTask<Void, Void, String> {

        public String sourcePath;
        public Context context;
        public String targetPackage;
        public boolean restrictToPackage;

        @Override
        public final String doInBackground(final Void... params) {

            // Bytes are copied unchanged, so the file keeps the source's format under this .png
            // name.
            final String targetPath = OnlineDataPaths.cacheImgPath + "/Sticker_Sample1.png";
            final File file = new File(targetPath);
            try {
                // A failure here is only logged; the FileOutputStream below, opened with append
                // false, creates or truncates the file itself.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            BufferedInputStream bis = null;
            OutputStream bos = null;

            try {
                bis = new BufferedInputStream(new FileInputStream(sourcePath));

                bos = new BufferedOutputStream(new FileOutputStream(targetPath, false));
                byte[] buf = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns -1; for example, a 2500-byte source
                // takes reads of 1024, 1024 and 452 bytes.
                while ((read = bis.read(buf)) != -1) {
                    bos.write(buf, 0, read);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A failed open, read or write returns null, which makes onPostExecute share
                // nothing; the finally block still runs and closes the streams.
                return null;
            } finally {
                try {
                    if (bis != null) bis.close();
                    // Closing the buffered output stream also flushes its last partial chunk to
                    // the file.
                    if (bos != null) bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return targetPath;
        }

        @Override
        public final void onPostExecute(final String filePath) {
            super.onPostExecute(filePath);
            final Context finalContext = context;
            Uri uri = null;
            if (filePath != null) {
                try {
                    // An absolute path becomes a content URI under the authority
                    // "<package>.externalfiles". If that provider does not cover the file,
                    // getUriForFile throws, and the exception is caught and leaves uri null.
                    if (filePath.startsWith("/")) {
                        uri = FileProvider.getUriForFile(finalContext, finalContext.getPackageName()
                                + ".externalfiles", new File(filePath));
                    } else {
                        int identifier = finalContext.getResources()
                                .getIdentifier(filePath, "drawable", finalContext.getPackageName());
                        uri = Uri.parse("res://" + finalContext.getPackageName() + "/" + identifier);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (uri == null) {
                // A null path or a failed URI ends the task without any message.
                return;
            }
            // Builds the same intent as the non-WebP branch of shareUri, because the file is only
            // ready at this point.
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.addFlags(0x10000000);
            intent.addFlags(0x00000001);
            intent.putExtra("android.intent.extra.TEXT", "");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/*");
            if (restrictToPackage) {
                intent.setPackage(targetPackage);
            }
            final Intent chooser = Intent.createChooser(intent, finalContext.getString(2131952113));
            chooser.setFlags(0x10000000);
            finalContext.startActivity(chooser);
        }
    }

    /**
     * Centers bitmap on a new transparent square of side imageSize. Each offset is half the size
     * difference, so a 400x300 image on 512 is drawn at (56, 106). A side longer than imageSize
     * gives a negative offset and is cropped equally at both ends; the source is neither scaled
     * nor recycled.
     */
    public static Bitmap padToSquare(final int imageSize, final Bitmap bitmap) {
        final Bitmap background = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(background);
        final int originalWidth = bitmap.getWidth(), originalHeight = bitmap.getHeight();
        canvas.drawBitmap(bitmap, (imageSize - originalWidth) * 0.5f, (imageSize - originalHeight) * 0.5f, new Paint());
        return background;
    }

    public static boolean supportsMimeType(EditorInfo editorInfo, String str, InputConnection inputConnection) {
        if (editorInfo == null || inputConnection == null || editorInfo.packageName == null) return false;
        for (String contentMimeType : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            if (ClipDescription.compareMimeTypes(str, contentMimeType)) return true;
        }
        return false;
    }

    /**
     * Compares against four package names, ignoring case; packageName must not be null, since
     * equalsIgnoreCase is called on it.
     */
    public static boolean isWhatsApp(String packageName) {
        return packageName.equalsIgnoreCase("com.whatsapp") || packageName.equalsIgnoreCase("com.whatsapp.w4b") || packageName.equalsIgnoreCase("com.gbwhatsapp") || packageName.equalsIgnoreCase("com.blueWAplus");
    }

    /**
     * Does nothing when both paths are null. The editor's package picks the route: the keyboard's
     * own app gets a share chooser only; the isWhatsApp apps get commits gated on
     * image/webp.wasticker; other editors are probed for gif, webp and png support and get the
     * first commit the checks below allow. Most failed commits fall back to shareUri restricted to
     * the editor's package.
     */
    @SuppressLint("WrongConstant")
    public static void sendSticker(Context context, String filePng, String fileGif) {

        if (filePng != null || fileGif != null) {

            // LatinIme.instance and its current EditorInfo must exist here; the package name is
            // read once and reused below as the share target.
            String packageName = LatinIme.instance.getCurrentInputEditorInfo().packageName;
            Uri pngUri = null;
            if (filePng != null) {
                // The FileProvider authority comes from a string resource and must match a
                // provider that covers these files, or getUriForFile throws.
                pngUri = FileProvider.getUriForFile(context
                        , context.getString(2131951783), new File(filePng));
            }

            Uri gifUri = null;
            if (fileGif != null) {
                gifUri = FileProvider.getUriForFile(context
                        , context.getString(2131951783), new File(fileGif));
            }


            // When typing inside this app itself, nothing is committed: the chooser is
            // unrestricted and a GIF wins over a PNG.
            if (packageName != null && packageName.equals(context.getPackageName())) {
                if (gifUri != null) {
                    shareUri(context, gifUri, fileGif, packageName, false);
                } else if (pngUri != null) {
                    shareUri(context, pngUri, filePng, packageName, false);
                }
            } else {
                final InputConnection currentInputConnection = LatinIme.instance.getCurrentInputConnection();
                if (isWhatsApp(packageName)) {
                    EditorInfo currentInputEditorInfo = LatinIme.instance.getCurrentInputEditorInfo();
                    LatinIme.instance.getCurrentInputBinding();
                    // Only the PNG URI is committed under image/webp.wasticker. A GIF is committed
                    // as image/gif once the editor has passed this sticker check, and image/gif
                    // itself is not checked.
                    if (supportsMimeType(currentInputEditorInfo, "image/webp.wasticker", currentInputConnection)) {
                        // The batch edit groups the commit so the editor sees one change, and
                        // every path through this block reaches the matching endBatchEdit.
                        currentInputConnection.beginBatchEdit();
                        LatinIme latinIME = LatinIme.instance;
                        if (pngUri != null) {
                            committed = LatinIme.commitContent(latinIME, currentInputConnection, latinIME.getCurrentInputEditorInfo(), "image/webp.wasticker", pngUri);
                            if (!committed) {
                                shareUri(context, pngUri, filePng, packageName, true);
                            }
                        } else {
                            if (gifUri != null) {
                                committed = LatinIme.commitContent(latinIME, currentInputConnection, latinIME.getCurrentInputEditorInfo(), "image/gif", gifUri);
                                if (!committed) {
                                    shareUri(context, gifUri, fileGif, packageName, true);
                                }
                            }
                        }
                        currentInputConnection.endBatchEdit();
                    } else {
                        // Without sticker support the file is shared to the editor's package only,
                        // with the GIF preferred.
                        if (gifUri != null) {
                            shareUri(context, gifUri, fileGif, packageName, true);
                        } else if (pngUri != null) {
                            shareUri(context, pngUri, filePng, packageName, true);
                        }
                    }
                    //------------ GENERAL IME COMMIT
                } else {

                    EditorInfo gifEditorInfo = LatinIme.instance.getCurrentInputEditorInfo();
                    LatinIme.instance.getCurrentInputBinding();
                    // The three probes read the same EditorInfo. Their results steer the cascade
                    // below in order: webp, then gif (only when a GIF path exists), then png, then
                    // plain sharing.
                    boolean gifSupport = supportsMimeType(gifEditorInfo, "image/gif", currentInputConnection);
                    EditorInfo webpEditorInfo = LatinIme.instance.getCurrentInputEditorInfo();
                    LatinIme.instance.getCurrentInputBinding();
                    boolean webpSupport = supportsMimeType(webpEditorInfo, "image/webp", currentInputConnection);
                    EditorInfo pngEditorInfo = LatinIme.instance.getCurrentInputEditorInfo();
                    LatinIme.instance.getCurrentInputBinding();
                    boolean pngSupport = supportsMimeType(pngEditorInfo, "image/png", currentInputConnection);

                    // WebP support alone enables the commit. The file is committed under the type
                    // its name gives: "image/webp" for a ".webp" file, "image/png" otherwise.
                    if (webpSupport) {
                        currentInputConnection.beginBatchEdit();
                        LatinIme latinIME = LatinIme.instance;
                        // In this branch a PNG wins over a GIF, the opposite of the gif-support
                        // branch below.
                        if (pngUri != null) {
                            committed = LatinIme.commitContent(latinIME, currentInputConnection, latinIME.getCurrentInputEditorInfo(), pngUri.toString().endsWith(".webp") ? "image/webp" : "image/png", pngUri);
                            if (!committed) {
                                shareUri(context, pngUri, filePng, packageName, true);
                            }
                        } else {
                            if (gifUri != null) {
                                committed = LatinIme.commitContent(latinIME, currentInputConnection, latinIME.getCurrentInputEditorInfo(), "image/gif", gifUri);
                                if (!committed) {
                                    shareUri(context, gifUri, fileGif, packageName, true);
                                }
                            }
                        }
                        currentInputConnection.endBatchEdit();
                    } else {
                        // This branch needs both a GIF path and GIF support, and here the GIF is
                        // preferred over the PNG.
                        if (fileGif != null && gifSupport) {
                            currentInputConnection.beginBatchEdit();
                            LatinIme latinIME = LatinIme.instance;
                            if (gifUri != null) {
                                committed = LatinIme.commitContent(latinIME, currentInputConnection, latinIME.getCurrentInputEditorInfo(), "image/gif", gifUri);
                                if (!committed) {
                                    shareUri(context, gifUri, fileGif, packageName, true);
                                }
                            } else {
                                if (pngUri != null) {
                                    committed = LatinIme.commitContent(latinIME, currentInputConnection, latinIME
                                            .getCurrentInputEditorInfo(), "image/png", pngUri);
                                    if (!committed) {
                                        shareUri(context, pngUri, filePng, packageName, true);
                                    }
                                }
                            }
                            currentInputConnection.endBatchEdit();
                        } else {
                            if (pngSupport) {
                                currentInputConnection.beginBatchEdit();
                                LatinIme latinIME = LatinIme.instance;
                                if (pngUri != null) {
                                    committed = LatinIme.commitContent(latinIME, currentInputConnection, latinIME.getCurrentInputEditorInfo(), "image/png", pngUri);
                                    if (!committed) {
                                        if (pngUri.toString().endsWith(".webp")) {
                                            // The editor refused the WebP file: pad it to a square, save it again and resend
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                            try {
                                                // The refused file is decoded from its content URI
                                                // on the calling thread before the background task
                                                // takes over.
                                                Bitmap decodeFile = MediaStore.Images.Media.getBitmap(context.
                                                        getContentResolver(), pngUri);
                                                // The saved file is named Sticker_Sample.png, so its
                                                // URI ends in .png and the resend does not reach
                                                // this WebP branch again.
                                                final BitmapConvertTask webptopngTask = new BitmapConvertTask();
                                                webptopngTask.bitmap = decodeFile;
                                                webptopngTask.context = context;
                                                // The package is read again from the editor, so
                                                // saveStickerFile picks WebP or PNG for the current
                                                // target.
                                                webptopngTask.packageName = LatinIme.instance.getCurrentInputEditorInfo().packageName;
                                                webptopngTask.execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            shareUri(context, pngUri, filePng, packageName, true);
                                        }
                                    }
                                } else {
                                    if (gifUri != null) {
                                        committed = LatinIme.commitContent(latinIME, currentInputConnection, latinIME.getCurrentInputEditorInfo(), "image/gif", gifUri);
                                        if (!committed) {
                                            shareUri(context, gifUri, fileGif, packageName, true);
                                        }
                                    }
                                }
                                currentInputConnection.endBatchEdit();
                            } else {
                                // With no MIME support at all, apps listed in
                                // OnlineDataPaths.messengerPackages get a share restricted to them
                                // and all other apps get an open chooser; the GIF is preferred in
                                // both cases.
                                ArrayList<String> messengerPackages = OnlineDataPaths.messengerPackages;
                                if (messengerPackages != null && messengerPackages.contains(packageName)) {
                                    if (fileGif != null) {
                                        shareUri(context, gifUri, fileGif, packageName, true);
                                    } else if (filePng != null) {
                                        shareUri(context, pngUri, filePng, packageName, true);
                                    }
                                } else {

                                    if (fileGif != null) {
                                        shareUri(context, gifUri, fileGif, packageName, false);
                                    } else if (filePng != null) {
                                        shareUri(context, pngUri, filePng, packageName, false);
                                    }

                                }
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Writes bitmap to Sticker_Sample.png in the image cache and returns its path, or null on any
     * exception. The isWhatsApp packages get WebP bytes and all others get PNG, first at quality
     * 100. The bitmap is recycled before the method returns, so callers must not use it
     * afterwards.
     */
    public static String saveStickerFile(Bitmap bitmap, String packageName) {
        try {
            File file = new File(OnlineDataPaths.cacheImgPath + "/");
            if (!file.exists()) {
                // mkdir creates only the last directory level and its result is not checked, so a
                // missing parent shows up as an exception from the stream below.
                file.mkdir();
            }

            File file1 = null;
            if (packageName.equals("com.facebook.orca")) {
                file1 = new File(file.getAbsolutePath() + File.separator + "Sticker_Sample.png");
            } else {
                file1 = new File(file.getAbsolutePath() + File.separator + "Sticker_Sample.png");
            }

            FileOutputStream ostream = new FileOutputStream(file1);

            if (isWhatsApp(packageName)) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, ostream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            }

            ostream.flush();
            ostream.close();

            // The size is in whole KB, rounded down: 102399 bytes gives 99 and returns at once,
            // while 102400 bytes gives 100 and triggers the second pass.
            long photo = file1.length() / 1024;

            if (photo < 100) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return file1.getPath();
            } else {
                // 100 KB or larger: compress again at quality 90
                FileOutputStream ostream2 = new FileOutputStream(file1);

                // The new stream truncates the file, so the second pass replaces the first, and
                // the new size is not checked again.
                if (isWhatsApp(packageName)) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 90, ostream2);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, ostream2);
                }

                ostream2.flush();
                ostream2.close();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return file1.getPath();
            }
        } catch (Exception e) {
            // Any failure lands here and yields null, including a null packageName or bitmap; a
            // partly written file may remain on disk.
            Log.e("Your Error Message", e.getMessage());
            return null;
        }
    }

    /**
     * Pads bitmap to 512x512 and saves it off the main thread, then resends the saved file from
     * the main thread as a PNG-only sticker. bitmap, context and packageName must be set before
     * execute(), and filePath carries the result from one step to the next.
     */
    public static final class BitmapConvertTask extends AsyncTask<Void, Void, Void> {
        public String filePath;
        public Bitmap bitmap;
        public Context context;
        public String packageName;


        @Override
        public final Void doInBackground(final Void... params) {

            // The padded copy is the one that gets saved and recycled, while the decoded source
            // bitmap is left as it is.
            Bitmap bitmap = padToSquare(512, this.bitmap);

            // A null result from saveStickerFile reaches sendSticker as two null paths, which
            // makes it do nothing.
            filePath = saveStickerFile(bitmap, packageName);

            return null;
        }

        @Override
        public final void onPostExecute(final Void result) {
            super.onPostExecute(result);

            final Context finalContext = context;
            // Calling sendSticker again reads the current editor afresh, so the sticker goes to
            // whatever field has focus when the task finishes.
            sendSticker(finalContext, filePath, null);

        }
    }
}
