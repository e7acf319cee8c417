/*
 * Shows media-store images or folders in one RecyclerView by swapping between a folder adapter and
 * an image adapter held in a PickerViewState. onCreate copies the config into Options and wires up
 * the views and adapters. loadImages then starts a media query on a single-thread executor.
 * Results come back through the ImageLoadListener methods, which show the folder list, open an
 * image grid or show the empty view. state.loaded records whether the folder list is what is
 * showing, and onBackPressed uses it to step back from a folder's images to the folders.
 */
package jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.imagepicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MultiCallback;
import app.callbacks.CameraFragmentState;
import app.callbacks.ImageLoadListener;
import app.callbacks.ImageLoader;
import app.callbacks.PickerBinding;
import app.callbacks.PickerViewState;
import app.imagepicker.adapter.FolderAdapter;
import app.imagepicker.adapter.ImageAdapter;
import app.router.DelegateHolder;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera.IPCameraActivty;
import pickerui.AdapterConfig;
import report.ReportDetails;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Picks images from the device's media store. The config (extra "ImagePickerConfig") decides:
 * isArchived = start with the folder list, isDraft = multiple selection (up to version images,
 * confirmed with Done when isEnabled), isLocked = a camera button, notes = background colour,
 * licenseUrl / sourceUrl = folder / image titles. The pick comes back as RESULT_OK with the
 * EntryItem list "ImagePickerImages"; in single mode the first tap returns at once.
 */
public class IPImagePickerActivity extends AppCompatActivity implements ImageLoadListener {
    public static final int REQUEST_CAMERA = 2001;
    public static int pickerFlag;

    /**
     * Copies of isDraft and isArchived, read by updateSelectionUi and onBackPressed.
     */
    public static final class Options {
        public boolean multipleMode;
        public boolean folderMode;
    }

    /**
     * Gate for adding one more image to the selection (the limit toast comes from the grid state).
     */
    public final class SelectionHandler {
        public boolean canSelectMore() {
            return state.checkSelectionLimit();
        }
    }

    /**
     * Given to the image adapter as pickerCallback; it only exposes this activity.
     */
    public final class ImageSelectionCallback {
        public final IPImagePickerActivity activity = IPImagePickerActivity.this;
    }

    /**
     * Passed to the folder adapter through PickerBinding; it only exposes this activity.
     */
    public final class PickerListener {
        public final IPImagePickerActivity activity = IPImagePickerActivity.this;
    }

