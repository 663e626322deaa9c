// Stands in for the app's backend API: reviews and replies, their likes, follows, reports and shares.
package stubserver;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A posted review or reply appears in every list at once; likes and follows are counted per user. */
public class CommentApi implements StubBackend.Part {

    /** The codes the app reads from add_or_del_content and add_or_del_review. */
    static final int POSTED = 3000;
    static final int DELETED = 3003;

    @Override
    public void register(Router r) {
        r.post("/criticism/get_lobby_list_by_tab", CommentApi::lobby);
        r.post("/criticism/get_criticism_by_movie", CommentApi::byMovie);
        r.post("/criticism/add_or_del_content", CommentApi::addOrDelComment);
        r.post("/criticism/add_or_del_review", CommentApi::addOrDelReply);
        r.post("/criticism/like_criticism", CommentApi::likeCall);
        r.post("/criticism/commit_or_cancel_follow", CommentApi::follow);
        r.post("/criticism/inform_criticism", CommentApi::inform);
        r.post("/criticism/get_criticism_detail", CommentApi::replies);
        r.post("/criticism/get_comment_by_comment_id", c -> Reply.ok(comment(c, find(c, c.str("", "comment_id")), c.user())));
        // called with (user id, page, size) where RequestManager names (page, pagesize, position)
        r.get("/criticism/get_comment_by_user_id/{user_id}/{page}/{size}", CommentApi::byUser);
        // The app sends the picture's position in the path (named movie_id) and sorts by the pic_index it gets back;
        // the body is the picture's bytes, kept under the key it gets back.
        r.put("/util/upload_comment_pic/{movie_id}", c -> Reply.ok(Collections.singletonList(Reply.map(
                "result_key_str", c.state.upload("comment/pic", c.body), "original_path_str", "picture.png",
                "file_name_str", "picture.png", "pic_index", c.num(0, "movie_id"), "status_int", 0,
                "status_desc_str", "success"))));
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(time));
    }

    static State.Comment find(Call c, String id) {
        State.Comment cm = c.state.comment(id);
        if (cm == null) {
            throw new Call.Refused("40004", "No such review: " + id);
        }
        return cm;
    }

    static Map<String, Object> author(Call c, Map<String, Object> o, int userId, State.User viewer) {
        State.User u = c.state.user(userId);
        o.put("userId", userId);
        o.put("userNameStr", u == null ? "" : u.nickname);
        o.put("userPic", u == null || u.photo == null ? "" : u.photo);
        o.put("userGender", u == null ? "" : u.gender);
        boolean follow = viewer != null && viewer.follows.contains(userId);
        o.put("follow", follow);
        o.put("is_follow", follow);
        o.put("selfStatus", viewer != null && viewer.id == userId ? 1 : 0);
        return o;
    }

    /** A review in the fields of the lobby, film, head and user-page entities together. */
    static Map<String, Object> comment(Call c, State.Comment cm, State.User viewer) {
        Catalogue.Movie m = c.catalogue.movie(cm.movieId);
        Map<String, Object> o = Reply.map("_id", cm.id, "commentId", cm.id, "commentContent", cm.text,
                "createDate", String.valueOf(cm.time), "createDateStr", date(cm.time), "auditDate", date(cm.time),
                "auditStatus", 1, "auditType", 1, "commentStatus", 1, "commentTop", 0, "informStatus", 0,
                "contentIndex", m == null ? "" : m.degree, "imagesUrl", cm.images,
                "movieId", cm.movieId, "movieNameStr", m == null ? "" : m.name,
                "moviePicStr", m == null ? "" : c.catalogue.poster(m.id),
                "movieActorStr", m == null ? "" : c.catalogue.actorNames(m), "movieDirector", m == null ? "" : m.director,
                "movieType", m == null ? 1 : m.type, "movie_index", m == null ? "" : m.degree,
                "praiseCount", String.valueOf(cm.likeCount()), "responseCount", String.valueOf(cm.replies.size()),
                "shareCount", String.valueOf(cm.shares));
        boolean praise = viewer != null && cm.likes.contains(viewer.id);
        o.put("praise", praise);
        o.put("is_praise", praise);
        List<Object> replies = new ArrayList<>();
        for (State.Reply r : Reply.slice(cm.replies, 0, 3)) {
            replies.add(reply(c, r, viewer));
        }
        o.put("responseComments", replies);
        return author(c, o, cm.userId, viewer);
    }

    static Map<String, Object> reply(Call c, State.Reply r, State.User viewer) {
        State.Comment cm = c.state.comment(r.commentId);
        Map<String, Object> o = Reply.map("_id", r.id, "commentId", r.commentId, "responseContent", r.text,
                "commentUserId", cm == null ? 0 : cm.userId, "createDate", String.valueOf(r.time),
                "createDateStr", date(r.time), "auditDate", date(r.time), "auditStatus", 1, "auditType", 1,
                "responseStatus", 1, "informStatus", 0, "praiseCount", String.valueOf(r.likes.size()),
                "praise", viewer != null && r.likes.contains(viewer.id), "isDataEmpty", 0,
                "reviewIndexStr", "", "imagesUrl", new ArrayList<>());
        return author(c, o, r.userId, viewer);
    }

    static List<Object> comments(Call c, List<State.Comment> list, State.User viewer) {
        List<Object> out = new ArrayList<>();
        for (State.Comment cm : list) {
            out.add(comment(c, cm, viewer));
        }
        return out;
    }

    /** The comment tab: "latest" newest first, "recommend" most liked first, "follow" by followed users. */
    static Object lobby(Call c) {
        State.User me = c.user();
        String tab = c.str("latest", "tab_type");
        List<State.Comment> list;
        synchronized (c.state) {
            list = new ArrayList<>(c.state.comments);
        }
        if (me != null) {
            list.removeIf(cm -> me.blacklist.contains(cm.userId));
        }
        if (tab.equals("follow")) {
            list.removeIf(cm -> me == null || !me.follows.contains(cm.userId));
        }
        list.sort(Comparator.comparingLong((State.Comment cm) -> cm.time).reversed());
        if (tab.equals("recommend")) {
            list.sort(Comparator.comparingInt(State.Comment::likeCount).reversed());
        }
        List<Object> page = comments(c, Reply.slice(list, c.num(0, "page_number"), c.num(20, "page_count")), me);
        // The lobby entity holds responseComments as strings, so the reply objects stay out.
        for (Object o : page) {
            ((Map<?, ?>) o).remove("responseComments");
        }
        return Reply.ok(page);
    }

    /** A film's reviews: those with three likes or more as splendid, all newest first as normal, paged. */
    static Object byMovie(Call c) {
        State.User me = c.user();
        int movie = c.num(0, "movie_id");
        List<State.Comment> list = new ArrayList<>();
        synchronized (c.state) {
            for (State.Comment cm : c.state.comments) {
                if (cm.movieId == movie) {
                    list.add(cm);
                }
            }
        }
        list.sort(Comparator.comparingLong((State.Comment cm) -> cm.time).reversed());
        List<State.Comment> splendid = new ArrayList<>();
        for (State.Comment cm : list) {
            if (cm.likeCount() >= 3) {
                splendid.add(cm);
            }
        }
        int page = c.num(0, "page_number");
        return Reply.ok(Reply.map("criticism_number_str", String.valueOf(list.size()),
                "movie_or_trailer_or_prevue_id_str", String.valueOf(movie), "type_str", "movie",
                "splendid_list", page == 0 ? comments(c, splendid, me) : new ArrayList<>(),
                "normal_list", comments(c, Reply.slice(list, page, c.num(20, "page_count")), me)));
    }

    /** type 1 posts a review of a film, type 2 deletes the caller's own review _id; the answer lists its replies. */
    static Object addOrDelComment(Call c) {
        State.User me = c.requireUser();
        int type = c.num(1, "type");
        State.Comment cm;
        synchronized (c.state) {
            if (type == 2) {
                cm = find(c, c.str("", "_id"));
                if (cm.userId != me.id) {
                    throw new Call.Refused("40003", "Only your own review can be deleted");
                }
                c.state.comments.remove(cm);
            } else {
                String text = c.str("", "comment_content").trim();
                if (text.isEmpty()) {
                    throw new Call.Refused("40001", "Write something first");
                }
                cm = new State.Comment();
                cm.id = c.state.newId("c");
                cm.userId = me.id;
                cm.movieId = c.catalogue.require(c.num(0, "movie_id")).id;
                cm.text = text;
                cm.time = System.currentTimeMillis();
                for (JsonElement e : c.jsonArray("images_url")) {
                    cm.images.add(c.url("/media/" + e.getAsString()));
                }
                c.state.comments.add(cm);
                UserCentre.earn(me, "Review", UserCentre.REVIEW_SEEDS, cm);
            }
        }
        List<Object> replies = new ArrayList<>();
        for (State.Reply r : cm.replies) {
            replies.add(Reply.map("_id", r.id, "user_id", String.valueOf(r.userId), "comment_id", r.commentId, "comment_content", r.text));
        }
        return Reply.ok(Reply.map("code", type == 2 ? DELETED : POSTED, "message", type == 2 ? "deleted" : "posted", "data", Reply.map(
                "_id", cm.id, "movie_id", String.valueOf(cm.movieId), "user_id", String.valueOf(cm.userId), "type", type,
                "comment_content", cm.text, "audit_type", 1, "audit_status", 1, "inform_status", 0,
                "response_count", cm.replies.size(), "create_date", date(cm.time), "audit_date", date(cm.time),
                "comment_status", 1, "image_url", cm.images, "response_comments", replies)));
    }

    /** type 1 replies to review comment_id, type 2 deletes the caller's own reply _id. */
    static Object addOrDelReply(Call c) {
        State.User me = c.requireUser();
        int type = c.num(1, "type");
        State.Reply r;
        synchronized (c.state) {
            if (type == 2) {
                r = c.state.reply(c.str("", "_id"));
                if (r == null || r.userId != me.id) {
                    throw new Call.Refused("40003", "Only your own reply can be deleted");
                }
                c.state.comment(r.commentId).replies.remove(r);
            } else {
                State.Comment cm = find(c, c.str("", "comment_id"));
                String text = c.str("", "response_content").trim();
                if (text.isEmpty()) {
                    throw new Call.Refused("40001", "Write something first");
                }
                r = new State.Reply();
                r.id = c.state.newId("r");
                r.commentId = cm.id;
                r.userId = me.id;
                r.text = text;
                r.time = System.currentTimeMillis();
                cm.replies.add(r);
                if (cm.userId != me.id) {
                    NoticeApi.addNotice(c.state, cm.userId, "COMMENT", me.id, text, "", cm.text, "review/" + cm.id);
                }
            }
        }
        State.Comment cm = c.state.comment(r.commentId);
        return Reply.ok(Reply.map("code", type == 2 ? DELETED : POSTED, "message", type == 2 ? "deleted" : "posted",
                "total", cm == null ? 0 : cm.replies.size(), "data", Reply.map("_id", r.id, "comment_id", r.commentId,
                        "response_content", r.text, "user_id", String.valueOf(r.userId), "type", type,
                        "comment_user_id", cm == null ? "" : String.valueOf(cm.userId), "create_date", date(r.time),
                        "audit_date", date(r.time), "audit_type", 1, "audit_status", 1, "inform_status", 0,
                        "response_status", 1)));
    }

    /** Likes (or unlikes) a review or a reply for the user; returns the new like count. */
    static int like(State state, State.User user, String commentId, String replyId, boolean on) {
        synchronized (state) {
            java.util.Set<Integer> likes;
            int owner;
            if (commentId != null) {
                State.Comment cm = state.comment(commentId);
                if (cm == null) {
                    throw new Call.Refused("40004", "No such review: " + commentId);
                }
                likes = cm.likes;
                owner = cm.userId;
            } else {
                State.Reply r = state.reply(replyId);
                if (r == null) {
                    throw new Call.Refused("40004", "No such reply: " + replyId);
                }
                likes = r.likes;
                owner = r.userId;
            }
            boolean changed = on ? likes.add(user.id) : likes.remove(user.id);
            if (changed && on && owner != user.id) {
                NoticeApi.addNotice(state, owner, "PRAISE", user.id, "liked", "",
                        commentId != null ? state.comment(commentId).text : state.reply(replyId).text,
                        "review/" + (commentId != null ? commentId : state.reply(replyId).commentId));
            }
            if (commentId != null) {
                return state.comment(commentId).likeCount();
            }
            return likes.size();
        }
    }

    /** type 1 likes the review movie_comment_id, type 2 the reply comment_response_id. */
    static Object likeCall(Call c) {
        State.User me = c.requireUser();
        int type = c.num(1, "type");
        int total = type == 2 ? like(c.state, me, null, c.str("", "comment_response_id"), true)
                : like(c.state, me, c.str("", "movie_comment_id"), null, true);
        return Reply.ok(Reply.map("code", 0, "codeDesc", "liked", "total", total));
    }

    /** type 1 follows be_followed_user_id, type 2 stops following. */
    static Object follow(Call c) {
        State.User me = c.requireUser();
        int target = UserApi.other(c, c.num(0, "be_followed_user_id")).id;
        if (target == me.id) {
            throw new Call.Refused("40001", "You cannot follow yourself");
        }
        boolean on = c.num(1, "type") == 1;
        synchronized (c.state) {
            if (on && me.follows.add(target)) {
                NoticeApi.addNotice(c.state, target, "SYSTEM", me.id, me.nickname + " follows you", "", "", "user/" + me.id);
            } else if (!on) {
                me.follows.remove(target);
            }
        }
        return Reply.ok(Reply.map("code", 0, "follow_status", on ? 1 : 0,
                "fans_count", c.state.followers(target), "follow_count", me.follows.size()));
    }

    static Object inform(Call c) {
        c.requireUser();
        String id = c.str("", "comment_id", "_id", "movie_comment_id", "comment_response_id");
        synchronized (c.state) {
            State.Comment cm = c.state.comment(id);
            State.Reply r = c.state.reply(id);
            if (cm != null) {
                cm.informs++;
            } else if (r != null) {
                r.informs++;
            } else {
                throw new Call.Refused("40004", "Nothing to report: " + id);
            }
        }
        return Reply.ok(Reply.map("code", 0, "message", "reported"));
    }

    /** A review's replies, oldest first, paged. */
    static Object replies(Call c) {
        State.Comment cm = find(c, c.str("", "comment_id"));
        State.User me = c.user();
        List<Object> out = new ArrayList<>();
        synchronized (c.state) {
            for (State.Reply r : Reply.slice(cm.replies, c.num(0, "page_number"), c.num(20, "page_count"))) {
                out.add(reply(c, r, me));
            }
        }
        return Reply.ok(out);
    }

    /** The reviews of user_id (the caller's for 0), newest first, pages from 0. */
    @SuppressWarnings("unchecked")
    static Object byUser(Call c) {
        State.User me = c.user();
        int id = c.num(0, "user_id");
        int of = id != 0 ? id : me == null ? -1 : me.id;
        List<State.Comment> list = new ArrayList<>();
        synchronized (c.state) {
            for (State.Comment cm : c.state.comments) {
                if (cm.userId == of) {
                    list.add(cm);
                }
            }
        }
        list.sort(Comparator.comparingLong((State.Comment cm) -> cm.time).reversed());
        List<Object> out = comments(c, list, me);
        for (Object o : out) {
            // the user page's row (MyMovieCommentBean) lists its replies as their texts
            List<Object> texts = new ArrayList<>();
            for (Object r : (List<?>) ((Map<String, Object>) o).get("responseComments")) {
                texts.add(((Map<?, ?>) r).get("responseContent"));
            }
            ((Map<String, Object>) o).put("responseComments", texts);
        }
        return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
    }

    static Object share(Call c) {
        String id = c.str("", "comment_id", "_id", "movie_comment_id", "share_id");
        State.Comment cm = c.state.comment(id);
        synchronized (c.state) {
            if (cm != null) {
                cm.shares++;
            }
        }
        return Reply.ok(Reply.map("code", 0, "total", cm == null ? 0 : cm.shares));
    }
}
