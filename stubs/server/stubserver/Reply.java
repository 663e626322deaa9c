// Stands in for the app's backend API: the BaseEntity envelope every answer comes in.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** error_code "0" is success; other codes are those the app's ObserverCallback handles. */
public final class Reply {

    /** Answered as it is, without the envelope (bytes of a file, or a body of its own shape). */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A film that needs membership. */
    public static final String NEEDS_MEMBERSHIP = "99999";

    /** A visitor abroad (ConfigApi.overseas): the config's error_code, every answer's international_code. */
    public static final String OVERSEAS = "19908";

    private Reply() {
    }

    public static Map<String, Object> ok(Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", "0");
        m.put("error_info", "");
        m.put("message", "success");
        if (ConfigApi.overseas) {
            m.put("international_code", OVERSEAS);
        }
        if (content != null) {
            m.put("content", content);
        }
        return m;
    }

    public static Map<String, Object> fail(String code, String info) {
        Map<String, Object> m = ok(null);
        m.put("error_code", code);
        m.put("error_info", info);
        m.put("message", info);
        return m;
    }

    /** A page of list with page_number, page_size and totals as "extended_content". */
    public static Map<String, Object> page(List<?> all, int page, int size) {
        Map<String, Object> m = ok(slice(all, page, size));
        int pages = size <= 0 ? 1 : (all.size() + size - 1) / size;
        m.put("extended_content", map("page_number", page, "page_size", size, "total_size", all.size(),
                "total_page", pages, "first_page", page <= 0, "last_page", page >= pages - 1));
        return m;
    }

    /** Items of a 0-based page; an unusable size gives the whole list. */
    public static <T> List<T> slice(List<T> all, int page, int size) {
        if (size <= 0) {
            return new ArrayList<>(all);
        }
        int from = Math.max(0, page) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A map from alternating keys and values, in that order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
