/*
 * Shows the keyboard themes in a RecyclerView, one cell per theme with a thumbnail, an optional
 * animated small preview, a name, an applied tick and delete and share buttons. Binding attaches
 * ThemeItemClickListener and ThemeDeleteClickListener to each row. A tap leads to
 * showThemePreview, whose Apply path runs through ApplyThemeCallback and ApplyThemeAction and
 * whose edit path runs through StartActivityAction. The public fields context, prefs, adManager
 * and currentHolder are shared state that those listener classes read and write, with
 * currentHolder marking the row whose tick ApplyThemeAction last turned on. isCurrentTheme
 * compares a theme with ThemeManager's applied theme and is used by binding, deletion, preview,
 * apply and submitList.
 */
package app.banner;

import app.emoji.download.DialogActionClickListener;
import app.emoji.download.SimpleDismissListener;
import app.keyboard.theme.SharedPrefs;
import app.theme.DialogActionListener;
import app.themes.ThemePreviewDialog;
import app.ui.adapter.DiffListAdapter;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import app.media.ImageUriResolver;

import diff.ThemeDiffCallback;

import holder.ThemeViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.tenor.android.core.util.AbstractUIUtils;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeProvider;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ThemeListAdapter extends DiffListAdapter<MyAppInstalledThemeDescription> {

    /**
     * Read by the share button and written by ThemeItemClickListener when a theme is tapped.
     */
    public SharedPreferences prefs;
    /**
     * ApplyThemeAction hides this row's tick before moving the tick to a new row, and submitList
     * drops the reference once its theme is no longer applied.
     */
    public ThemeViewHolder currentHolder;
    /**
     * The activity used for sizing, Glide, dialogs and starting activities; the listener classes
     * reach it through the adapter.
     */
    public AppCompatActivity context;
    /**
     * Decides whether a full-screen ad runs before an action; every call in these classes passes
     * the "ThemeClickFull" key.
     */
    public AdManager adManager;

    public ThemeListAdapter(Activity activity, List<MyAppInstalledThemeDescription> themes) {
        super(activity, themes);
    }

    /**
     * A bottom sheet for an apk theme whose package is missing, with Install, Delete and Cancel
     * buttons; setCancelable(false) means it closes only through a button. Both click listeners
     * call it, and if building or showing it throws, a short toast appears through the application
     * context instead.
     */
    public static void showNotInstalledDialog(ThemeListAdapter adapter, MyAppInstalledThemeDescription theme) {
        Context dialogContext = adapter.context;
        try {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(dialogContext);
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
            builder.setTitle("Apk Not Installed.");
            builder.setMessage("This Apk Does not Installed on Your Device.");
            builder.setCancelable(false);
            builder.addButton("Install", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.POSITIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                    new DialogActionListener(adapter, theme, 1));
            builder.addButton("Delete", -1, Color.RED, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                    new DialogActionClickListener(theme, 7));
            builder.addButton("Cancel", -1, Color.BLUE, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                    new SimpleDismissListener(4));
            builder.show();
        } catch (Exception e) {
            Toast.makeText(dialogContext.getApplicationContext(), "Something Went to Wrong! Try Again!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatActivity themeContext = context;
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_item, parent, false);

        // Each view is looked up once and kept in the holder, so binding never searches the
        // hierarchy again.
        ThemeViewHolder holder = new ThemeViewHolder(view);
        // Explicitly find views in the adapter
        RelativeLayout themeLayout = view.findViewById(R.id.themeItemLayout);
        holder.diyLayout = view.findViewById(R.id.diyAppgoThemeLayout);
        holder.thumbnail = view.findViewById(R.id.themeImage);
        holder.diySmallPreview = view.findViewById(R.id.diySmallPreview);
        holder.appliedIndicator = view.findViewById(R.id.circular_image_tik);
        holder.divider = view.findViewById(R.id.divider);
        holder.nameText = view.findViewById(R.id.textThemeName);
        holder.deleteButton = view.findViewById(R.id.deleteThemeButton);
        holder.shareButton = view.findViewById(R.id.shareThemeButton);

        // Size the item from half the screen width
        int screenWidth = SharedPrefs.getInt(themeContext, 720, "screenWidth");
        // For example, with no stored screenWidth the default 720 gives a 360 px wide cell, and if
        // dpToPx(50) returns 100 the cell is 260 px high.
        int layoutWidth = screenWidth / 2;
        int layoutHeight = layoutWidth - AbstractUIUtils.dpToPx(themeContext, 50);
        themeLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, layoutHeight));
        
        // theme stays null until onBindViewHolder sets it; the listeners read it only after a
        // bind.
        holder.theme = null;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        if (!(holder instanceof ThemeViewHolder)) return;
        ThemeViewHolder themeHolder = (ThemeViewHolder) holder;

        MyAppInstalledThemeDescription theme = (MyAppInstalledThemeDescription) this.items.get(position);
        themeHolder.theme = theme;

        ImageUriResolver.resolve(context, themeHolder.theme.getThumbnailUri());

        // Fetched once per bind and used only by the two DIY branches, which test the applied
        // theme's source instead of comparing it with the row's entry.
        MyAppInstalledThemeDescription activeTheme = ThemeManager.getInstance().getAppliedTheme2();
        
        if (((MyAppInstalledThemeDescription) this.items.get(position)).name.equals("Advanced DIY")) {
            Glide.with(context).load(R.drawable.advanced_diy_ic).into(themeHolder.thumbnail);
            themeHolder.diySmallPreview.setVisibility(View.INVISIBLE);

            // Make tick visible for `diy_advanced` from diy settings
            if (activeTheme != null && activeTheme.from.equals("diy_advanced")) {
                themeHolder.appliedIndicator.setVisibility(View.VISIBLE);
            } else {
                themeHolder.appliedIndicator.setVisibility(View.GONE);
            }
            themeHolder.diyLayout.setVisibility(View.GONE);
            
        } else if (((MyAppInstalledThemeDescription) this.items.get(position)).name.equals("Simple DIY")) {
            Glide.with(context).load(R.drawable.simple_diy_ic).into(themeHolder.thumbnail);
            themeHolder.diySmallPreview.setVisibility(View.INVISIBLE);

            // Make tick visible for `diy_simple` from diy simple settings
            if (activeTheme != null && activeTheme.from.equals("diy_simple")) {
                themeHolder.appliedIndicator.setVisibility(View.VISIBLE);
            } else {
                themeHolder.appliedIndicator.setVisibility(View.GONE);
            }
            themeHolder.diyLayout.setVisibility(View.GONE);
            
        } else {
            themeHolder.diyLayout.setVisibility(View.VISIBLE);

            String path = ImageUriResolver.resolve(context, theme.getThumbnailUri());
            // Keeps everything up to and including the last slash; for example, /t/blue/thumb.png
            // gives /t/blue/ and then /t/blue/DiySmallPreview.gif. A path without a slash yields
            // an empty prefix.
            String parentPath = path.substring(0, path.lastIndexOf("/") + 1);

            String smallPreviewPath = parentPath + "DiySmallPreview.gif";

            final File smallPreviewFile = new File(smallPreviewPath);
            // Glide is asked to load the GIF in both branches; only the view's visibility depends
            // on whether the file exists.
            if (!smallPreviewFile.exists()) {
                themeHolder.diySmallPreview.setVisibility(View.INVISIBLE);
                Glide.with(context)
                        .load(smallPreviewFile.getAbsoluteFile())
                        .placeholder(R.drawable.load_default)
                        .into(themeHolder.diySmallPreview);
            } else {
                themeHolder.diySmallPreview.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(smallPreviewFile.getAbsoluteFile())
                        .placeholder(R.drawable.load_default)
                        .into(themeHolder.diySmallPreview);
            }

            // The main thumbnail loads from the theme's URI directly, while the small preview path
            // is derived from the resolved file path.
            Glide.with(context)
                    .load(theme.getThumbnailUri())
                    .placeholder(R.drawable.load_default)
                    .into(themeHolder.thumbnail);

            // INVISIBLE keeps the tick's space in the layout, unlike the GONE used by the DIY
            // rows.
            themeHolder.appliedIndicator.setVisibility(isCurrentTheme(theme) ? View.VISIBLE : View.INVISIBLE);
        }

        // DIY placeholders show no buttons and default/assets themes only share. Any other source
        // (downloaded "quick" or installed "apk" themes) shows both, as a new holder does.
        if (((MyAppInstalledThemeDescription) this.items.get(position)).from.equals("sdcard")) {
            themeHolder.deleteButton.setVisibility(View.VISIBLE);
            themeHolder.shareButton.setVisibility(View.VISIBLE);
            
        } else if (((MyAppInstalledThemeDescription) this.items.get(position)).name.equals("Advanced DIY")
                || ((MyAppInstalledThemeDescription) this.items.get(position)).name.equals("Simple DIY")) {
            themeHolder.deleteButton.setVisibility(View.GONE);
            themeHolder.shareButton.setVisibility(View.GONE);
        } else if (theme.from.equals("default") || theme.from.equals("assets")) {
            themeHolder.deleteButton.setVisibility(View.GONE);
            themeHolder.shareButton.setVisibility(View.VISIBLE);
        } else {
            themeHolder.deleteButton.setVisibility(View.VISIBLE);
            themeHolder.shareButton.setVisibility(View.VISIBLE);
        }

        themeHolder.nameText.setText(theme.name);
        // New listeners are made on every bind so they capture this position's theme and holder
        // rather than those of a recycled row.
        themeHolder.itemView.setOnClickListener(new ThemeItemClickListener(theme, themeHolder, this));
        themeHolder.deleteButton.setOnClickListener(new ThemeDeleteClickListener(theme, themeHolder, this));

        // The share task gets the theme's own package only for an app-installed theme with a
        // non-empty packageName while isSharable is true, and gets this app's package otherwise.
        // isDefaultAppTheme is passed only when the theme has a package name; in every other case
        // false is passed.
        themeHolder.shareButton.setOnClickListener(v -> {
            if (theme instanceof AppInstalledThemeDescription) {
                AppInstalledThemeDescription appTheme = (AppInstalledThemeDescription) theme;
                boolean isDefaultAppTheme = theme.from.equals("default");
                String appPackageName = appTheme.packageName;
                if (appPackageName != null && !appPackageName.equals("")) {
                    if (prefs.getBoolean("isSharable", false)) {
                        new AppCommonMethods.ShareImageTask(context,
                                        ImageUriResolver.resolve(context, theme.getThumbnailUri()),
                                        appPackageName, isDefaultAppTheme)
                                .execute();
                    } else {
                        new AppCommonMethods.ShareImageTask(context,
                                        ImageUriResolver.resolve(context, theme.getThumbnailUri()),
                                        context.getPackageName(), isDefaultAppTheme)
                                .execute();
                    }
                } else {
                    new AppCommonMethods.ShareImageTask(context,
                                    ImageUriResolver.resolve(context, theme.getThumbnailUri()),
                                    context.getPackageName(), false)
                            .execute();
                }
            } else {
                new AppCommonMethods.ShareImageTask(context, ImageUriResolver.resolve(context, theme.getThumbnailUri()),
                                context.getPackageName(), false)
                        .execute();
            }
        });
    }

    @Override
    public DiffUtil.Callback computeDiff(
            ArrayList oldList,
            List newList
    ) {
        // The returned callback compares the old and new lists when a new list is submitted.
        return new ThemeDiffCallback(oldList, newList);
    }

    @Override
    public void submitList(List<MyAppInstalledThemeDescription> newList) {
        // Before the new list is applied, a tick left on currentHolder is hidden and the reference
        // dropped if ThemeManager no longer reports that row's theme as applied; a row still
        // showing the applied theme is kept.
        if (currentHolder != null && !isCurrentTheme(currentHolder.theme)) {
            if (currentHolder != null) {
                currentHolder.appliedIndicator.setVisibility(View.INVISIBLE);
            }
            currentHolder = null;
        }

        super.submitList(newList);
    }

    /**
     * Returns false when nothing is applied; otherwise it relies on the applied theme's equals.
     */
    public static boolean isCurrentTheme(MyAppInstalledThemeDescription theme) {
        MyAppInstalledThemeDescription active = ThemeManager.getInstance().getAppliedTheme2();
        return active != null && active.equals(theme);
    }

    /**
     * Precondition: theme must be an AppInstalledThemeDescription, because its path is read after
     * a cast. The image, title and current flag come from themeHolder.theme, while the
     * resources.json location comes from theme.
     */
    public void showThemePreview(ThemeViewHolder themeHolder, MyAppInstalledThemeDescription theme) {

        String imagePath;
        boolean isAppFromGoStore = false;

        // Default themes preview their thumbnail as it is and pass true as isAppFromGoStore. Other
        // themes prefer a ThemePreview.webp beside the thumbnail, for example
        // /t/blue/ThemePreview.webp for /t/blue/thumb.png, and use the thumbnail when that file is
        // absent.
        if (themeHolder.theme.from.equals("default")) {
            imagePath = "" + ImageUriResolver.resolve(context, themeHolder.theme.getThumbnailUri());
            isAppFromGoStore = true;
        } else {
            String path = ImageUriResolver.resolve(context, themeHolder.theme.getThumbnailUri());
            String previewPath = new File(path).getParent() + "/ThemePreview.webp";
            File previewFile = new File(previewPath);

            if (previewFile.exists()) {
                imagePath = previewPath;
            } else {
                imagePath = ImageUriResolver.resolve(context, themeHolder.theme.getThumbnailUri());
            }
        }

        ThemePreviewDialog previewDialog = new ThemePreviewDialog(context, imagePath, "",
                isAppFromGoStore, false);

        previewDialog.message = themeHolder.theme.name;
        // ApplyThemeAction reads this static flag after the ad, so a preview opened on the applied
        // theme answers Apply with an Already Applied toast.
        ThemePreviewDialog.showingDialog = isCurrentTheme(themeHolder.theme);
        previewDialog.onApply = new ApplyThemeCallback(this, themeHolder);
        // Cancel opens AppDiyActivity in edit mode for this theme after a possible ad; the extra
        // keys thmeEdit, fromTheme and theme_desc are what that activity is handed.
        previewDialog.onCancel = () -> {
            Intent intent = new Intent(context, AppDiyActivity.class);
            intent.putExtra("thmeEdit", true);
            intent.putExtra("fromTheme", "sdcard");
            intent.putExtra("theme_desc", themeHolder.theme);
            adManager.maybeShowFull(context, "ThemeClickFull", new StartActivityAction(this, intent));
        };


        previewDialog.tag = new NoOpPreviewListener();

        // Computed by the same test as showingDialog and passed to showThemeDialog together with
        // isRgbEnabled.
        boolean from = isCurrentTheme(themeHolder.theme);

        InstalledThemeProvider.getInstance();
        String themePath = ((AppInstalledThemeDescription) theme).path;

        // Themes without a readable "isRgbEditable" flag stay editable
        boolean isRgbEnabled = true;
        try {
            String json;
            try {
                // The file's bytes are decoded as UTF-8 and parsed as JSON only to read
                // isRgbEditable.
                InputStream stream = new FileInputStream(new File(themePath, "resources.json"));
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                json = new String(bytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                json = null;
            }
            // A missing or unreadable file leaves json and resources null, so getBoolean throws
            // and the outer catch leaves isRgbEnabled true; invalid JSON or a missing key ends the
            // same way.
            JSONObject resources = json != null ? new JSONObject(json) : null;
            isRgbEnabled = resources.getBoolean("isRgbEditable");
        } catch (Exception e) {
        }
        previewDialog.showThemeDialog(from, isRgbEnabled);
    }
}
