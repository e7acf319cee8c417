/*
 * Lists falling-effect items in a RecyclerView and passes taps to FallingClickListener. A row is
 * marked selected when the last '/' segment of its fileUrl equals that of the saved
 * "falling_path_tmp", so matching is by file name, not by position. Position 0 shows a fixed
 * image; other rows load thumbUrl with a random placeholder from colors.
 */
package colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import jack.martin.mykeyboard.myphotokeyboard.R;

import model.SoundItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class FallingAdapter extends RecyclerView.Adapter {

    public ArrayList<SoundItem> items;
    public Context context;

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public int[] colors;
    public  File cacheDir;

    @Override
    public int getItemCount() {
         return items.size();
    }

    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
        final FallingHolder effectHolder = (FallingHolder) holder;
      
        SharedPreferences sharedPreferences = prefs;

        String otherPath;
        String savedPath;

        try {
       ArrayList<SoundItem> arrayList = items;
           otherPath =arrayList.get(i).fileUrl.substring(arrayList.get(i).fileUrl.lastIndexOf('/'));
        } catch (Exception e) {

        otherPath="";
        }


        try {
            // A saved "/d/falling/snow.png" gives "/snow.png" and matches the row above; an empty
            // saved value has no '/', throws and becomes "".
            savedPath = sharedPreferences.getString("falling_path_tmp","").substring(sharedPreferences.getString("falling_path_tmp","").lastIndexOf('/'));
        } catch (Exception e) {
           
            savedPath="";
        }

        // Two items whose URLs end in the same file name are both marked.
        if (otherPath.equals(savedPath)) {
            effectHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            effectHolder.selectedMark.setVisibility(View.GONE);
        }
        final Random r = new Random();
        // colors needs at least one entry.
        final int i2 = colors[r.nextInt(colors.length)];
        if (i == 0) {
            Glide.with(context).load(2131231734).placeholder(i2).into(effectHolder.image);
            // Only row 0 resets its progress bar here; other rows keep whatever visibility the
            // click flow last set.
            effectHolder.progressBar.setVisibility(View.GONE);
        } else {
            Glide.with(context).load( items.get(i).thumbUrl).placeholder(i2).into(effectHolder.image);

        }
        // Built on each bind to capture this row's position and holder.
        effectHolder.image.setOnClickListener( new FallingClickListener( this, i, effectHolder  ));
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new FallingHolder( LayoutInflater.from(parent.getContext()).inflate(2131624166, parent, false));
    }

    public final class FallingHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final CircleProgressBar progressBar;
        public final ImageView selectedMark;

        public FallingHolder(View view) {
            super(view);

            image= (ImageView) view.findViewById(R.id.item_image);
            selectedMark= (ImageView) view.findViewById(R.id.item_check);
            progressBar= (CircleProgressBar) view.findViewById(R.id.item_progress);

        }
    }

}
