/*
 * Screen with a category list on the left and a poster grid on the right. onCreate reads the
 * upgrade data, builds the views and requests the categories. The category response loads the
 * first category's first page of 24 items, and later VIDEO_MORE responses either fill or extend
 * the grid. A delayed handler message governs the loading indicator. Upgrade checks may start
 * CheckService, which onStop and onDestroy stop; onDestroy also deletes cache files.
 */
package com.calrazo.tv.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrazo.tv.R;
import com.calrazo.tv.api.ApiRequestBuilder;
import com.calrazo.tv.command.HttpTagDispatch;
import com.calrazo.tv.config.AppConfig;
import com.calrazo.tv.config.AppSettings;
import com.calrazo.tv.download.CheckService;
import com.calrazo.tv.download.DownloadThreadManager;
import com.calrazo.tv.http.HttpEngine;
import com.calrazo.tv.model.Category;
import com.calrazo.tv.model.CategoryItem;
import com.calrazo.tv.model.PlayInfo;
import com.calrazo.tv.model.RandomPlayList;
import com.calrazo.tv.model.UpGrade;
import com.calrazo.tv.model.UpGradeData;
import com.calrazo.tv.model.Video;
import com.calrazo.tv.model.VideoShortItem;
import com.calrazo.tv.task.TaskRunner;
import com.calrazo.tv.ui.adapter.CategoryAdapter;
import com.calrazo.tv.ui.adapter.GridVideoAdapter;
import com.calrazo.tv.ui.view.SmoothScrollGridView;
import com.calrazo.tv.ui.view.SmoothScrollListView;
import com.calrazo.tv.utils.CacheFileUtils;
import com.calrazo.tv.utils.DeviceUtils;
import com.calrazo.tv.utils.DialogUtils;
import com.calrazo.tv.utils.LogUtil;
import com.calrazo.tv.utils.NetworkUtils;
import com.calrazo.tv.utils.TimeUtils;
import com.calrazo.tv.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Left list holds categories and right grid holds posters. The items loaded for each tag id
 * accumulate in videoListCache, and VIDEO_MORE responses are routed by whether that tag already
 * has an entry and the request was for a further page.
 */
public class ShortPosterListActivity extends BaseActivity implements View.OnKeyListener{
	SmoothScrollListView listView;
	private RelativeLayout moreLayout;
	private TextView titleView;
	TextView totalCountText, pageText;
	private ImageView arrowTopView, arrowBottomView;
	private String title;
	private UpGradeData upGradeData;
	ProgressBar loadingBar;

	private Intent checkServiceIntent;
	private String channelId;
	SmoothScrollGridView gridView;
	int selectedIndex = -1;
	/**
	 * Replaced by the count in each accepted first-page response; updatePageText splits it into
	 * pages of six.
	 */
	int totalCount = 43;
	View enlargedView;

	private int itemWidth = 190;
	private int itemHeight = 268;

	/**
	 * onKey compares the source view of a key event against slots 7 and 8.
	 */
	private View[] focusViews = new View[16];
	List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();

	private String currentTagId;
	private CategoryAdapter categoryAdapter;
	GridVideoAdapter gridAdapter;

	Dialog errorDialog;

	private String searchKeyword = "";
	private String playFrom = "dsp";

	/**
	 * Keyed by tag id. An existing key makes the next VIDEO_MORE response append as a further
	 * page when it was requested from a non-zero offset; otherwise it is the first page.
	 */
	Map<String, List<VideoShortItem>> videoListCache = new HashMap<String, List<VideoShortItem>>();

	/**
	 * Per-tag total, written together with the first page of that tag.
	 */
	Map<String, Integer> totalCountCache = new HashMap<String, Integer>();

