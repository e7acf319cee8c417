/*
 * Binds custom theme slots to grid cells and adds one trailing placeholder cell. A bound cell
 * takes one of three forms: the inert placeholder, a deleted slot whose tap selects that slot in
 * the editor, or a live theme. A live theme shows its thumbnail, tick, share and delete buttons,
 * and its tap opens ApplyClickListener. The selectedIcon field points at the applied cell's tick
 * so ApplyThemeCallback can hide it when another slot is applied. Deleting removes the slot's
 * theme and saves slots. When no live slot remains, or the first live slot belongs to the current
 * index equal to the removed position, it drops the global custom theme. It then notifies slot
 * listeners.
 */
package ui.customtheme;

import androidx.appcompat.app.AppCompatActivity;
import app.keyboard.theme.SharedPrefs;
import app.media.ImageUriResolver;
import app.system.DispatchRunnable;
import app.system.ViewUtils;
import app.ui.adapter.DiffListAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.squareup.picasso.Picasso;
import com.tenor.android.core.util.AbstractUIUtils;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.MyAppCustomSlot;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CustomThemeAdapter extends DiffListAdapter<MyAppInstalledThemeDescription> {
    /**
     * Read in onCreateViewHolder for the width preference and dp conversion. The constructor does
     * not set it, so callers must assign it before any view holder is created.
     */
    public AppCompatActivity host;
    /**
     * Tick view of the currently applied cell. It stays null until a bound or applied cell sets
     * it, and it is shared with ApplyThemeCallback.
     */
    public View selectedIcon;

    @Override
    public final DiffUtil.Callback computeDiff(ArrayList arrayList, List list) {
        return null;
    }

    // one extra trailing cell as an empty placeholder
    @Override
    public final int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        RecyclerView.ViewHolder viewHolder = holder;
        int i = position;
        if (viewHolder instanceof ThemeViewHolder) {
            final ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
            // The extra cell from getItemCount: with 3 items, positions 0 to 2 are slots and
            // position 3 lands here.
            if (i == this.items.size()) {
                themeViewHolder.thumbnail.setVisibility(View.INVISIBLE);
                themeViewHolder.deletedIcon.setVisibility(View.GONE);
                themeViewHolder.deletedIcon.setImageResource(R.drawable.ic_theme_specific_48dp);
                themeViewHolder.selectedIcon.setVisibility(View.GONE);
                themeViewHolder.deletedLabel.setVisibility(View.INVISIBLE);
                themeViewHolder.actions.setVisibility(View.INVISIBLE);
                // Recycled holders keep their old listeners, so the placeholder must replace any
                // apply or select handler with a no-op.
                themeViewHolder.itemView.setOnClickListener(new EmptyClickListener());
                return;
            }
            // The deleted state below comes from CustomThemeManager's slot at the same index, so
            // items and slots must share indexing.
            final MyAppInstalledThemeDescription myAppInstalledThemeDescription = (MyAppInstalledThemeDescription) this.items.get(i);
            CustomThemeEditor.getInstance();
            if (CustomThemeManager.getInstance().getSlot(i).isDeleted()) {
                themeViewHolder.deletedIcon.setVisibility(View.VISIBLE);
                themeViewHolder.deletedIcon.setImageResource(R.drawable.ic_theme_specific_48dp);
                themeViewHolder.selectedIcon.setVisibility(View.INVISIBLE);
                themeViewHolder.thumbnail.setVisibility(View.INVISIBLE);
                themeViewHolder.deletedLabel.setVisibility(View.VISIBLE);
                themeViewHolder.actions.setVisibility(View.INVISIBLE);
                themeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // A negative value means the holder is no longer bound to a position, so
                        // the tap is ignored.
                        int position = themeViewHolder.getAdapterPosition();
                        if (position < 0) return;
                        CustomThemeEditor.getInstance().selectSlot(position, new DispatchRunnable(CustomThemeAdapter.this, 8));
                    }
                });
                return;
            }
            themeViewHolder.thumbnail.setVisibility(View.VISIBLE);
            // The thumbnail is loaded only when both the description and its uri exist.
            if (!(myAppInstalledThemeDescription == null || myAppInstalledThemeDescription.getThumbnailUri() == null)) {
                Picasso picasso = Picasso.get();
                Uri thumbnailUri = myAppInstalledThemeDescription.getThumbnailUri();
                if (thumbnailUri == null) {
                    throw new IllegalArgumentException("uri == null");
                }
                // evict every cached bitmap of this uri so an edited theme is reloaded
                picasso.invalidate(thumbnailUri);
                Picasso picasso2 = Picasso.get();
                Uri thumbnailUri2 = myAppInstalledThemeDescription.getThumbnailUri();
                // Loaded after invalidation, so Picasso reads the image again instead of serving a
                // cached bitmap.
                picasso2.load(thumbnailUri2).into(themeViewHolder.thumbnail);
            }
            themeViewHolder.deletedLabel.setVisibility(View.INVISIBLE);
            themeViewHolder.deletedIcon.setVisibility(View.GONE);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden tick still keeps its space in
            // the layout.
            themeViewHolder.selectedIcon.setVisibility(CustomThemeEditor.getInstance().isCustomSlotSelected(i) ? 0 : 4);
            themeViewHolder.selectedIcon.setImageResource(R.drawable.ic_tick_48dp);
            themeViewHolder.selectedIcon.setBackgroundColor(this.activity.getColor(R.color.material_white));
            // Binding the applied cell records its tick; this field is never cleared here.
            if (CustomThemeEditor.getInstance().isCustomSlotSelected(i)) {
                this.selectedIcon = themeViewHolder.selectedIcon;
            }
            // The bind-time position is passed on, and ApplyClickListener uses it for the applied
            // checks on the dialog.
            themeViewHolder.itemView.setOnClickListener(new ApplyClickListener(this, myAppInstalledThemeDescription, i, themeViewHolder));
            themeViewHolder.actions.setVisibility(View.VISIBLE);
            themeViewHolder.shareButton.setVisibility(View.VISIBLE);
            themeViewHolder.deleteButton.setVisibility(View.VISIBLE);
            themeViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Shares the resolved thumbnail through AppCommonMethods.ShareImageTask,
                    // passing the activity's package name and false, and runs it with no
                    // arguments.
                    AppCommonMethods.ShareImageTask shareImageTask = new AppCommonMethods.ShareImageTask(CustomThemeAdapter.this.activity, ImageUriResolver.resolve(CustomThemeAdapter.this.activity, myAppInstalledThemeDescription.getThumbnailUri()), CustomThemeAdapter.this.activity.getPackageName(), false);
                    Void[] voidArr = new Void[0];
                    shareImageTask.execute(voidArr);
                }
            });
            themeViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int adapterPosition = themeViewHolder.getAdapterPosition();
                    // Ignores taps on a holder that has lost its position, then refuses to delete
                    // the applied slot.
                    if (adapterPosition < 0) return;
                    if (CustomThemeEditor.getInstance().isCustomSlotSelected(adapterPosition)) {
                        ViewUtils.showSnackbar(CustomThemeAdapter.this.activity, CustomThemeAdapter.this.activity.getString(R.string.cannot_delete_applied_theme));
                        return;
                    }
                    CustomThemeEditor.getInstance();
                    CustomThemeManager instance = CustomThemeManager.getInstance();
                    ((MyAppCustomSlot) instance.slots.get(adapterPosition)).removeTheme();
                    instance.saveSlots();
                    // true when no slot is left or the removed slot was the current one
                    boolean isCurrentCustomTheme = true;
                    // Only the first non-deleted slot is examined. Example: if every slot is
                    // deleted, the loop skips them all and the flag stays true. If a live slot is
                    // found with current index 2 and the removed position is 2, it stays true. If
                    // the removed position is 1, it becomes false.
                    Iterator it = instance.slots.iterator();
                    while (it.hasNext()) {
                        MyAppCustomSlot myAppCustomSlot = (MyAppCustomSlot) it.next();
                        if (myAppCustomSlot.isDeleted()) {
                            continue;
                        }
                        if (instance.getCurrentIndex() != adapterPosition) {
                            isCurrentCustomTheme = false;
                        }
                        break;
                    }
                    if (isCurrentCustomTheme) {
                        ThemeManager instance2 = ThemeManager.getInstance();
                        // Removes the theme that ThemeManager finds under the fixed id 999999999.
                        instance2.removeTheme(instance2.findThemeById(999999999));
                    }
                    // Registered listeners include CustomThemeFragment, which joins this list in
                    // its onCreate.
                    CustomThemeManager.getInstance().notifyListeners();
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Child views are looked up once here and cached on the holder, so binding only sets their
        // state.
        ThemeViewHolder themeViewHolder = new ThemeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_app_item_banner_theme, viewGroup, false));
        RelativeLayout relativeLayout = (RelativeLayout) themeViewHolder.itemView.findViewById(R.id.rlRoot);
        themeViewHolder.thumbnail = (ImageView) themeViewHolder.itemView.findViewById(R.id.thumbnail);
        themeViewHolder.deletedIcon = (ImageView) themeViewHolder.itemView.findViewById(R.id.deletedIcon);
        themeViewHolder.deletedLabel = (TextView) themeViewHolder.itemView.findViewById(R.id.tvInfo);
        themeViewHolder.selectedIcon = (ImageView) themeViewHolder.itemView.findViewById(R.id.ivSelected);
        themeViewHolder.actions = (LinearLayout) themeViewHolder.itemView.findViewById(R.id.llActionsContainer);
        themeViewHolder.shareButton = (ImageView) themeViewHolder.itemView.findViewById(R.id.shareButton);
        themeViewHolder.deleteButton = (ImageView) themeViewHolder.itemView.findViewById(R.id.deleteButton);
        // The cell width is half the stored screen width, with a default of 720. The height is
        // that width minus dpToPx of 50. For example, 720 gives a width of 360, and a dpToPx
        // result of 100 gives a height of 260.
        int i2 = SharedPrefs.getInt2(this.host, 720, "screenWidth") / 2;
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(i2, i2 - AbstractUIUtils.dpToPx(this.host, 50)));
        return themeViewHolder;
    }

    /**
     * Passes the activity and list to DiffListAdapter; host stays null until the caller assigns
     * it.
     */
    public CustomThemeAdapter(Activity activity, List list) {
        super(activity, list);
    }
}
