// Stand-in for the vbyte P2P SDK (cn.vbyte.p2p), which no registry serves.
package cn.vbyte.p2p;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vbyte.p2p.OnLoadedListener;
import com.vbyte.p2p.SecurityUrl;
import com.vbyte.p2p.UrlGenerator;

/**
 * Loads a video through P2P. Here a load hands back, on the main thread, the URL the generator
 * made (the given URL when there is no generator), unchanged.
 */
public class VodController {

    private static final VodController INSTANCE = new VodController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UrlGenerator urlGenerator;

    public static VodController getInstance() {
        return INSTANCE;
    }

    public void setUrlGenerator(UrlGenerator urlGenerator) {
        this.urlGenerator = urlGenerator;
    }

    public void load(String url, String resolution, final OnLoadedListener listener) {
        SecurityUrl securityUrl = urlGenerator == null ? null : urlGenerator.createSecurityUrl(url);
        final String address = securityUrl == null ? url : securityUrl.getUrl();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(Uri.parse(address));
            }
        });
    }

    /** Drops loads not yet handed back. */
    public void unload() {
        handler.removeCallbacksAndMessages(null);
    }

    public void pause() {
    }

    public void resume() {
    }
}
