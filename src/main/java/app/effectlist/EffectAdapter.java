/*
 * Fills a grid of keyboard effects, one cell per EffectItem, and hands taps to
 * EffectClickListener. Each bind shows a check icon on the cell whose position matches the stored
 * effect_pos and loads a thumbnail with Glide behind a randomly chosen placeholder. Position 0 is
 * handled apart: it shows a fixed drawable, hides its progress bar, and selecting it turns effects
 * off instead of downloading. The preferences editor, ad manager and effects folder created here
 * are used by the click, permission and download callbacks.
 */
package app.effectlist;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dinuscxj.progressbar.CircleProgressBar;

import ads.AdManager;

import prefs.PrefsHelper;

import jack.martin.mykeyboard.myphotokeyboard.main.effectsapp.AppEffectListActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import diymodel.EffectItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import android.content.Context;

public final class EffectAdapter
extends RecyclerView.Adapter {
    /**
     * Placeholder drawables; one is picked at random on each bind, so a cell's placeholder can
     * change between binds.
     */
    public final int[] placeholderImages = new int[]{2131231083, 2131231084, 2131231085, 2131231086, 2131231087, 2131231088};
    public final AppEffectListActivity activity;
    public final ArrayList<EffectItem> effects;
    public final SharedPreferences prefs;
    /**
     * One editor shared by every click and download callback; each writer commits its own changes.
     */
    public final SharedPreferences.Editor prefsEditor;
    public final AdManager helper;
    /**
     * Download and extraction folder; the permission callback creates it on demand if missing.
     */
    public final File effectsDir;

    public EffectAdapter(AppEffectListActivity appEffectListActivity, ArrayList<EffectItem> arrayList) {
        this.activity = appEffectListActivity;
        this.effects = arrayList;
        this.prefs = appEffectListActivity.getSharedPreferences(PrefsHelper.getPrefsName(appEffectListActivity), Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.helper = new AdManager(appEffectListActivity);
        String effectFilePath = OnlineDataPaths.getEffectFilePath();
        this.effectsDir = new File(effectFilePath + "/");
    }

    @Override
    public final int getItemCount() {
        return this.effects.size();
    }

    @Override
    public final long getItemId(int position) {
        // The position itself is the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    @SuppressLint(value={"WrongConstant"})
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint(value={"RecyclerView"}) int position) {
        EffectViewHolder holder = (EffectViewHolder) viewHolder;
        // effect_pos defaults to 0, so with nothing stored the first cell shows as selected.
        if (position == this.prefs.getInt("effect_pos", 0)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        Random random = new Random();
        int[] placeholders = this.placeholderImages;
        int placeholderIndex = random.nextInt(placeholders.length);
        AppEffectListActivity activity = this.activity;
        if (position == 0) {
            ((RequestBuilder) Glide.with(activity).load(2131231734).placeholder(placeholders[placeholderIndex])).into(holder.previewImage);
            // Position 0 never downloads, so its progress bar is hidden here; other positions
            // leave the bar's visibility unchanged.
            holder.progressBar.setVisibility(View.GONE);
        } else {
            ((RequestBuilder) Glide.with(activity).load(this.effects.get(position).thumbUrl).placeholder(placeholders[placeholderIndex])).into(holder.previewImage);
        }
        // A new listener per bind captures this position and holder.
        holder.previewImage.setOnClickListener(new EffectClickListener(this, position, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131624146, viewGroup, false));
    }

    public final class EffectViewHolder
    extends RecyclerView.ViewHolder {
        public final ImageView previewImage;
        public final ImageView checkIcon;
        public final CircleProgressBar progressBar;

        public EffectViewHolder(View view) {
            super(view);
            this.previewImage = (ImageView) view.findViewById(2131428214);
            this.checkIcon = (ImageView) view.findViewById(2131428069);
            this.progressBar = (CircleProgressBar) view.findViewById(2131428723);
        }
    }
}
