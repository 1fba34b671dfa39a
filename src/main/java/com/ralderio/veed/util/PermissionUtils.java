/*
 * Checks and requests Android runtime permissions for activities and fragments and routes the
 * system's answer back to a PermissionCallback. Single permissions are addressed by their position
 * in ALL_PERMISSIONS, and that index also serves as the request code. checkAndRequest and
 * checkAndRequestFragment first show a ConfirmDialog2 and ask the system whichever button is
 * pressed. The host must forward its own onRequestPermissionsResult to this class's method with
 * the same callback. That method reports and calls onGranted, or, when no rationale may be shown,
 * hands off to handleDeniedPermissions and possibly the app settings screen.
 */
package com.ralderio.veed.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.dialogs.ConfirmDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 权限请求与校验工具类
 */
public class PermissionUtils {

    public static final int REQUEST_CODE_PERMISSIONS = 100;
    private static final String EMPTY = "";

	public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static final String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;

	/* 权限声明索引（对应 ALL_PERMISSIONS 数组 + 保留位） */
	public static final String[] ALL_PERMISSIONS = { PERMISSION_GET_ACCOUNTS, PERMISSION_READ_EXTERNAL_STORAGE, PERMISSION_WRITE_EXTERNAL_STORAGE, PERMISSION_RECORD_AUDIO, PERMISSION_READ_PHONE_STATE, PERMISSION_CAMERA, PERMISSION_FINE_LOCATION, PERMISSION_COARSE_LOCATION, PERMISSION_RECEIVE_SMS, PERMISSION_SEND_SMS };
	/**
	 * Positions in ALL_PERMISSIONS, also passed as request codes; they must stay in step with the
	 * array order.
	 */
	public static final int INDEX_GET_ACCOUNTS = 0;
	public static final int INDEX_READ_EXTERNAL_STORAGE = 1;
	public static final int INDEX_WRITE_EXTERNAL_STORAGE = 2;
	public static final int INDEX_RECORD_AUDIO = 3;
	public static final int INDEX_READ_PHONE_STATE = 4;
	public static final int INDEX_CAMERA = 5;
	public static final int INDEX_FINE_LOCATION = 6;
	public static final int INDEX_COARSE_LOCATION = 7;
	/**
	 * One dialog shared by every caller. It is reused while its owner is the same activity and
	 * cleared once the user answers, so the next request builds a fresh one.
	 */
	private static ConfirmDialog2 permissionDialog;
	public static final int INDEX_RECEIVE_SMS = 8;
	public static final int INDEX_SEND_SMS = 9;
	/**
	 * ALL_PERMISSIONS has ten entries, so indices 10 to 12 fail every range check here:
	 * isPermissionDenied returns false and both checkAndRequest variants return without doing
	 * anything.
	 */
	public static final int INDEX_EXTRA_10 = 10;
	public static final int INDEX_EXTRA_11 = 11;
	public static final int INDEX_EXTRA_12 = 12;

	public static final String[] CORE_PERMISSIONS = { PERMISSION_WRITE_EXTERNAL_STORAGE, PERMISSION_COARSE_LOCATION, PERMISSION_READ_PHONE_STATE };
	public static final String[] STORAGE_PERMISSIONS = { PERMISSION_READ_EXTERNAL_STORAGE, PERMISSION_WRITE_EXTERNAL_STORAGE };
	public static final String[] MEDIA_PERMISSIONS = { PERMISSION_CAMERA, PERMISSION_RECORD_AUDIO };
	public static final String[] CAMERA_STORAGE_PERMISSIONS = { PERMISSION_CAMERA, PERMISSION_WRITE_EXTERNAL_STORAGE };

	/**
	 * 权限检查回调
	 */
	public interface PermissionCallback {
		
		/**
		 * 当权限被授予时回调
		 * 
		 * @param requestCode 请求码
		 */
		void onGranted(int requestCode);
	}

	/**
	 * 判断是否拥有指定权限
	 * 
	 * @param ctx 上下文
	 * @param permission AndroidManifest 中的权限字符串
	 * @return true 表示已授权
	 */
	public static boolean hasPermission(Context ctx, String permission) {
		// PermissionChecker also reports permissions revoked through app ops as not granted; only
		// PERMISSION_GRANTED makes this true.
		return PermissionChecker.checkSelfPermission(ctx, permission) == PermissionChecker.PERMISSION_GRANTED;
	}

