/*
 * Downloads a theme file (a font or a sound) once and hands the local copy to the matching
 * manager. ensureDownloaded maps the request URL to a path under the app's files directory and the
 * request category. If that file is missing, it starts a background task that streams the URL into
 * it. The font or sound is then applied in onPostExecute, or right away when the file already
 * exists. The parent directory name, "font" or "sound", picks FontManager or SoundManager, and
 * request.index is passed along in both cases.
 */
package app.download2;

import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.util.Log;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import app.ui.adapter.ThemeSelection;
import app.font2.FontManager;
import app.font2.FontName;
import sound.SoundKeys;
import sound.SoundManager;

public final class FileDownloadTask extends AsyncTask<Void, Void, Void> {
    public ThemeSelection request;
    public File outputFile;
    private boolean failed;

    public static void ensureDownloaded(final ContextWrapper context, ThemeSelection request) {
        // The local name is the text after the last slash, e.g. "a/b/c.ttf" gives "c.ttf"; split
        // drops trailing empty strings, so "a/b/" gives "b".
        final String[] parts = request.url.split("/");

        final String filename = parts[parts.length - 1];

        // The category becomes the parent directory, which is later compared with "font" and
        // "sound" to choose the manager.
        String filepath = context.getFilesDir() + "/" + request.category + "/" + filename;

        File file = new File(filepath);
        // The file's existence is the only cache check; a download that throws is deleted in
        // doInBackground, so the next call tries again.
        if (!file.exists()) {
            // The directory must exist before FileOutputStream opens the file on the background
            // thread.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            FileDownloadTask task = new FileDownloadTask();
            task.request = request;
            task.outputFile = file;
            task.execute();
        } else {
            // Any category other than "font" or "sound" is ignored here.
            if ("font".equals(file.getParentFile().getName())) {
                FontManager.getInstance().applyFontFile(file, request.index);
            } else if("sound".equals(file.getParentFile().getName())) {
                SoundManager.getInstance().setSoundFile(file, request.index);
            }
        }
    }

    @Override
    public final Void doInBackground(Void... params) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {

            // Any exception from here on, including a malformed URL, is caught below and sets
            // failed.
            URL url = new URL(request.url);

            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(outputFile);

            byte[] data = new byte[1024];

            int total = 0;

            // Reads up to 1024 bytes per pass until read returns -1; cancelling leaves the loop
            // without setting failed, so whatever was written stays.
            while ((count = input.read(data, 0, data.length)) != -1) {
                total += count;
                if(isCancelled()) {
                    break;
                }
                Log.d("TAG", "size: " + data.length +" is " + count);
                Log.d("TAG", "total is " + total);
                if (count > 0) {
                    output.write(data, 0, count);
                    output.flush();
                }
            }

            try {
                output.close();
                input.close();
            } catch (IOException e) {
                Log.w("PersonalizeDownloader", "output close error", e);
            }

        } catch (Exception e) {
            Log.w("PersonalizeDownloader", "download error", e);
            failed = true;
        } finally {
            try {
                if (output != null) output.close();
            } catch (IOException e) {
                Log.w("PersonalizeDownloader", "output close error", e);
            }
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                Log.w("PersonalizeDownloader", "input close error", e);
            }
            // failed is set only in the catch block, so only a download that threw loses its file.
            if (failed) {
                outputFile.delete();
            }
        }
        return null;

    }

    @Override
    public final void onPostExecute(Void s) {
        super.onPostExecute(s);
        // Runs on the main thread after doInBackground; a failed download applies nothing.
        if (failed) {
            return;
        }
        if ("font".equals(outputFile.getParentFile().getName())) {
            FontManager.getInstance();
            ArrayList<Object> fonts = new ArrayList<>();
            fonts.add(FontName.EMPTY);
            ArrayList<Object> fileFonts = new ArrayList<>();
            File[] fontFiles = FontManager.getFontDirectory().listFiles();
            if (fontFiles != null) {
                for (File fontFile : fontFiles) {
                    // files in the folder are not added to the list
                }
            }
            fonts.addAll(fileFonts);
            // Applies the new file at request.index, the same call ensureDownloaded makes for a
            // cached file.
            FontManager.getInstance().applyFontFile(outputFile, request.index);
        } else if("sound".equals(outputFile.getParentFile().getName())) {
            SoundManager.getInstance();
            ArrayList<Object> sounds = new ArrayList<>();
            sounds.add(SoundKeys.DEFAULT_SOUND);
            ArrayList<Object> fileSounds = new ArrayList<>();
            File soundDir = new File(OnlineDataPaths.getSoundFilePath());
            if (!soundDir.exists()) {
                soundDir.mkdirs();
            }
            File[] soundFiles = soundDir.listFiles();
            if (soundFiles != null) {
                for (File soundFile : soundFiles) {
                    // files in the folder are not added to the list
                }
            }
            sounds.addAll(fileSounds);
            SoundManager.getInstance().setSoundFile(outputFile, request.index);
        }
    }
}