    public ReportDetails details;
    public final Options config = new Options();
    public final SelectionHandler selectionHandler = new SelectionHandler();
    public PickerViewState state;
    public FolderAdapter folderAdapter;
    public ImageAdapter imageAdapter;
    public ImageLoader loader;
    public TextView titleView;
    public TextView doneView;
    public TextView emptyView;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing config falls back to a default ReportDetails, so the rest of onCreate never
        // sees null details.
        details = getIntent().getParcelableExtra("ImagePickerConfig");
        if (details == null) {
            details = new ReportDetails();
        }
        config.multipleMode = details.isDraft;
        config.folderMode = details.isArchived;
        setContentView(R.layout.activity_ip_image_picker);
        View root = findViewById(R.id.picker_root);
        // A null or unparseable notes value throws inside parseColor and is ignored, leaving the
        // layout's own background.
        try {
            root.setBackgroundColor(Color.parseColor(details.notes));
        } catch (Exception e) {
        }
        titleView = findViewById(R.id.picker_title);
        doneView = findViewById(R.id.picker_done);
        emptyView = findViewById(R.id.picker_empty);
        progressBar = findViewById(R.id.picker_progress);
        findViewById(R.id.picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnSelection(IPImagePickerActivity.this);
            }
        });
        View cameraView = findViewById(R.id.picker_camera);
        // The camera button shows only when isLocked is set, but the listener is attached either
        // way.
        cameraView.setVisibility(details.isLocked ? View.VISIBLE : View.GONE);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IPImagePickerActivity.this, IPCameraActivty.class);
                // The picker's config is passed along; a successful capture is forwarded as this
                // activity's own result in onActivityResult.
                intent.putExtra("ImagePickerConfig", details);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });

        state = new PickerViewState();
        state.context = this;
        state.config = details;
        state.recyclerView = findViewById(R.id.picker_recycler);
        folderAdapter = new FolderAdapter(this, new AdapterConfig());
        folderAdapter.folders = new ArrayList();
        folderAdapter.pickerHolder = new PickerBinding(state, new PickerListener());
        imageAdapter = new ImageAdapter(this, new AdapterConfig());
        imageAdapter.images = new ArrayList();
        imageAdapter.selectedImages = new ArrayList();
        imageAdapter.pickerCallback = new ImageSelectionCallback();
        imageAdapter.activityHolder = new MultiCallback(this, 0);
        // The state's imageAdapter slot holds the folder adapter and its selectedAdapter slot
        // holds the image adapter; showImages and openFolder put these into the RecyclerView.
        state.imageAdapter = folderAdapter;
        state.selectedAdapter = imageAdapter;
        // loaded starts true in folder mode because the folder list is shown first; openFolder
        // clears it.
        state.loaded = config.folderMode;
        state.setupGrid(getResources().getConfiguration().orientation);
        // The title before loading is the folder title in folder mode and the image title
        // otherwise.
        titleView.setText(config.folderMode ? details.licenseUrl : details.sourceUrl);
        // Hides Done at start, since nothing is selected yet.
        updateSelectionUi();
        loadImages();
    }

    public void loadImages() {
        // The progress bar shows and the empty view hides before each query.
        setRefreshing(true);
        emptyView.setVisibility(View.GONE);
        // loaderState carries a main-looper handler and this activity as callback, and the query
        // gets that state through a DelegateHolder along with folderMode.
        CameraFragmentState loaderState = new CameraFragmentState(0);
        loaderState.handler = new Handler(Looper.getMainLooper());
        loaderState.callback = this;
        loader = new ImageLoader(this);
        // Each call makes a new single-thread executor; onDestroy shuts down the one stored last.
        loader.executor = Executors.newSingleThreadExecutor();
        loaderState.loader = loader;
        loader.executor.execute(loader.new MediaQueryRunnable(config.folderMode, new DelegateHolder(loaderState, 0)));
    }

    /**
     * The folder list of PickerViewState: showImages puts the folder adapter in and restores the
     * folder list's scroll position.
     */
    public void showFolders(ArrayList folders) {
        titleView.setText(details.licenseUrl);
        state.showImages(folders);
    }

    public void openFolder(String name, ArrayList images) {
        // A null name, as when images arrive without folders, titles the grid with sourceUrl.
        titleView.setText(name == null ? details.sourceUrl : name);
        // The image list is replaced in place, so the adapter keeps the same list object.
        imageAdapter.images.clear();
        imageAdapter.images.addAll(images);
        imageAdapter.notifyDataSetChanged();
        // Marks the folder list as no longer shown, so back returns to it in folder mode.
        state.loaded = false;
        RecyclerView recyclerView = state.recyclerView;
        recyclerView.setAdapter(imageAdapter);
        state.setItemSpacing(state.folderSpanCount);
        // Each opened folder starts at its first image.
        recyclerView.scrollToPosition(0);
    }

    public void updateSelectionUi() {
        int count = imageAdapter.selectedImages.size();
        // Done shows only in multiple mode with at least one image picked, and the count is added
        // only when isVisible is set. Example: three picked images give the Done text followed by
        // " (3)".
        boolean showDone = config.multipleMode && count > 0;
        doneView.setVisibility(showDone ? View.VISIBLE : View.GONE);
        if (config.multipleMode && details.isVisible && count > 0) {
            doneView.setText(getString(R.string.picker_done) + " (" + count + ")");
        } else {
            doneView.setText(R.string.picker_done);
        }
    }

    public static void returnSelection(IPImagePickerActivity activity) {
        Intent data = new Intent();
        // The adapter's selected list is returned as the pick, in the order the adapter holds it.
        data.putParcelableArrayListExtra("ImagePickerImages", activity.imageAdapter.selectedImages);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // In folder mode with a folder open, back shows the folder list instead of leaving.
        if (config.folderMode && !state.loaded) {
            showFolders(null);
            return;
        }
        // Otherwise the picker ends as cancelled, and super.onBackPressed finishes it.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with data ends the picker; a cancelled camera leaves the
        // picker open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (loader != null && loader.executor != null) {
            // shutdownNow drops queued work and interrupts the running query.
            loader.executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadFailed(NullPointerException e) {
        showEmptyState();
    }

    @Override
    public void onImagesLoaded(ArrayList images) {
        updateImages(images, null);
    }

    @Override
    public void onFoldersLoaded(ArrayList folders) {
        showFolders(folders);
    }

    @Override
    public void updateImages(ArrayList images, ArrayList folders) {
        // A non-null folder list wins: the folders are shown and the images are ignored; otherwise
        // the images open as one unnamed grid.
        if (folders != null) {
            showFolders(folders);
        } else {
            openFolder(null, images);
        }
    }

    @Override
    public void showEmptyState() {
        setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
