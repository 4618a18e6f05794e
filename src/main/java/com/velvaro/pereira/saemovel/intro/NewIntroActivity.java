/*
 * Shows the terms-and-conditions layout and walks a fixed chain of seven runtime permissions, one
 * at a time: camera, write storage, record audio, read storage, internet, fine location, coarse
 * location. checkPermission either requests the current permission, with the answer arriving in
 * onRequestPermissionsResult, or, if it is already held, sets its flag and moves straight to the
 * next one. onRequestPermissionsResult records each answer and continues the chain with the next
 * permission. The seven boolean flags are the state these methods share. The checkbox click saves
 * acceptance and opens login only when every flag is true; otherwise it restarts the chain from
 * the camera.
 */
package com.velvaro.pereira.saemovel.intro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

public class NewIntroActivity extends BaseActivity {
    @BindView(R.id.cb_concordo)
    CheckBox cb_concordo;
    /**
     * Each flag holds whether its permission was last found granted. All start false, and the
     * click handler needs all seven true before it proceeds.
     */
    private boolean cameraFlag = false;
    private boolean writeFlag = false;
    private boolean recordFlag = false;
    private boolean readFlag = false;
    private boolean internetFlag = false;
    private boolean fineFlag = false;
    private boolean coarseFlag = false;

    /**
     * Each request code ties a permission result to its step in the chain, and so to the
     * permission that is asked for next.
     */
    private static final int CAMERA_PERMISSION_CODE = 100;
    private static final int WRITE_PERMISSION_CODE = 101;
    private static final int RECORD_AUDIO_PERMISSION_CODE = 102;
    private static final int READ_PERMISSION_CODE = 103;
    private static final int INTERNET_PERMISSION_CODE = 104;
    private static final int FINE_PERMISSION_CODE = 105;
    private static final int COARSE_PERMISSION_CODE = 106;

    public static Intent newInstance(Context context) {
        return new Intent(context, NewIntroActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_terms_conditions_slide);
        ButterKnife.bind(this);
        // Starts the chain at the camera; every later step is driven by checkPermission and
        // onRequestPermissionsResult.
        checkPermission("android.permission.CAMERA", CAMERA_PERMISSION_CODE);
    }

    /**
     * When the permission is denied, this requests it and returns, and the chain resumes in
     * onRequestPermissionsResult. When it is granted, it sets that code's flag and recurses with
     * the next permission. If all seven are already held, the single call from onCreate sets every
     * flag synchronously. A granted permission with a code not in the switch does nothing.
     */
    public void checkPermission(String permission, int requestCode)
    {
        // Checking the permission to be granted or not.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            // Only one permission is requested per dialog, so the result for requestCode concerns
            // grantResults[0] alone.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }

        else {
            switch (requestCode){
                case CAMERA_PERMISSION_CODE:
                    cameraFlag = true;
                    checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", WRITE_PERMISSION_CODE);
                    break;
                case WRITE_PERMISSION_CODE:
                    writeFlag = true;
                    checkPermission("android.permission.RECORD_AUDIO", RECORD_AUDIO_PERMISSION_CODE);
                    break;
                case RECORD_AUDIO_PERMISSION_CODE:
                    recordFlag = true;
                    checkPermission("android.permission.READ_EXTERNAL_STORAGE", READ_PERMISSION_CODE);
                    break;
                case READ_PERMISSION_CODE:
                    readFlag = true;
                    checkPermission("android.permission.INTERNET", INTERNET_PERMISSION_CODE);
                    break;
                case INTERNET_PERMISSION_CODE:
                    internetFlag = true;
                    checkPermission("android.permission.ACCESS_FINE_LOCATION", FINE_PERMISSION_CODE);
                    break;
                case FINE_PERMISSION_CODE:
                    fineFlag = true;
                    checkPermission("android.permission.ACCESS_COARSE_LOCATION", COARSE_PERMISSION_CODE);
                    break;
                // Coarse location is the last step, so no further permission is checked.
                case COARSE_PERMISSION_CODE:
                    coarseFlag = true;
                    break;
            }
        }
    }

    // This function is called when the user accepts or decline the permission.
    // Request Code is used to check which permission called this function.
    // This request code is provided when the user is prompt for permission.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch stores the answer, treating an empty grantResults as denied, and then still
        // checks the next permission. A refusal therefore does not stop the chain: refusing the
        // camera sets cameraFlag to false and then goes on to write storage.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // These are separate ifs, but the codes are distinct, so at most one branch runs per
        // result.
        if (requestCode == CAMERA_PERMISSION_CODE) {
            cameraFlag = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", WRITE_PERMISSION_CODE);
        }
        if (requestCode == WRITE_PERMISSION_CODE) {
            writeFlag = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            checkPermission("android.permission.RECORD_AUDIO", RECORD_AUDIO_PERMISSION_CODE);
        }
        if (requestCode == RECORD_AUDIO_PERMISSION_CODE) {
            recordFlag = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            checkPermission("android.permission.READ_EXTERNAL_STORAGE", READ_PERMISSION_CODE);
        }
        if (requestCode == READ_PERMISSION_CODE) {
            readFlag = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            checkPermission("android.permission.INTERNET", INTERNET_PERMISSION_CODE);
        }
        if (requestCode == INTERNET_PERMISSION_CODE) {
            internetFlag = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            checkPermission("android.permission.ACCESS_FINE_LOCATION", FINE_PERMISSION_CODE);
        }
        if (requestCode == FINE_PERMISSION_CODE) {
            fineFlag = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            checkPermission("android.permission.ACCESS_COARSE_LOCATION", COARSE_PERMISSION_CODE);
        }
        // The final step sets only its flag and starts no further check.
        if (requestCode == COARSE_PERMISSION_CODE) {
            coarseFlag = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @OnClick(R.id.cb_concordo)
    public void cbConcordoOnClick(View view) {
        // Acts only when this click leaves the box checked; unchecking the box does nothing.
        if (cb_concordo.isChecked()) {
            cb_concordo.setChecked(true);
            // Any single flag that is false, for example a refused fine location, sends the flow
            // to the else branch.
            if(cameraFlag == true && writeFlag == true && recordFlag == true && readFlag == true && internetFlag == true && fineFlag == true && coarseFlag == true) {
                // Acceptance is saved before login opens, and finish() removes this screen so that
                // going back does not return to it.
                Utils.setPrefAcceptTerms(getContext(), true);
                startActivity(LoginActivity.newInstance(getActivity().getApplicationContext()));
                finish();
            } else {
                Toast.makeText(this, "Problemas com a permiss\u00e3o", Toast.LENGTH_SHORT).show();
                // Unchecking forces a fresh click. The restarted chain passes quickly over
                // permissions already granted and requests only those still denied.
                cb_concordo.setChecked(false);
                checkPermission("android.permission.CAMERA", CAMERA_PERMISSION_CODE);
            }
        }
    }
}
