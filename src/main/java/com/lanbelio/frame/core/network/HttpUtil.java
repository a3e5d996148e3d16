/*
 * Sends HTTP requests through one shared instance and returns response bodies as strings. It also
 * downloads a URL into a local file and uploads files as multipart POSTs. Text requests and
 * downloads use connections built by createHttpURLConnection, while each upload builds and
 * discards its own Apache HttpClient. The request method, the one-shot content type and the
 * timeouts live on the singleton. The static headers map is shared by every caller and is added to
 * text requests and uploads. Failures are logged and reported by returning null rather than by
 * throwing.
 */
package com.lanbelio.frame.core.network;

import com.lanbelio.frame.core.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 通用型HTTP访问工具</br>
 * 请使用内置的DEFAULT_CHARSET 编码
 */
public final class HttpUtil {

    /**
     * 默认编码集
     */
    public static final String DEFAULT_CHARSET = "utf-8";

    /**
     * mime格式表单
     */
    public static final String CONTENT_TYPE_DEFAULT = "application/x-www-form-urlencoded;charset=" + DEFAULT_CHARSET;

    /**
     * json对象
     */
    public static final String CONTENT_TYPE_JSON = "application/json;charset=" + DEFAULT_CHARSET;

    /**
     * 文本类请求超时时间毫秒数
     */
    public static final int TIMEOUT = 30 * 1000;

    /**
     * 文件上传请求超时时间毫秒数
     */
    public static final int TIMEOUT_FILE_UPLOAD = 30 * 1000;

    private static final String TAG = "HttpUtil";

    /**
     * POST传递参数请求体对像使用的参数名称
     */
    public static final String PARAM_BODY = "body";
    /**
     * 全局的静态头
     */
    public static final Map<String, String> headers = new HashMap<String, String>();
    /**
     * 支持的请求方式
     */
    public static enum HsltHttpRequestMethod {
        /**
         * The names match the HTTP verbs, since getStringFromHttp passes method.toString()
         * straight to setRequestMethod.
         */
        GET, POST, HEAD, OPTIONS, PUT, DELETE, TRACE;
    }
    /**
     * These are the scheme prefixes tested with startsWith on request URLs, and the scheme names
     * and ports registered for uploads.
     */
    private static final String HTTP_WAY = "http";
    private static final String HTTPS_WAY = "https";
    private static final int HTTP_PORT = 80;
    private static final int HTTPS_PORT = 443;
    /**
     * Set once by getInstance and never replaced, so every instance field below is shared by all
     * callers.
     */
    private static HttpUtil singleInstance = null;
    private static final String TRANSMIT_PROTOCOL = "TLS";
    /**
     * Size in bytes of the read buffer used when collecting a text response; it bounds each read,
     * not the length of the response.
     */
    private static final int DEFAULT_DATA_CACHE = 1024;
    /**
     * Used only by the overloads that take no method; the three- and four-argument
     * getStringFromHttp use the method they are given.
     */
    private HsltHttpRequestMethod requestMethod = HsltHttpRequestMethod.GET;
    /**
     * Each text request reads this and resets it to CONTENT_TYPE_DEFAULT, so a value set with
     * setContentType applies to the next request only.
     */
    private String contentType = CONTENT_TYPE_DEFAULT;
    /**
     * 文本类请求超时时间毫秒数
     */
    private int textTimeOut = TIMEOUT;

    /**
     * 文件上传请求超时时间毫秒数
     */
    private int fileTimeOut = TIMEOUT_FILE_UPLOAD;

    /**
     * Synchronized so that two concurrent first calls cannot each build an instance.
     */
    public static synchronized HttpUtil getInstance() {
        if (singleInstance == null) {
            singleInstance = new HttpUtil();
        }
        return singleInstance;
    }

    private HttpUtil() {
    }

    /**
     * 获取当前使用的请求方式
     *
     * @return the requestMethod
     */
    public HsltHttpRequestMethod getRequestMethod() {
        return requestMethod;
    }

