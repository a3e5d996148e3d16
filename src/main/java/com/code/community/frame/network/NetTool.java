/*
 * Sends HTTP requests off the main thread and turns each JSON reply into a ConnResult handed to a
 * NetCallBack. Every request overload fills in defaults and ends in the eight-argument request,
 * which prefixes the shared baseUrl, calls prepare and runs a NetAsyncTask on a shared pool of ten
 * threads. The task's background step calls HttpUtil: a multipart upload when file paths are
 * given, else a plain request. On the main thread the task parses the text, fills "obj" from the
 * model class or a reflective parser, then calls done followed by success, onInterceptFail or
 * error. NetTool is a lazily created singleton, so its baseUrl is shared by every caller, as is
 * HttpUtil's request method.
 */
package com.code.community.frame.network;

import android.os.AsyncTask;

import com.code.community.frame.network.bean.ConnResult;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.network.ObjectMapperFactory;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 使用线程池和消息队列来实现<br>
 * 异步请求服务器的网络请求
 *
 */
public final class NetTool {


    /**
     * 网络请求回调
     *
     *
     * @param <N>
     *
     */
    public interface NetCallBack<N> {

        /**
         * 网络请求之前
         *
         * @param netAsyncTask
         *            任务对象
         */
        void prepare(NetAsyncTask netAsyncTask);

        /**
         * 网络请求失败
         *
         * @param connResult
         *            连接结果
         *
         * @param netAsyncTask
         *            任务对象
         */
        void fail(ConnResult<N> connResult, NetAsyncTask netAsyncTask);

        /**
         * 网络请求失败
         *
         * @param connResult
         *            连接结果对象
         * @param netAsyncTask
         *            任务对象
         */
        void error(ConnResult<N> connResult, NetAsyncTask netAsyncTask);

        /**
         * 网络请求成功
         *
         * @param connResult
         *            连接结果对象
         * @param netAsyncTask
         *            任务对象
         */
        void success(ConnResult<N> connResult, NetAsyncTask netAsyncTask);

        /**
         * 网络请求执行完成
         *
         * @param connResult
         *            给页面的数据
         * @param netAsyncTask
         *            任务对象
         */
        void done(ConnResult<N> connResult, NetAsyncTask netAsyncTask);

        /**
         * 拦截错误反馈
         *
         * @param connResult
         *            给页面的数据
         * @param netAsyncTask
         *            任务对象
         */
        void onInterceptFail(ConnResult<N> connResult, NetAsyncTask netAsyncTask);
    }

    /**
     * 单例对象
     */
    private static NetTool singleInstance = null;

    /**
     * 线程池支持的最大线程数
     */
    public final static int MAX_THREAD_COUNT = 10;

    /**
     * 所有请求共用的线程池
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(MAX_THREAD_COUNT);

    /**
     * 获得单例对象
     *
     * @return 单例对象
     */
    public synchronized static NetTool getInstance() {
        // getInstance is synchronized, so two threads calling it at the same time still get one
        // instance and one shared baseUrl.
        if (singleInstance == null) {
            singleInstance = new NetTool();
        }
        return singleInstance;
    }

    /**
     * This changes the method on the HttpUtil singleton, so it becomes the default for every later
     * overload that reads HttpUtil.getInstance().getRequestMethod(), not just for this tool.
     */
    public void setHttpRequestMethod(HttpUtil.HsltHttpRequestMethod httpRequestMethod) {
        HttpUtil.getInstance().setRequestMethod(httpRequestMethod);
    }

    /**
     * 私有化构造方法
     */
    private NetTool() {

    }


    /**
     * The base URL is prepended to relative request paths in the full request method; null turns
     * prefixing off.
     */
    private String baseUrl;


    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * url请求实体类
     *

     */
    @SuppressWarnings("hiding")
    public static class NetAsyncTask<T> extends AsyncTask<Object, Void, String> {

        /**
         * 实例化
         *
         * @param toUrl
         *            请求地址
         * @param resParams
         *            参数列表
         * @param callBack
         *            回调
         * @param cls
         *            解析类
         * @param parseMethodName
         *            解析的方法名
         * @param fileNames
         *            有文件则传文件路径
          * @param requestMethod
         *            请求方式
         */
        public NetAsyncTask(Class<T> modelClass, String toUrl, Map<String, Object> resParams, NetCallBack callBack, Class<?> cls,
                            String parseMethodName, List<String> fileNames,
                            HttpUtil.HsltHttpRequestMethod requestMethod) {
            // The task only stores its arguments here; the network call starts when request hands
            // it to the executor.
            this.toUrl = toUrl;
            this.resParams = resParams;
            this.callBack = callBack;
            this.cls = cls;
            this.parseMethodName = parseMethodName;
            this.fileNames = fileNames;
            this.requestMethod = requestMethod;
            this.modelClass = modelClass;
        }

        /**
         * Jackson uses this class to read the reply's "obj" field into the typed payload, unless a
         * reflective parser later replaces it.
         */
        Class<T> modelClass;
        /**
         * 请求地址
         */
        private String toUrl;

