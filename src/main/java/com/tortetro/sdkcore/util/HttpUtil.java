/*
 * Runs HTTP GET and form POST requests and reports the results through listener callbacks. It also
 * builds file paths for downloads saved to external storage. get and post each start a new thread
 * that calls doHttpAction, which picks sendGetRequest or sendPostRequest by whether data is null.
 * The outcome is posted through a Handler on the main looper, so HttpCallbackListener methods run
 * on the UI thread. download checks that storage is mounted before starting a DownloadTask, whose
 * AsyncTask callbacks forward progress and outcome to an HttpDownloadListener.
 */
package com.tortetro.sdkcore.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil
{
    public static final String PIC_DIR = "pic";
    public static final String TAG = HttpUtil.class.getSimpleName();
    /**
     * Bound to the main looper when the class loads, so every runnable that doHttpAction posts
     * runs on the UI thread, whichever worker thread posts it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once; each call runs its request on a new thread, and the listener hears back
     * later on the main thread.
     */
    public static void get(final String url, final HttpCallbackListener l) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doHttpAction(url, null, l);
            }
        }).start();
    }

    /**
     * Passing null data makes doHttpAction send a GET instead, because it chooses the method by
     * whether data is null.
     */
    public static void post(final String url, final String data, final HttpCallbackListener l) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doHttpAction(url, data, l);
            }
        }).start();
    }

    /**
     * When external storage is not mounted, it shows a toast, starts nothing and returns null, so
     * callers must check for null before using the task.
     */
    public static DownloadTask download(Context context, String url, String toDir, String versionName, final
    HttpDownloadListener l) {
        DownloadTask task = null;
        if (!HttpUtil.isMountedSDCard()) {
            SnailUtil.showToast("未发现SD卡");
        } else {
            task = new DownloadTask(l);
            // DownloadTask receives its params in this order: url, toDir, versionName.
            task.execute(new String[]{url, toDir, versionName});
        }
        return task;
    }

    /**
     * Runs on the worker thread. Any exception from either request, including a bad URL or a
     * timeout, is caught and delivered to onFailure with its message, which may be null.
     */
    private static void doHttpAction(final String url, String data, final HttpCallbackListener l) {
        try {
            final String response;
            if(data == null) {
                response = sendGetRequest(url);
            } else {
                response = sendPostRequest(url, data);
            }
            // A null listener simply drops the result.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onSuccess(response);
                    }
                }});
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onFailure(e.getMessage(), e);
                    }
                }
            });
        }
    }

    /**
     * data must not be null; it is split into name=value pairs joined by '&', form-encoded as
     * UTF-8, and sent with a 15 s connect and 20 s socket timeout. For "a=1&b" the pairs are
     * (a,"1") and (b,""). "a=" also gives (a,"") because split drops the trailing empty string.
     * The response body is returned decoded as UTF-8, whatever the status code.
     */
    public static String sendPostRequest(String address, String data) throws Exception {
        List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
        if (data.contains("&")) {
            String[] nameValuePairArray = data.split("&");
            if (nameValuePairArray != null && nameValuePairArray.length > 0) {
                for (String param : nameValuePairArray) {
                    String name = null;
                    String value = null;

                    String[] nameAndValue = param.split("=");
                    if (nameAndValue.length == 1) {
                        name = nameAndValue[0];
                        value = "";
                    } else {
                        name = nameAndValue[0];
                        value = nameAndValue[1];
                    }
                    paramPairs.add(new BasicNameValuePair(name, value));
                }
            }
        } else {
            // Without '&', the whole string is one pair, so "x" alone becomes (x,"").
            String[] nameAndValue = data.split("=");
            String name = nameAndValue[0];
            String value = nameAndValue.length > 1 ? nameAndValue[1] : "";
            paramPairs.add(new BasicNameValuePair(name, value));
        }

        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramPairs, "UTF-8");

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(address);
        httpPost.setEntity(entity);
        // 连接超时
        httpClient.getParams().setParameter("http.connection.timeout", 15000);
        // 超时时间
        httpClient.getParams().setParameter("http.socket.timeout", 20000);
        HttpResponse httpResponse = httpClient.execute(httpPost);
        String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        return response;
    }
    /**
     * Parses and encodes exactly as sendPostRequest does, but the caller supplies the connect and
     * socket timeouts in milliseconds instead of the fixed 15000 and 20000.
     */
    public static String sendPostRequestTime(String address, String data, int connectTimeout, int readTimeout) throws Exception {
        List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
        if (data.contains("&")) {
            String[] nameValuePairArray = data.split("&");
            if (nameValuePairArray != null && nameValuePairArray.length > 0) {
                for (String param : nameValuePairArray) {
                    String name = null;
                    String value = null;

                    String[] nameAndValue = param.split("=");
                    if (nameAndValue.length == 1) {
                        name = nameAndValue[0];
                        value = "";
                    } else {
                        name = nameAndValue[0];
                        value = nameAndValue[1];
                    }
                    paramPairs.add(new BasicNameValuePair(name, value));
                }
            }
        } else {
            String[] nameAndValue = data.split("=");
            String name = nameAndValue[0];
            String value = nameAndValue.length > 1 ? nameAndValue[1] : "";
            paramPairs.add(new BasicNameValuePair(name, value));
        }

        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramPairs, "UTF-8");

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(address);
        httpPost.setEntity(entity);
        // 连接超时
        httpClient.getParams().setParameter("http.connection.timeout", connectTimeout);
        // 超时时间
        httpClient.getParams().setParameter("http.socket.timeout", readTimeout);
        HttpResponse httpResponse = httpClient.execute(httpPost);
        String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        return response;
    }


    /**
     * Sends a GET with a 15 s connect and 20 s read timeout and returns the body. readLine drops
     * line terminators, so a body of "a\nb" comes back as "ab". For error statuses
     * HttpURLConnection throws from getInputStream, so the caller gets an exception instead of the
     * error body.
     */
    public static String sendGetRequest(String address) throws Exception {
        HttpURLConnection con = null;
        BufferedReader br = null;
        try {
            // 建立连接
            URL url = new URL(address);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestMethod("GET");
            // 设置连接主机服务器的超时时间：15000毫秒
            con.setConnectTimeout(15000);
            // 设置读取远程返回的数据时间：20000毫秒
            con.setReadTimeout(20000);
            con.connect();
            // 取得输入流，并使用Reader读取
            InputStream is = con.getInputStream();
            // No charset is given, so the bytes are decoded with the platform default.
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                response.append(line);
            }
            return response.toString();
        } finally {
            if (br != null) {
                br.close();
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    public static boolean isMountedSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Joins the created directory and the versioned file name, then collapses every "//" to "/".
     * With toDir "apk/", ".../apk//app-1.0.apk" becomes ".../apk/app-1.0.apk".
     */
    public static String getFullPath(String toDir, String address, String versionName) {
        return (getDirPath(toDir) + "/" + getFileName(address, versionName)).replace("//", "/");
    }

    /**
     * Builds the path under the external storage root and creates the directory and its parents if
     * missing; the path is returned even if mkdirs fails.
     */
    public static String getDirPath(String toDir) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + toDir;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static String getFileName(String url, String versionName) {
        if (!TextUtils.isEmpty(url)) {
            int beginIndex = url.lastIndexOf("/");
            int endIndex = url.lastIndexOf(".");
            if (beginIndex != -1 && endIndex != -1 && endIndex > beginIndex) {
                String name = url.substring(beginIndex + 1, endIndex);
                String suffix = url.substring(endIndex);
                return name + "-" + versionName + suffix;
            }
        }
        return null;
    }


    /**
     * 下载异步任务
     *
     */
    public static class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * onPostExecute reports a failure only when the path is null and this is non-null.
         */
        Exception error;

        HttpDownloadListener listener;
        boolean interrupt = false;

        public DownloadTask(HttpDownloadListener l) {
            listener = l;
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Only the first value of each progress batch is passed on, as the percentage.
            int percent = values[0];
            if (listener != null) {
                listener.onProgress(percent);
            }
        }

        /**
         * Runs on the main thread. A non-null path means success; a null path with no recorded
         * error triggers no listener callback at all.
         */
        @Override
        protected void onPostExecute(String filePath) {
            if (filePath != null) {
                if (listener != null) {
                    listener.onCompleted(filePath);
                }
            } else {
                if (listener != null && error != null) {
                    listener.onFailure(error.getMessage(), error);
                }
            }
        }

        /**
         * Only sets the flag; it does not cancel the AsyncTask.
         */
        public void interrupt() {
            this.interrupt = true;
        }
    }

    public interface HttpDownloadListener {
        public void onCompleted(String filePath);

        public void onFailure(String msg, Throwable e);

        public void onProgress(int percent);
    }

    /**
     * doHttpAction calls these on the main thread; onFailure receives the exception's message,
     * which may be null, together with the exception.
     */
    public interface HttpCallbackListener {
        public void onSuccess(String msg);

        public void onFailure(String msg, Throwable e);
    }
}
