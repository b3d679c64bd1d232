/*
 * Launch screen. It checks the package signature hash, shows the cached splash image or a default
 * one, warns when offline, and initialises image loading and the system. It also requests upgrade
 * data. When no network dialog is showing at the end of onCreate, it opens ShortPosterListActivity
 * after three seconds and passes along whatever upgrade data has arrived by then.
 */
package com.calrazo.tv.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrazo.tv.R;
import com.calrazo.tv.api.ApiRequestBuilder;
import com.calrazo.tv.command.HttpTagDispatch;
import com.calrazo.tv.config.AppSettings;
import com.calrazo.tv.http.HttpEngine;
import com.calrazo.tv.model.Splash;
import com.calrazo.tv.model.UpGrade;
import com.calrazo.tv.model.UpGradeData;
import com.calrazo.tv.system.SystemInitializer;
import com.calrazo.tv.task.TaskRunner;
import com.calrazo.tv.utils.BitmapUtils;
import com.calrazo.tv.utils.CodeUtil;
import com.calrazo.tv.utils.DialogUtils;
import com.calrazo.tv.utils.ImageLoaderHolder;
import com.calrazo.tv.utils.ImagePathUtils;
import com.calrazo.tv.utils.LogUtil;
import com.calrazo.tv.utils.NetworkUtils;
import com.calrazo.tv.utils.SplashCache;
import com.calrazo.tv.utils.ToastUtils;

public class SplashActivity extends BaseActivity {
    private ImageView splashImage;
    /**
     * Network warning dialog. Its state at the end of onCreate decides whether the move to the
     * list screen is scheduled.
     */
    Dialog dialog = null;
    /**
     * Filled by the UPGRADE response; if that has not arrived within three seconds, null is passed
     * on and the list screen requests upgrade data itself.
     */
    UpGradeData upGradeData;

    private String channelCode = "wc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            byte[] sigHash = CodeUtil.getSignatureHash(this);
            // A hash whose bytes at indices 1 and 2 both differ from the expected values throws.
            // The catch below then shows a toast and finishes before any layout is set. A null
            // hash, or a match at either index, continues.
            if (sigHash != null && sigHash[1] != 35 && sigHash[2] != -26) {
                throw new Error(); // new Error() to exit program
            }
        } catch (Error e) {
            e.printStackTrace();
            ToastUtils.showText("包已损坏，请重新下载...");
            finish();
            return;
        }

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(SplashActivity.this, PlayerActivity.class);
            }
        }, 2000);
        setContentView(R.layout.activity_splash);
        bindViews();
        loadSplashImage();

        // Runs synchronously before the check below. When offline, the dialog is already showing,
        // so the three-second move is not scheduled.
        checkNetwork();
        ImageLoaderHolder.getInstance().init();
        SystemInitializer.init(getApplicationContext());
        // The answer is handled in onResult and stored in upGradeData before the delayed intent
        // reads it.
        TaskRunner.execute(ApiRequestBuilder.getInstance().buildUpgradeRequest("poll", AppSettings.getChannel()), this);
        if (dialog == null || !dialog.isShowing()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, ShortPosterListActivity.class);
                    // Read by ShortPosterListActivity.handleIntent under the same key.
                    intent.putExtra("mUpGradeData",upGradeData);
                    startActivity(intent);
                    finish();
                }
            }, 3 * 1000);
            LogUtil.debug("SplashActivity", " screen dp : " + getString(R.string.screen_density_dp));
        }
    }

    private void checkNetwork() {
        if (!NetworkUtils.isConnected(this)) {
            if (!isFinishing()) {
                showNetworkDialog();
            }
        }
    }

    private void showNetworkDialog() {
        // Dismisses any earlier dialog, so only one is showing at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_dialog_default, null);
        dialog = DialogUtils.createSmallDialog(this, v);
        Button btn = (Button) v.findViewById(R.id.btn_yes);
        btn.setText(R.string.wireless_network_no_link_failure_txt);
        TextView textView = (TextView) v.findViewById(R.id.tv_hint_msg);
        textView.setText(R.string.wireless_network_no_link_txt);
        btn.setOnClickListener(new SplashDismissClickListener(this));
        dialog.setOnKeyListener(new SplashDialogKeyListener(this));
        dialog.show();
    }

    private void bindViews() {
        splashImage = (ImageView) findViewById(R.id.splash_image);
    }

    /**
     * The cached splash name is resolved to a file path and decoded. When there is no cache entry
     * or decoding fails, the bundled drawable is set as the background instead of the image.
     */
    private void loadSplashImage() {
        Splash splash = SplashCache.load();
        if (splash != null && splash.getData() != null) {
            Bitmap bitmap = decodeSplashBitmap(splash.getData());
            if (bitmap != null) {
                splashImage.setImageBitmap(bitmap);
                return;
            }
        }
        splashImage.setBackgroundResource(R.drawable.splashimage);
    }

    private Bitmap decodeSplashBitmap(String name) {
        String path = ImagePathUtils.getImagePath(name);
        return BitmapUtils.decodeFile(path, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onResult(HttpTagDispatch.HttpTag tag, Object result) {
        // Only UPGRADE results are handled, and there is no isFinishing check, so a late answer
        // still updates the fields and settings.
        if (tag.equals(HttpTagDispatch.HttpTag.UPGRADE)) {
            UpGrade upGrade = (UpGrade) result;
            if (upGrade != null) {
                upGradeData = upGrade.getData();
                if (upGradeData != null && !TextUtils.isEmpty(upGradeData.getCpuConf())) {
                    AppSettings.setCpuConf(upGradeData.getCpuConf());
                }
            }
        }
    }

    @Override
    public void onError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String httpCodeVal) {

    }

    @Override
    public void onCancel(HttpTagDispatch.HttpTag tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashImage != null) {
            // Clearing the drawable's callback drops its reference back to the view once the
            // activity is destroyed.
            Drawable d = splashImage.getDrawable();
            if (d != null) {
                d.setCallback(null);
            }
        }
    }
}