        /**
         * 需要传递的参数
         */
        private Map<String, Object> resParams;

        /**
         * 回调
         */
        private NetCallBack callBack;

        /**
         * 解析类
         */
        private Class<?> cls;

        /**
         * 解析方法名
         */
        private String parseMethodName;

        /**
         * 文件路径
         */
        private List<String> fileNames;

        /**
         * 请求方式
         */
        private HttpUtil.HsltHttpRequestMethod requestMethod;

        /**
         * 返回的字符串
         */
        private String responseText;

        @Override
        protected String doInBackground(Object[] params) {
            // The raw reply text, or whatever HttpUtil returns on failure; onPostExecute treats
            // null or empty as a network error.
            String result;
            // A non-empty file list always selects the upload path, and requestMethod is then not
            // passed on; a null or empty list uses the configured method.
            if (fileNames != null && fileNames.size() > 0) {
                result = HttpUtil.getInstance().postWithFiles(toUrl, fileNames, resParams);
            } else {
                result = HttpUtil.getInstance().getStringFromHttp(toUrl, resParams, requestMethod);
            }
            // The reply is also kept on the task so callbacks can read the raw text through
            // getResponseText after the request.
            this.responseText = result;
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // With no callback the request still runs, but its reply is dropped without parsing.
            if (callBack == null) {
                return;
            }
            // This stays false until the callbacks start, so the catch block can tell a parse
            // failure from an exception thrown inside a callback.
            boolean answered = false;
            try {
                if (result != null && result.length() > 0) {
                    ObjectMapper objectMapper = ObjectMapperFactory.getInstance();
                    // The whole reply is first mapped onto ConnResult to get the status fields;
                    // "obj" is then filled again with the proper type below.
                    ConnResult connResult = objectMapper.readValue(result, ConnResult.class);

                        JSONObject json = new JSONObject(result);
                        // With no "obj" key optString returns the null default, and obj keeps
                        // whatever Jackson mapped in the line above.
                        String connObj = json.optString("obj", null);
                        if(connObj != null)
                        {
                            connResult.setObj(objectMapper.readValue(connObj, modelClass));
                        }

                    // The reflective parser runs only when both the class and the method name are
                    // given, and its result overwrites the obj set from modelClass.
                    if (parseMethodName != null && cls != null) {
                        // invoke(null) requires getInstance to be a public static no-argument
                        // method, and the parse method must be public and take one String. Any
                        // missing method or bad reply throws, lands in the catch, and is reported
                        // as error(null).
                        Method getInstanceMethod = cls.getMethod("getInstance", new Class<?>[] {});
                        Object parser = getInstanceMethod.invoke(null);
                        Method parseMethod = cls.getMethod(parseMethodName, new Class<?>[] { String.class });
                        json = new JSONObject(result);
                        connObj = json.optString("obj", null);
                        connResult.setObj(parseMethod.invoke(parser, new Object[] { connObj }));
                    }

                    answered = true;
                    // done always comes before success, onInterceptFail or error, so teardown such
                    // as closing a dialog happens before the outcome handler runs.
                    callBack.done(connResult, NetAsyncTask.this);
                    if (connResult.isSuccess()) {
                        callBack.success(connResult, NetAsyncTask.this);
                    } else {
                        // 增加拦截后的回调
                        if (connResult.isCodeInIntercept()) {
                            callBack.onInterceptFail(connResult, NetAsyncTask.this);
                        } else {
                            callBack.error(connResult, NetAsyncTask.this);
                        }
                    }
                } else {
                    // For an empty or missing reply only error(null) is called, and done is
                    // skipped, so an error handler must do its own teardown.
                    callBack.error(null, this);
                }
            } catch (Exception e) {
                // Parse and reflection failures are logged here, then reported with a null result,
                // as for an empty reply.
                e.printStackTrace();
                // 回调自身的异常不再当作网络错误回调
                if (!answered) {
                    callBack.error(null, this);
                }
            }
        }

        /**
         * 获取请求的url
         *
         * @return 请求url
         */
        public String getToUrl() {
            return toUrl;
        }

        /**
         * 获取需要传递的参数列表
         *
         * @return 需要传递的参数列表
         */
        public Map<String, Object> getResParams() {
            return resParams;
        }

        /**
         * 获取回调对象
         *
         * @return 回调对象
         */
        public NetCallBack getCallBack() {
            return callBack;
        }

        /**
         * 获取解析类
         *
         * @return 解析类
         */
        public Class<?> getCls() {
            return cls;
        }

        /**
         * 获取解析的方法名
         *
         * @return 解析的方法名
         */
        public String getParseMethodName() {
            return parseMethodName;
        }

        /**
         * 获取文件路径列表
         *
         * @return 文件路径列表
         */
        public List<String> getFileNames() {
            return fileNames;
        }

