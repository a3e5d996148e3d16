/*
 * Groups app-wide helpers in one final class: static runtime-permission helpers, an activity list
 * held by the singleton, exit handling and version lookup. For permissions, askPermissions filters
 * the requested names through havePermission and passes only the missing ones to
 * ActivityCompat.requestPermissions with request code 1. The system result is then given to
 * dealPermissionsResult. On any denial it rechecks the grants, maps the still-missing permissions
 * to Chinese labels, joins them and shows a dialog that can open the app's settings page.
 * Activities must be registered with addActivity before removeActivity or finishAllActivity, which
 * the exit paths rely on.
 */
package com.code.community.frame.app;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.code.community.R;
import com.code.community.frame.widget.CommonToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件管理类 单例模式
 * 
 * 
 */
public final class AppManager {

    /**
     * Window in milliseconds (2 * 1000 = 2000) within which a second exitInSeconds call closes the
     * app.
     */
    public final static long EXIT_CLICK_TIME = 2 * 1000;

    /**
     * 使用volatile关键字保其可见性
     */
    private volatile static AppManager instance = null;

    /**
     * Private, so the only instance comes from getAppManager.
     */
    private AppManager() {
    }

    /**
     * 作用：获取单例
     * 
     * @return
     */
    public static AppManager getAppManager() {
        // Created lazily on the first call; later calls return the same object, which owns the
        // activity list.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }


    /**
     * 作用：定位权限
     */
    public static final String LOCATION[] = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    /**
     * 作用：申请尚未获得的权限
     *
     * @param context
     * @param permissions
     */
    public static void askPermissions(Activity context, String[] permissions) {
        // A null activity, or a null or empty array, returns without asking the system for
        // anything.
        if (context == null || permissions == null || permissions.length <= 0) {
            return;
        }
        List<String> needRequestPermission = new ArrayList<>();
        // Only permissions not yet granted go forward; when all are already granted no system
        // request dialog appears.
        needRequestPermission = getNeedRequestPermission(context, permissions);
        if (needRequestPermission.size() > 0) {
            dealPermissions(context, needRequestPermission);
        }
    }

    /**
     * @param permission
     * @param grantResults
     * @param activity
     */
    public static void dealPermissionsResult(String[] permission, int[] grantResults,
                                             Activity activity) {
        // Empty result arrays and a null activity end the method without any dialog.
        if (grantResults.length <= 0 || permission.length <= 0 || activity == null) {
            return;
        }
        if (grantResults.length > 0) {
            boolean allAgree = true;
            // Stops at the first entry that is not PERMISSION_GRANTED; for grantResults {0, -1},
            // allAgree becomes false at index 1.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allAgree = false;
                    break;
                }
            }
            if (!allAgree || grantResults.length <= 0) {
                List<String> needRequestPermission = new ArrayList<>();
                List<String> needMessages = new ArrayList<>();
                if (permission.length > 0) {

                    // Rechecks the full requested array against the current grant state rather
                    // than reading grantResults, so the message lists what is missing at this
                    // moment.
                    needRequestPermission = getNeedRequestPermission(activity, permission);


                    // 显示 去设置
                    needMessages = getNeedMessege(needRequestPermission);
                    // For missing CAMERA and ACCESS_FINE_LOCATION this yields "相机、位置信息", and the
                    // dialog then reads "需要开启相机、位置信息权限才能正常使用".
                    String message = getRequestPermissionRationale(needRequestPermission, needMessages);
                    showMessage(activity, message);
                }
            }
        }
    }


    /**
     * 作用：获取没有权限的权限，用来进行权限申请
     *
     * @param context
     * @param permissions
     * @return
     */
    public static List<String> getNeedRequestPermission(Activity context, String[] permissions) {
        // Keeps input order, and duplicates in the input stay duplicated; null or empty entries
        // are dropped because havePermission treats them as granted.
        List<String> mList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!havePermission(context, permissions[i])) {
                mList.add(permissions[i]);
            }
        }
        return mList;
    }


    /**
     * 作用：将权限映射为提示名称
     *
     * @param permissions
     * @return
     */
    public static List<String> getNeedMessege(List<String> permissions) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            // Permissions outside these four cases add no label, so the result can be shorter than
            // the input or empty.
            switch (permissions.get(i)) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    list.add("存储空间");
                    break;
                case Manifest.permission.CAMERA:
                    list.add("相机");
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    list.add("位置信息");
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    list.add("电话和通讯录");
                    break;
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * 作用：将message融合到一起上
     *
     * @param permissions
     * @param messages
     * @return
     */
    public static String getRequestPermissionRationale(List<String> permissions, List<String> messages) {
        String permissionTip = "";
        // Builds the text from messages alone: the first label starts the string and each later
        // one is appended after "、". So ["存储空间", "相机"] gives "存储空间、相机", and an empty list gives
        // "".
        for (int i = 0; i < messages.size(); i++) {
            if ("".equals(permissionTip)) {
                permissionTip = messages.get(i);
            } else {
                permissionTip += "、" + messages.get(i);
            }
        }
        return permissionTip;
    }


    /**
     * 作用：去申请权限
     *
     * @param context
     * @param permissions
     */
    private static void dealPermissions(Activity context, List<String> permissions) {
        // Copies the list into the String[] that ActivityCompat.requestPermissions takes.
        String[] array = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            array[i] = new String(permissions.get(i));
        }
        // Request code 1 is handed back to the activity's onRequestPermissionsResult callback.
        ActivityCompat.requestPermissions(context, array, 1);
    }


    /**
     * 作用：显示AlertDiaLog对话框
     *
     * @param context
     * @param message
     */
    public static void showMessage(final Activity context, String message) {
        // Only the positive "设置" button acts; it opens this app's own settings screen so the user
        // can grant the permissions by hand.
        showMessageOKCancel(context, "需要开启" + message + "权限才能正常使用",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri;
                        // From API 9 the app-details action with a "package:" URI is used; below
                        // that, the settings app's InstalledAppDetails component is started by
                        // class name and given the package name as an extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            uri = Uri.fromParts("package",
                                    WorkApplication.getInstance().getPackageName(), null);
                            intent.setData(uri);
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings",
                                    "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName",
                                    WorkApplication.getInstance().getPackageName());
                        }
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * 作用：显示带"设置"和"取消"按钮的对话框
     *
     * @param context
     * @param message
     * @param okListener
     */
    private static void showMessageOKCancel(Activity context, String message,
                                            DialogInterface.OnClickListener okListener) {
        // The negative "取消" button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("设置", okListener)
                .setNegativeButton("取消", null).create().show();
    }


    /**
     * @param context
     * @param permission
     * @return
     */
    public static boolean havePermission(Activity context, String permission) {
        // Null or empty permission names count as granted; any other name is granted only if
        // ContextCompat reports PERMISSION_GRANTED.
        return permission == null || "".equals(permission) || ContextCompat.checkSelfPermission(context,
                permission) == PackageManager.PERMISSION_GRANTED ? true : false;
    }


    /*************************************************************************/

    /**
     * activity管理集合
     */
    private List<Activity> activityStack;

    /**
     * 添加activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // The list is created on the first add, so removeActivity and finishAllActivity need an
        // earlier addActivity or they dereference null.
        if (activityStack == null) {
            activityStack = new ArrayList<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 删除activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity that was never added leaves the list
        // unchanged.
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // The size is read once. Null entries are skipped, and the list is emptied after every
        // non-null activity has been asked to finish.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public void appExit(Context context) {
        Log.e("TAG", "退出应用");
        try {
            finishAllActivity();
            // Exceptions from finishing activities or from the ActivityManager calls are caught
            // and printed rather than passed to the caller.
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上次点击退出的时间
     */
    private static long lastSeconds;

    /**
     * 两秒内再次点击则退出应用
     *
     * @param context
     */
    public void exitInSeconds(Context context) {
        long now = System.currentTimeMillis();
        // lastSeconds starts at 0, so the first call always shows the toast and records the time.
        // A second call 1500 ms later passes 1500 < 2000 and exits; one 2500 ms later shows the
        // toast again and restarts the window.
        if (now - lastSeconds < EXIT_CLICK_TIME) {
            AppManager.getAppManager().appExit(context);
        } else {
            CommonToast.commonToast(context,
                    R.string.app_exit_in_seconds);
            lastSeconds = now;
        }
    }

    /**
     * 显示退出对话框再决定是否退出
     *
     * @param context
     */
    public void exit(final Context context) {
        // Confirmation dialog: only the OK button calls appExit, and cancel just dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);//设置图片
        builder.setTitle(R.string.app_exit_title);//设置标题
        // 点击确定
        builder.setPositiveButton(R.string.dialog_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppManager.getAppManager().appExit(context);
                    }
                });
        // 点击取消
        builder.setNegativeButton(R.string.dialog_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * @return 当前程序版本Code
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * @return 当前程序版本名
     */
    public static String getVersionName(Context context) {
        // Stays "" when the package lookup throws NameNotFoundException.
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
