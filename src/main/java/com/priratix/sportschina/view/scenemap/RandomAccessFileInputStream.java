package com.priratix.sportschina.view.scenemap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * InputStream over a file that supports mark/reset to any earlier point (by seeking), so a
 * large scene picture can be read without copying it into memory.
 */
public class RandomAccessFileInputStream extends InputStream {
    private final RandomAccessFile file;
    private long markPosition;

    public RandomAccessFileInputStream(String path) throws FileNotFoundException {
        file = new RandomAccessFile(path, "r");
    }

    @Override
    public int read() throws IOException {
        return file.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return file.read(buffer, offset, length);
    }

    @Override
    public long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        long position = file.getFilePointer();
        long target = Math.min(file.length(), position + n);
        file.seek(target);
        return target - position;
    }

    @Override
    public int available() throws IOException {
        long remaining = file.length() - file.getFilePointer();
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0, remaining));
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        try {
            markPosition = file.getFilePointer();
        } catch (IOException e) {
            markPosition = 0;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        file.seek(markPosition);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
