/*
 * Status strings and result lists for network, download and play CDN tests, plus NewCdnInfoEntity
 * targets. The status codes are Strings, so compare them as text, for example "1".
 */
package cn.telbero.cinema.entity.cdndata;

import java.util.List;

public class TestCdnEntity {

    /**
     * 测试ping：1、开始 2、结束
     */
    public String network_test_status;
    /**
     * 下载： 0、未开始 1、正在进行
     */
    public String download_test_status;
    /**
     * 播放：0、未开始 1、正在进行 2、结束
     */
    public String play_test_status;
    public List<String> network_test_list;
    public List<String> download_test_list;
    public List<String> play_test_list;

    public List<NewCdnInfoEntity> network_test_url_list;
}
