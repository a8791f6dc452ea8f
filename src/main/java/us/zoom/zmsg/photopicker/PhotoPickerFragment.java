/*
 * Lets the user pick media from device folders shown in a three-column grid and returns the picks
 * as PhotoInfo entries. Settings are read from the fragment arguments, else from the host
 * activity's extras, each time they are needed. MediaLoader delivers the folders asynchronously;
 * showFolders fills the spinner and shows folder 0, and each spinner choice refills the grid's
 * list. toggle changes the selection within the maximum count, and updateTotalSize recomputes the
 * byte total and redraws. The done button packs the selection, with the original-size choice, into
 * the result intent.
 */
package us.zoom.zmsg.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.PhotoFolder;
import us.zoom.proguard.PhotoItem;
import us.zoom.proguard.PhotoPicker;
import us.zoom.proguard.ToastUtils;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.util.photopicker.MediaLoader;

/**
 * The photo picker screen of a chat: the device's photos (and videos, when asked for) by folder, "All images"
 * first; the user picks up to the allowed number and may send them at their original size. The picked ones are
 * the screen's result, under {@link PhotoPicker#EXTRA_SELECTED_PHOTOS}. A chat's own picker (team chat, meeting
 * chat) tells which chat it serves and finds the views of its "send the original size" option.
 */
public abstract class PhotoPickerFragment extends ZMFragment {

    /** Send the pictures at their original size. */
    @Nullable
    protected CheckBox mEnableOriginalSizeCB;
    /** The total size of the chosen pictures. */
    @Nullable
    protected TextView mTotalSizeTV;
    /**
     * Shown and hidden together with mTotalSizeTV by showActualSize.
     */
    @Nullable
    protected TextView mActualSizeLabelTV;

    /**
     * Replaced as a whole by each load; a spinner position is an index into this list.
     */
    @NonNull
    private final List<PhotoFolder> folders = new ArrayList<>();
    /**
     * Backs the grid; it holds only the photos of the folder currently chosen.
     */
    @NonNull
    private final List<PhotoItem> shown = new ArrayList<>();
    /**
     * Picks survive a change of folder, and the order of picking is the order of the result.
     */
    @NonNull
    private final List<PhotoItem> selected = new ArrayList<>();
    @Nullable
    private RecyclerView.Adapter<RecyclerView.ViewHolder> gridAdapter;
    @Nullable
    private Spinner folderSpinner;

    /**
     * Each chat's subclass supplies these three values.
     */
    @NonNull
    public abstract ChatOption getChatOption();

    @NonNull
    public abstract NavContext getNavContext();

    @NonNull
    public abstract MessengerInstance getMessengerInst();

    /** Finds the views of the original-size option in the screen's layout. */
    protected void initActualSizeViews(@NonNull View view) {
    }

    /** The picker's settings: the fragment's arguments, else the extras of the activity that shows it. */
    @NonNull
    private Bundle settings() {
        // When arguments exist they win entirely; the activity extras are ignored even for keys
        // the arguments lack.
        if (getArguments() != null) {
            return getArguments();
        }
        Activity activity = getActivity();
        // When the fragment is detached, or the intent has no extras, an empty bundle makes every
        // default apply: max 9, original option shown, no GIFs, no videos.
        Bundle extras = activity == null ? null : activity.getIntent().getExtras();
        return extras == null ? new Bundle() : extras;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_photo_picker, container, false);
        folderSpinner = view.findViewById(R.id.photoPickerFolders);
        RecyclerView grid = view.findViewById(R.id.photoPickerGrid);
        // Three columns.
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        gridAdapter = new PhotoAdapter();
        grid.setAdapter(gridAdapter);
        view.findViewById(R.id.btnPickerDone).setOnClickListener(v -> finishWithSelection());
        // Defaults to true, so the checkbox is hidden only when the setting is explicitly false.
        if (!settings().getBoolean(PhotoPicker.EXTRA_SHOW_ORIGINAL, true)) {
            view.findViewById(R.id.enable_selected_images_original_size_cb).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called once the view exists so a subclass can find its views. It must assign
        // mEnableOriginalSizeCB here, or the wiring below is skipped.
        initActualSizeViews(view);
        if (mEnableOriginalSizeCB != null) {
            mEnableOriginalSizeCB.setOnCheckedChangeListener((buttonView, isChecked) -> showActualSize(isChecked));
            // Syncs the size views with the checkbox's starting state, since the listener fires
            // only on later changes.
            showActualSize(mEnableOriginalSizeCB.isChecked());
        }
        Bundle settings = settings();
        MediaLoader.start(new MediaLoader.PhotoLoadCallback() {
            @Override
            public void onSuccess(@NonNull List<? extends PhotoFolder> loaded) {
                // The load can finish after the view is gone; the result is then dropped. onError
                // does nothing, so a failed load leaves the spinner and grid empty.
                if (getView() != null) {
                    showFolders(loaded);
                }
            }

            @Override
            public void onError(@NonNull String error) {
            }
        }, settings.getBoolean(PhotoPicker.EXTRA_SHOW_GIF, false), settings.getBoolean(PhotoPicker.EXTRA_SHOW_VIDEO, false));
    }

