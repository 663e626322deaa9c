/*
 * Gathers one diagnostic report for upload: who sent it, the phone and app environment
 * (EnvInfoBean), the current playback (PlayInfoBean), a DNS text, and one CdnInfoBean per probed
 * node, each with a FileDownloadInfoBean download test. All classes are Serializable beans whose
 * private fields are reached only through getters and setters. Nearly every value, even times,
 * sizes and success flags, is kept as a String, so formatting and parsing belong to whoever fills
 * in or reads the report. For Java serialization to succeed, the lists stored here must be
 * serializable implementations.
 */
package cn.telbero.cinema.entity.diagnosisinfo;

import java.io.Serializable;
import java.util.List;

public class UploadDiagnosisResult implements Serializable
{
    /**
     * Fixed stream version for this class; while it stays the same, compatible field additions can
     * still read older serialized reports, whereas changing it makes those streams fail to load.
     */
    private static final long serialVersionUID = -5719094921330942432L;
    /**
     * 上传的用户ID
     */
    private String userID;
    
    /**
     * 上传的用户手机号
     */
    private String userPhone;
    
    /**
     * 手机环境信息
     */
    private EnvInfoBean envInfo;
    
    /**
     * 播放信息
     */
    private PlayInfoBean playInfo;
    
    /**
     * Dns解析域名信息
     */
    private String dnsInfo;
    
    /**
     * cdn信息
     */
    private List<CdnInfoBean> cdnInfo;
    
    /**
     * DNS results are one String for the whole report, unlike the CDN data, which is split per
     * node into cdnInfo.
     */
    public String getDnsInfo()
    {
        return dnsInfo;
    }
    
    public void setDnsInfo(String dnsInfo)
    {
        this.dnsInfo = dnsInfo;
    }
    
    public EnvInfoBean getEnvInfo()
    {
        return envInfo;
    }
    
    public void setEnvInfo(EnvInfoBean envInfo)
    {
        this.envInfo = envInfo;
    }
    
    public PlayInfoBean getPlayInfo()
    {
        return playInfo;
    }
    
    public void setPlayInfo(PlayInfoBean playInfo)
    {
        this.playInfo = playInfo;
    }
    
