/*
 * Runs a picture chooser. A background thread reads image file paths from the media store into
 * images, and the grid adapter draws them behind an optional camera cell. Taps toggle entries in
 * selected, whose order gives each check mark its number. The picker singleton supplies the select
 * limit, the camera switch and the image loader, and both toggle and takePhoto refuse to go past
 * the limit. selected and the pending photo file are kept in the instance state, so a selection
 * and a camera shot survive the activity being recreated while the camera app is in front.
 */
package cn.telbero.cinema.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.telbero.cinema.R;
import cn.telbero.cinema.imagepicker.ImagePicker;
import cn.telbero.cinema.imagepicker.bean.ImageItem;

/**
 * Lists the device's pictures (newest first) in a grid to choose up to the picker's select limit.
 * With the camera on, the first cell takes a new photo, which is returned at once. "Done" returns
 * the chosen pictures with result RESULT_CODE_ITEMS.
 */
public class ImageGridActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult so that only the camera's reply adds a photo.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Bundle keys shared by onSaveInstanceState and the restore in onCreate; both sides must use
     * the same strings.
     */
    private static final String STATE_PHOTO_FILE = "photo_file";
    private static final String STATE_SELECTED = "selected";

    /**
     * Changed only in the UI-thread step of loadImages, where it is cleared and refilled in one
     * go, so the adapter sees complete query results.
     */
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Declared as ArrayList because it goes into a Bundle and an Intent as a Serializable. Its
     * order is the order of taps and becomes the 1-based numbers on the check marks.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker imagePicker;
    private GridAdapter adapter;
    private TextView completeButton;
    /**
     * The file the camera app is told to write. It is kept across recreation so that
     * onActivityResult can still find it.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        // The restore happens before the views are wired, so the showCount call below already
        // reflects the old selection.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO_FILE);
            if (path != null) {
                photoFile = new File(path);
            }
            ArrayList<ImageItem> saved = (ArrayList<ImageItem>) savedInstanceState.getSerializable(STATE_SELECTED);
            if (saved != null) {
                selected.addAll(saved);
            }
        }
        completeButton = (TextView) findViewById(R.id.views_picker_complete);
        findViewById(R.id.views_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnItems(selected);
            }
        });
        GridView gridView = (GridView) findViewById(R.id.views_picker_grid);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item marks the camera cell, which getItem returns for position 0 when the
                // camera is on.
                ImageItem item = adapter.getItem(position);
                if (item == null) {
                    takePhoto();
                } else {
                    toggle(item);
                }
            }
        });
        // Runs before the pictures arrive, so the button shows the restored count, for example 2
        // chosen, while the grid is still empty.
        showCount();
        loadImages();
    }

    private void loadImages() {
        // The media store query runs on a plain thread. Only the swap into images and the adapter
        // refresh go back to the UI thread, because the adapter reads images during layout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> found = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads only the DATA column, newest first by DATE_ADDED, and skips rows whose path is null. A
     * null cursor skips the loop, and try-with-resources closes a non-null cursor even if reading
     * fails.
     */
    private List<ImageItem> queryImages() {
        List<ImageItem> found = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                if (item.path != null) {
                    found.add(item);
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission the grid stays empty; the camera still works.
        }
        return found;
    }

    /**
     * Removing is always allowed; adding stops at the limit. With a limit of 3 and three chosen,
     * tapping a fourth picture only shows the toast, while tapping a chosen one drops the count to
     * 2. contains and remove rely on ImageItem.equals, which compares paths ignoring case, so a
     * restored item matches the freshly loaded one.
     */
    private void toggle(ImageItem item) {
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.views_picker_limit, imagePicker.getSelectLimit()),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        // Disabling the button at zero keeps Done from returning an empty list.
        completeButton.setText(getString(R.string.views_picker_complete, selected.size(), imagePicker.getSelectLimit()));
        completeButton.setEnabled(!selected.isEmpty());
    }

    private void takePhoto() {
        // The photo is appended to the selection when it comes back, so the limit is checked here
        // too: with a limit of 3 and three chosen, the camera never opens.
        if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.views_picker_limit, imagePicker.getSelectLimit()),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The name uses the current time in milliseconds, so each shot gets its own file in the
        // app's external files directory.
        photoFile = new File(getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package name with the
        // .fileProvider suffix.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Checks that some app handles the capture intent before starting it;
        // startActivityForResult would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            Toast.makeText(this, R.string.views_picker_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO_FILE, photoFile.getAbsolutePath());
        }
        outState.putSerializable(STATE_SELECTED, selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file must exist as well as the result being OK. Otherwise, for example when the shot
        // is cancelled, the grid stays open with the selection untouched.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
            ImageItem item = new ImageItem();
            item.path = photoFile.getAbsolutePath();
            // The photo is added to a copy, so selected itself is unchanged. With two pictures
            // chosen, the caller receives three, with the photo last.
            ArrayList<ImageItem> result = new ArrayList<>(selected);
            result.add(item);
            returnItems(result);
        }
    }

    /**
     * Uses the picker's own result code instead of RESULT_OK, so the caller must check for
     * RESULT_CODE_ITEMS. Leaving by the back arrow sets no result.
     */
    private void returnItems(ArrayList<ImageItem> items) {
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }

    /**
     * Shifts every picture one place when the camera cell is on. With 5 pictures, getCount is 6
     * and position 3 shows images.get(2).
     */
    private class GridAdapter extends BaseAdapter {

        /**
         * Reads the picker on every call, so the camera cell follows the picker's current setting.
         */
        private boolean hasCamera() {
            return imagePicker.isShowCamera();
        }

        @Override
        public int getCount() {
            return images.size() + (hasCamera() ? 1 : 0);
        }

        /**
         * The camera cell has no item.
         */
        @Override
        public ImageItem getItem(int position) {
            if (hasCamera()) {
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A recycled cell keeps its old contents, so the check view's text and selected
                // state are set in both branches below.
                view = getLayoutInflater().inflate(R.layout.views_item_image_grid, parent, false);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.views_picker_image);
            TextView checkView = (TextView) view.findViewById(R.id.views_picker_check);
            ImageItem item = getItem(position);
            if (item == null) {
                imageView.setImageResource(R.drawable.views_image_placeholder);
                checkView.setText(R.string.views_picker_camera);
                // The recycled cell may have been a checked picture, so its selected state is
                // cleared here.
                checkView.setSelected(false);
            } else {
                if (imagePicker.getImageLoader() != null) {
                    imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, imageView, 0, 0);
                }
                boolean checked = selected.contains(item);
                // The label is the picture's 1-based place in the selection: the second picture
                // tapped shows 2, and unchecked pictures show nothing.
                checkView.setText(checked ? String.valueOf(selected.indexOf(item) + 1) : "");
                checkView.setSelected(checked);
            }
            return view;
        }
    }
}
