// Stands in for the app's backend API: payment records, seeds and seed exchange, all of which stay unpaid.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** No payment ever goes through here: orders are recorded as unpaid and exchanges are refused. */
public class PayApi implements StubBackend.Part {

    @Override
    public void register(Router r) {
        r.post("/pay/save_client_pay_state", PayApi::saveState);
        r.get("/user/user_orders/{user_id}/{page}/{size}", c -> {
            State.User u = c.requireUser();
            List<Object> out;
            synchronized (c.state) {
                out = new ArrayList<>(u.payments);
            }
            java.util.Collections.reverse(out);
            return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
        });
        r.get("/user/get_user_pumpkin_seed", c -> {
            State.User u = c.requireUser();
            int seeds = UserCentre.seeds(u);
            return Reply.ok(Reply.map("user_seed_int", seeds, "seed_count", seeds, "user_id", u.id));
        });
        r.get("/t_paid/get_all_t_paid_movies/{page}/{size}", PayApi::paidMovies);
        r.post("/t_paid/add_user_exchange", c -> {
            c.requireUser();
            return Reply.fail("30001", "Not enough seeds for this film");
        });
        r.get("/t_paid/get_exchange_msg/{exchange_id}", PayApi::exchangeMsg);
        // the H5 pay pages the config hands out (android_new_pay_url + user/channel/version/1/aph/device,
        // and the overseas page with its placeholders filled in)
        r.get("/pay/{user_id}/{channel}/{version}/{kind}/{platform}/{device?}", PayApi::payPage);
        r.get("/pay/intl/{user_id}/{platform}/{platform_name}/{channel}/{version}/{device?}", PayApi::intlPayPage);
    }

    /** The membership price, as the renewal page shows it. */
    public static final String PRICE_DESC = "¥30 / month";

    /** Where the Alipay page sends the browser back to the app (ReturnActivity's deep link). */
    public static final String ALIPAY_RETURN = "cinemapay://payreturn";

    /**
     * The membership pay page. Each way to pay is a button that calls the app's jsObj bridge with
     * an order made for this page, which the user's order list shows as unpaid; none is ever paid.
     */
    static Object payPage(Call c) {
        String order = c.state.newId("order-" + c.str("0", "user_id") + "-");
        State.User u = c.state.user(c.num(0, "user_id"));
        if (u != null) {
            Map<String, Object> rec = Reply.map("id", u.payments.size() + 1, "order_number", order, "price", "0",
                    "product_desc_str", "Membership", "create_date_str", CommentApi.date(System.currentTimeMillis()),
                    "order_pic_status", 0, "order_desc_str", "Unpaid", "user_end_date_str", "", "client_state", 0);
            synchronized (c.state) {
                u.payments.add(rec);
            }
        }
        String alipay = "alipays://platformapi/startapp?appId=20000067&order=" + order
                + "&return_url=" + ALIPAY_RETURN;
        return page("续费会员",
                button("wxpay", "微信支付", "jsObj.wxpay('wx-stub-app', 'MD5', 'prepay-" + order + "')"),
                button("alipay", "支付宝", "jsObj.aliAutomaticRenewal('" + alipay + "')"),
                button("jdpay", "京东支付", "jsObj.jdPay('" + order + "', 'sign-" + order + "')"));
    }

    /** The overseas membership page: WeChat abroad only. */
    static Object intlPayPage(Call c) {
        String order = c.state.newId("intl-" + c.str("0", "user_id") + "-");
        return page("Membership",
                button("wxintlpay", "WeChat Pay", "jsObj.wxIntlPay('" + c.url("/pay/intl/sale/" + order)
                        + "', '" + System.currentTimeMillis() / 1000 + "', 'token-" + order + "')"));
    }

    static String button(String id, String text, String call) {
        return "<button id=\"" + id + "\" onclick=\"" + call + "\">" + text + "</button>\n";
    }

    static Reply.Raw page(String title, String... body) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body>\n");
        for (String part : body) {
            b.append(part);
        }
        b.append("</body></html>\n");
        return new Reply.Raw("text/html;charset=utf-8", b.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Records what the client says about an order; the order stays unpaid whatever it says. */
    static Object saveState(Call c) {
        State.User u = c.requireUser();
        String order = c.str("", "order_id");
        Map<String, Object> rec = Reply.map("id", u.payments.size() + 1, "order_number", order, "price", "0",
                "product_desc_str", "Membership", "create_date_str", CommentApi.date(System.currentTimeMillis()),
                "order_pic_status", 0, "order_desc_str", "Unpaid", "user_end_date_str", "",
                "client_state", c.num(0, "state"));
        synchronized (c.state) {
            u.payments.add(rec);
        }
        return Reply.ok("unpaid");
    }

    /** The seeds a members-only film would cost. */
    static final int EXCHANGE_SEEDS = 100;

    /** A members-only film with a trailer can be unlocked for seeds; its trailer plays till then. */
    static boolean forSeeds(Catalogue.Movie m) {
        return m.vip && m.trailer;
    }

    /** What unlocking a film for seeds (the app asks by its movie id) would take: its price, the
     *  user's seeds and the month it would stay unlocked. */
    static Object exchangeMsg(Call c) {
        State.User u = c.requireUser();
        Catalogue.Movie m = c.catalogue.movie(c.num(0, "exchange_id"));
        if (m == null || !forSeeds(m)) {
            throw new Call.Refused("30002", "No such exchange");
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        return Reply.ok(Reply.map("t_paid_movie_id", String.valueOf(m.id), "need_seed_number", EXCHANGE_SEEDS,
                "user_seed_number", UserCentre.seeds(u), "star_date", today.toString(),
                "end_date", today.plusDays(30).toString(), "user_exchange_status", u.paid,
                "exchange_desc", new ArrayList<>(), "play_exchange_desc", new ArrayList<>()));
    }

    /** Films that could be had for seeds: the members-only films. */
    static Object paidMovies(Call c) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Movie m : c.catalogue.all()) {
            if (m.vip) {
                Map<String, Object> o = c.catalogue.summary(m);
                o.put("need_seed_number_str", String.valueOf(EXCHANGE_SEEDS));
                o.put("need_seed_desc_str", EXCHANGE_SEEDS + " seeds");
                out.add(o);
            }
        }
        return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
    }
}
