/*
 * Launch screen that asks the server for the latest build before sending the user on: to the intro
 * screen without a login, else to the main screen. When the server build is higher, a dialog
 * offers to download the new APK into the app's external files folder through DownloadManager,
 * after asking for storage write permission. A broadcast receiver waits for that download to
 * finish. It then installs the APK through su where an su binary is found, or else through the
 * system installer, after asking for the unknown-sources permission on Android O and later. Both
 * install routes first check the APK's package name and signing certificates.
 */
package com.eltatix.eltatix.ui.splashscreen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.Toast;

import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.AppVersionResponse;
import com.eltatix.eltatix.ui.intro.IntroActivity;
import com.eltatix.eltatix.utils.Preferences;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    BaseApiRequest apicall ;
    private BroadcastReceiver receiver;
    /**
     * DownloadManager id of the APK download, used by the receiver to find this download's row.
     */
    private long enqueue;
    /**
     * Download address from the version response. It is set before the dialog is shown and read by
     * downloadAndInstall.
     */
    String url;
    private DownloadManager dm;
    /**
     * Result of deleting an older APK file; deleteAndInstall downloads only when this is true.
     */
    boolean isDeleted;
    Preferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apicall = new BaseApiRequest(getApplicationContext());
        preferences = new Preferences(getApplicationContext());

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Installed version code, compared with the server's build number below.
        final int curVersionCode = pInfo.versionCode;

         apicall.getApi().getAppLatestVersion().enqueue(new Callback<AppVersionResponse>() {
             @Override
             public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {

                 // An update is offered only when the server build is strictly greater. Local 12
                 // against server 13 shows the dialog; server 12, or a refused check, goes straight on.
                 if(response.isSuccessful() && curVersionCode < response.body().getBuild()){
                     url = response.body().getUrl();
                     AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                     builder.setTitle(getString(R.string.app_name));
                     builder.setIcon(R.mipmap.ic_launcher);
                     builder.setMessage(R.string.latest_version);
                     builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {

                             // The APK is saved to external storage, so write permission is
                             // asked first. The answer arrives in onRequestPermissionsResult with
                             // code 101.
                             if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                 ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                             } else {
                                 startDownloading();
                             }
                         }
                     });
                     // Declining skips the update for this launch only, since onCreate asks for
                     // the latest version again on every start.
                     builder.setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {

                             if(!preferences.isLoggedIn()){
                                 startActivity(new Intent(SplashActivity.this , IntroActivity.class));
                                 finish();
                             }else{
                                 MainActivity.goToMain(SplashActivity.this);
                             }
                         }
                     });
                     builder.show();

                 }else{
                     if(!preferences.isLoggedIn()){
                         startActivity(new Intent(SplashActivity.this , IntroActivity.class));
                         finish();
                     }else{
                         MainActivity.goToMain(SplashActivity.this);
                     }
                 }
             }

             // When the version check fails, the app goes on as without an update.
             @Override
             public void onFailure(Call<AppVersionResponse> call, Throwable t) {
                 goOn();
             }
         });
    }

    /** Goes on as without an update: the intro without a login, else the main screen. */
    private void goOn() {
        if(!preferences.isLoggedIn()){
            startActivity(new Intent(SplashActivity.this , IntroActivity.class));
            finish();
        }else{
            MainActivity.goToMain(SplashActivity.this);
        }
    }

    /**
     * Any APK left at the fixed path is deleted before a new download. If that delete fails, the
     * update stops with an error toast and the user stays on this screen.
     */
    void startDownloading()
    {

        Toast.makeText(getApplicationContext(), "App Downloading...Please Wait", Toast.LENGTH_LONG).show();
        // Kept in a field because the completion receiver queries it.
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        File file = new File(getExternalFilesDir(null)+"/apks/eltatix.apk");
        if(file.exists())
        {
            isDeleted = file.delete();
            deleteAndInstall();
        }
        else
        {
            firstTimeInstall();
        }
    }

    //firsttime install
    private void firstTimeInstall()
    {
        downloadAndInstall();
    }

    //second time install
    private void deleteAndInstall()
    {
        if(isDeleted)
        {
            downloadAndInstall();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Error in Updating...Please try Later", Toast.LENGTH_LONG).show();
        }
    }

    private void downloadAndInstall()
    {
        // url is set only when an update was offered, so this runs only after the dialog's OK.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // This destination must match the "/apks/eltatix.apk" path in this app's own external files
        // folder used by the install and signature checks; other apps cannot replace it there.
        request.setDestinationUri(Uri.fromFile(new File(getExternalFilesDir(null)+"/apks/eltatix.apk")));

        // The returned id is stored so the receiver can query this download.
        enqueue = dm.enqueue(request);

        // Completion broadcasts can come for any download, so the receiver checks the status and
        // id before installing.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //check status of the download
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    Toast.makeText(getApplicationContext(), "Download Completed", Toast.LENGTH_LONG).show();

                    // Id of the download that finished, or 0 when the broadcast carries none.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Looks up the stored download, not the broadcast's, so the two ids are
                    // compared further down.
                    query.setFilterById(enqueue);
                    Cursor cursor = dm.query(query);
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            // Compares the broadcast's id with the first column of the stored
                            // download's row, read as an int, so only this app's APK download goes
                            // on to install.
                            if(downloadId == cursor.getInt(0))
                            {
                                // Devices with an su binary in one of the known folders install
                                // through the shell; all others use the system installer.
                                if(isRooted())
                                {
                                    Toast.makeText(getApplicationContext(), "App Installing...Please Wait", Toast.LENGTH_LONG).show();
                                    if(new File(getExternalFilesDir(null)+"/apks/eltatix.apk").exists()
                                            && hasMatchingSignature(getExternalFilesDir(null)+"/apks/eltatix.apk"))
                                    {
                                        try {
                                            String file = getExternalFilesDir(null)+"/apks/eltatix.apk";
                                            String command;
                                            command = "pm install -r "+file;
                                            // Runs pm install -r through su, which replaces the
                                            // installed app and keeps its data; waitFor blocks
                                            // until the command ends.
                                            Process proc = Runtime.getRuntime().exec(new String[] { "su","-c",command});
                                            proc.waitFor();

                                            Toast.makeText(getApplicationContext(), "App Installed Successfully", Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                else
                                {
                                    // From Android O, this app needs the unknown-sources
                                    // permission to install. Without it, the user is sent to that
                                    // settings screen, and the answer comes back in
                                    // onActivityResult with code 1234.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        boolean canRequestPackageInstalls = getPackageManager().canRequestPackageInstalls();
                                        if (!canRequestPackageInstalls) {
                                            Intent settingsIntent = new Intent(
                                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName())));
                                            startActivityForResult(settingsIntent, 1234);
                                        }else
                                            callInstallProcess();
                                    }else
                                        callInstallProcess();

                                }

                            }
                        }
                    }
                    cursor.close();
                }

            }};

        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    private void callInstallProcess() {

        // The signature is checked here as well, because this also runs from onActivityResult
        // after the user returns from settings.
        if (!hasMatchingSignature(getExternalFilesDir(null)+"/apks/eltatix.apk")) {
            Toast.makeText(getApplicationContext(), "Error in Updating...Please try Later", Toast.LENGTH_LONG).show();
            return;
        }
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // The file is shared as a FileProvider content URI with read access granted to the
        // installer; the authority must match the provider declared for this app.
        install.setData(FileProvider.getUriForFile(SplashActivity.this, "com.eltatix.eltatix.provider", new File(getExternalFilesDir(null)+"/apks/eltatix.apk")));
        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    /**
     * Counts the device as rooted when an su binary exists in any folder that findBinary checks.
     */
    private static boolean isRooted()
    {
        return findBinary("su");
    }

    /**
     * True only when the APK parses, names this same package and holds exactly the same set of
     * signing certificates as the installed app. A missing or unreadable file, another package
     * name, or no signatures on either side gives false.
     */
    private boolean hasMatchingSignature(String apkPath)
    {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so the order of the certificates does not matter, but any extra or
            // missing certificate gives false.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the unknown-sources settings round trip is handled here. The install runs only when
        // the screen returns RESULT_OK and the permission now holds; otherwise this method does
        // nothing further.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canRequestPackageInstalls = getPackageManager().canRequestPackageInstalls();
                if (canRequestPackageInstalls) {
                    callInstallProcess();
                }
            }
        }}


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Rereads the permission state instead of grantResults. If it is still denied, the
                // request is made again, unless the user chose not to be asked again: then the app
                // goes on as with "Remind Me Later".
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startDownloading();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    goOn();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks each fixed folder for a file named binaryName and stops at the first hit. For
     * example, "su" present only in /system/xbin/ gives true after three checks, and absent from
     * all eight folders gives false.
     */
    public static boolean findBinary(String binaryName)
    {
        boolean found = false;
        String [] places = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};

        for (String where : places)
            if ( new File(where + binaryName).exists() )
            {
                found = true;
                break;
            }

        return found;
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Back closes the splash screen, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
