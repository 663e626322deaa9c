package cn.telbero.cinema.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.common.view.library.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.telbero.cinema.R;
import cn.telbero.cinema.view.customdialog.ChoiceDialog;
import cn.telbero.cinema.view.snaphelper.CustomSnapHelper;
import cn.telbero.cinema.zxing.app.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnViewsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    @Test
    public void limitLineTextCollapsesWithLinkAndTheLinkOpensItOnlyWhenKept() {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            words.append("word").append(i).append(' ');
        }
        String content = words.toString().trim();
        final List<String> calls = new ArrayList<>();
        LimitLineTextView text = new LimitLineTextView(context);
        text.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setContent(content);
        text.setLimitLineNumber(2);
        text.setLimitLineTextViewListener(new LimitLineTextView.LimitLineTextViewListener() {
            @Override
            public void clickOpenText() {
                calls.add("open");
            }

            @Override
            public void clickContent() {
                calls.add("content");
            }
        });
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        text.setKeyOpenText(false);
        text.measure(width, height);
        String shown = text.getText().toString();
        assertTrue(shown.endsWith("\u2026Full text"));
        assertTrue(content.startsWith(shown.substring(0, shown.length() - "\u2026Full text".length())));
        assertTrue(text.getLayout().getLineCount() <= 2);
        link(text).onClick(text);
        text.measure(width, height);
        assertTrue(text.getText().toString().endsWith("Full text"));

        text.setKeyOpenText(true);
        link(text).onClick(text);
        text.measure(width, height);
        assertEquals(content, text.getText().toString());
        assertEquals(2, calls.size());

        text.setTextOpenStatus(false);
        text.measure(width, height);
        assertTrue(text.getText().toString().endsWith("Full text"));
    }

    private static ClickableSpan link(LimitLineTextView text) {
        Spanned spanned = (Spanned) text.getText();
        return spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
    }

    @Test
    public void swipeMenuOpensPastHalfOfTheMenuAndCloses() {
        SwipeMenuView row = new SwipeMenuView(context);
        row.addView(new View(context), new ViewGroup.LayoutParams(100, 60));
        row.addView(new View(context), new ViewGroup.LayoutParams(120, 60));
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 400, 60);
        assertEquals(400, row.getChildAt(0).getWidth());
        assertEquals(400, row.getChildAt(1).getLeft());

        row.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 350));
        row.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150));
        assertEquals(0, row.getScrollX());

        row.setLeftSwipe(true);
        row.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 350));
        row.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150));
        assertEquals(120, row.getScrollX());
        row.onTouchEvent(touch(MotionEvent.ACTION_UP, 150));
        row.quickClose();
        assertEquals(0, row.getScrollX());

        dragAndSettle(row, 280);
        assertEquals(120, row.getScrollX());
        row.smoothClose();
        settle(row);
        assertEquals(0, row.getScrollX());

        dragAndSettle(row, 320);
        assertEquals(0, row.getScrollX());
    }

    private static void dragAndSettle(SwipeMenuView row, float toX) {
        row.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 350));
        row.onTouchEvent(touch(MotionEvent.ACTION_MOVE, toX));
        row.onTouchEvent(touch(MotionEvent.ACTION_UP, toX));
        settle(row);
    }

    private static void settle(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        view.computeScroll();
    }

    @Test
    public void snapHelperReportsThePageItSnapsTo() {
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(200, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);
        list.scrollBy(150, 0);
        final int[] selected = {-1};
        CustomSnapHelper helper = new CustomSnapHelper();
        helper.setOnPageSelectListener(new CustomSnapHelper.OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });
        View snapped = helper.findSnapView(manager);
        assertEquals(1, list.getChildAdapterPosition(snapped));
        assertEquals(1, selected[0]);
    }

    @Test
    public void ratingBarRoundsTheTouchUpToItsStep() {
        final float[] reported = {-1};
        MyRatingBar bar = new MyRatingBar(context);
        bar.setClickable(true);
        bar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                reported[0] = ratingCount;
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        // Stars are 30dp with 10dp between them: the third star spans 80..110 at density 1.
        float density = context.getResources().getDisplayMetrics().density;

        bar.setStepSize(MyRatingBar.StepSize.Full);
        bar.onTouchEvent(touch(MotionEvent.ACTION_UP, 88 * density));
        assertEquals(3f, reported[0], 0f);

        bar.setStepSize(MyRatingBar.StepSize.Half);
        bar.onTouchEvent(touch(MotionEvent.ACTION_UP, 88 * density));
        assertEquals(2.5f, reported[0], 0f);

        bar.setClickable(false);
        bar.onTouchEvent(touch(MotionEvent.ACTION_UP, 5 * density));
        assertEquals(2.5f, reported[0], 0f);
    }

    @Test
    public void maxTextLengthFilterCutsAtTheCapWithoutSplittingAPair() {
        EditText edit = new EditText(context);
        edit.setFilters(new InputFilter[]{new MaxTextLengthFilter(5, false)});
        edit.setText("abcdefg");
        assertEquals("abcde", edit.getText().toString());
        edit.getText().append("x");
        assertEquals("abcde", edit.getText().toString());

        edit.setText("abc");
        edit.getText().append("d\uD83D\uDE00");
        assertEquals("abcd", edit.getText().toString());
        edit.getText().replace(0, 2, "XY");
        assertEquals("XYcd", edit.getText().toString());
    }

    @Test
    public void circleTimeViewMadeInCodeDraws() {
        CircleTimeView circle = new CircleTimeView(context);
        circle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        circle.layout(0, 0, 200, 200);
        circle.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void dateWheelKeepsTheDayInsideTheMonthPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] picked = {null};
        ChoiceDialog.showDateWheel(activity, 1990, 1, 31, new ChoiceDialog.PositiveOnClick() {
            @Override
            public void onPositiveClick(String date) {
                picked[0] = date;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(1);
        dialog.findViewById(R.id.txt_confirm).performClick();
        assertEquals("1990-02-28", picked[0]);
    }

    @Test
    public void captureReturnsTheCodeReadFromAChosenPicture() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("pumpkin-login-42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(context.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.views_capture_photo).performClick();
        ShadowActivity shadow = Shadows.shadowOf(capture);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("pumpkin-login-42", shadow.getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
