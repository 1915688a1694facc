package com.priratix.sportschina.service;

import android.webkit.MimeTypeMap;

import com.priratix.sportschina.utils.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * 本地网页服务：把解压后的线路游戏目录（如打卡点小游戏）在 Constant.WebIP + Constant.WebDefaultPort 上提供给 WebView
 */
public class WebServer implements Runnable {

    private final File root;
    private ServerSocket serverSocket;

    public WebServer(String rootPath) {
        root = new File(rootPath);
    }

    public void start() {
        try {
            serverSocket = new ServerSocket(Constant.WebDefaultPort, 16, InetAddress.getByName("127.0.0.1"));
            serverSocket.setReuseAddress(true);
            new Thread(this, "WebServer").start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (serverSocket != null && !serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.append((char) c);
        }
        String[] parts = line.toString().trim().split(" ");
        String path = parts.length > 1 ? URLDecoder.decode(parts[1].split("[?]")[0], "UTF-8") : "/";
        if (path.endsWith("/")) {
            path += "index.html";
        }
        File file = new File(root, path);
        OutputStream out = socket.getOutputStream();
        if (path.contains("..") || !file.isFile()) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            return;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                + "\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = fis.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        out.flush();
    }
}