	/**
	 * 检查权限是否被拒绝
	 *
	 * @param activity 当前Activity实例（需非null）
	 * @param permissionIndex 权限索引（对应ALL_PERMISSIONS数组索引+预留位）
	 * @return true：权限被拒绝；false：权限已授予/异常/索引越界
	 */
	public static boolean isPermissionDenied(Activity activity, int permissionIndex) {
		// 空活动直接返回 false
		if (activity == null) return false;
		
		// 索引越界检查（防止数组越界异常）
		if (permissionIndex < 0 || permissionIndex >= ALL_PERMISSIONS.length) return false;

		// 获取目标权限声明
		final String permission = ALL_PERMISSIONS[permissionIndex];
		int state = 0;

		try {
			// SDK >= 16 时先额外检查一次
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				PermissionChecker.checkSelfPermission(activity, permission);
			}
			// 核心权限检查（结合PermissionChecker）
			state = PermissionChecker.checkSelfPermission(activity, permission);
		} catch (RuntimeException e) {
			// 异常处理（权限机制异常提示）
			Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
			// A check that throws is shown to the user as a toast and treated as not denied, so
			// the caller gets the same false as for a granted permission.
			return false;
		}

		// 返回最终权限状态
		return state != PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 显示权限设置提示
	 *
	 * @param activity 目标Activity（非空，校验已在外层）
	 * @param msg 未使用
	 */
	private static void showSettingsPrompt(Activity activity, String msg) {
		// 1. 将状态 2 存入偏好设置
		PreferenceUtils.putInt2(activity, PrefKeys.text50, 2);

		// 2. 拼接提示文案（包含应用名）
		final String content = StringFormatter.format(StringDecoder.getInstance().getString(547), AppContext.getString3(R.string.app_name));


		// 3. 打开应用详情设置页
		openAppSettings(activity, content);
	}


	/**
	 * If any permission in the array is missing, all of them are requested in one call, including
	 * those already granted. When all are granted, or the array is empty, onGranted runs at once
	 * with requestCode. A RuntimeException during any check shows a toast and returns with neither
	 * a request nor a callback. The array must not be null, since its length is read first.
	 */
	public static void requestPermissionsIfNeeded(final Fragment activity, final String[] permissions, final PermissionCallback callback, final int requestCode) {
		// 没有需要申请的权限,直接执行操作
		if (permissions.length <= 0) {
			callback.onGranted(requestCode);
			return;
		}

		boolean allGranted = true;

		for (int i = 0; i < permissions.length; i++) {
			int state = 0;
			try {
				// 权限判断
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					PermissionChecker.checkSelfPermission(activity.getActivity(), permissions[i]);
				}
				state = PermissionChecker.checkSelfPermission(activity.getActivity(), permissions[i]);
			} catch (RuntimeException e) {
				Toast.makeText(activity.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
				return;
			}

			if (state != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
			}
		}

		if (!allGranted) {
			// Fragment.requestPermissions sends the reply to this fragment's own
			// onRequestPermissionsResult, not to this class.
			activity.requestPermissions(permissions, requestCode);
		} else {
			callback.onGranted(requestCode);
		}
	}

	/**
	 * 处理被拒绝的权限
	 */
	private static void handleDeniedPermissions(Activity activity, int requestCode, String[] permissions,
			int[] grantResults, PermissionCallback callback) {
		if (activity == null) {
			return;
		}
		
		final Map<String, Integer> permissionMap = new HashMap<>();
		final ArrayList<String> deniedPermissions = new ArrayList<>();
		
		// Only reached when the system says no rationale should be shown, which covers both a full
		// grant and a denial marked do-not-ask-again; this loop tells them apart. grantResults
		// must be at least as long as permissions, since both are indexed by i.
		for (int i = 0; i < permissions.length; i++) {
			permissionMap.put(permissions[i], grantResults[i]);
			
			// 添加至被拒绝的数组
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				deniedPermissions.add(permissions[i]);
			}
		}
		
