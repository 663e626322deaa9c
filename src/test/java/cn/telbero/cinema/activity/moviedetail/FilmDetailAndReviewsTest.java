/*
 * Opens the film detail page and the review, report, writing and picture-preview screens with
 * explicit intents built from class names, after signing in through AppRun. Each screen is checked
 * against the stub backend's catalogue and its mutable state. Tests often prepare that state by
 * editing the backend's objects directly, adding reviews, replies, images or paid status before
 * the app fetches them. They then assert both what the screen shows and what the app's requests
 * changed on the server. The backend is started once per class, and nothing shown here resets its
 * state, so records one test adds stay for the others.
 */
package cn.telbero.cinema.activity.moviedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.database.operator.FavoriteMovieOperator;
import cn.telbero.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.telbero.cinema.imagepicker.bean.ImageItem;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Catalogue;
import stubserver.State;
import stubserver.StubBackend;

/** The film detail page and the review screens, opened with the intents the app uses, against
 *  the stubs/ backend. */
@RunWith(RobolectricTestRunner.class)
public class FilmDetailAndReviewsTest {

    /**
     * Activity class names are kept as strings and compared with getClass().getName(), so no class
     * literals are needed.
     */
    private static final String PACKAGE = "cn.telbero.cinema.activity.";
    private static final String DETAIL = PACKAGE + "moviedetail.MovieDetailAndCommentActivity";
    private static final String REVIEW = PACKAGE + "commentdetail.CommentDetailActivity";
    private static final String REPORT = PACKAGE + "report.ReportActivity";
    private static final String CHOOSE = PACKAGE + "commentchoosemovie.CommentChooseMovieActivity";
    private static final String WRITE = PACKAGE + "commentfilm.IssueCommentActivity";
    private static final String PICTURES = PACKAGE + "commentimagepreview.CommentImagePreviewActivity";
    /**
     * The default signed-in phone; some tests sign in with other numbers to use another stub user.
     */
    private static final String PHONE = "13800000001";

    private static StubBackend backend;
    private AppRun app;

