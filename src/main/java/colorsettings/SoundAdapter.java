/*
 * Lists keyboard sounds, previews them through a shared SoundPool, and marks the row matching the
 * "sound_path_tmp" preference, with rules that depend on "is_edit_mode". playSound replaces
 * whatever it loaded before, so one preview sample is held at a time, tracked in soundId and
 * streamId. Each bind creates a SoundSelectListener carrying the row position, the edit flag and
 * the holder.
 */
package colorsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import model.SoundItem;

public final class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundViewHolder> {
   public Context context;
   public SharedPreferences prefs;
   public ArrayList<SoundItem> items;
   public SoundPool soundPool;
   public int soundId;
   private int streamId;
   public int[] placeholderColors;
    public String currentPath;
   public SharedPreferences.Editor editor;

   public File soundDir;

   public void playSound(int soundType, String pathPlay) {
      // Stops the previous stream and unloads the previous sample before loading the new one, so
      // repeated previews do not accumulate samples.
      soundPool.stop(streamId);
      soundPool.unload(soundId);

       // type 1 plays the bundled sound, anything else the file at pathPlay
       if (soundType == 1)
           soundId = this.soundPool.load(this.context, 2131886096, 1);
       else
           soundId = this.soundPool.load(pathPlay, 1);

      // The listener is replaced on each call and plays soundId, the most recent load, rather than
      // the sampleId it is given. Volume is 0.66 divided by the stream's maximum index, so a
      // maximum of 15 gives 0.044. Playback starts 350 ms later, with no looping (0) and at normal
      // rate (1.0).
      this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
         public void onLoadComplete(SoundPool pool, int sampleId, int status) {
            float volume = 0.66F / (float)((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(3);
            (new Handler()).postDelayed(new Runnable() {
               public void run() {
                  streamId = soundPool.play(soundId, volume, volume, 1, 0, 1.0F);
               }
            }, 350L);
         }
      });
   }

   public int getItemCount() {
      return this.items.size();
   }

   public void onBindViewHolder(SoundViewHolder holder, final int position) {
      String imgThumb = "";
      try {
          // 47 is the char code of '/', so this keeps the last segment, for example "/rain.mp3".
          // If it throws, the item named "Default" gets "Default" and any other item gets "".
          imgThumb = this.items.get(position).fileUrl.substring(this.items.get(position).fileUrl.lastIndexOf(47));
      } catch (Exception e) {
          if (this.items.get(position).name.equals("Default")) {
              imgThumb = "Default";
          }
      }


      boolean is_edit = this.prefs.getBoolean("is_edit_mode", false);
      String temp_sound = this.prefs.getString("sound_path_tmp", "");

      // This guard keeps the string comparisons below from throwing.
      if (temp_sound == null)
          temp_sound = "";

     // In edit mode a row is marked when the stored value is "" or "no_sound" and the row's
     // segment is "". It is also marked when the stored value is "default_sound", ends with
     // "sound.mp3" or equals "Default" and the row is Default. The third case is when the stored
     // path's last segment equals the row's, for example stored ".../rain.mp3" and row
     // "/rain.mp3".
     if (is_edit) {
         if ( ((temp_sound.equals("")|| temp_sound.equals("no_sound")) && imgThumb.equals(""))
                 || ( (temp_sound.equals("default_sound") || temp_sound.endsWith("sound.mp3")) && imgThumb.equals("Default") ) )  {
             holder.selectedMark.setVisibility(View.VISIBLE);
         } else if (temp_sound.contains("/") && imgThumb.equals(temp_sound.substring(temp_sound.lastIndexOf("/")))) {
             holder.selectedMark.setVisibility(View.VISIBLE);
         } else if (temp_sound.equals("Default") && imgThumb.equals("Default")) {
             holder.selectedMark.setVisibility(View.VISIBLE);
         } else {
             holder.selectedMark.setVisibility(View.GONE);
         }
     } else {
         // Outside edit mode the stored value must equal the segment exactly, for example
         // "/rain.mp3" or "Default".
         if (imgThumb.equals(temp_sound)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
         } else {
            holder.selectedMark.setVisibility(View.GONE);
         }
     }
        Random rand = new Random();
        int randomNum = rand.nextInt(placeholderColors.length);
      // Rows 0 and 1 show bundled images, and only row 0 hides its progress bar.
      if (position == 0) {

          Glide.with
                  (this.context)
                  .load(2131231735)
                  .placeholder(this.placeholderColors[randomNum])
                  .into(holder.thumb);

         holder.progressBar.setVisibility(View.GONE);
      } else if (position == 1) {

          Glide.with
                  (this.context)
                  .load(2131231280)
                  .placeholder(this.placeholderColors[randomNum])
                  .into(holder.thumb);
      } else {

          Glide.with
                  (this.context)
                  .load(this.items.get(position).thumbUrl)
                  .placeholder(this.placeholderColors[randomNum])
                  .into(holder.thumb);
      }
       holder.thumb.setOnClickListener(new SoundSelectListener(this, position, is_edit, holder));
   }

   public SoundAdapter.SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new SoundAdapter.SoundViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624166, parent, false));
   }

   public final class SoundViewHolder extends RecyclerView.ViewHolder {
      public final ImageView thumb;
      public final ImageView selectedMark;
      public final CircleProgressBar progressBar;

       public SoundViewHolder(View root) {
          super(root);
          this.thumb = root.findViewById(2131428214);
          this.selectedMark = root.findViewById(2131428069);
          this.progressBar = root.findViewById(2131428723);
       }
   }
}