		// With no denials the grant event is recorded and the callback fires. Any denial sends the
		// user to the app settings screen through showSettingsPrompt, and no callback fires.
		if (deniedPermissions.size() == 0) {
			// 权限已经获取
			EventReporter.reportTripleCountsB(2, 1, 1);
			callback.onGranted(requestCode);
		} else {
			// 部分权限被拒绝
			showSettingsPrompt(activity, StringDecoder.getInstance().getString(375));
		}
	}

	/**
	 * Checks one permission by index. If it is missing, the shared dialog is shown and the
	 * permission is then requested with the index as request code; if granted, onGranted(index)
	 * runs at once. A null activity or out-of-range index returns silently with no callback. The
	 * callback is not stored, so the host must pass it again to onRequestPermissionsResult, which
	 * hands the index back as requestCode.
	 */
	public static void checkAndRequest(final Activity activity, final int index, final PermissionCallback callback) {
		// 活动为空,直接返回
		if (activity == null) {
			return;
		}
		
		// 参数校验
		if (index < 0 || index >= ALL_PERMISSIONS.length) {
			return;
		}
		
		final String permission = ALL_PERMISSIONS[index];
		int permissionState = 0;
		
		// 获取权限状态
		try {
			permissionState = PermissionChecker.checkSelfPermission(activity, permission);
		} catch (RuntimeException e) {
			Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 无权限,需要申请
		if (permissionState != PackageManager.PERMISSION_GRANTED) {
			// A dialog left from another activity is replaced, and one for this activity is shown
			// again only if hidden. Repeated calls therefore never stack dialogs or start a second
			// request while one is open.
			if (permissionDialog == null || permissionDialog.getOwnerActivity() != activity) {
				permissionDialog = new ConfirmDialog2(activity, StringDecoder.getInstance().getString(505),
						new ConfirmDialog2.DialogListener() {
					
					@Override
					public void onCancel() {
						requestPermissions();
					}
					
					@Override
					public void onConfirm() {
						requestPermissions();
					}
					
					private void requestPermissions() {
						// Clearing the shared field before requesting makes the next
						// checkAndRequest build a new dialog instead of reusing this one.
						permissionDialog = null;
						// Cancel and confirm both end here, so the dialog only informs the user
						// and the system prompt follows either way.
						ActivityCompat.requestPermissions(activity, new String[] { permission }, index);
					}
				});
				permissionDialog.show();
			} else {
				if (!permissionDialog.isShowing()) {
					permissionDialog.show();
				}
			}
		} else {
			// 已有权限,直接执行回调
			callback.onGranted(index);
		}
	}

	/**
	 * Same flow as checkAndRequest, but the ownership test and the dialog use the fragment's host
	 * activity. The request goes through the fragment, so the reply arrives in the fragment's
	 * onRequestPermissionsResult.
	 */
	public static void checkAndRequestFragment(final Fragment activity, final int index, final PermissionCallback callback) {
		// 片段为空,直接返回
		if (activity == null) {
			return;
		}
		
		// 参数校验
		if (index < 0 || index >= ALL_PERMISSIONS.length) {
			return;
		}
		
		final String permission = ALL_PERMISSIONS[index];
		int permissionState = 0;
		
		// 获取权限状态
		try {
			// 权限判断
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				PermissionChecker.checkSelfPermission(activity.getActivity(), permission);
			}
			permissionState = PermissionChecker.checkSelfPermission(activity.getActivity(), permission);
		} catch (RuntimeException e) {
			Toast.makeText(activity.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 无权限,需要申请
		if (permissionState != PackageManager.PERMISSION_GRANTED) {
			if (permissionDialog == null || permissionDialog.getOwnerActivity() != activity.getActivity()) {
				permissionDialog = new ConfirmDialog2(activity.getActivity(),
						StringDecoder.getInstance().getString(505), new ConfirmDialog2.DialogListener() {
					
					@Override
					public void onCancel() {
						requestPermissions();
					}
					
					@Override
					public void onConfirm() {
						requestPermissions();
					}
					
					private void requestPermissions() {
						permissionDialog = null;
						activity.requestPermissions(new String[] { permission }, index);
					}
				});
				permissionDialog.show();
			} else {
				if (!permissionDialog.isShowing()) {
					permissionDialog.show();
				}
			}
		} else {
			// 已有权限,直接执行回调
			callback.onGranted(index);
		}
	}

	/**
	 * Sorts the system's reply by the rationale flag of the first permission only. For one
	 * permission, granted or denied with do-not-ask-again means no rationale, so
	 * handleDeniedPermissions calls back or opens settings. A first-time denial still has a
	 * rationale and reaches the else branch, which calls back only for exactly one granted result
	 * and otherwise just records event (2, 2, 1).
	 */
	public static void onRequestPermissionsResult(Activity activity, final int requestCode, 
			@NonNull final String[] permissions, @NonNull final int[] grantResults, 
			final PermissionCallback callback) {
		// 活动为空,直接返回
		if (activity == null) {
			return;
		}
		
		// 检查是否禁用权限
		if (permissions != null
				&& permissions.length > 0
						&& !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
			// 处理被拒绝的权限
			handleDeniedPermissions(activity, requestCode, permissions, grantResults, callback);
		} else {
			// 处理授予权限
			if (grantResults.length == 1
					&& PackageManager.PERMISSION_GRANTED == grantResults[0]) {
				// 回调授予权限方法
				EventReporter.reportTripleCountsB(2, 1, 1);
				callback.onGranted(requestCode);
			} else { 
				EventReporter.reportTripleCountsB(2, 2, 1);
			}
		}
	}
	
	/**
	 * 打开系统的应用详情设置界面
	 * 
	 * @param activity
	 * @param tip 未使用
	 */
	private static void openAppSettings(final Activity activity, String tip) {
		// 跳至权限界面
		Intent intemtssion = new Intent();
		intemtssion.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Opens this app's system details page, where permissions denied permanently can be
		// granted; the URI pairs a decoded scheme with the package name.
		Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}),
				activity.getPackageName(), null);
		intemtssion.setData(uri);
		activity.startActivity(intemtssion);
	}
}
