/*
 * Shows the device's manufacturer, model and platform release, reports whether the newest call-log
 * entry carries a numeric subscription id, and offers brand-specific shortcuts into system
 * settings screens. All the work happens in one pass of onCreate. It reads the call log, fills the
 * info text, binds the views to fields, and then picks which group of views is visible from
 * Build.BRAND (one group also checks Build.MANUFACTURER). Last, it attaches click handlers that
 * launch settings intents, either falling back through alternatives or showing a toast when a
 * screen is missing. Pressing back opens NetworkSMSActivity instead of returning to the previous
 * screen.
 */
package com.cyvabex.connectit;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;

public class apppermissionActivity extends AppCompatActivity {
    /**
     * Set when the activity object is constructed, so it is the activity itself; onCreate uses it
     * for the content resolver.
     */
    Context context = this;
    /**
     * These view fields are null until onCreate binds them after setContentView; the brand checks
     * show or hide each group together.
     */
    ImageView oppo;
    ImageView vivo1;
    ImageView vivo2;
    ImageView xiomiimage1;
    ImageView xiomiimage2;

    MaterialCardView oppobutton;
    MaterialCardView vivobutton;
    MaterialCardView vivobutton2;
    MaterialCardView xiomibutton1;
    MaterialCardView xiomibutton2;
    TextView samsungtext;
    TextView oppotext;
    TextView vivotext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apppermission);
        TextView deviceInfoTextView = findViewById(R.id.deviceInfoTextView);
        TextView phoneaccid = findViewById(R.id.phoneaccid);



        String deviceManufacturer = "M-" + Build.MANUFACTURER;
        String deviceModel = "M-" + Build.MODEL;
        String androidVersion = "A- " + Build.VERSION.RELEASE;


        Uri uri = Uri.parse("content://call_log/calls");
        String sortOrder = "date DESC";
        // Sorting by date descending makes the first row the most recent call. Reading this
        // provider needs the call-log read permission.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder);
        // Subscription id of the most recent call, if there is one
        String stringType = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The column value can be null for a row, which leaves stringType null.
                stringType = cursor.getString(cursor.getColumnIndex("subscription_id"));
            }
            cursor.close();
        }
        int oneortwo = 0;
        Log.d("YourActivity", "stringType:" + oneortwo);
        // A null or empty id leaves oneortwoTextView with its layout text. matches needs the whole
        // string to be digits: "2" gives the first message, "2a" the second.
        if (stringType != null && !stringType.isEmpty()) {
            if (stringType.matches("\\d+")) {
                // It's a numeric value (could be SIM 1 or SIM 2)
                TextView oneortwoTextView = findViewById(R.id.oneortwoTextView);
                oneortwoTextView.setText("Good News for you!. Now You Can Set Default SMS manager");
            } else {
                // It's not a numeric value
                TextView oneortwoTextView = findViewById(R.id.oneortwoTextView);
                oneortwoTextView.setText("Sorry your mobile does not support Default SMS manager");
            }
        }

        // A null stringType shows as empty text here.
        phoneaccid.setText(stringType);
        Log.d("YourActivity", "Yes or No" + oneortwo);

        // Use a StringBuilder to efficiently build the text
        StringBuilder deviceInfo = new StringBuilder();
        // For manufacturer X, model Y and release 13 this builds "M-X\nM-Y\nA- 13\n", including a
        // trailing newline.
        deviceInfo.append(deviceManufacturer).append("\n")
                .append(deviceModel).append("\n")
                .append(androidVersion).append("\n");

        // Set the text on the TextView
        deviceInfoTextView.setText(deviceInfo.toString());


        //Oppo
        oppotext = findViewById(R.id.oppotext);
        oppo = findViewById(R.id.oppoimage);
        oppobutton = findViewById(R.id.opposetting);
//vivo
        vivotext = findViewById(R.id.vivotext);
        vivo1 = findViewById(R.id.vivoimage);
        vivo2 = findViewById(R.id.vivoimage2);
        vivobutton = findViewById(R.id.vivosetting);
        vivobutton2 = findViewById(R.id.vivosetting2);
