package cn.telbero.cinema.entity;

/**
 * The device's address and its DNS servers, as found by the network diagnosis.
 */
public class NetDiagEntity {
    private String ip;
    private String dns;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }
}
