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
        r.get("/t_paid/get_exchange_msg/{exchange_id}", c -> Reply.fail("30002", "No such exchange"));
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

    /** Films that could be had for seeds: the members-only films. */
    static Object paidMovies(Call c) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Movie m : c.catalogue.all()) {
            if (m.vip) {
                Map<String, Object> o = c.catalogue.summary(m);
                o.put("need_seed_number_str", "100");
                o.put("need_seed_desc_str", "100 seeds");
                out.add(o);
            }
        }
        return Reply.page(out, c.num(0, "page"), c.num(20, "size"));
    }
}
