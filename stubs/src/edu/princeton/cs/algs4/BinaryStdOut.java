/*
 * Stands in for BinaryStdOut of the algs4 library (edu.princeton.cs:algs4, not served here): writes
 * bits and packs them into bytes. The app's CPU benchmark only times the Huffman coding and reads
 * nothing back, so the packed bytes are counted instead of going to standard output.
 */
package edu.princeton.cs.algs4;

public final class BinaryStdOut {
    private static int buffer;
    private static int n;
    private static long bytesWritten;

    private BinaryStdOut() {
    }

    private static void writeBit(boolean bit) {
        buffer <<= 1;
        if (bit) {
            buffer |= 1;
        }
        n++;
        if (n == 8) {
            bytesWritten++;
            buffer = 0;
            n = 0;
        }
    }

    public static synchronized void write(boolean x) {
        writeBit(x);
    }

    /** The r low bits of x, highest first. */
    public static synchronized void write(char x, int r) {
        for (int i = 0; i < r; i++) {
            writeBit(((x >>> (r - i - 1)) & 1) == 1);
        }
    }

    /** The 32 bits of x, highest first. */
    public static synchronized void write(int x) {
        for (int i = 0; i < 32; i++) {
            writeBit(((x >>> (31 - i)) & 1) == 1);
        }
    }
}