    /**
     * The user id is a String here, so numeric ids from elsewhere need converting before
     * setUserID.
     */
    public String getUserID()
    {
        return userID;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    public String getUserPhone()
    {
        return userPhone;
    }
    
    public void setUserPhone(String userPhone)
    {
        this.userPhone = userPhone;
    }
    
    /**
     * Returns the stored list itself, not a copy, so adding or removing nodes through it changes
     * this report directly.
     */
    public List<CdnInfoBean> getCdnInfo()
    {
        return cdnInfo;
    }
    
    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here
     * too.
     */
    public void setCdnInfo(List<CdnInfoBean> cdnInfo)
    {
        this.cdnInfo = cdnInfo;
    }
    
    /**
     * Static nested class, so it can be created on its own with new
     * UploadDiagnosisResult.EnvInfoBean() without an enclosing report.
     */
    public static class EnvInfoBean implements Serializable
    {
        private static final long serialVersionUID = -1121944094415462485L;
        /**
         * 安装apk名称
         */
        private String appName;
        
        /**
         * 安装的apk的版本号
         */
        private String appVersionCode;
        
        /**
         * 安装的apk版本的名称
         */
        private String appVersionString;
        
        /**
         * 手机厂商名称
         */
        private String devBrand;
        
        /**
         * 手机制造商
         */
        private String devManufacturer;
        
        /**
         * 手机型号
         */
        private String devModel;
        
        /**
         * 手机系统版本
         */
        private String devSystemVersion;
        
        /**
         * 手机唯一设备码
         */
        private String deviceID;
        
        /**
         * 本地Dns
         */
        private String localDNS;
        
        /**
         * 本机网关
         */
        private String localGateway;
        
        /**
         * 本机网络地址
         */
        private String localIP;
        
        /**
         * 网络连接方式
         */
        private String networkType;
        
        public String getAppName()
        {
            return appName;
        }
        
        public void setAppName(String appName)
        {
            this.appName = appName;
        }
        
        /**
         * The version code is held as a String, so callers with a numeric code must convert it
         * before setting and parse it after reading.
         */
        public String getAppVersionCode()
        {
            return appVersionCode;
        }
        
        public void setAppVersionCode(String appVersionCode)
        {
            this.appVersionCode = appVersionCode;
        }
        
        public String getAppVersionString()
        {
            return appVersionString;
        }
        
        public void setAppVersionString(String appVersionString)
        {
            this.appVersionString = appVersionString;
        }
        
        public String getDevBrand()
        {
            return devBrand;
        }
        
        public void setDevBrand(String devBrand)
        {
            this.devBrand = devBrand;
        }
        
        public String getDevManufacturer()
        {
            return devManufacturer;
        }
        
        public void setDevManufacturer(String devManufacturer)
        {
            this.devManufacturer = devManufacturer;
        }
        
        public String getDevModel()
        {
            return devModel;
        }
        
        public void setDevModel(String devModel)
        {
            this.devModel = devModel;
        }
        
        public String getDevSystemVersion()
        {
            return devSystemVersion;
        }
        
        public void setDevSystemVersion(String devSystemVersion)
        {
            this.devSystemVersion = devSystemVersion;
        }
        
        public String getDeviceID()
        {
            return deviceID;
        }
        
        public void setDeviceID(String deviceID)
        {
            this.deviceID = deviceID;
        }
        
        public String getLocalDNS()
        {
            return localDNS;
        }
        
        public void setLocalDNS(String localDNS)
        {
            this.localDNS = localDNS;
        }
        
        public String getLocalGateway()
        {
            return localGateway;
        }
        
        public void setLocalGateway(String localGateway)
        {
            this.localGateway = localGateway;
        }
        
        public String getLocalIP()
        {
            return localIP;
        }
        
        public void setLocalIP(String localIP)
        {
            this.localIP = localIP;
        }
        
        public String getNetworkType()
        {
            return networkType;
        }
        
        public void setNetworkType(String networkType)
        {
            this.networkType = networkType;
        }
    }
    
    /**
     * 播放的信息
     */
    public static class PlayInfoBean implements Serializable
    {
        private static final long serialVersionUID = -8687012568427240988L;
        /**
         * 播放用的ID
         */
        private String sourceMovieId = "";
        
        /**
         * 播放用的清晰度
         */
        private String definition = "";
        
        /**
         * 播放用的播放地址
         */
        private String playUrl = "";
        
        /**
         * 播放用的解码类型
         */
        private String decodeType = "";
        
        /**
         * Every PlayInfoBean field starts as an empty string, so a fresh instance reports ""
         * rather than null until set; EnvInfoBean and CdnInfoBean fields have no initializer and
         * start null.
         */
        public String getDecodeType()
        {
            return decodeType;
        }
        
        /**
         * Accepts null, which replaces the empty-string default, so readers cannot assume a
         * non-null value once a setter has run.
         */
        public void setDecodeType(String decodeType)
        {
            this.decodeType = decodeType;
        }
        
        public String getDefinition()
        {
            return definition;
        }
        
        public void setDefinition(String definition)
        {
            this.definition = definition;
        }
        
        public String getPlayUrl()
        {
            return playUrl;
        }
        
        public void setPlayUrl(String playUrl)
        {
            this.playUrl = playUrl;
        }
        
        public String getSourceMovieId()
        {
            return sourceMovieId;
        }
        
        public void setSourceMovieId(String sourceMovieId)
        {
            this.sourceMovieId = sourceMovieId;
        }
    }
    
    /**
     * One entry per probed node: the domain name, its resolved address, the resolution time and
     * outcome, a download test and ping output lines.
     */
    public static class CdnInfoBean implements Serializable
    {
        /**
         * Fixed like the outer class's value, but the FileDownloadInfoBean nested below declares
         * none.
         */
        private static final long serialVersionUID = -2008033449834100172L;
        /**
         * 节点域名
         */
        private String domain;
        
        /**
         * 节点ip
         */
        private String domain2Ip;
        
        /**
         * 节点域名解析时间
         */
        private String domainParseTime;
        
        /**
         * 域名解析是否成功
         */
        private String isDomainParseResult;
        
        /**
         * 文件下载时间测试
         */
        private FileDownloadInfoBean fileDownloadInfo;
        
        /**
         * ping信息
         */
        private List<String> pingInfo;
        
        /**
         * The domain is the node name whose resolution results fill domain2Ip, domainParseTime and
         * isDomainParseResult.
         */
        public String getDomain()
        {
            return domain;
        }
        
        public void setDomain(String domain)
        {
            this.domain = domain;
        }
        
        public String getDomain2Ip()
        {
            return domain2Ip;
        }
        
        public void setDomain2Ip(String domain2Ip)
        {
            this.domain2Ip = domain2Ip;
        }
        
        public String getDomainParseTime()
        {
            return domainParseTime;
        }
        
        public void setDomainParseTime(String domainParseTime)
        {
            this.domainParseTime = domainParseTime;
        }
        
        /**
         * Null until setFileDownloadInfo is called, since the field has no initializer; readers
         * should check before using it.
         */
        public FileDownloadInfoBean getFileDownloadInfo()
        {
            return fileDownloadInfo;
        }
        
        public void setFileDownloadInfo(FileDownloadInfoBean fileDownloadInfo)
        {
            this.fileDownloadInfo = fileDownloadInfo;
        }
        
        /**
         * Success is encoded as a String, not a boolean, so the reader and writer must agree on
         * the text used for success and for failure.
         */
        public String getIsDomainParseResult()
        {
            return isDomainParseResult;
        }
        
        public void setIsDomainParseResult(String isDomainParseResult)
        {
            this.isDomainParseResult = isDomainParseResult;
        }
        
        /**
         * Returns the live list, or null if it was never set; each string is one stored ping
         * result as the producer wrote it.
         */
        public List<String> getPingInfo()
        {
            return pingInfo;
        }
        
        public void setPingInfo(List<String> pingInfo)
        {
            this.pingInfo = pingInfo;
        }
        
        /**
         * Serializable without its own serialVersionUID, so the runtime derives one from the class
         * shape; adding, removing or renaming members can change it and stop older serialized
         * reports from loading.
         */
        public static class FileDownloadInfoBean implements Serializable
        {
            /**
             * 失败原因
             */
            private String causeOfFailure;
            
            /**
             * 下载文件的地址
             */
            private String downloadFileUrl;
            
            /**
             * 文件下载花费的时间
             */
            private String fileDownloadUseTime;
            
            /**
             * 文件大小
             */
            private String fileLength;
            
            /**
             * 是否下载成功
             */
            private String isDownloadSuccess;
            
            /**
             * The failure cause is free text; nothing here ties it to isDownloadSuccess, so the
             * two are set separately.
             */
            public String getCauseOfFailure()
            {
                return causeOfFailure;
            }
            
            public void setCauseOfFailure(String causeOfFailure)
            {
                this.causeOfFailure = causeOfFailure;
            }
            
            public String getDownloadFileUrl()
            {
                return downloadFileUrl;
            }
            
            public void setDownloadFileUrl(String downloadFileUrl)
            {
                this.downloadFileUrl = downloadFileUrl;
            }
            
            /**
             * The duration and the file length below are Strings with no unit recorded here, so
             * the unit is whatever the code filling them chose.
             */
            public String getFileDownloadUseTime()
            {
                return fileDownloadUseTime;
            }
            
            public void setFileDownloadUseTime(String fileDownloadUseTime)
            {
                this.fileDownloadUseTime = fileDownloadUseTime;
            }
            
            public String getFileLength()
            {
                return fileLength;
            }
            
            public void setFileLength(String fileLength)
            {
                this.fileLength = fileLength;
            }
            
            public String getIsDownloadSuccess()
            {
                return isDownloadSuccess;
            }
            
            public void setIsDownloadSuccess(String isDownloadSuccess)
            {
                this.isDownloadSuccess = isDownloadSuccess;
            }
        }
    }
}
