/*
 * Stand-in for the offline page-package server (pkg-server) that LocalService asks:
 *   GET /pkg/api/1.0/pkg/local?version=&app=  -> {"code":0,"data":[{name,host,version,md5,url}]}, code 1 for an unknown app
 *   GET /pkg/zip/<app>.zip                     -> the package: stubs/server/pkg/<app>/ zipped under <host>/pkg/www/<app>/
 *   GET /pkg/www/<app>/<file>                  -> the same pages online
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PkgRole implements HttpHandler {
    static final File ROOT = new File("stubs/server/pkg");
    static final String VERSION = "1.0";
    /** A test may set this to have the zip arrive damaged (its MD5 then differs from the list). */
    public static volatile boolean damageZip;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        try {
            if (path.equals("/pkg/api/1.0/pkg/local")) {
                Map<String, String> p = StubServer.params(ex);
                String app = p.get("app");
                if (app == null || !appDir(app).isDirectory()) {
                    StubServer.json(ex, "{\"code\":1,\"data\":[]}");
                    return;
                }
                String md5 = String.format("%032x", new BigInteger(1,
                        MessageDigest.getInstance("MD5").digest(zip(app, host))));
                StubServer.json(ex, "{\"code\":0,\"data\":[{\"name\":\"" + app + "\",\"host\":\"" + host
                        + "\",\"version\":\"" + VERSION + "\",\"md5\":\"" + md5 + "\",\"url\":\""
                        + StubServer.BASE + "/pkg/zip/" + app + ".zip\"}]}");
            } else if (path.startsWith("/pkg/zip/") && path.endsWith(".zip")) {
                String app = path.substring("/pkg/zip/".length(), path.length() - 4);
                if (!appDir(app).isDirectory()) {
                    StubServer.reply(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                byte[] data = zip(app, host);
                if (damageZip) data[data.length / 2] ^= 0x5a;
                StubServer.reply(ex, 200, "application/zip", data);
            } else if (path.startsWith("/pkg/www/")) {
                File f = new File(ROOT, path.substring("/pkg/www/".length()));
                if (!f.isFile() || !f.getCanonicalPath().startsWith(ROOT.getCanonicalPath() + File.separator)) {
                    StubServer.reply(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                StubServer.reply(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(f.toPath()));
            } else {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static File appDir(String app) {
        return app.matches("[A-Za-z0-9_]+") ? new File(ROOT, app) : new File(ROOT, "-");
    }

    private static byte[] zip(String app, String host) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            File[] files = appDir(app).listFiles();
            java.util.Arrays.sort(files);
            for (File f : files) {
                ZipEntry e = new ZipEntry(host + "/pkg/www/" + app + "/" + f.getName());
                e.setTime(0);
                out.putNextEntry(e);
                out.write(Files.readAllBytes(f.toPath()));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
