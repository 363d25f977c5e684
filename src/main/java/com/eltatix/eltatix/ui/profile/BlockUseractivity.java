/*
 * Lets the user block or report another user, or both, identified by a friend id and a username
 * passed in the intent. Two switches drive the boolean fields block and report, and the report
 * switch also shows or hides the reason box. block builds a request body from these fields and the
 * reason text, then sends it. It finishes when a response arrives and sets RESULT_OK only on a
 * successful one. open starts the screen for a result with request code 4.
 */
package com.eltatix.eltatix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.BlockUserRequestBodyModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockUseractivity extends BaseActivity {


    @BindView(R.id.blockuser)
    TextView blockUsername;
    @BindView(R.id.block_switch)
    SwitchCompat blockSwitch;
    @BindView(R.id.report_switch)
    SwitchCompat reportSwitch;
    @BindView(R.id.report_reason)
    EditText reportReason;
    @BindView(R.id.info)
    TextView info;
    boolean report;
    /**
     * Starts true and report starts false, so pressing the button before touching either switch
     * sends blockflag yes and reportflag no.
     */
    boolean block = true;
    /**
     * Intent extra keys shared by open and onCreate.
     */
    static String FRIEND_ID = "friend_id";
    static String USERNAME = "username";
    String friendid, username;

    @OnCheckedChanged(R.id.block_switch)
    public void onBlockSwitch(CompoundButton v, boolean blocked) {
        block = blocked;
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.block)
    void block() {
        // With both flags off, nothing is sent and the screen stays open.
        if (report || block) {
            BlockUserRequestBodyModel blockUserRequestBodyModel = new BlockUserRequestBodyModel();
            blockUserRequestBodyModel.setFriend_id(friendid);
            // The reason text is included whatever the report flag is.
            blockUserRequestBodyModel.setReport(reportReason.getText().toString());
            // Flags are sent as the strings yes and no; for example, report on and block off gives
            // reportflag yes and blockflag no.
            if (report)
                blockUserRequestBodyModel.setReportflag("yes");
            else
                blockUserRequestBodyModel.setReportflag("no");
            if (block)
                blockUserRequestBodyModel.setBlockflag("yes");
            else blockUserRequestBodyModel.setBlockflag("no");
            new BaseApiRequest(this).getApi().blockUser(blockUserRequestBodyModel).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // A failed HTTP status still finishes the screen, but with the default result,
                    // so the caller sees RESULT_OK only on success.
                    if (response.isSuccessful())
                        setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            });
        }
    }

    @OnCheckedChanged(R.id.report_switch)
    public void onReportSwitch(CompoundButton v, boolean checked) {
        report = checked;
        // GONE rather than INVISIBLE removes the reason box from the layout while reporting is
        // off.
        if (checked)
            reportReason.setVisibility(View.VISIBLE);
        else
            reportReason.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_user);
        ButterKnife.bind(this);
        friendid = getIntent().getStringExtra(FRIEND_ID);
        username = getIntent().getStringExtra(USERNAME);
        blockUsername.setText("Block" + " @" + username);
        // Prefixes the layout's existing info text with the handle, so it must run only once per
        // created view.
        info.setText("@" + username + info.getText().toString());
    }

    public static void open(AppCompatActivity c, String username, String friendid) {

        Intent i = new Intent(c, BlockUseractivity.class);
        i.putExtra(BlockUseractivity.FRIEND_ID, friendid);
        i.putExtra(BlockUseractivity.USERNAME, username);
        c.startActivityForResult(i, 4);
    }
}
