// Stands in for the app's backend API: sign-in by phone code, the user profile, follows, fans, blacklist and settings.
package stubserver;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Users are never members here; only a test may make one paid (StubBackend.setPaidForTest). */
public class UserApi implements StubBackend.Part {

    @Override
    public void register(Router r) {
        r.get("/user/{phone}/send_code", UserApi::sendCode);
        r.post("/user/login", UserApi::login);
        r.post("/user/logout", c -> {
            c.requireUser().session = null;
            return Reply.ok("logged out");
        });
        r.post("/user/refresh_user_session_id", UserApi::refresh);
        r.post("/user/international_user_login", c -> Reply.fail("19001", "Overseas sign-in is not offered"));
        r.get("/user/get_international_user/{user_id}", c -> Reply.ok(info(c, c.requireUser(), null)));
        r.get("/user/get_other_user_info/{user_id}/{target_id}", c -> Reply.ok(info(c, other(c, c.num(0, "target_id")), c.user())));
        // the app calls these with (user id, page, size) in the places RequestManager names
        // (page, pagesize, position)
        r.get("/user/get_user_fan_list/{user_id}/{page}/{size}", c -> fans(c, true));
        r.get("/user/get_user_follow_list/{user_id}/{page}/{size}", c -> fans(c, false));
        r.get("/user/get_blacklist_user_info/{user_id}/{page}/{size}", UserApi::blacklist);
        r.get("/user/get_black_user_status/{user_id}/{target_id}", c -> Reply.ok(Reply.map("content",
                c.requireUser().blacklist.contains(c.num(0, "target_id")))));
        r.post("/user/add_or_del_black_user", UserApi::black);
        r.get("/movie/get_start_movie", c -> Reply.ok(c.catalogue.summaries(c.catalogue.all())));
        r.post("/user/{user_id}/add_user_start_movie", c -> {
            State.User u = c.requireUser();
            for (JsonElement e : c.jsonArray("list").size() > 0 ? c.jsonArray("list") : c.jsonArray("jsonArray")) {
                int id = e.isJsonObject() ? e.getAsJsonObject().get("movie_id").getAsInt() : e.getAsInt();
                RecordApi.setFavourite(u, id, true);
            }
            return Reply.ok("saved");
        });
        r.post("/screen/screen_login", c -> Reply.ok(c.requireUser().id + ""));
        r.get("/screen/get_screen_device_list/{empty}/{user_id}", c -> Reply.ok(new ArrayList<>()));
        r.post("/screen/screen_device", c -> Reply.ok("ok"));
        r.post("/user/add_movie_wish", c -> {
            String title = c.str("", "movie_name");
            if (title.isEmpty()) {
                return Reply.fail("1", "no title");
            }
            c.state.addWish(title);
            return Reply.ok(title);
        });
        r.post("/user/{phone}/add_feedback", ConfigApi::feedback);
        r.put("/user/{user_id}/update_photo", c -> {
            State.User u = c.requireUser();
            // the body is the photo's bytes
            u.photo = c.url("/media/" + c.state.upload("photo/" + u.id + "-", c.body));
            return Reply.ok(u.photo);
        });
        r.put("/user/{user_id}", UserApi::update);
        r.get("/user/{user_id}", c -> Reply.ok(info(c, c.requireUser(), null)));
    }

    static Object sendCode(Call c) {
        String phone = c.str("", "phone");
        if (!phone.matches("\\+?\\d{5,15}")) {
            return Reply.fail("10001", "Enter a valid phone number");
        }
        String code = c.state.makeCode(phone);
        StubBackend.log("sign-in code for " + phone + ": " + code);
        return Reply.ok("code sent");
    }

    static Object login(Call c) {
        String phone = c.str("", "account", "phone", "user_phone", "phone_number");
        String code = c.str("", "password", "code", "verify_code");
        State.User u = c.state.signIn(phone, code);
        if (u == null) {
            return Reply.fail("10002", "Wrong verification code");
        }
        synchronized (c.state) {
            u.loginDays.add(UserCentre.today());
        }
        return Reply.ok(info(c, u, null));
    }

    /** A new session id for a signed-in caller; "50008" (session not renewed) for anyone else. */
    static Object refresh(Call c) {
        State.User u = c.user();
        if (u == null) {
            return Reply.fail("50008", "Session expired, please sign in");
        }
        synchronized (c.state) {
            u.session = c.state.newSession();
        }
        return Reply.ok(Reply.map("user_session_id_str", u.session, "user_id", u.id));
    }