    private void showFolders(@NonNull List<? extends PhotoFolder> loaded) {
        folders.clear();
        folders.addAll(loaded);
        List<String> names = new ArrayList<>();
        for (PhotoFolder folder : folders) {
            // A label such as "Camera (12)": the folder name with its photo count.
            names.add(folder.getName() + " (" + folder.getPhotoCount() + ")");
        }
        // The folders are stored before this check, so showFolder still works without a spinner.
        if (folderSpinner == null) {
            return;
        }
        folderSpinner.setAdapter(new ArrayAdapter<>(folderSpinner.getContext(),
                android.R.layout.simple_spinner_dropdown_item, names));
        folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showFolder(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showFolder(0);
    }

    /** Shows the photos of the folder at the position (0: all of them). */
    public void showFolder(int position) {
        shown.clear();
        // A position out of range leaves the grid empty instead of throwing.
        if (position >= 0 && position < folders.size()) {
            shown.addAll(folders.get(position).getPhotos());
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /** Picks the photo, or lets it go if it is picked; no more than the allowed number are picked. */
    private void toggle(@NonNull PhotoItem photo) {
        // Removal relies on PhotoItem equality. Unpicking never meets the cap check.
        if (selected.remove(photo)) {
            updateTotalSize();
            return;
        }
        // The cap is read on each pick and defaults to 9. With 9 already picked, a tenth tap shows
        // the tip with 9 and adds nothing.
        int max = settings().getInt(PhotoPicker.EXTRA_MAX_COUNT, 9);
        if (selected.size() >= max) {
            ToastUtils.show(getString(R.string.zm_picker_over_max_count_tips, max));
            return;
        }
        selected.add(photo);
        updateTotalSize();
    }

    private void updateTotalSize() {
        long total = 0;
        // Sums every pick, including picks from other folders.
        for (PhotoItem photo : selected) {
            total += photo.getSize();
        }
        if (mTotalSizeTV != null) {
            mTotalSizeTV.setText(Formatter.formatShortFileSize(requireContext(), total));
        }
        if (gridAdapter != null) {
            // Redraws the whole grid so the check marks follow the selection.
            gridAdapter.notifyDataSetChanged();
        }
    }

    private void finishWithSelection() {
        // Original size is chosen only if the checkbox exists and is checked.
        boolean original = mEnableOriginalSizeCB != null && mEnableOriginalSizeCB.isChecked();
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (PhotoItem item : selected) {
            // Each result carries the path, the original-size choice and the size; the MIME type
            // is set separately.
            PhotoInfo info = new PhotoInfo(item.getPath(), original, item.getSize());
            info.setMimeType(item.getMimeType());
            photos.add(info);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PhotoPicker.EXTRA_SELECTED_PHOTOS, photos);
        // Finishes with RESULT_OK even when nothing is picked, with an empty list.
        finishFragment(Activity.RESULT_OK, data);
    }

    private void showActualSize(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (mTotalSizeTV != null) {
            mTotalSizeTV.setVisibility(visibility);
        }
        if (mActualSizeLabelTV != null) {
            mActualSizeLabelTV.setVisibility(visibility);
        }
    }

    /** The cells of the grid: a photo's name, marked when it is picked. */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return shown.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One CheckBox serves as the whole cell; its checked state is reset from selected on
            // every bind.
            CheckBox cell = new CheckBox(parent.getContext());
            cell.setClickable(false);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoItem photo = shown.get(position);
            CheckBox cell = (CheckBox) holder.itemView;
            String path = photo.getPath();
            // Shows the part after the last '/'. "/sdcard/DCIM/a.jpg" becomes "a.jpg"; a path with
            // no '/' gives index -1 + 1 = 0, so the whole path shows.
            cell.setText(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
            cell.setChecked(selected.contains(photo));
            cell.setOnClickListener(null);
            // The lambda captures the photo of this bind, so a recycled cell toggles the photo it
            // currently shows.
            holder.itemView.setOnClickListener(v -> toggle(photo));
        }
    }
}