//xiomi
        xiomibutton1 = findViewById(R.id.xiomi1);
        xiomibutton2 = findViewById(R.id.xiomi2);
        xiomiimage1 = findViewById(R.id.xiomiimage1);
        xiomiimage2 = findViewById(R.id.xioami2);
//samsung
        samsungtext = findViewById(R.id.samsungtext);


        // Brand tests are case-insensitive and the first match wins, so only one branch's
        // visibility settings apply. samsungtext is only set in the later branches; in this branch
        // and the next it keeps its layout visibility.
        if (android.os.Build.BRAND.equalsIgnoreCase("Vivo")) {
//Oppo
            oppotext.setVisibility(View.GONE);
            oppo.setVisibility(View.GONE);
            oppobutton.setVisibility(View.GONE);
//vivo
            vivotext.setVisibility(View.VISIBLE);
            vivo1.setVisibility(View.VISIBLE);
            vivo2.setVisibility(View.VISIBLE);
            vivobutton.setVisibility(View.VISIBLE);
            vivobutton2.setVisibility(View.VISIBLE);
//xiomi
            xiomibutton1.setVisibility(View.GONE);
            xiomibutton2.setVisibility(View.GONE);
            xiomiimage1.setVisibility(View.GONE);
            xiomiimage2.setVisibility(View.GONE);
        } else if (android.os.Build.BRAND.equalsIgnoreCase("OnePlus") || android.os.Build.BRAND.equalsIgnoreCase("Oppo")) {
//Oppo
            oppotext.setVisibility(View.VISIBLE);
            oppo.setVisibility(View.VISIBLE);
            oppobutton.setVisibility(View.VISIBLE);
//vivo
            vivotext.setVisibility(View.GONE);
            vivo1.setVisibility(View.GONE);
            vivo2.setVisibility(View.GONE);
            vivobutton.setVisibility(View.GONE);
            vivobutton2.setVisibility(View.GONE);
//xiomi
            xiomibutton1.setVisibility(View.GONE);
            xiomibutton2.setVisibility(View.GONE);
            xiomiimage1.setVisibility(View.GONE);
            xiomiimage2.setVisibility(View.GONE);
//samsung
        } else if (android.os.Build.BRAND.equalsIgnoreCase("Samsung")) {
//Oppo
            oppotext.setVisibility(View.GONE);
            oppo.setVisibility(View.GONE);
            oppobutton.setVisibility(View.GONE);
//vivo
            vivotext.setVisibility(View.GONE);
            vivo1.setVisibility(View.GONE);
            vivo2.setVisibility(View.GONE);
            vivobutton.setVisibility(View.GONE);
            vivobutton2.setVisibility(View.GONE);
//samsung and xiomi
            samsungtext.setVisibility(View.VISIBLE);
            xiomibutton1.setVisibility(View.GONE);
            xiomibutton2.setVisibility(View.GONE);
            xiomiimage1.setVisibility(View.GONE);
            xiomiimage2.setVisibility(View.GONE);
        } else if (android.os.Build.BRAND.equalsIgnoreCase("Xiaomi") || android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
//Oppo
            oppotext.setVisibility(View.GONE);
            oppo.setVisibility(View.GONE);
            oppobutton.setVisibility(View.GONE);
//vivo
            vivotext.setVisibility(View.GONE);
            vivo1.setVisibility(View.GONE);
            vivo2.setVisibility(View.GONE);
            vivobutton.setVisibility(View.GONE);
            vivobutton2.setVisibility(View.GONE);
//samsung
            samsungtext.setVisibility(View.GONE);
            // This branch is reached either by brand or by manufacturer, so a device whose brand
            // string differs but whose manufacturer matches still sees the xiomi views.
            xiomibutton1.setVisibility(View.VISIBLE);
            xiomibutton2.setVisibility(View.VISIBLE);
            xiomiimage1.setVisibility(View.VISIBLE);
            xiomiimage2.setVisibility(View.VISIBLE);
//realme
        } else if (android.os.Build.BRAND.equalsIgnoreCase("Realme") ) {
//Oppo
            oppotext.setVisibility(View.GONE);
            oppo.setVisibility(View.GONE);
            oppobutton.setVisibility(View.GONE);
//vivo
            vivotext.setVisibility(View.GONE);
            vivo1.setVisibility(View.GONE);
            vivo2.setVisibility(View.GONE);
            vivobutton.setVisibility(View.GONE);
            vivobutton2.setVisibility(View.GONE);
//samsung
            samsungtext.setVisibility(View.GONE);
            // This branch shows the same xiomi buttons and images as the previous one, so their
            // click handlers serve both brands.
            xiomibutton1.setVisibility(View.VISIBLE);
            xiomibutton2.setVisibility(View.VISIBLE);
            xiomiimage1.setVisibility(View.VISIBLE);
            xiomiimage2.setVisibility(View.VISIBLE);
//Others
        } else {
//Oppo
            oppotext.setVisibility(View.GONE);
            oppo.setVisibility(View.GONE);
            oppobutton.setVisibility(View.GONE);
//vivo
            vivotext.setVisibility(View.GONE);
            vivo1.setVisibility(View.GONE);
            vivo2.setVisibility(View.GONE);
            vivobutton.setVisibility(View.GONE);
            vivobutton2.setVisibility(View.GONE);
//samsung
            samsungtext.setVisibility(View.GONE);
            xiomibutton1.setVisibility(View.GONE);
            xiomibutton2.setVisibility(View.GONE);
            xiomiimage2.setVisibility(View.GONE);
            xiomiimage1.setVisibility(View.GONE);
        }

        //oppo button
        oppobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brand is checked again at tap time; on other brands the tap does nothing.
                // The button is only visible after the matching visibility branch anyway.
                if (android.os.Build.BRAND.equalsIgnoreCase("Oppo") || android.os.Build.BRAND.equalsIgnoreCase("OnePlus")) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a "package:<this app's package>" URI so the app-details screen opens
                    // for this app rather than a list.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
