/*
 * Turns raw benchmark measurements into scores and reports pass thresholds, using per-category
 * factors and pass values from a shared ApolloConfig. setApolloConfig must be called before any
 * convert or pass method, because each of them reads a sub-config straight from that field.
 * Callers compare the converted scores with the matching pass scores.
 */
package com.cyvozo.inf.an.benchmark.model;

public class ScoringSystem {

    private volatile static ScoringSystem sInstance;

    /**
     * Stays null until setApolloConfig is called.
     */
    private ApolloConfig apolloConfig;

    private ScoringSystem() {

    }

    public static ScoringSystem getInstance() {
        if (sInstance == null) {
            synchronized (ScoringSystem.class) {
                if (sInstance == null) {
                    sInstance = new ScoringSystem();
                }
            }
        }
        return sInstance;
    }

    public int convertMonoCPUScore(int monoCPUSocre) {
        // An integer multiply with no cast, so the result may overflow for large raw scores.
        return monoCPUSocre * apolloConfig.getCpu().getFactor();
    }

    public int convertMemoryPerformanceScore(int performance) {
        // The cast truncates toward zero, so any fractional product loses its fraction.
        return (int) (performance * apolloConfig.getMemory().getFactor());
    }

    public int convertMemorySizeScore(long memorySize) {
        // Converts the byte count into MiB-scaled points. For example, with factor 2 and 4 GiB
        // (4294967296 bytes) the result is 2 * 4294967296 / 1048576 = 8192. The division is done
        // in floating point before truncating to int.
        return (int) (apolloConfig.getMemorySize().getFactor() * memorySize / (float) (1024 * 1024));
    }

    public int convertDiskPerformanceScore(int readPerformance, int writeProperance) {
        // Read and write speeds are summed first and then scaled by one shared disk factor.
        return (int) ((readPerformance + writeProperance) * apolloConfig.getDisk().getFactor());
    }

    public int convertDualCPUScore(int dualCPUScore) {
        // Uses the same CPU factor as the single-core conversion.
        return dualCPUScore * apolloConfig.getCpu().getFactor();
    }

    public int convertGPUScore(float gpu) {
        return (int) (gpu * apolloConfig.getGpu().getFactor());
    }

    public int getCPUPassScore() {
        return apolloConfig.getCpu().getPass();
    }

    public int getDiskPassScore() {
        return apolloConfig.getDisk().getPass();
    }

    public int getMemoryPerformancePassScore() {
        return apolloConfig.getMemory().getPass();
    }

    public int getMemorySizePassScore() {
        return apolloConfig.getMemorySize().getPass();
    }

    public int getGPUPassScore() {
        return apolloConfig.getGpu().getPass();
    }

    public void setApolloConfig(ApolloConfig apolloConfig) {
        this.apolloConfig = apolloConfig;
    }

    public ApolloConfig getApolloConfig() {
        return apolloConfig;
    }
}