    /** Started before the first application starts: the app keeps the base URL it first reads. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        app = new AppRun();
    }

    /** Opens a film's page as the lists of films do: its id and type. */
    private Activity open(Catalogue.Movie movie) {
        // The detail page takes the film's id and type as extras. The helper settles 2.5 s for the
        // page's requests, then returns whatever activity is on top, which is not necessarily the
        // detail page.
        app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DETAIL)
                .putExtra("MOVIE_ID", movie.id).putExtra("MOVIE_TYPE", movie.type));
        AppRun.settle(2500);
        return app.top();
    }

    private static int count(Activity page, int listId) {
        // Throws a NullPointerException if the view is absent or has no adapter yet.
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    private State.Comment reviewOf(int movieId) {
        // Returns the first review of that film in the backend's list order; a film with no review
        // fails the test.
        for (State.Comment c : backend.state().comments) {
            if (c.movieId == movieId) return c;
        }
        throw new AssertionError("no review of " + movieId);
    }

    private Activity openReviewOf(int movieId) {
        open(backend.catalogue().movie(movieId));
        // Tapping the review block on the detail page must lead to the review detail activity.
        Activity page = app.tap("ll_detail_comment_message");
        AppRun.settle(1500);
        assertEquals(REVIEW, page.getClass().getName());
        return page;
    }

    private static int replies(Activity page) {
        LRecyclerView list = page.findViewById(R.id.list);
        // Counts the inner adapter only, so any rows the LRecyclerViewAdapter wrapper adds are
        // left out.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    private static void confirmPopup() {
        // Clicks views_popup_confirm in the latest popup window the app showed, then settles 1.5 s
        // for the request it sends.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.views_popup_confirm).performClick();
        AppRun.settle(1500);
    }

    @Test
    public void seriesShowsPosterInfoSeasonsEpisodesSimilarFilmsAndReviewsAndReloadsOnSeasonSwitch() {
        // Paid status is set on the backend before signIn, so it holds for every request the app
        // makes from sign-in on.
        backend.setPaidForTest(backend.state().byPhone(PHONE).id, true);
        app.signIn(backend, PHONE);
        Catalogue.Movie series = backend.catalogue().movie(201);
        Activity page = open(series);

        List<String> texts = AppRun.texts(page.getWindow().getDecorView());
        assertEquals(series.name, ((TextView) page.findViewById(R.id.txt_title)).getText().toString()); // the top bar's, shown past the poster
        assertTrue(texts.toString(), texts.contains("导演：" + series.director));
        assertTrue(texts.toString(), texts.contains(series.seasons.get(1).name));
        assertTrue(texts.toString(), texts.contains("Better than the film it follows."));
        assertNotNull(page.findViewById(R.id.image_poster_blur).getBackground());
        // The season list holds every season, and the episode list starts with the first season's
        // episodes; tapping the second season's name must reload it with that season's count.
        assertEquals(series.seasons.size(), count(page, R.id.teleplay_season_recyclerview));
        assertEquals(series.seasons.get(0).episodes, count(page, R.id.teleplay_recyclerview));
        assertTrue(count(page, R.id.similar_recyclerview) > 0);

        app.tap(series.seasons.get(1).name);
        AppRun.settle(1500);
        assertEquals(series.seasons.get(1).episodes, count(page, R.id.teleplay_recyclerview));
    }

    @Test
    public void theTopBarsReviewsLabelKeepsANonMembersPageOnItsOnlyTabTheReviewsAndTheBackButtonStays() {
        app.signIn(backend, "13800000003");
        addReview(reviewOf(103).userId, 103); // a second review makes the page taller than its top block
        Activity page = open(backend.catalogue().movie(103));
        ViewPager tabs = page.findViewById(R.id.detail_viewpager);
        assertEquals(1, tabs.getAdapter().getCount());
        assertFalse(page.findViewById(R.id.rl_top).isShown()); // at the top the bar is hidden, as scrolling back leaves it
        android.support.v4.widget.NestedScrollView scroll = page.findViewById(R.id.scrollView);
        // Scrolls by exactly the top block's height, after which the bar's reviews label must be
        // shown.
        scroll.scrollTo(0, page.findViewById(R.id.layout_movie_detail_top).getHeight());
        assertTrue(page.findViewById(R.id.layout_top_comment).isShown());
        app.tap("layout_top_comment");
        // Tapping the label keeps the only tab, 0, selected and shows its underline; scrolling
        // back to 0 must still leave the back button shown.
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(page.findViewById(R.id.top_comment_tab_line).isShown());
        scroll.scrollTo(0, 0);
        assertTrue(page.findViewById(R.id.left_button).isShown());
    }

    @Test
    public void favouriteLikeAndShareFromTheDetailPage() {
        app.signIn(backend, PHONE);
        State.User user = backend.state().byPhone(PHONE);
        Catalogue.Movie film = backend.catalogue().movie(101);
        Activity page = open(film);

        // The favourite is checked in three places: the toast text, the local database through
        // FavoriteMovieOperator, and the backend user's favourites map.
        app.tap("ll_collect");
        AppRun.settle(1500);
        assertEquals(page.getString(R.string.video_detail_collect_tip), ShadowToast.getTextOfLatestToast());
        assertNotNull(new FavoriteMovieOperator(page).getFavorite(film.id));
        assertTrue(user.favourites.containsKey(film.id));

        app.tap("ll_appraise");
        // The like button sits in the popup that ll_appraise opens; after the like, the server
        // must record a count of 1 for this film.
        PopupWindow appraise = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        appraise.getContentView().findViewById(R.id.image_like).performClick();
        AppRun.settle(1500);
        assertEquals(Integer.valueOf(1), user.movieLikes.get(film.id));

        app.tap("ll_share");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // On the host, the dialog's ll_weixin entry is expected to end in the
        // pay_wx_check_noins_failed toast.
        share.findViewById(R.id.ll_weixin).performClick();
        AppRun.settle(300);
        assertEquals(page.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagedRepliesReplyLikeFollowReportAnotherAndDeleteOwnReview() {
        app.signIn(backend, PHONE);
        State.User me = backend.state().byPhone(PHONE);
        State.Comment other = reviewOf(103);
        // Adds 35 replies by the review's own author, with times 1 ms apart so their order is
        // fixed; this is more than the first page of 30 holds.
        for (int i = 0; i < 35; i++) {
            State.Reply r = new State.Reply();
            r.id = backend.state().newId("r");
            r.commentId = other.id;
            r.userId = other.userId;
            r.text = "Reply number " + i;
            r.time = System.currentTimeMillis() - i;
            other.replies.add(r);
        }

        Activity page = openReviewOf(103);
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains(other.text));
        assertEquals(30, replies(page));
        LRecyclerView list = page.findViewById(R.id.list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle(200);
        // The idle scroll state is delivered by calling onScrollStateChanged directly after
        // scrolling to the end; the page must then load the remaining 5 replies.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppRun.settle(1500);
        assertEquals(35, replies(page));

        app.type("edit_comment_response", "The ending stayed with me all week.");
        app.tap("btn_send_comment_response");
        AppRun.settle(1000);
        // The sent text must become the last reply in the backend's list.
        assertEquals("The ending stayed with me all week.", other.replies.get(other.replies.size() - 1).text);

        list.scrollToPosition(0);
        AppRun.settle(300);
        // With the list back at the top, the first like button is clicked; exactly one reply may
        // then list this user among its likes.
        page.findViewById(R.id.layout_response_support).performClick();
        AppRun.settle(1000);
        int liked = 0;
        for (State.Reply r : other.replies) liked += r.likes.contains(me.id) ? 1 : 0;
        assertEquals(1, liked);

        app.tap("image_comment_detail_attention");
        AppRun.settle(1000);
        assertTrue(me.follows.contains(other.userId));

        app.tap("image_comment_detail_more");
        // On someone else's review, the more menu's confirm must lead to ReportActivity; sending a
        // report must bring the review's informs count to 1.
        confirmPopup();
        assertEquals(REPORT, app.top().getClass().getName());
        app.tap("report_content_one");
        app.tap("report_btn");
        AppRun.settle(1000);
        assertEquals(1, other.informs);

        State.Comment mine = reviewOf(201);
        // In the stub data, the review of film 201 belongs to this user; the same menu on an own
        // review must delete it and leave the detail page on top.
        assertEquals(me.id, mine.userId);
        openReviewOf(201);
        app.tap("image_comment_detail_more");
        confirmPopup();
        assertNull(backend.state().comment(mine.id));
        assertEquals(DETAIL, app.top().getClass().getName());
    }

    private State.Comment addReview(int userId, int movieId) {
        // Gets a fresh id and the current time, so it is the newest review by time; it is added
        // straight to the backend's list.
        State.Comment review = new State.Comment();
        review.id = backend.state().newId("c");
        review.userId = userId;
        review.movieId = movieId;
        review.text = "Seen twice, liked it more the second time.";
        review.time = System.currentTimeMillis();
        backend.state().comments.add(review);
        return review;
    }

    /** Opens a new review of the user's own by the intent, deletes it and returns the closed page. */
    private Activity deleteOwnReview(State.User me, Intent intent) {
        // Starts the review page as a list would, passing a row that carries only the id and user
        // id, plus the speed-detail comment and user extras. The caller's intent adds the origin
        // extras that decide the result.
        State.Comment mine = addReview(me.id, 101);
        DetailCommentSplendidAndNormalEntity row = new DetailCommentSplendidAndNormalEntity();
        row._id = mine.id;
        row.userId = me.id;
        Activity page = app.start(intent.setClassName(RuntimeEnvironment.getApplication(), REVIEW)
                .putExtra("FROM_LOBBY_JUMP", true).putExtra("JUMP_COMMENT_DETAIL_PAGE", row)
                .putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID", mine.id).putExtra("FROM_PUMPKIN_SPEED_USER_ID", me.id));
        AppRun.settle(1500);
        app.tap("image_comment_detail_more");
        confirmPopup();
        assertNull(backend.state().comment(mine.id));
        // The review must be gone from the backend and the page must be finishing, so its result
        // has been set.
        assertTrue(page.isFinishing());
        return page;
    }

    @Test
    public void deletingOwnReviewAnswersTheCountsToTheListsAndFiveToTheSpeedDetailPage() {
        app.signIn(backend, PHONE);
        State.User me = backend.state().byPhone(PHONE);
        // Opened from a list at position 2, the page must answer RESULT_OK, echo that position,
        // and give comment_num as the string "0".
        Activity fromList = deleteOwnReview(me, new Intent().putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 2));
        assertEquals(Activity.RESULT_OK, shadowOf(fromList).getResultCode());
        assertEquals(2, shadowOf(fromList).getResultIntent().getIntExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 0));
        assertEquals("0", shadowOf(fromList).getResultIntent().getStringExtra("comment_num"));

        Activity fromSpeed = deleteOwnReview(me, new Intent().putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", true));
        // Opened from the speed detail page, the result code must be 5 instead.
        assertEquals(5, shadowOf(fromSpeed).getResultCode());
    }

    @Test
    public void chooseAFilmRefuseShortTextAddAPictureAndPost() throws IOException {
        app.signIn(backend, "13800000002");
        app.tap("main_tab_comment");
        // img_right on the comment tab opens the film chooser; it must list the catalogue's first
        // category name, and img_serial1 is expected to pick that category's first film.
        Activity choose = app.tap("img_right");
        AppRun.settle(1500);
        assertEquals(CHOOSE, choose.getClass().getName());
        String category = backend.catalogue().categories.keySet().iterator().next();
        assertTrue(AppRun.texts(choose.getWindow().getDecorView()).contains(backend.catalogue().categories.get(category)));
        Catalogue.Movie film = backend.catalogue().inCategory(category).get(0);
        choose.findViewById(R.id.img_serial1).performClick();
        Activity issue = app.top();
        AppRun.settle(1500);
        assertEquals(WRITE, issue.getClass().getName());
        assertTrue(AppRun.texts(issue.getWindow().getDecorView()).contains(film.name));

        // A 10-character text is refused with the no_comment_content_text_num toast, and the
        // screen stays open.
        app.type("issue_comment_content", "Too short.");
        app.tap("txt_right");
        assertEquals(issue.getString(R.string.no_comment_content_text_num), ShadowToast.getTextOfLatestToast());

        File picture = new File(issue.getCacheDir(), "still.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Only these four bytes matter; they are compared later with what the backend serves
            // for the uploaded image.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        RecyclerView pictures = issue.findViewById(R.id.recycler_issue);
        pictures.getChildAt(0).performClick();
        // The picker's answer is given here; the picker screen itself is not started.
        Intent picker = shadowOf(issue).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(item);
        shadowOf(issue).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", chosen));
        AppRun.settle(300);
        assertEquals(2, pictures.getAdapter().getItemCount());

        String text = "Slow, patient and quietly moving all the way.";
        app.type("issue_comment_content", text);
        app.tap("txt_right");
        AppRun.settle(2000);
        // A longer text is posted, and the writing screen must close; the film page must then show
        // the text.
        assertTrue(issue.isFinishing());

        Activity page = open(film);
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains(text));
        // Every stored review with this text must have one image whose fetched bytes equal the
        // file's; if no review matches, nothing is asserted here.
        for (State.Comment c : backend.state().comments) if (text.equals(c.text)) {
            assertEquals(1, c.images.size());
            assertArrayEquals(Files.readAllBytes(picture.toPath()), AppRun.fetch(c.images.get(0)));
        }
    }

    @Test
    public void twoFilmsShareTwoLinks() {
        app.signIn(backend, PHONE);
        for (int id : new int[]{101, 103}) {
            open(backend.catalogue().movie(id));
            app.tap("ll_share");
            // The log is cleared before each share so that get(0) reads this film's ShareAction
            // entry; each link is the backend base URL, /share/movie/ and the film id.
            ShadowLog.clear();
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_sina).performClick();
            AppRun.settle(300);
            assertEquals("share to SINA: " + backend.baseUrl() + "/share/movie/" + id, ShadowLog.getLogsForTag("ShareAction").get(0).msg);
        }
    }

    @Test
    public void swipeThroughPicturesAndLikeTheReview() {
        app.signIn(backend, PHONE);
        State.User me = backend.state().byPhone(PHONE);
        State.Comment review = null;
        // Takes the last review of film 103 in list order, unlike reviewOf, which takes the first;
        // two images built from the film's poster URL are then appended to it.
        for (State.Comment c : backend.state().comments) if (c.movieId == 103) review = c;
        review.images.add(backend.catalogue().poster(103) + "&still=1");
        review.images.add(backend.catalogue().poster(103) + "&still=2");

        open(backend.catalogue().movie(103));
        Activity preview = app.tap("image_comment_pic");
        assertEquals(PICTURES, preview.getClass().getName());
        TextView number = preview.findViewById(R.id.tv_image_preview_number);
        // The counter is the 1-based index over the total: the first of two pictures shows 1/2,
        // and setting the ViewPager to item 1 shows 2/2.
        assertEquals("1/2", number.getText().toString());

        ((ViewPager) preview.findViewById(R.id.vp_comment_image)).setCurrentItem(1);
        AppRun.settle(300);
        assertEquals("2/2", number.getText().toString());

        app.tap("bt_click_like");
        AppRun.settle(1000);
        assertTrue(review.likes.contains(me.id));
    }

    @Test
    public void deletingOwnReviewThatHasRepliesReportsSuccess() {
        app.signIn(backend, PHONE);
        State.User me = backend.state().byPhone(PHONE);
        // Unlike deleteOwnReview, this review already has a reply, and the page is started without
        // the speed-detail extras; the deletion must still remove it and show the
        // delete_comment_success toast.
        State.Comment mine = addReview(me.id, 101);
        State.Reply reply = new State.Reply();
        reply.id = backend.state().newId("r");
        reply.commentId = mine.id;
        reply.userId = me.id;
        reply.text = "Agreed.";
        mine.replies.add(reply);
        DetailCommentSplendidAndNormalEntity row = new DetailCommentSplendidAndNormalEntity();
        row._id = mine.id;
        row.userId = me.id;
        Activity page = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), REVIEW)
                .putExtra("FROM_LOBBY_JUMP", true).putExtra("JUMP_COMMENT_DETAIL_PAGE", row));
        AppRun.settle(1500);
        app.tap("image_comment_detail_more");
        confirmPopup();
        assertNull(backend.state().comment(mine.id));
        assertEquals(page.getString(R.string.delete_comment_success), ShadowToast.getTextOfLatestToast());
    }
}