//Vivo button
        vivobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (android.os.Build.BRAND.equalsIgnoreCase("Vivo")) {
                    // Tries three explicit activities in turn. A missing or inaccessible component
                    // makes startActivity throw, and the catch then moves on to the next
                    // candidate.
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                        startActivity(intent);
                    } catch (Exception e) {
                        try {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                                startActivity(intent);
                        } catch (Exception ex) {
                            try {
                                Intent intent = new Intent();
                                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                                startActivity(intent);
                            } catch (Exception exx) {
                                // If all three attempts fail, the error is only printed and the
                                // user sees no feedback.
                                exx.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
//vivo background
        vivobutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the general settings screen. If that throws, the nested catches retry the
                // same intent and then an explicit class, the same way as the chain above.
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    } catch (Exception ex) {
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                            startActivity(intent);
                        } catch (Exception exx) {
                            exx.printStackTrace();
                        }
                    }
                }
            }
        });
//Xioami background
        xiomibutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the system for a battery-optimisation exemption for this app, which
                // requires the matching permission declared in the manifest.
                // The toast appears as soon as the screen is launched, not after the user answers.
                Toast.makeText(apppermissionActivity.this, "Battery Optimisation service started.", Toast.LENGTH_SHORT).show();
                try {
                    // isIgnoringBatteryOptimizations and both battery settings actions need API 23
                    // (M) or later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent batteryIntent = new Intent();
                        String packageName = getPackageName();
                        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        // Already exempt: open the overview list, otherwise ask for the exemption
                        if (pm != null && pm.isIgnoringBatteryOptimizations(packageName)) {
                            batteryIntent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        } else {
                            batteryIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            // The request action expects the target app as a "package:" data URI;
                            // the overview action takes no data.
                            batteryIntent.setData(Uri.parse("package:" + packageName));
                        }
                        startActivity(batteryIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught here. Concatenating with "" turns a
                    // null message into the text "null" instead of passing null to the toast.
                    Toast.makeText(apppermissionActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

        });

//Xioami
        xiomibutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Explicit component that only MIUI has; where it is absent the tap shows why
                // instead of crashing.
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                try {
                    // setComponent makes this intent explicit, so startActivity throws
                    // ActivityNotFoundException when that package or activity is absent.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(apppermissionActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Redirect to another activity
        Intent intent = new Intent(this, NetworkSMSActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so backing out of NetworkSMSActivity
        // does not return here.
        finish();


    }

}
