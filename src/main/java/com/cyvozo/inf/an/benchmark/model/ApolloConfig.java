package com.cyvozo.inf.an.benchmark.model;

import e.e.a.z.c_2;

/**
 * Holds the per-test thresholds returned by ApolloConfigService, one nested bean per test. A
 * section that is never set stays null, so callers must check before reading factor or pass.
 */
public class ApolloConfig {

    /**
     * The annotation strings differ from the field names, so renaming a field leaves its string
     * unchanged. Edit the two separately and on purpose.
     */
    @c_2("version")
    private String version;
    /**
     * This key uses hyphens, while every other multi-word key uses underscores. Keep the exact
     * spelling.
     */
    @c_2("network-benchmark-download-url")
    private String downloadUrl;
    @c_2("cpu")
    private CpuBean cpu;
    @c_2("gpu")
    private GpuBean gpu;
    @c_2("memory")
    private MemoryBean memory;
    @c_2("memory_size")
    private MemorySizeBean memorySize;
    @c_2("disk")
    private DiskBean disk;
    @c_2("network_download")
    private NetworkDownloadBean netDownload;
    @c_2("network_upload")
    private NetworkUploadBean netUpload;
    @c_2("network_latency")
    private NetworkLatencyBean netLatency;

    public CpuBean getCpu() {
        return cpu;
    }

    public DiskBean getDisk() {
        return disk;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public GpuBean getGpu() {
        return gpu;
    }

    public MemoryBean getMemory() {
        return memory;
    }

    public MemorySizeBean getMemorySize() {
        return memorySize;
    }

    public NetworkDownloadBean getNetDownload() {
        return netDownload;
    }

    public NetworkLatencyBean getNetLatency() {
        return netLatency;
    }

    public NetworkUploadBean getNetUpload() {
        return netUpload;
    }

    public String getVersion() {
        return version;
    }

    public void setCpu(CpuBean cpu) {
        this.cpu = cpu;
    }

    public void setDisk(DiskBean disk) {
        this.disk = disk;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGpu(GpuBean gpu) {
        this.gpu = gpu;
    }

    public void setMemory(MemoryBean memory) {
        this.memory = memory;
    }

    public void setMemorySize(MemorySizeBean memorySize) {
        this.memorySize = memorySize;
    }

    public void setNetDownload(NetworkDownloadBean netDownload) {
        this.netDownload = netDownload;
    }

    public void setNetLatency(NetworkLatencyBean netLatency) {
        this.netLatency = netLatency;
    }

    public void setNetUpload(NetworkUploadBean netUpload) {
        this.netUpload = netUpload;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // version is printed without quotes and downloadUrl with them, so an empty URL shows as ''
        // and a null one as 'null'.
        return "ApolloConfig{" +
                "version=" + version +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", cpu=" + cpu +
                ", gpu=" + gpu +
                ", memory=" + memory +
                ", memorySize=" + memorySize +
                ", disk=" + disk +
                ", netDownload=" + netDownload +
                ", netUpload=" + netUpload +
                ", netLatency=" + netLatency +
                '}';
    }

    public static class NetworkLatencyBean {

        /**
         * pass is a primitive, so an unset value reads as 0, never null, and looks the same as a
         * configured zero.
         */
        @c_2("pass")
        private int pass;

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "NetworkLatencyBean{" +
                    "pass=" + pass +
                    '}';
        }
    }

    public static class NetworkUploadBean {

        @c_2("pass")
        private int pass;

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "NetworkUploadBean{" +
                    "pass=" + pass +
                    '}';
        }
    }

    public static class NetworkDownloadBean {

        @c_2("pass")
        private int pass;

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "NetworkDownloadBean{" +
                    "pass=" + pass +
                    '}';
        }
    }

    /**
     * Disk, MemorySize and Memory keep a float factor, while Gpu and Cpu keep an int one. A value
     * such as 1.5 can only be held by the float beans, so keep each type as it is.
     */
    public static class DiskBean {

        /**
         * An unset factor reads as 0.0f and an unset pass as 0.
         */
        @c_2("factor")
        private float factor;
        @c_2("pass")
        private int pass;

        public float getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(float factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "DiskBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }

    public static class MemorySizeBean {

        @c_2("factor")
        private float factor;
        @c_2("pass")
        private int pass;

        public float getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(float factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "MemorySizeBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }

    public static class MemoryBean {

        @c_2("factor")
        private float factor;
        @c_2("pass")
        private int pass;

        public float getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(float factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "MemoryBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }

    public static class GpuBean {

        /**
         * Here factor is an int, unlike the float factor of the memory and disk beans.
         */
        @c_2("factor")
        private int factor;
        @c_2("pass")
        private int pass;

        public int getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "GpuBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }

    public static class CpuBean {

        /**
         * As in GpuBean, factor is an integer.
         */
        @c_2("factor")
        private int factor;
        @c_2("pass")
        private int pass;

        public int getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "CpuBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }
}