    static State.User other(Call c, int id) {
        State.User u = c.state.user(id);
        if (u == null) {
            throw new Call.Refused("10004", "No such user: " + id);
        }
        return u;
    }

    /** UserInfo of u as the viewer sees it (follow flags relative to the viewer). */
    static Map<String, Object> info(Call c, State.User u, State.User viewer) {
        int comments = 0;
        synchronized (c.state) {
            for (State.Comment cm : c.state.comments) {
                if (cm.userId == u.id) {
                    comments++;
                }
            }
        }
        Map<String, Object> m = Reply.map(
                "user_id", u.id, "user_nickname", u.nickname, "user_phone", u.phone,
                "user_photo", u.photo == null ? "" : u.photo, "user_gender", u.gender,
                "user_date_of_birth", u.birthday, "user_is_first_start", 0, "user_give_vip", 0,
                "user_vip_state", u.paid ? 2 : 3, "user_old_vip_state", 0, "user_auto_status", 0,
                "user_vip_start_date", u.paid ? u.paidSince : "",
                "user_vip_end_date", u.paid ? LocalDate.parse(u.paidSince).plusDays(30).toString() : "", "user_type_int", 0,
                "user_choose_movie_status_int", 1, "user_seed_int", UserCentre.seeds(u),
                "user_seed_number", UserCentre.seeds(u), "user_movie_total_str", String.valueOf(u.history.size()),
                "renew_price_desc", PayApi.PRICE_DESC, "pass_day_str", u.paid ? "30" : "0",
                "user_level_str", "LV" + UserCentre.levelOf(u), "user_now_level_str", String.valueOf(UserCentre.levelOf(u)),
                "user_level_progress_str", "0",
                "user_follow_count_str", String.valueOf(u.follows.size()),
                "user_fun_count_str", String.valueOf(c.state.followers(u.id)),
                "user_comment_count_str", String.valueOf(comments),
                "user_movie_chart_list", new ArrayList<>(), "user_modal_list", UserCentre.medalsGot(c, u),
                "follow_status", viewer != null && viewer.follows.contains(u.id) ? 1 : 0,
                "be_followed_status", viewer != null && u.follows.contains(viewer.id) ? 1 : 0);
        if (viewer == null) {
            m.put("user_session_id_str", u.session);
        } else if (viewer.id != u.id) {
            m.remove("user_phone");
        }
        return m;
    }

    /** Followers of user_id (fans) or the users user_id follows (the caller's for 0), pages from 0. */
    static Object fans(Call c, boolean fans) {
        State.User me = c.user();
        int id = c.num(0, "user_id");
        State.User of = id == 0 ? me : c.state.user(id);
        List<Object> out = new ArrayList<>();
        if (of != null) {
            for (State.User u : c.state.users()) {
                if (fans ? u.follows.contains(of.id) : of.follows.contains(u.id)) {
                    out.add(info(c, u, me));
                }
            }
        }
        return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
    }

    /** The caller's blacklist; its pages count from 1. */
    static Object blacklist(Call c) {
        State.User me = c.requireUser();
        List<Object> out = new ArrayList<>();
        for (Integer id : me.blacklist) {
            State.User u = c.state.user(id);
            if (u != null) {
                out.add(Reply.map("userId", u.id, "userNickname", u.nickname, "userHead", u.photo == null ? "" : u.photo));
            }
        }
        return Reply.page(out, c.num(1, "page") - 1, c.num(20, "size"));
    }

    static Object black(Call c) {
        State.User me = c.requireUser();
        int target = other(c, c.num(0, "targetId", "target_id", "black_user_id")).id;
        String action = c.str("add", "action");
        if (action.equalsIgnoreCase("add") || action.equals("1")) {
            me.blacklist.add(target);
            me.follows.remove(target);
        } else {
            me.blacklist.remove(target);
        }
        return Reply.ok(Reply.map("status", me.blacklist.contains(target) ? 1 : 0));
    }

    static Object update(Call c) {
        State.User u = c.requireUser();
        u.nickname = c.str(u.nickname, "user_nickname");
        u.gender = c.str(u.gender, "user_gender");
        u.birthday = c.str(u.birthday, "user_date_of_birth");
        return Reply.ok("updated");
    }
}
