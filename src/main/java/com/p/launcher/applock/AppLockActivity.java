/*
 * Lists the launcher model's apps with checkboxes so the user can choose which components to lock.
 * The choice lives in mSelectApps as ComponentName objects. onCreate seeds it from a stored string
 * of flattened names separated by ';', and onStop writes it back in the same format. Selected apps
 * sort to the top, and the rest follow by collated title. Header popups open ChooseLockPattern or
 * a two-option lock-time setting, and onResume shows either the pattern-setup buttons or the more
 * menu, depending on whether a pattern is stored.
 */
package com.p.launcher.applock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.p.launcher.AppInfo;
import com.p.launcher.LauncherAppState;
import com.p.launcher.LauncherApplication;
import com.p.launcher.LauncherModel;
import com.p.launcher.Utilities;
import com.p.launcher.locker.ChooseLockPattern;
import com.p.launcher.setting.data.SettingData;
import com.p.launcher.util.WordLocaleUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Serves as the click listener for the back, more and done views registered in onCreate.
 */
public class AppLockActivity extends Activity implements
		View.OnClickListener{
	LauncherModel mModel;
	Drawable mDefaultDrawable;
	private ListView mListView;
	private LinearLayout mButtonLayout;
	ArrayList<AppInfo> mApps;
	/**
	 * Stored selection string, read once in onCreate and split on ';' into flattened component
	 * names.
	 */
	private String mOldPkgs;
	/**
	 * mSelectPkgs holds the split strings only during onCreate; mSelectApps is the live selection
	 * read by the adapter, the comparator and onStop.
	 */
	ArrayList<String> mSelectPkgs = new ArrayList<String>();
	ArrayList<ComponentName> mSelectApps = new ArrayList<ComponentName>();
	private CheckBox hide_system_wide_checkbox;
	private ImageView mBack;
	private RelativeLayout mMore;
	CustomPopWindow mCustomPopWindow;
	private Button mDone;
	RelativeLayout mHead;
	private TextView mNum;
	private String mPwd;
	private boolean isCharge = false;

	/**
	 * Toggles one row: the row's tag must be the AppInfo set in getView, and the row must contain
	 * the checkbox with id mark.
	 */
	public void ItemClick(View view) {
		AppInfo app_info = (AppInfo) view.getTag();
		CheckBox check = (CheckBox) view.findViewById(R.id.mark);
		String pkgname = app_info.componentName.getPackageName();
		if (isChecked(app_info.componentName)) {
			// ArrayList.remove drops only the first equal entry, so a name stored twice stays
			// checked after one tap.
			if (mSelectApps != null && mSelectApps.size() != 0) {
				mSelectApps.remove(app_info.componentName);
			}
			check.setChecked(false);
		} else {
			if (mSelectApps != null)
				mSelectApps.add(app_info.componentName);
			check.setChecked(true);

		}
	}

	/**
	 * ComponentName equality compares package and class, so two activities of one package are
	 * selected independently.
	 */
	final boolean isChecked(ComponentName name) {
		return mSelectApps != null ? mSelectApps.contains(name) : false;
	}

	/**
	 * Reads mApps directly, so onCreate sorts mApps before attaching this adapter; list positions
	 * are indexes into mApps.
	 */
	class SelectorAdapter extends BaseAdapter {
		public final Object getItem(int position) {
			return mApps != null ? mApps.get(position) : null;
		}

		public final long getItemId(int position) {
			return position;
		}

		public final int getCount() {
			return mApps != null ? mApps.size() : 0;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.app_lock_list_item, null, false);
			}

			if (mApps != null) {
				AppInfo app_info = mApps.get(position);
				ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
				CheckBox checkBox = (CheckBox) convertView
						.findViewById(R.id.mark);
				TextView appName = (TextView) convertView
						.findViewById(R.id.appName);
				appName.setText(app_info.title);

				// Uses the default icon when the bitmap is missing or recycled, so a recycled
				// bitmap is never drawn.
				if (app_info.iconBitmap != null
						&& !app_info.iconBitmap.isRecycled()) {
					icon.setImageBitmap(app_info.iconBitmap);
				} else {
					icon.setImageDrawable(mDefaultDrawable);
				}

				// The checked state is recomputed on every bind because a recycled row still shows
				// its previous app's state; the tag lets ItemClick find this row's AppInfo.
				checkBox.setChecked(isChecked(app_info.componentName));
				convertView.setTag(app_info);
			}
			return convertView;
		}
	}

	/**
	 * The stored lock time decides which option shows the selected drawable, and any other stored
	 * value leaves both images as inflated. The popup is dropped from mHead, offset by half the
	 * device-profile width minus 150dp and half its height minus 310dp.
	 */
	private void showLockTimePopup() {
		View view = LayoutInflater.from(AppLockActivity.this).inflate(
				R.layout.app_lock_popu_memu_center, null);
		final ImageView ivMenu1 = (ImageView) view.findViewById(R.id.iv_memu1);
		final ImageView ivMenu2 = (ImageView) view.findViewById(R.id.iv_menu2);
		String lockTime = SettingData.getAppLockTime(AppLockActivity.this);
		if (TextUtils.equals(lockTime, "pref_app_lock_time_turns_off")) {
			ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_select));
			ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_unselect));
		} else if (TextUtils.equals(lockTime, "pref_app_lock_time_exit_app")) {
			ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_select));
			ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_unselect));
		}
		// Either option swaps both images, saves its setting key, confirms with a toast and
		// dismisses; cancel only dismisses.
		View.OnClickListener mListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_cancel:
					if (mCustomPopWindow != null) {
						mCustomPopWindow.dissmiss();
					}
					break;
				case R.id.menu1:
					ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_select));
					ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_unselect));
					SettingData.setAppLockTime(AppLockActivity.this, "pref_app_lock_time_turns_off");
					Toast.makeText(AppLockActivity.this,
							getResources().getString(R.string.app_lock_save_successfully),
							Toast.LENGTH_SHORT).show();
					if (mCustomPopWindow != null) {
						mCustomPopWindow.dissmiss();
					}
					break;
				case R.id.menu2:
					ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_select));
					ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_unselect));
					SettingData.setAppLockTime(AppLockActivity.this, "pref_app_lock_time_exit_app");
					Toast.makeText(AppLockActivity.this,
							getResources().getString(R.string.app_lock_save_successfully),
							Toast.LENGTH_SHORT).show();
					if (mCustomPopWindow != null) {
						mCustomPopWindow.dissmiss();
					}
					break;
				default:
					break;
				}
			}
		};
		view.findViewById(R.id.menu1).setOnClickListener(mListener);
		view.findViewById(R.id.menu2).setOnClickListener(mListener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(mListener);
		// place the popup around the middle of the screen, below the header
		mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(
				AppLockActivity.this).setView(view)
				.enableBackgroundDark(true)
				.setBgDarkAlpha(0.62f)
				.setFocusable(true)
				.setOutsideTouchable(true)
				.enableOutsideTouchableDissmiss(true)
				.setOnDissmissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				})
				.create().showAsDropDown(mHead,
						LauncherAppState.getIDP(this).getDeviceProfile(this).widthPx / 2
								- Utilities.pxFromDp(150.0f, getResources().getDisplayMetrics()),
						LauncherAppState.getIDP(this).getDeviceProfile(this).heightPx / 2
								- Utilities.pxFromDp(310.0f, getResources().getDisplayMetrics()));
	}

	/**
	 * The done button starts pattern setup with REQUEST_APP_LOCK, and back behaves like the system
	 * back key.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_lock_back:
			onBackPressed();
			break;
		case R.id.app_lock_done:
			// No onActivityResult is defined in this class.
			ChooseLockPattern.startChooseLockActivity(AppLockActivity.this, ChooseLockPattern.REQUEST_APP_LOCK);
			break;
		// The more menu drops 20px below mMore. Its first option opens ChooseLockPattern directly;
		// its second closes this menu and opens the lock-time popup, which replaces
		// mCustomPopWindow.
		case R.id.app_lock_more:
			View view = LayoutInflater.from(AppLockActivity.this).inflate(
					R.layout.app_lock_popu_memu, null);
			View.OnClickListener mListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.menu1:
						// mCustomPopWindow holds this menu here, because it is assigned below
						// before any option can be tapped.
						mCustomPopWindow.dissmiss();
						Intent intent = new Intent(AppLockActivity.this,
								ChooseLockPattern.class);
						startActivity(intent);
						break;
					case R.id.menu2:
						mCustomPopWindow.dissmiss();
						showLockTimePopup();
						break;
					default:
						break;
					}
				}
			};
			view.findViewById(R.id.menu1).setOnClickListener(mListener);
			view.findViewById(R.id.menu2).setOnClickListener(mListener);
			mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(
					AppLockActivity.this).setView(view)
					.enableBackgroundDark(true)
					.setBgDarkAlpha(0.62f)
					.create().showAsDropDown(mMore, 0, 20);
		}
	}

	/**
	 * Builds the selection before sorting and before attaching the adapter, since the comparator
	 * and getView both read mSelectApps.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_lock_activity);
		// setStatusBarColor only takes effect when the window draws system bar backgrounds and the
		// translucent-status flag is cleared.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#0755B4"));
		}
		LauncherAppState app = LauncherAppState.getInstance(this);
		mModel = app.getModel();
		mDefaultDrawable = app.getIconCache().getFullResDefaultActivityIcon();
		mOldPkgs = SettingData.getSelectedApps(LauncherApplication.getContext());
		mListView = (ListView) findViewById(R.id.appList);
		mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
		mBack = (ImageView) findViewById(R.id.app_lock_back);
		mMore = (RelativeLayout) findViewById(R.id.app_lock_more);
		mDone = (Button) findViewById(R.id.app_lock_done);
		mHead = (RelativeLayout) findViewById(R.id.app_lock_head);
		mNum = (TextView) findViewById(R.id.app_lock_num);
		mBack.setOnClickListener(this);
		mMore.setOnClickListener(this);
		mDone.setOnClickListener(this);
		// Both lists are cleared so the stored string is the only source of the initial selection.
		mSelectPkgs.clear();
		mSelectApps.clear();
		// For example, "a/a.B;c/c.D;" splits into two entries because split drops trailing empty
		// strings. An entry without '/' unflattens to null, and onStop skips nulls.
		if (mOldPkgs != null && mOldPkgs != "") {
			String[] pkgs = mOldPkgs.split(";");
			mSelectPkgs.addAll(Arrays.asList(pkgs));
			for (int i = 0; i < mSelectPkgs.size(); ++i) {
				ComponentName cn = ComponentName.unflattenFromString(mSelectPkgs
						.get(i));
				mSelectApps.add(cn);
			}
		}
		// Copies the model's list, so sorting and clearing here leave the model's own data order
		// untouched.
		mApps = new ArrayList<AppInfo>(mModel.mBgAllAppsList.data);
		// mNum shows how many packages contain any of these substrings, not how many are selected;
		// a package whose name holds both "photo" and "gallery" still counts once.
		int count = 0;
		if (null != mApps) {
			if(mApps != null && mApps.size() > 0){
				for(int i = 0; i < mApps.size(); i++){
					String pkg = mApps.get(i).componentName.getPackageName();
					if(pkg.contains("sms") || pkg.contains("photo") || pkg.contains("camera")
							||pkg.contains("gallery") || pkg.contains("whatsapp") || pkg.contains("facebook")){
						count++;
					}
				}
			}
		}
		mNum.setText(String.valueOf(count));
		// A selected app sorts before an unselected one. Within each group, titles compare with
		// the default-locale Collator, and the component name breaks ties so apps with equal
		// titles get a fixed order.
		Collections.sort(mApps, new Comparator<AppInfo>() {
			@Override
			public final int compare(AppInfo first, AppInfo second) {
				if (first == null || second == null) {
					return 0;
				}

				Collator collator = Collator.getInstance();
				int a_selected = 0;
				int b_selected = 0;
				if (mSelectApps != null && !mSelectApps.isEmpty()) {
					a_selected = mSelectApps.indexOf(first.componentName) >= 0 ? 1
							: 0;
					b_selected = mSelectApps.indexOf(second.componentName) >= 0 ? 1
							: 0;
				}
				if (a_selected != 0 && b_selected == 0)
					return -1;
				else if (b_selected != 0 && a_selected == 0)
					return 1;
				else {
					String mA = first.title != null ? first.title.toString().trim()
							: "";
					if (mA.length() == 0) {
						mA = "";
					} else {
						// Only the first character is tested: "Maps" is compared as written, while
						// a title starting with a digit or a non-Latin letter is replaced by
						// WordLocaleUtils.getFirstLetter's result.
						if (!mA.substring(0, 1).matches("[a-zA-Z]+")) {
							mA = WordLocaleUtils.getIntance().getFirstLetter(
									mA);
						}
					}
					String mB = second.title != null ? second.title.toString().trim()
							: "";
					if (mB.length() == 0) {
						mB = "";
					} else {
						if (!mB.substring(0, 1).matches("[a-zA-Z]+")) {
							mB = WordLocaleUtils.getIntance().getFirstLetter(
									mB);
						}
					}

					// Empty or null titles compare as "".
					int ret = collator.compare(mA, mB);
					if (ret == 0) {
						ret = first.componentName.compareTo(second.componentName);
					}
					return ret;
				}
			}
		});
		SelectorAdapter sa = new SelectorAdapter();
		mListView.setAdapter(sa);
	}

	/**
	 * Clears only the copied list from onCreate; the model's list is a separate object and keeps
	 * its contents.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mOldPkgs = null;
		mApps.clear();
		mApps = null;
		mDefaultDrawable = null;
		hide_system_wide_checkbox = null;
	}

	/**
	 * The pattern is re-read on every resume, so returning from ChooseLockPattern updates the
	 * header. With no stored pattern the setup buttons show and more is hidden; with one, the
	 * reverse.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mPwd = SettingData.getAppLockUnlockPattern(AppLockActivity.this);
		if (TextUtils.isEmpty(mPwd)) {
			mMore.setVisibility(View.INVISIBLE);
			if (mButtonLayout != null) {
				mButtonLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mMore.setVisibility(View.VISIBLE);
			mButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Saves each non-null selection as its flattened name followed by ';', so two apps give
	 * "a/a.B;c/c.D;". This runs on every stop, including when ChooseLockPattern covers this
	 * activity.
	 */
	@Override
	protected void onStop() {
		ArrayList<ComponentName> apps = mSelectApps;
		StringBuffer buff = new StringBuffer();
		if (apps != null) {
			for (ComponentName cn : apps) {
				if (cn != null)
					buff.append(cn.flattenToString()).append(";");
			}
		}
		String selectedApps = buff.toString();
		SettingData.setSelectedApps(LauncherApplication.getContext(),
				selectedApps);
		// The selection is written before super.onStop runs.
		super.onStop();
	}
}