    /**
     * 设置请求方式
     *
     * @param requestMethod the requestMethod to set
     */
    public void setRequestMethod(HsltHttpRequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     * 获得URL参数信息
     *
     * @param url
     * @param params
     * @return
     */
    public static String getParamsUrl(String url, Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        if (null != params) {
            int i = 0;
            for (String key : params.keySet()) {
                if (i == 0) {
                    query.append("?");
                } else {
                    query.append("&");
                }
                query.append(key);
                query.append("=");
                try {
                    if (params.get(key) != null) {
                        query.append(URLEncoder.encode(params.get(key).toString(), DEFAULT_CHARSET));
                    }
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run with DEFAULT_CHARSET.
                    e.printStackTrace();
                }
                i++;
            }
        }
        return String.format("%s%s", url, query.toString());
    }

    /**
     * 获得HTTP请求返回的字符串信息,使用默认的请求方式</br> 默认情况下为GET请求
     *
     * @param url 请求的URL地址
     */
    public String getStringFromHttp(String url) {
        // It passes an empty map rather than null, so a POST or PUT with the form content type
        // writes an empty body instead of failing on parms.keySet().
        return this.getStringFromHttp(url, new HashMap<String, Object>());
    }

    /**
     * 获得HTTP请求返回的字符串信息,使用当前设置的请求方式
     *
     * <p>
     * GET与DELETE请求将参数拼装在URL后面，POST与PUT请求通过流传递参数：默认为表单格式，
     * 其他内容类型时将PARAM_BODY对应的对象通过ObjectMapper序列化为JSON传递
     * </p>
     *
     * @param url 请求的URL地址
     * @param parms 请求参数
     */
    public String getStringFromHttp(final String url, final Map<String, Object> parms) {
        // The method is read from the shared instance at call time, so a setRequestMethod from
        // another caller affects this request.
        return this.getStringFromHttp(url, parms, this.requestMethod);
    }

    public String getStringFromHttp(final String url, final Map<String, Object> parms,
            final HsltHttpRequestMethod method) {
        // Both the encoding of the parameters and the decoding of the response use
        // DEFAULT_CHARSET.
        return this.getStringFromHttp(url, parms, method, DEFAULT_CHARSET);
    }

    /**
     * Returns the file at path, downloading it first unless it already exists and refresh is
     * false. Data goes to path+"temp" and is renamed to path only when at least one byte arrived,
     * so an empty response leaves result null. If anything throws, an existing file at path is
     * returned as it is, else null. The URL is requested as given, without the shared headers, and
     * textTimeOut bounds both connect and read.
     */
    public File getAFileFromHttp(String url,final String path,boolean refresh) {
        DebugLog.i(TAG, url + "->" + path);
        File result = null;
        File file = new File(path);
        if (!refresh && file.exists())
            return file;

        HttpURLConnection conn = null;
        InputStream inStream = null;
        RandomAccessFile randomAccessFile = null;

        try {
            // The one-argument overload passes a null method, so the URL is not rewritten and
            // HttpURLConnection uses its default GET.
            conn = createHttpURLConnection(url);
            conn.setConnectTimeout(this.textTimeOut);
            conn.setReadTimeout(textTimeOut);
    
            // Writing to a separate temp file keeps an earlier download at path intact until the
            // new one has fully arrived.
            File tmpFile = new File(path+"temp");
            if (!tmpFile.getParentFile().exists()) {
                tmpFile.getParentFile().mkdirs();
            }
            // Deleting and recreating the temp file drops bytes left by an earlier partial
            // download.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            tmpFile.createNewFile();
    
            inStream = conn.getInputStream();
            randomAccessFile = new RandomAccessFile(tmpFile, "rw");
            randomAccessFile.seek(0);
            int bufsize = 1024;
            byte[] buffer = new byte[bufsize];
            int offset = 0;
            int total = 0;
            // Copies in chunks of up to 1024 bytes and counts them, so that an empty body can be
            // told apart from a real download.
            while ((offset = inStream.read(buffer)) != -1) {
    
                randomAccessFile.write(buffer, 0, offset);// 写入文件
                total += offset;
            }
            randomAccessFile.close();
            inStream.close();
            conn.disconnect();
            if (total != 0) { // 下载完成,更名
                // The old file is deleted first so that the new download takes its place under the
                // same path.
                if (file.exists())
                    file.delete();
                tmpFile.renameTo(file);
                result = file;
            }
        } catch (Exception e) {
            DebugLog.w(TAG, e.getMessage());
            // A failed refresh falls back to the copy already on disk.
            if (file.exists()) {
                result = file;
            }

        } finally {
            // Closing again after the normal path has closed the streams does no harm; these calls
            // matter when an exception skipped the closes above.
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                DebugLog.w(TAG,e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * 获得HTTP请求返回的字符串信息,使用自定义的请求方式,可制定编码集
     *
     * <p>
     * GET与DELETE请求将参数拼装在URL后面，POST与PUT请求通过流传递参数：默认为表单格式，
     * 其他内容类型时将PARAM_BODY对应的对象通过ObjectMapper序列化为JSON传递
     * </p>
     *
     * @param url 请求的URL地址
     * @param parms 请求参数
     * @param method 请求方式, 一般为GET|POST|PUT|DELETE
     * @param charset 使用的编码集
     */
    public String getStringFromHttp(String url, Map<String, Object> parms, HsltHttpRequestMethod method, String charset) {
        // Returns the decoded body only for status 200, and null for any other status or any
        // exception. HEAD, OPTIONS and TRACE send the parameters neither in the URL nor in the
        // body. A form body needs a non-null parms, and with any other content type only the
        // PARAM_BODY entry is sent.
        InputStream inStream = null; // 输入流
        OutputStream outStream = null; // 输出流
        String reString = null;
        String contentType;
        // The read and the reset happen together under the instance lock, so two threads cannot
        // both use the same one-shot content type. The request itself runs outside the lock.
        synchronized (this) { // 本次请求取走设置的内容类型，之后的请求恢复为默认
            contentType = this.contentType;
            this.contentType = CONTENT_TYPE_DEFAULT;
        }
        try {
            HttpURLConnection conn = createHttpURLConnection(url, parms, method);
            conn.setDoInput(true);
            conn.setConnectTimeout(this.textTimeOut);
            conn.setReadTimeout(this.textTimeOut);
            conn.setUseCaches(false);
            // Every request property must be set before getOutputStream or getInputStream
            // connects, because HttpURLConnection rejects changes after that.
            conn.setRequestMethod(method.toString());
            conn.setRequestProperty("Content-type", contentType);
            // Every entry of the static headers map is added to each text request.
            for (String key : headers.keySet()) {
                conn.setRequestProperty(key, headers.get(key));
            }

            if (method == HsltHttpRequestMethod.POST || method == HsltHttpRequestMethod.PUT) {
                // setDoOutput must come before getOutputStream, which otherwise throws.
                conn.setDoOutput(true);
                outStream = conn.getOutputStream();
            }

            if (method == HsltHttpRequestMethod.POST || method == HsltHttpRequestMethod.PUT) {
                // The strings are compared exactly, so a form content type that differs in case or
                // spacing takes the JSON branch.
                if (contentType.equals(CONTENT_TYPE_DEFAULT)) {
                    // Builds the same k=v&k=v form as getParamsUrl, but without the leading ? and
                    // using the charset argument. For example, {a: "x y", b: null} gives a=x+y&b=.
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> itr = parms.keySet().iterator();
                    int i = 0;
                    while (itr.hasNext()) {
                        String key = itr.next();
                        if (i > 0) {
                            sb.append("&");
                        }
                        sb.append(key);
                        sb.append("=");
                        if (parms.get(key) != null)
                            sb.append(URLEncoder.encode(parms.get(key).toString(), charset));
                        i++;
                    }
                    outStream.write(sb.toString().getBytes(charset));

                    DebugLog.i(TAG, url + "?" + sb.toString());

                } else {
                    // Serializes only parms.get(PARAM_BODY) with the shared ObjectMapper, and
                    // other entries are not sent. A missing entry is written as the JSON literal
                    // null.
                    outStream.write(ObjectMapperFactory.getInstance().writeValueAsString(parms.get(PARAM_BODY)).getBytes(charset));
                }
                outStream.flush();
            }

            // For status codes of 400 and above, HttpURLConnection throws here, so those responses
            // end in the catch and return null.
            inStream = conn.getInputStream();

            byte[] data = new byte[DEFAULT_DATA_CACHE]; // 缓存字节
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // 将读入缓存中的数据全部写到输出流中
            int len = 0;
            while ((len = inStream.read(data)) != -1)
                outputStream.write(data, 0, len);

            inStream.close();
            // The body is decoded with the charset argument, whatever charset the server declares.
            reString = outputStream.toString(charset);
            DebugLog.i(TAG, url + "?" + reString);
            // Other 2xx and 3xx codes that reach this point are read in full and then still
            // discarded.
            if (conn.getResponseCode() != 200) {
                reString = null;
            }
        } catch (Exception e) {
            // Any exception is logged and leaves reString null, including a null parms for a form
            // body or an unsupported URL.
            DebugLog.w(TAG, e.getMessage(), e);
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                DebugLog.w(TAG, e.getMessage(), e);
            }
        }
        return reString;
    }

    /**
     * 通过POST的方式上传文件
     *
     * @param reqUrl
     * @param fileUrllist
     * @param parms
     * @return
     */
    public String postWithFiles(String reqUrl, List<String> fileUrllist, Map<String, Object> parms) {
        // Sends parms as text parts and each file path as a binary part of a multipart POST. It
        // returns the response body for any status, or null on any exception. Only the connect
        // timeout is set, from fileTimeOut. A null value in parms, a null fileUrllist or a URL
        // that starts with neither scheme ends in the catch, the last because httpClient stays
        // null.
        DebugLog.i(TAG, reqUrl);
        HttpClient httpClient = null;
        HttpPost requestData = null;
        String reString = null;

        try {
            HttpParams httpParameters = new BasicHttpParams();
            // 设置协议版本和连接超时
            httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            HttpConnectionParams.setConnectionTimeout(httpParameters, this.fileTimeOut);

            if (reqUrl.startsWith(HTTP_WAY)) {
                httpClient = new DefaultHttpClient(httpParameters);
            } else if (reqUrl.startsWith(HTTPS_WAY)) {
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                // Maps http to plain sockets on port 80 and https to VerifyingSSLSocketFactory on
                // port 443, which checks the host name on each new TLS socket.
                schemeRegistry.register(new Scheme(HTTP_WAY, PlainSocketFactory.getSocketFactory(), HTTP_PORT));
                schemeRegistry.register(new Scheme(HTTPS_WAY, VerifyingSSLSocketFactory.getDefault(), HTTPS_PORT));
                ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
                httpClient = new DefaultHttpClient(cm, httpParameters);

            }

            MultipartEntity reqEntity = new MultipartEntity();
            requestData = new HttpPost(reqUrl);

            for (String key : headers.keySet()) {
                requestData.setHeader(key, headers.get(key));
            }

            if (null != parms) {
                for (String key : parms.keySet()) {
                    // Each value is sent as its toString() in UTF-8.
                    StringBody paramsBody = new StringBody(parms.get(key).toString(), Charset.forName(DEFAULT_CHARSET));
                    reqEntity.addPart(new FormBodyPart(key, paramsBody));
                    DebugLog.i(TAG,"Post params -->" + key + ":" + parms.get(key));
                }
            }

            for (String url : fileUrllist) {
                File f = new File(url);
                // Each part is named by the file's own name rather than by a field key, so two
                // paths with the same file name give two parts with the same name.
                FileBody fileBody = new FileBody(f, "application/octet-stream");
                reqEntity.addPart(new FormBodyPart(f.getName(), fileBody));
                DebugLog.i(TAG,"Post files -->" + f.getName() + ":" + url);
            }

            requestData.setEntity(reqEntity);
            HttpResponse response = httpClient.execute(requestData);
            reString = EntityUtils.toString(response.getEntity(), DEFAULT_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            reString = null;
        } finally {
            // abort releases the connection even when the entity was not fully read, and shutdown
            // closes the manager, because each call owns its own client.
            if (requestData != null)
                requestData.abort();
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }

        return reString;
    }

    /**
     * 创建http请求连接
     *
     * @param url
     * @param param
     * @param method
     * @return
     */
    private HttpURLConnection createHttpURLConnection(String url, Map<String, Object> param,
            HsltHttpRequestMethod method) throws Exception {
        // Appends param as a query string only for GET and DELETE; for any other method, or a null
        // one, the URL is used as given. Only URLs that begin with http or https are accepted, and
        // any other URL throws, which callers turn into null. openConnection does not connect yet,
        // so callers can still configure the connection.
        String reUrl = (method == HsltHttpRequestMethod.GET || method == HsltHttpRequestMethod.DELETE) ? getParamsUrl(url,
                param) : url;
        URL requestUrl = new URL(reUrl);
        HttpURLConnection conn = null;
        if (url.startsWith(HTTP_WAY)) {
            conn = (HttpURLConnection) requestUrl.openConnection();
        } else if (url.startsWith(HTTPS_WAY)) {
            conn = (HttpsURLConnection) requestUrl.openConnection();
        } else {
            throw new Exception("请求方式错误");
        }
        return conn;
    }

    /**
     * Used by downloads: with a null method the URL is never rewritten and param is never read.
     */
    private HttpURLConnection createHttpURLConnection(String url) throws Exception {
        return createHttpURLConnection(url, null, null);
    }

    /**
     * 文本类请求超时时间毫秒数
     *
     * @return the textTimeOut
     */
    public int getTextTimeOut() {
        return this.textTimeOut;
    }

    /**
     * 文本类请求超时时间毫秒数
     *
     * @param textTimeOut the textTimeOut to set
     */
    public void setTextTimeOut(int textTimeOut) {
        // Applies to later text requests and downloads, as both the connect and the read timeout,
        // in milliseconds.
        this.textTimeOut = textTimeOut;
    }

    /**
     * 文件上传请求超时时间毫秒数
     *
     * @return the fileTimeOut
     */
    public int getFileTimeOut() {
        return this.fileTimeOut;
    }

    /**
     * 文件上传请求超时时间毫秒数
     *
     * @param fileTimeOut the fileTimeOut to set
     */
    public void setFileTimeOut(int fileTimeOut) {
        // Used only as the connect timeout of later uploads, in milliseconds.
        this.fileTimeOut = fileTimeOut;
    }

    /**
     * @return the contentType
     */
    public String getContentType() {
        // Gives the content type that the next text request will use; it returns to
        // CONTENT_TYPE_DEFAULT once that request starts.
        return this.contentType;
    }

    /**
     * @param contentType the contentType to set
     */
    public void setContentType(String contentType) {
        // Affects only the next getStringFromHttp call, which resets it. Any value other than
        // CONTENT_TYPE_DEFAULT makes a POST or PUT send PARAM_BODY as JSON.
        this.contentType = contentType;
    }

    /**
     * 设置自定义的请求头参数
     *
     * @param key
     * @param value
     */
    public void putHeaderProperty(String key, String value) {
        // Writes to the static map, so the header goes on every later text request and upload from
        // any caller until it is removed.
        headers.put(key, value);
    }

    /**
     * 删除自定义的请求头参数
     *
     * @param key
     */
    public void removeHeaderProperty(String key) {
        // Stops the header from being sent on later text requests and uploads for all callers.
        headers.remove(key);
    }

}
