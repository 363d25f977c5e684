/*
 * Shows the current profile in an edit form and sends the edited values through
 * EdiptProfilePresenter. The profile arrives as JSON in an intent extra, is parsed in onCreate and
 * copied into the views by fillData. fillData also downloads the current profile and banner images
 * into files, so a save can resend them. A new image goes through the picker, a crop step and
 * onActivityResult, where the shared isBanner flag decides which file and view the crop replaces.
 * A successful save sets RESULT_OK and finishes; a failed one shows a toast and re-enables saving.
 */
package com.eltatix.eltatix.ui.profile;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnLoadImageClickListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.EditProfileBodyModelo;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.utils.CheckIfEmpty;
import com.eltatix.eltatix.utils.CoverView;
import com.eltatix.eltatix.utils.ImagePicker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, OnLoadImageClickListener, EditProfileView {

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Intent extra key under which both open methods store the profile as JSON and onCreate reads
     * it back.
     */
    private static final String PROFILE_DATA = "profile_data";

    private static ProfileFragment profileFragment;

    @BindView(R.id.user_full_name)
    TextView userFullname;
    @BindView(R.id.user_username)
    TextView userUsername;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.bio)
    EditText bio;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.zipcode)
    EditText zipcode;

    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.banner)
    CoverView banner;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toggle)
    RadioGroup toggle;
    @BindView(R.id.male)
    RadioButton male;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.not_specified)
    RadioButton notSpecified;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.birthdate)
    TextView birthdate;
    /**
     * Holds the gender string from the server until the user picks a radio button, then that
     * button's lower-cased text.
     */
    private String gender;
    private String url;
    /**
     * Holds the value last passed to updateBirthdayText, in the server's year-month-day form, and
     * is sent as it is on save.
     */
    String dob = "";

    /**
     * Set just before the picker opens and read in onActivityResult to tell a banner crop from a
     * profile-picture crop.
     */
    boolean isBanner;
    ProfileDataResponse profileData;
    EdiptProfilePresenter editProfilePresenter;

    /**
     * Start as the downloaded current images and are replaced by the cropped file when the user
     * picks a new one; a file is still null if its download has not finished, and the presenter
     * then leaves out that part.
     */
    File profileImageFile;
    File bannerFile;


    @OnClick(R.id.view_websites)
    void openWebsites() {
        WebsitesActivity.openWebsites(this);
    }

    /**
     * Saves only when the username field is not empty. The save button stays hidden behind the
     * progress bar until updateProfile() or showMessage() restores it.
     */
    @OnClick(R.id.save)
    void onSaveEdit() {

        if (!(CheckIfEmpty.isEmpty(username))) {
            save.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // dob and gender come from fields kept in step with the date picker and radio group,
            // not read from views here.
            EditProfileBodyModelo editProfileBodyModelo = new EditProfileBodyModelo(username.getText().toString(),
                    email.getText().toString(), phone.getText().toString(), name.getText().toString(), bio.getText().toString(),
                    zipcode.getText().toString(), dob, gender, bannerFile, profileImageFile);

            editProfilePresenter.saveProfile(editProfileBodyModelo);
        }

    }

    /**
     * Starting from the fragment sends this activity's result back to it under request code 4;
     * openEditProfile starts it without asking for a result.
     */
    public static void openEditProfileFromProfile(AppCompatActivity context, ProfileDataResponse profileDataResponse, ProfileFragment profileFragment) {
        EditProfileActivity.profileFragment = profileFragment;
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(PROFILE_DATA, new Gson().toJson(profileDataResponse));
        profileFragment.startActivityForResult(intent, 4);
    }


    @OnClick(R.id.addProfilePic)
    void userImgClick() {
        // When a permission is missing, this tap only requests it; the picker opens on a later tap
        // once both are granted.
        if (checkPermission()) {
            isBanner = false;
            ImagePicker.Builder builder = new ImagePicker.Builder(this);

            builder.setOnImageSelectedListener(new ImagePicker.OnImageSelectedListener() {
                @Override
                public void onImageSelected(Uri uri) {


                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    options.setLogoColor(getResources().getColor(R.color.pikRed));
                    options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                    options.setActiveWidgetColor(getResources().getColor(R.color.pikRed));

                    // The crop output goes to a new cache file whose name includes the current
                    // time, so crops made at different times get different files.
                    UCrop u = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "tmp" + Calendar.getInstance().getTime())));
                    // Equal ratio values crop the profile picture square; the banner uses 375 to
                    // 180.
                    u.withAspectRatio(270, 270);
                    u.withOptions(options);
                    u.start(EditProfileActivity.this);


                }
            });
            builder.showTitle(true)
                    .setPeekHeight(1600)
                    .setTitle("Select Media")
                    .showTitle(false)
                    .setCompleteButtonText("Done")
                    .setEmptySelectionText("No Media Selected")
                    .create()
                    .show(getSupportFragmentManager());
        }
    }

    Uri imageUri;


    @OnClick(R.id.birthdate)
    void showDatePicker() {
        // Opens at fixed initial values rather than the stored birthdate; the chosen date arrives
        // in onDateSet.
        DatePickerDialog picker = new DatePickerDialog(this, this,
                2018, 10, 1);
        picker.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Rebuilds the profile from the JSON that either open method placed in the extra.
        profileData = new Gson().fromJson(getIntent().getStringExtra(PROFILE_DATA), ProfileDataResponse.class);
        editProfilePresenter = new EdiptProfilePresenter(new BaseApiRequest(this));
        // Attached before any save can start, so replies to a save can reach this screen.
        editProfilePresenter.attach(this);
        try {
            fillData(profileData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Registered after fillData, so the button checked there does not overwrite gender with
        // its label text; only later choices by the user do.
        toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                RadioButton radioButton = group.findViewById(checkedId);
                // Lower-cased to match the lower-case values that fillData compares the server's
                // gender against.
                gender = radioButton.getText().toString().toLowerCase();
            }
        });
    }


    private void fillData(ProfileDataResponse profileDataResponse) throws ParseException {

        userFullname.setText(profileDataResponse.getFirstName());
        name.setText(profileDataResponse.getFirstName());
        userUsername.setText(profileDataResponse.getUserNameWithAt());
        username.setText(profileDataResponse.getUserName());
        bio.setText(profileDataResponse.getBio());
        email.setText(profileDataResponse.getEmail());
        phone.setText(profileDataResponse.getPhone());
        zipcode.setText(profileDataResponse.getZipcode());
        updateBirthdayText(profileDataResponse.getDob());


        url = "https://media.example/profile/" + profileDataResponse.getProfilePic();
        Glide.with(getApplicationContext()).load(url).into(userImg);

        banner.setOnLoadImageClickListener(this);
        banner.setImageEditProfile("https://media.example/banner/" + profileDataResponse.getBannerPic());


        // Downloads the current profile picture as a file so that a save without a new pick still
        // sends it; a crop in onActivityResult replaces it.
        Glide.with(this)
                .asFile()
                .load("https://media.example/profile/" + profileDataResponse.getProfilePic())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        profileImageFile = resource;
                    }
                });

        Glide.with(this)
                .asFile()
                .load("https://media.example/banner/" + profileDataResponse.getBannerPic())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        bannerFile = resource;
                    }
                });


        // Only "male" and "female" select their own buttons; any other value, including an empty
        // one, checks not specified, while gender keeps the raw value.
        switch (profileDataResponse.getGender()) {
            case "male":
                male.setChecked(true);
                break;
            case "female":
                female.setChecked(true);
                break;
            default:
                notSpecified.setChecked(true);
                break;
        }
        gender = profileDataResponse.getGender();

    }

    private void updateBirthdayText(String dateSet) {
        // This string means no birthdate is set: the placeholder is shown, and the string is still
        // stored in dob, so a save sends it back unchanged.
        if (dateSet.equals("0000-00-00")) {
            birthdate.setText("mm/dd/yyyy");
        } else {
            // MM pads to two digits on output, so an unpadded Y-3-7 parses and shows as 03/07/Y.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat fmtOut = new SimpleDateFormat("MM/dd/yyyy");
            Date d = null;
            try {
                d = fmt.parse(dateSet);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            birthdate.setText(fmtOut.format(d));
        }
        // dob keeps the server form it was given, not the displayed form.
        dob = dateSet;
    }

    public static void openEditProfile(AppCompatActivity context, ProfileDataResponse profileDataResponse) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(PROFILE_DATA, new Gson().toJson(profileDataResponse));
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow acts like back and leaves the result as cancelled.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The parts are not zero-padded: month index 2 and day 7 give Y-3-7, which updateBirthdayText
     * still parses.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based
        updateBirthdayText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }


    private boolean checkPermission() {
        // Both storage write and camera must be granted; if either is missing, both are requested
        // under request code 1 and false is returned.
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);


        if (write != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        1);
            }
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onLoadImageClicked() {
        if (checkPermission()) {
            // Same flow as userImgClick, except the flag marks a banner pick and the crop ratio is
            // wider.
            isBanner = true;
            ImagePicker.Builder builder = new ImagePicker.Builder(this);

            builder.setOnImageSelectedListener(new ImagePicker.OnImageSelectedListener() {
                @Override
                public void onImageSelected(Uri uri) {

                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    options.setLogoColor(getResources().getColor(R.color.pikRed));
                    options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                    options.setActiveWidgetColor(getResources().getColor(R.color.pikRed));

                    UCrop u = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "tmp" + Calendar.getInstance().getTime())));
                    // 375 by 180 gives a wide strip, about 2.08 to 1, for the cover view.
                    u.withAspectRatio(375, 180);
                    u.withOptions(options);
                    u.start(EditProfileActivity.this);

                }
            });
            builder.showTitle(true)
                    .setPeekHeight(1600)
                    .setTitle("Select Media")
                    .showTitle(false)
                    .setCompleteButtonText("Done")
                    .setEmptySelectionText("No Media Selected")
                    .create()
                    .show(getSupportFragmentManager());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop changes anything: the output path becomes the file to upload, and
        // the URI is shown at once in the matching view.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (isBanner) {
                bannerFile = new File(resultUri.getPath());
                banner.setBannerImage(resultUri);
            } else {
                profileImageFile = new File(resultUri.getPath());
                Glide.with(this).load(resultUri).into(userImg);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }


    }

    /**
     * Converts density-independent pixels to screen pixels using the display density; for example,
     * 16 dp on a 2.0 density screen gives 32.
     */
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Brings back the save button that onSaveEdit hid, then shows the text.
     */
    @Override
    public void showMessage(String message) {
        save.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The reply body is not used here; RESULT_OK reports success to a caller that started this
     * activity for a result.
     */
    @Override
    public void updateProfile(ProfileDataResponse profileDataResponse) {
        save.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Has no effect on this screen; the presenter calls it only from makePrivate.
     */
    @Override
    public void setCancel() {

    }

    @Override
    public void setRefreshing(boolean state) {

    }
}
