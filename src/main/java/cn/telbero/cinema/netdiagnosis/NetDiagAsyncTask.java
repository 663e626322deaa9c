/*
 * Runs a DNS check and a local-address lookup off the main thread and hands both to a callback on
 * the main thread. doInBackground calls getIP and then getDNS and stores both results in a
 * NetDiagEntity. Whatever the catch did, the finally block builds that entity, and onPostExecute
 * passes it on only when a callback was supplied.
 */
package cn.telbero.cinema.netdiagnosis;

import android.os.AsyncTask;

import cn.telbero.cinema.entity.NetDiagEntity;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

public class NetDiagAsyncTask extends AsyncTask<Void, Void, NetDiagEntity> {
    /**
     * May be null; in that case the result is dropped in onPostExecute.
     */
    private NetDiagCallback callback;

    public NetDiagAsyncTask(NetDiagCallback callback){
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected NetDiagEntity doInBackground(Void... voids) {
        NetDiagEntity entity;
        String ip = null;
        String dns = null;
        try {
            ip = getIP();
            dns = getDNS();

        }catch (RuntimeException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            // Both values are reset, so an address that getIP already returned is lost when getDNS
            // throws afterwards.
            dns = "";
            ip = "";
            e.printStackTrace();
        }finally {
            entity = new NetDiagEntity();
            entity.setIp(ip);
            entity.setDns(dns);
        }
        return entity;
    }

    @Override
    protected void onPostExecute(NetDiagEntity netDiagEntity) {
        // AsyncTask does not call onPostExecute after cancel, so a cancelled task never reaches
        // the callback.
        if(callback != null){
            callback.getNetDiag(netDiagEntity);
        }
        super.onPostExecute(netDiagEntity);
    }

    public String getDNS() throws RuntimeException {
        return DNS.check();
    }

    public String getIP() throws RuntimeException {
        // Only the first local address is reported; a null or empty array gives a null ip.
        String[] addr = DNS.local();
        if (addr != null && addr.length > 0)
            return addr[0];
        return null;
    }

    public interface NetDiagCallback{
        void getNetDiag(NetDiagEntity netDiagEntity);
    }
}