        /**
         * 获取返回的字符串
         *
         * @return 返回的字符串
         */
        public String getResponseText() {
            return responseText;
        }
    }

    /**
     * 请求后台
     *
     * @param modelClass
     *            数据类型
     * @param url
     *            请求地址
     * @param resParams
     *            参数列表键值对
     * @param callBack
     *            回调
     *
     */
    public <T> void request(Class<T> modelClass, String url, Map<String, Object> resParams, NetCallBack<T> callBack) {

        // Each overload reads the HttpUtil default method at call time, so a later
        // setHttpRequestMethod applies to requests sent after it.
        request(modelClass, url, resParams, callBack, null, null, null, HttpUtil.getInstance().getRequestMethod());
    }

    /**
     * 请求后台
     *
     * @param modelClass
     *            数据类型
     * @param url
     *            请求地址
     * @param resParams
     *            参数列表键值对
     * @param callBack
     *            回调
     *
     * @param requestMethod
     *            请求方式
     */
    public <T> void request(Class<T> modelClass, String url, Map<String, Object> resParams, NetCallBack<T> callBack,
                            HttpUtil.HsltHttpRequestMethod requestMethod) {
        request(modelClass, url, resParams, callBack, null, null, null, requestMethod);
    }

    /**
     * 请求后台
     *
     * @param modelClass
     *            数据类型
     * @param url
     *            请求地址
     * @param resParams
     *            参数列表键值对
     * @param callBack
     *            回调
     *
     * @param cls
     *            解析类对象
     * @param parseMethodName
     *            解析的方法名
     */
    public <T> void request(Class<T> modelClass, String url, Map<String, Object> resParams, NetCallBack<T> callBack, Class<?> cls,
                            String parseMethodName) {
        request(modelClass, url, resParams, callBack, cls, parseMethodName, null, HttpUtil.getInstance().getRequestMethod());
    }

    /**
     * 请求后台
     *
     * @param modelClass
     *            数据类型
     * @param url
     *            请求地址
     * @param resParams
     *            参数列表键值对
     * @param callBack
     *            回调
     *
     * @param cls
     *            解析类对象
     * @param parseMethodName
     *            解析的方法名
     * @param requestMethod
     *            请求方式
     */
    public <T> void request(Class<T> modelClass, String url, Map<String, Object> resParams, NetCallBack<T> callBack, Class<?> cls,
                            String parseMethodName, HttpUtil.HsltHttpRequestMethod requestMethod) {
        request(modelClass, url, resParams, callBack, cls, parseMethodName, null, requestMethod);
    }

    /**
     * 请求后台
     *
     * @param modelClass
     *            数据类型
     * @param url
     *            请求地址
     * @param resParams
     *            参数列表键值对
     * @param callBack
     *            回调
     *
     * @param cls
     *            解析类对象
     * @param parseMethodName
     *            解析的方法名
     * @param fileNames
     *            文件路径列表
     */
    public <T> void request(Class<T> modelClass, String url, Map<String, Object> resParams, NetCallBack<T> callBack, Class<?> cls,
                            String parseMethodName, List<String> fileNames) {
        request(modelClass, url, resParams, callBack, cls, parseMethodName, fileNames, HttpUtil.getInstance().getRequestMethod());
    }

    /**
     * 请求后台
     *
     * @param modelClass
     *            数据类型
     * @param url
     *            请求地址
     * @param resParams
     *            参数列表键值对
     * @param callBack
     *            回调
     *
     * @param cls
     *            解析类对象
     * @param parseMethodName
     *            解析的方法名
     * @param fileNames
     *            文件路径列表
     * @param requestMethod
     *            请求方式
     */
    public <T> void request(Class<T> modelClass, String url, Map<String, Object> resParams, NetCallBack<T> callBack, Class<?> cls,
                            String parseMethodName, List<String> fileNames, HttpUtil.HsltHttpRequestMethod requestMethod) {

        // A null or empty URL returns silently, and no callback runs, not even prepare.
        if (url == null || url.length() == 0) {
            return;
        }
        // 判断是否使用默认的链接
        String realUrl = url;
        // A URL that already starts with baseUrl is kept as is; otherwise it is prefixed. For
        // example, with baseUrl "B/", "x" becomes "B/x" and "B/x" stays "B/x".
        if (baseUrl != null) {
            if (!url.startsWith(baseUrl)) {
                realUrl = baseUrl + url;
            }
        }

        NetAsyncTask<T> netAsyncTask = new NetAsyncTask<T>(modelClass, realUrl, resParams, callBack, cls, parseMethodName, fileNames,
                requestMethod);
        if (callBack != null) {
            // prepare runs on the calling thread before the task starts, so its UI work, such as
            // showing a dialog, comes before any callback from onPostExecute.
            callBack.prepare(netAsyncTask);
        }

        // executeOnExecutor uses the shared fixed pool, so up to ten requests run at once and
        // further ones wait in the pool's queue.
        netAsyncTask.executeOnExecutor(EXECUTOR);
    }

}
