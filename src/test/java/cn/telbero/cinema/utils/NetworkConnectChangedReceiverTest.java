/*
 * Feeds a NetworkConnectChangedReceiver a run of connectivity broadcasts while the active network
 * is switched on Robolectric's shadow ConnectivityManager, and checks which listener callbacks
 * fire. The listener appends each callback's name to one shared buffer, so the final string shows
 * both the order and the count of the calls.
 */
package cn.telbero.cinema.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {

    @Test
    public void eachChangeReachesTheListenerOnceHoweverManyBroadcastsCarryIt() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final StringBuilder heard = new StringBuilder();
        NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
        receiver.setNetworkNotifyListener(new NetworkConnectChangedReceiver.NetworkNotifyListener() {
            public void wifiConnected() { heard.append("wifi "); }
            public void mobileConnected() { heard.append("mobile "); }
            public void nothingConnected() { heard.append("none "); }
        });
        // The intent carries no extras, so between calls only the active network set on the shadow
        // changes.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, change);
        // A second broadcast while Wi-Fi is still active must add nothing: the listener hears
        // changes, not broadcasts.
        receiver.onReceive(context, change);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, change);
        // A null active network stands for no connection; the two broadcasts that follow must
        // yield a single "none".
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(context, change);
        receiver.onReceive(context, change);

        // Five broadcasts carry three distinct states in turn, so there must be exactly three
        // callbacks, in that order.
        assertEquals("wifi mobile none ", heard.toString());
    }
}