	/**
	 * Cleared on every VIDEO_MORE result, on every error and on every cancel.
	 */
	boolean loadingMore = false;
	/**
	 * Set to 0 by loadChannel and to the adapter's item count by loadMore; onResult treats a value
	 * above 0 as a request for a further page.
	 */
	private int pageOffset = 0;
	/**
	 * Replaced by the list from each non-null VIDEO_RANDOM response.
	 */
	ArrayList<VideoShortItem> randomList = new ArrayList<VideoShortItem>();
	int lastCategoryPosition = 0;
	/**
	 * What code of the delayed message that setLoadingVisible posts and removes.
	 */
	static final int loadingMessageWhat = 200;
	/**
	 * Read by releaseResources to work out how long the screen was in use.
	 */
	private long startTime = 0;
	/**
	 * Time of the last back press that only showed the exit toast; onKeyDown compares against it.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Removing pending messages first keeps at most one message queued and restarts the one-second
	 * delay. Hiding cancels that message, so a load that ends within a second never delivers it.
	 * For example, show at 0 ms and hide at 600 ms delivers nothing.
	 */
	private void setLoadingVisible(boolean visible) {
		if (visible) {
			handler.removeMessages(loadingMessageWhat);
			handler.sendEmptyMessageDelayed(loadingMessageWhat, 1000);
		} else {
			handler.removeMessages(loadingMessageWhat);
			if (loadingBar != null) {
				loadingBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken first so the duration logged on destroy covers the whole lifetime.
		startTime = System.currentTimeMillis();
		setContentView(R.layout.activity_short_poster_list);
		// handleIntent must run before initViews, because initViews puts the title that
		// handleIntent assigns into titleView. loadData comes last because its callbacks use the
		// views.
		handleIntent(getIntent());
		initViews();
		loadData();

	}

	private void initViews() {
		// loadChannel replaces this adapter for each category.
		gridAdapter = new GridVideoAdapter(this);
		moreLayout = (RelativeLayout) findViewById(R.id.load_more_progress);
		titleView = (TextView) findViewById(R.id.tv_title);
		totalCountText = (TextView) findViewById(R.id.total_text);
		pageText = (TextView) findViewById(R.id.txt_page);
		gridView = (SmoothScrollGridView) findViewById(R.id.gv_cat);
		listView = (SmoothScrollListView) findViewById(R.id.lv_left);
		listView.setGridView(gridView);
		loadingBar = (ProgressBar) findViewById(R.id.down_loading);
		arrowTopView = (ImageView) findViewById(R.id.leftTop);
		arrowBottomView = (ImageView) findViewById(R.id.leftBottom);
		titleView.setText(title);
		listView.setImgArrowTop(arrowTopView);
		listView.setImgArrowBottom(arrowBottomView);
		listView.setItemClickListener(new ShortPosterRandomPlayListener(this));
		listView.setOnItemSelectedListener(new ShortPosterCategorySelectedListener(this));
		gridView.setOnFocusChangeListener(new ShortPosterFocusListener(this));
		gridView.setOnItemSelectedListener(new ShortPosterPageSelectedListener(this));
		gridView.setOnKeyListener(new ShortPosterKeyListener(this));
		gridView.setOnItemClickListener(new ShortPosterItemClickListener(this));
	}

	/**
	 * SplashActivity passes "mUpGradeData", which may still be null if its request had not
	 * answered. A null value triggers a fresh request, and that response's UPGRADE branch in
	 * onResult runs checkUpgrade.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			title = AppConfig.appTitle;
			upGradeData = (UpGradeData) intent.getSerializableExtra("mUpGradeData");

			if (upGradeData == null) {
				requestUpgrade();
			} else {
				checkUpgrade();
			}
		}
	}

	private void requestUpgrade() {
		TaskRunner.execute(ApiRequestBuilder.getInstance().buildUpgradeRequest("poll", AppSettings.getChannel()), this);

	}

	/**
	 * The service starts in three cases. The first is a forced version newer than the installed
	 * one. The second is a version newer than the last recorded upgrade version. The third is a
	 * version newer than the installed one with a non-empty URL, when the interval since the last
	 * upgrade time is exceeded or no time is recorded. A non-numeric version throws, the catch-all
	 * below absorbs it, and no service starts. For example, ver "12", force "0", installed 10, no
	 * recorded version or time and a URL present reaches the third case and starts.
	 */
	private void checkUpgrade() {
		try {
			if (upGradeData != null) {
				int ver = Integer.parseInt(upGradeData.getVer());
				if ("1".equals(upGradeData.getForce()) && ver > DeviceUtils.getVersionCode()) {
					startCheckService();
				} else if (!TextUtils.isEmpty(AppSettings.getLastUpgradeVersion())
						&& ver > Integer.parseInt(AppSettings.getLastUpgradeVersion())) {
					startCheckService();
				} else {
					// Defaults to true, so having no recorded upgrade time does not block the
					// third case.
					boolean isBetweenNowAndTime = true;
					if (!TextUtils.isEmpty(AppSettings.getLastUpgradeTime())) {
						isBetweenNowAndTime = TimeUtils.isIntervalExceeded(
								Long.parseLong(AppSettings.getLastUpgradeTime()),
								System.currentTimeMillis());
					}
					if (ver > DeviceUtils.getVersionCode() && isBetweenNowAndTime && !TextUtils.isEmpty(upGradeData.getUrl())) {
						startCheckService();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startCheckService() {
		// Upgrades must be enabled, the player must not be on top and downloads must be idle. The
		// intent is kept so that onStop and releaseResources can stop the service.
		if (DeviceUtils.isUpgradeEnabled() && !DeviceUtils.isActivityOnTop(PlayerActivity.class.getName()) && DownloadThreadManager.getInstance().isIdle()){
				checkServiceIntent = new Intent(ShortPosterListActivity.this, CheckService.class);
				checkServiceIntent.putExtra("upGradeData", upGradeData);
				startService(checkServiceIntent);

		}
	}

	/**
	 * The response arrives as FANQIE_TV_CATEGORY in onResult, which loads the first category.
	 */
	final void loadData() {
		setLoadingVisible(true);
		TaskRunner.execute(ApiRequestBuilder.getInstance().buildCategoryRequest(channelId, searchKeyword), this);
	}

	final void loadRandomList() {
		// The response arrives as VIDEO_RANDOM and replaces randomList.
		TaskRunner.execute(ApiRequestBuilder.getInstance().buildRandomRequest(channelId), this);
	}

	/**
	 * Shows ten blank items in a fresh adapter while the first page of 24 is requested. The list's
	 * loading flag set here is cleared one second after onResult accepts the first page.
	 */
	final void loadChannel(String tagId) {
		listView.setLoading(true);
		gridView.scrollTo(0, 0);
		List<VideoShortItem> l = new ArrayList<VideoShortItem>();
		for (int i = 0; i < 10; i++) {
			l.add(new VideoShortItem());
		}

		// A new adapter keeps the previous category's posters from staying on screen.
		gridAdapter = new GridVideoAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridAdapter.setData(l);
		gridAdapter.notifyDataSetChanged();

		setLoadingVisible(true);

		// onResult reads both fields, so they must be set before the request. An offset of 0 makes
		// the response a first page, even for a tag already in videoListCache.
		currentTagId = tagId;
		pageOffset = 0;
		String offset = String.valueOf(pageOffset);
		String count = String.valueOf(24);
		TaskRunner.execute(ApiRequestBuilder.getInstance().buildVideoMoreRequest(tagId, offset, count, searchKeyword),this);
		LogUtil.debug("ShortPosterListActivity","request cnt = "+ count);
	}

	final void loadMore(String tagId) {
		currentTagId = tagId;
		// The offset is the number of items already shown. For example, after one page of 24 the
		// offset is 24, and the request asks for the next 24, which are appended to the cached
		// list.
		pageOffset = gridAdapter.getCount();
		String offset = String.valueOf(pageOffset);
		String count = String.valueOf(24);
		TaskRunner.execute(ApiRequestBuilder.getInstance().buildVideoMoreRequest(tagId, offset, count, searchKeyword),this);
	}

	/**
	 * Dismisses any dialog still showing, so at most one error dialog is visible.
	 */
	private void showErrorDialog(String btnTxt, String msg) {
		if (errorDialog != null && errorDialog.isShowing())
			errorDialog.dismiss();
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.layout_dialog_default, null);
		errorDialog = DialogUtils.createSmallDialog(this, v);
		Button btn = (Button) v.findViewById(R.id.btn_yes);
		btn.setText(btnTxt);
		TextView textView = (TextView) v.findViewById(R.id.tv_hint_msg);
		textView.setText(msg);
		btn.setOnClickListener(new ShortPosterDialogButtonListener(this));
		errorDialog.setOnKeyListener(new ShortPosterDialogKeyListener(this));
		errorDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Up, down and right presses are consumed while the grid is still scrolling. The case
		// labels fall through to the same check, and other keys pass on.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (!gridView.isScrollingFinished()) {
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Slot 7 with down scrolls the list by 700, slot 8 with up scrolls it by -700. Returning
		// false lets the event continue to normal handling.
		if (v == focusViews[7] && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
			listView.smoothScrollTo(700);
		} else if (v == focusViews[8] && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
			listView.smoothScrollTo(-700);
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpTagDispatch.HttpTag tag, Object result) {
		// Responses that arrive while the activity is finishing are ignored.
		if (!isFinishing()) {
			if (tag.equals(HttpTagDispatch.HttpTag.FANQIE_TV_CATEGORY)) {
				if (result != null) {
					Category category = (Category) result;
					if (category != null) {
						categoryItems = category.getData();
						// An empty or missing category list hides the loading indicator. The
						// dialog is shown only when isSetup is set, and its text depends on
						// whether the network is connected.
						if (categoryItems == null || categoryItems.isEmpty()) {
							setLoadingVisible(false);
							boolean connected = NetworkUtils.isConnected(this);
							if (isSetup) {
								if (connected) {
									showErrorDialog(getString(R.string.load_data_failure_txt),
											getString(R.string.servers_troubles_txt));
								} else {
									showErrorDialog(
											getString(R.string.wireless_network_no_link_failure_txt),
											getString(R.string.wireless_network_no_link_txt));
								}
							}
						} else {
							loadChannel(categoryItems.get(0).getTagId());
							categoryAdapter = new CategoryAdapter(this, categoryItems);
							listView.setAdapter(categoryAdapter, 1);
						}
					}
				}
			}else if (tag.equals(HttpTagDispatch.HttpTag.VIDEO_MORE)){
				// Runs for every VIDEO_MORE response, even ones whose content is later dropped.
				loadingMore = false;
				moreLayout.setVisibility(View.VISIBLE);
				Video video = (Video) result;

				if (video != null) {
					List<HashMap<String, Object>> list = video.getData();
					if (list!=null&&list.size()>0) {
						// Only the first map of the data list is read.
						HashMap<String, Object> videoItem = list.get(0);
						// isMini 为 "0" 的数据不处理
						if (videoItem != null && videoItem.size() > 0 && !videoItem.get("isMini").equals("0")) {
							ArrayList<VideoShortItem> newList = (ArrayList<VideoShortItem>) videoItem.get("list");
							List<VideoShortItem> oldList = videoListCache.get(currentTagId);
							// Appends only when the tag already has a cached list and the request
							// started past offset 0. loadChannel always resets the offset, so
							// switching back to a category replaces its list instead of appending
							// to it.
							if (oldList != null && pageOffset > 0) {
								// 追加下一页
								oldList.addAll(newList);
								videoListCache.put(currentTagId, oldList);

								gridAdapter.addData(newList);
								gridAdapter.notifyDataSetChanged();
							}else{
								// 该分类首次加载
								Object retTag = videoItem.get("tagId");

								// A first page whose tagId is not the current one is dropped, for
								// example a late answer for a category the user has already left.
								if (currentTagId.equals(retTag)) {
									totalCount = (Integer)videoItem.get("count");
									LogUtil.debug("ShortPosterListActivity" , "mTotalCount = " + totalCount);

									// The total is cached, shown as a count, and turned into the
									// page label.
									totalCountCache.put(currentTagId, totalCount);
									totalCountText.setText(totalCount + "个视频");
									updatePageText();

									ArrayList<VideoShortItem> videoShortItems = (ArrayList<VideoShortItem>) videoItem.get("list");

									// The list from the response is cached and given to the
									// adapter, so appends to the cached list in later pages and
									// the adapter's own addData both extend the tag's data.
									videoListCache.put(currentTagId, videoShortItems);
									gridView.setAdapter(gridAdapter);
									gridAdapter.setData(videoShortItems);
									gridAdapter.notifyDataSetChanged();

									listView.setCurrGridViewPosition(0);

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											listView.setLoading(false);
										}
									}, 1000);
								}
							}
						}
					}
				}
				// Hidden for every VIDEO_MORE response, accepted or not.
				setLoadingVisible(false);
			}else if (tag.equals(HttpTagDispatch.HttpTag.VIDEO_RANDOM)) {
				RandomPlayList randomPlayList = (RandomPlayList) result;
				if (randomPlayList != null) {
					// A null response keeps the previous list.
					randomList = randomPlayList.getData();
				}
			} else if (tag.equals(HttpTagDispatch.HttpTag.UPGRADE)) {
				UpGrade upGrade = (UpGrade) result;
				if (upGrade != null) {
					upGradeData = upGrade.getData();
					// Only a non-empty CPU config is saved before the upgrade check runs.
					if (upGradeData != null && !TextUtils.isEmpty(upGradeData.getCpuConf())) {
						AppSettings.setCpuConf(upGradeData.getCpuConf());
					}
					checkUpgrade();
				}
			}
		}
	}

	/**
	 * Pages hold six items and a partial page counts as a whole one. For example, 43 items give 7
	 * full pages plus 1, so the label reads "1/8页". The page number is always 1.
	 */
	final void updatePageText() {
		int fullPages = totalCount / 6;
		int extraPage = totalCount % 6 == 0 ? 0 : 1;
		String totalPageStr = "1/" + (fullPages + extraPage) + "页";
		SpannableString ss = new SpannableString(totalPageStr);
		// Both spans run from the slash to the end. The size factor of 1 keeps the text size, and
		// only the colour of "/8页" changes.
		ss.setSpan(new RelativeSizeSpan(1f), totalPageStr.lastIndexOf("/"), totalPageStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_text_color)),
				totalPageStr.lastIndexOf("/"), totalPageStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pageText.setText(ss);
	}

	@Override
    public void onError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String httpCodeVal) {
        // Every failed request clears the loading state. Only a failed category request can open
        // the dialog, and only when isSetup is set.
        if (!isFinishing()) {
            loadingMore = false;
            setLoadingVisible(false);
            boolean connected = NetworkUtils.isConnected(this);
            if (tag.equals(HttpTagDispatch.HttpTag.FANQIE_TV_CATEGORY)) {
                if (isSetup) {
                    if (connected) {
                        showErrorDialog(getString(R.string.load_data_failure_txt),
                                getString(R.string.servers_troubles_txt));
                    } else {
                        showErrorDialog(getString(R.string.wireless_network_no_link_failure_txt),
                                getString(R.string.wireless_network_no_link_txt));
                    }
                }
            }
        }
    }

	@Override
	public void onCancel(HttpTagDispatch.HttpTag tag) {
		loadingMore = false;
		setLoadingVisible(false);
	}

	final void playVideo(PlayInfo playInfo) {
		Intent intent = new Intent(this, PlayerActivity.class);
		// playInfo must be non-null. Its source is set to "dsp" before it is passed to
		// PlayerActivity under "playInfo".
		playInfo.setFp(playFrom);
		intent.putExtra("playInfo", playInfo);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press more than two seconds after the last recorded one only shows a toast and is
		// not passed on. A second press within two seconds goes to the default handling. For
		// example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the
		// toast twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtils.show(R.string.double_back_exit);
			lastBackPressTime = System.currentTimeMillis();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The check is stopped whenever the screen leaves view, not only on destroy.
		CheckService.stopCheck();
		if (checkServiceIntent != null) {
			stopService(checkServiceIntent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	private void releaseResources() {
		// Whole seconds since onCreate; for example, 125400 ms is stored as "125".
		long endTime = (System.currentTimeMillis() - startTime) / 1000;
		AppSettings.setUseDuration(endTime + "");
		CheckService.stopCheck();
		if (checkServiceIntent != null) {
			stopService(checkServiceIntent);
		}

		// Both the cache file and the temp file are deleted when present.
		File file = CacheFileUtils.getCacheFile();
		if (file != null) {
			CacheFileUtils.delete(file);
		}

		File pvfile = CacheFileUtils.getTempFile();
		if (pvfile != null) {
			CacheFileUtils.delete(pvfile);
		}
	}

	/**
	 * A field initializer, so the handler exists before onCreate first calls setLoadingVisible.
	 */
	Handler handler = new ShortPosterHandler(this);
}
