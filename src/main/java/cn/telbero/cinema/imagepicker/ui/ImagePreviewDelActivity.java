/*
 * Shows a list of pictures in a ViewPager, one ImageView page each, and lets the user delete the
 * page in view. The list arrives in the intent, is edited in place by deleteCurrent and is handed
 * back by onBackPressed. The back arrow, the system back key and deleting the last picture all go
 * through onBackPressed. The title follows the current page through the page-change listener.
 */
package cn.telbero.cinema.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.telbero.cinema.R;
import cn.telbero.cinema.imagepicker.ImagePicker;
import cn.telbero.cinema.imagepicker.bean.ImageItem;

/**
 * Pages through the chosen pictures, starting at the tapped one. Delete removes the shown
 * picture. Leaving returns the remaining list with result RESULT_CODE_BACK; deleting the last
 * picture leaves at once.
 */
public class ImagePreviewDelActivity extends AppCompatActivity {

    /**
     * The list read from the intent; deletes change it, and it is what the caller gets back.
     */
    private ArrayList<ImageItem> images;
    private ViewPager viewPager;
    private TextView titleText;
    private PreviewAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_activity_image_preview);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        // A missing extra gives an empty list, so the pager has no pages and the title gets 0 for
        // both numbers.
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        titleText = (TextView) findViewById(R.id.views_preview_title);
        viewPager = (ViewPager) findViewById(R.id.views_preview_pager);
        adapter = new PreviewAdapter();
        viewPager.setAdapter(adapter);
        // Set before the listener is added, so the first title comes from the showTitle call at
        // the end of onCreate, not from onPageSelected.
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        findViewById(R.id.views_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the arrow also returns the edited list.
                onBackPressed();
            }
        });
        findViewById(R.id.views_preview_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        showTitle();
    }

    private void deleteCurrent() {
        // With no pages, getCurrentItem is still 0 and remove(0) would throw, so this returns
        // first.
        if (images.isEmpty()) {
            return;
        }
        // Removes by index through the int overload of remove.
        images.remove(viewPager.getCurrentItem());
        if (images.isEmpty()) {
            // Deleting the last picture returns the now empty list straight away.
            onBackPressed();
            return;
        }
        // Because getItemPosition returns POSITION_NONE, the pager rebuilds its pages and moves
        // the current item back inside the shorter list.
        adapter.notifyDataSetChanged();
        showTitle();
    }

    private void showTitle() {
        // The min caps the page number at the list size. With 3 pictures, deleting the third
        // leaves 2 and the title shows 2 of 2.
        titleText.setText(getString(R.string.views_preview_title,
                Math.min(viewPager.getCurrentItem() + 1, images.size()), images.size()));
    }

    @Override
    public void onBackPressed() {
        // Does not call the superclass, so the result set here is the one the caller receives,
        // with RESULT_CODE_BACK as its code.
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Creates a new ImageView for each page. The view itself is the key object that
            // isViewFromObject compares against.
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Without a loader the page stays blank.
            if (ImagePicker.getInstance().getImageLoader() != null) {
                ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewDelActivity.this,
                        images.get(position).path, imageView, 0, 0);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Rebuilds every page after a delete, so the pages follow the shortened list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
