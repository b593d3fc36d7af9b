/*
 * Splash screen that shows the installed version and, after a 1300 ms delay, opens HomeActivity in
 * a cleared task. onCreate binds the version view before showVersion writes to it, colors the
 * status bar and then posts the delayed start.
 */
package com.fentalor.unitconverter.start;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.androidapps.apptools.text.TextViewLight;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.home.HomeActivity;

public class StartActivity extends AppCompatActivity {

    TextViewLight versionView;
    String versionName = "";

    private void showVersion() {
        try
        {
            // versionName comes from the installed package info; if the package lookup fails the
            // fixed "1.0.0" is shown.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            versionName = "1.0.0";
        }

        // The label is the common_version_text string, a space and the version, for example that
        // text followed by " 1.0.0".
        versionView.setText(getResources().getText(R.string.common_version_text) + " " + versionName);

    }

    private void bindViews() {
        versionView = (TextViewLight) findViewById(R.id.tv_version);
    }

    private void navigateToHome() {
        // Nothing removes this posted Runnable, so it still runs if the splash is left within the
        // 1300 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                try {
                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                    // CLEAR_TASK with NEW_TASK removes the splash from the task, so back from
                    // HomeActivity doesn't return here; any exception from the start is ignored.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        }, 1300);
    }

    private void applyStatusBarColor() {
        // setStatusBarColor exists only from Lollipop, so older devices keep the theme's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.deep_orange_dark));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_start_splash);
        bindViews();
        applyStatusBarColor();
        showVersion();
        navigateToHome();
    }
}
