// Stands in for the app's backend API: puts the catalogue's sample users and reviews into the state at start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Seed {

    private Seed() {
    }

    static void load(StubBackend backend) {
        State state = backend.state();
        JsonObject raw = backend.catalogue().raw;
        for (JsonElement e : raw.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            State.User u = state.addUser(o.get("id").getAsInt(), o.get("phone").getAsString(), o.get("nickname").getAsString());
            u.gender = o.get("gender").getAsString();
        }
        long time = System.currentTimeMillis() - 86_400_000L;
        for (JsonElement e : raw.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            State.Comment c = new State.Comment();
            c.id = state.newId("c");
            c.userId = o.get("user").getAsInt();
            c.movieId = o.get("movie").getAsInt();
            c.text = o.get("text").getAsString();
            c.seedLikes = o.get("likes").getAsInt();
            c.time = time += 60_000L;
            for (JsonElement re : o.getAsJsonArray("replies")) {
                State.Reply r = new State.Reply();
                r.id = state.newId("r");
                r.commentId = c.id;
                r.userId = re.getAsJsonObject().get("user").getAsInt();
                r.text = re.getAsJsonObject().get("text").getAsString();
                r.time = time += 60_000L;
                c.replies.add(r);
            }
            state.comments.add(c);
        }
    }
}
